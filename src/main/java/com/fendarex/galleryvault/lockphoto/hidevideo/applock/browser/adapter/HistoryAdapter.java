/*
 * Shows browsing history as one mixed list in which String elements are date headers and
 * VisitedPage elements are visited pages, choosing a layout per element through getItemViewType. A
 * page can be opened, deleted on its own with its delete icon, or, in edit mode, marked and
 * removed in bulk with delete(); each removal is applied both to the in-memory list and to
 * HistorySQLite, keyed by the page's time value. A long press on a page asks the EditListener to
 * start edit mode, and exitRdit clears every mark and leaves it. The list is shared with the
 * caller and changed in place.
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
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.BrowserActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.HistoryActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.history_feature.HistorySQLite;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.history_feature.VisitedPage;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyHolder> {
    /**
     * Elements must be either String headers or VisitedPage entries; onBindViewHolder casts
     * anything that is not a VisitedPage to String.
     */
    public List data;
    public boolean isEdit;
    public EditListener editListener;
    /**
     * Used only to delete stored rows by their time value; the adapter never reads history from
     * it.
     */
    public HistorySQLite historySQLite;

    public HistoryAdapter(List data, HistorySQLite historySQLite) {
        this.data = data;
        this.historySQLite = historySQLite;
    }

    public void begainEidt() {
        this.isEdit = true;
        // The rebind shows the selection icons and hides the per-row delete icons.
        notifyDataSetChanged();
    }


    /**
     * Only the in-memory list is emptied; historySQLite is not called here, so stored history is
     * left as it is.
     */
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void delete() {
        // Selected pages are deleted from the database during the scan but removed from the list
        // in one step afterwards, so the loop's indices stay valid. Headers are skipped by the
        // type check and remain even when every page under them is removed.
        ArrayList<VisitedPage> visitedPages = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof VisitedPage && ((VisitedPage) data.get(i)).isSelect) {
                visitedPages.add(((VisitedPage) data.get(i)));
                historySQLite.deleteFromHistory(((VisitedPage) data.get(i)).time);
            }
        }
        data.removeAll(visitedPages);
        notifyDataSetChanged();
    }

    public void exitRdit() {
        // Every mark is cleared before leaving edit mode so the next session starts with nothing
        // selected.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof VisitedPage) {
                ((VisitedPage) data.get(i)).isSelect = false;
            }
        }
        this.isEdit = false;
        notifyDataSetChanged();
    }

    public boolean getEditStatus() {
        return isEdit;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a page and 0 anything else; onCreateViewHolder depends on exactly these two
        // values.
        return data.get(position) instanceof VisitedPage ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, final int position) {
        // The holder class follows the view type, so a DateHolder is only ever bound to a String
        // element.
        if (myHolder instanceof DateHolder) {
            ((DateHolder) myHolder).tv_date.setText((String) data.get(position));
        } else {
            final HistroyHolder histroyHolder = (HistroyHolder) myHolder;
            final VisitedPage visitedPage = (VisitedPage) data.get(position);
            histroyHolder.tv_url.setText(visitedPage.link);
            histroyHolder.tv_title.setText(visitedPage.title);
            // In edit mode the selection icon reflects isSelect and the single delete icon is
            // hidden; outside edit mode the reverse holds.
            if (isEdit) {
                histroyHolder.img_select.setVisibility(View.VISIBLE);
                histroyHolder.img_select.setSelected(visitedPage.isSelect);
                histroyHolder.img_delete.setVisibility(View.GONE);
            } else {
                histroyHolder.img_select.setVisibility(View.GONE);
                histroyHolder.img_delete.setVisibility(View.VISIBLE);
            }
            histroyHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEdit) {
                        // The icon is toggled first and its state copied into the page, so the
                        // model follows the view.
                        histroyHolder.img_select.setSelected(!histroyHolder.img_select.isSelected());
                        visitedPage.isSelect = histroyHolder.img_select.isSelected();
                    } else {
                        // Outside edit mode the link is opened, and a HistoryActivity host is
                        // closed through onBackPressed.
                        BrowserActivity.startActivity(v.getContext(), visitedPage.link);
                        if (v.getContext() instanceof HistoryActivity) {
                            ((Activity) v.getContext()).onBackPressed();
                        }
                    }

                }
            });
            histroyHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // editListener must have been set through setEditListener before any long
                    // press, since it is called directly. Returning false leaves the press
                    // unconsumed, so the view's normal click handling can still run on release.
                    editListener.begainEdit();
                    return false;
                }
            });
            histroyHolder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing by object rather than by position finds the page even if earlier
                    // rows were deleted after this row was bound.
                    data.remove(visitedPage);
                    historySQLite.deleteFromHistory(visitedPage.time);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is a date header; every other value gets the page layout.
        if (viewType == 0) {
            return new DateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_layout, parent, false));
        }
        return new HistroyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_histroy, parent, false));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Common base type that lets the adapter declare one holder type while binding two different
     * layouts.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public MyHolder(View itemView) {
            super(itemView);
        }
    }


    public class DateHolder extends MyHolder {
        public TextView tv_date;

        public DateHolder(View view) {
            super(view);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
        }
    }

    public class HistroyHolder extends MyHolder {
        public ImageView img_select;
        public TextView tv_title;
        public TextView tv_url;
        public ImageView img_delete;

        public HistroyHolder(View view) {
            super(view);
            img_select = (ImageView) view.findViewById(R.id.img_select);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_url = (TextView) view.findViewById(R.id.tv_url);
            img_delete = (ImageView) view.findViewById(R.id.img_delete);
        }
    }

    public interface EditListener {
        void begainEdit();
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }
}
