/*
 * Shows a list of Bookmark entries and switches between an open mode, where a tap loads the
 * bookmark's url in BrowserActivity, and an edit mode, where taps toggle each entry's isSelected
 * flag. The adapter works directly on the list passed to its constructor, so delete() and the
 * selection methods change the caller's list. A typical edit session is begainEdit, then marking
 * rows by tapping or with selectAll, then delete to drop the marked entries, and finally exitEdit
 * to clear the flags and hide the edit icons. Each state change ends with notifyDataSetChanged so
 * every visible row is rebound.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.BookMarkActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.BrowserActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.bookmarks_feature.Bookmark;

import java.util.ArrayList;

public class BookMarkAdapter extends RecyclerView.Adapter<BookMarkAdapter.MyHolder> {
    /**
     * True while the list is in edit mode; both the binding code and the row click listener read
     * it to decide between selecting a row and opening its url.
     */
    public boolean isEdit;
    /**
     * Held by reference, so removals made here are visible to whoever supplied the list.
     */
    public ArrayList<Bookmark> arrayList;


    public BookMarkAdapter(ArrayList<Bookmark> arrayList) {
        this.arrayList = arrayList;
    }

    public void begainEdit() {
        this.isEdit = true;
        // A full rebind makes the selection and sort icons appear on every visible row at once.
        notifyDataSetChanged();
    }


    public void delete() {
        // Matches are gathered first and removed afterwards, because removing inside the index
        // loop would shift later entries down and skip one. For example, with rows 1 and 2
        // selected, removing index 1 moves the old row 2 to index 1 while i moves on to 2.
        ArrayList<Bookmark> remove = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).isSelected) {
                remove.add(arrayList.get(i));
            }
        }
        arrayList.removeAll(remove);
        notifyDataSetChanged();
    }

    public void exitEdit() {
        this.isEdit = false;
        // Clearing every flag means the next edit session starts with nothing marked and a later
        // delete() cannot remove rows chosen earlier.
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).isSelected = false;
        }
        notifyDataSetChanged();
    }

    public boolean getEditStatus() {
        return isEdit;
    }

    @Override
    public void onBindViewHolder(final MyHolder myHolder, final int position) {
        // The row's selected state mirrors the bookmark's flag only in edit mode; outside it the
        // selection icon is simply hidden.
        if (isEdit) {
            myHolder.img_select.setVisibility(View.VISIBLE);
            myHolder.itemView.setSelected(arrayList.get(position).isSelected);
        } else {
            myHolder.img_select.setVisibility(View.GONE);
        }
        myHolder.img_sort.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        myHolder.tv_url.setText(arrayList.get(position).url);
        myHolder.tv_title.setText(arrayList.get(position).title);
        // Bookmarks without a stored bitmap get the default drawable, which also replaces any icon
        // left on a recycled holder.
        if (arrayList.get(position).icon != null) {
            myHolder.img_icon.setImageBitmap(arrayList.get(position).icon);
        } else {
            myHolder.img_icon.setImageResource(R.drawable.ic_bookmark_default);
        }
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    // The row view is flipped first and its new state is copied into the bookmark,
                    // keeping the view and the model in step.
                    myHolder.itemView.setSelected(!myHolder.itemView.isSelected());
                    if (myHolder.itemView.isSelected()) {
                        arrayList.get(position).isSelected = true;
                    } else {
                        arrayList.get(position).isSelected = false;
                    }
                } else {
                    // Outside edit mode the url is opened, and when the host is BookMarkActivity
                    // that screen is also closed through onBackPressed.
                    BrowserActivity.startActivity(v.getContext(), arrayList.get(position).url);
                    if (v.getContext() instanceof BookMarkActivity) {
                        ((Activity) v.getContext()).onBackPressed();
                    }
                }
            }
        });
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_item2_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public ImageView img_icon;
        public ImageView img_select , img_sort ;
        public TextView tv_title;
        public TextView tv_url;

        public MyHolder(View view) {
            super(view);
            img_select = (ImageView) view.findViewById(R.id.img_select);
            img_icon = (ImageView) view.findViewById(R.id.img_icon);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_url = (TextView) view.findViewById(R.id.tv_url);
            img_sort=view.findViewById(R.id.img_sort);
        }
    }

    /**
     * Toggle state for selectAll; it starts false, so the first call marks every bookmark and the
     * second clears them all.
     */
    public boolean selectAll;

    public void selectAll() {
        // The toggle ignores flags set by hand: after the user marks two rows, the next call still
        // sets every row to the opposite of the previous selectAll result.
        selectAll = !selectAll;
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).isSelected = selectAll;
        }
        notifyDataSetChanged();
    }
}
