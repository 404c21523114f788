/*
 * Shows at most ten VisitedPage entries from a list supplied through updateUI, each with a title,
 * a formatted visit date and a delete button. Taps on a row or on its delete button are passed to
 * the BrowserHistoryAdapterInterface set with setCallback; the adapter never removes an entry
 * itself and only rebinds after the delete callback. The list is untyped and read with a cast, so
 * every element must be a VisitedPage. Until updateUI is called the list is null, and getItemCount
 * reports it as empty.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.history_feature.VisitedPage;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BrowserHistoryAdapter extends RecyclerView.Adapter<BrowserHistoryAdapter.BHViewHolder> {
    /**
     * Shared by reference; clear() empties the caller's list as well.
     */
    public List data;
    public BrowserHistoryAdapterInterface callback;

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        // Caps the rows at ten: a list of 25 pages shows positions 0 to 9, a list of 4 shows all
        // four.
        if (data.size() >= 10) {
            return 10;
        }
        return data.size();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public List getData() {
        return data;
    }

    @Override
    public void onBindViewHolder(final BHViewHolder holder, final int position) {
        final VisitedPage visitedPage = (VisitedPage) data.get(position);
        // Pages stored with this exact title show their link instead, so the row names an address
        // rather than that placeholder title.
        if (visitedPage.title.equals("Webpage not available")) {
            holder.title.setText(visitedPage.link);
        } else {
            holder.title.setText(visitedPage.title);
        }
        // The stored time is expected as seven space-separated numeric fields (year, month, day,
        // hour, minute, second, millisecond); it is parsed back into a Date and shown as a
        // full-style date in the root locale.
        SimpleDateFormat timeStamped = new SimpleDateFormat("yyyy MM dd HH mm ss SSS");
        DateFormat mediumDateFormat = DateFormat.getDateInstance(DateFormat.FULL, Locale.ROOT);
        try {
            Date date = timeStamped.parse(visitedPage.time);
            String formattedDate = mediumDateFormat.format(date);
            holder.date.setText(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // When the time cannot be parsed, the first 20 characters of the raw string are shown
            // instead.
            holder.date.setText(visitedPage.time.substring(0, 20));
        }
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback decides what deleting means; the rebind afterwards shows any
                // removal it made. position is the value captured when this row was bound.
                if (callback != null) {
                    callback.onItemDelete(visitedPage, position);
                }
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onItemClick(visitedPage, position);
                }
            }
        });
    }

    @Override
    public BHViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.browser_history_recycle_item, parent, false);
        return new BHViewHolder(view);
    }

    /**
     * Without a callback both taps do nothing apart from the rebind after a delete tap.
     */
    public void setCallback(BrowserHistoryAdapterInterface callback) {
        this.callback = callback;
    }

    /**
     * Replaces the list reference rather than copying it, so later changes by the caller are shown
     * on the next rebind.
     */
    public void updateUI(List data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public class BHViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView date;
        public ImageView delete;

        public BHViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.browser_history_recycle_item_title);
            date = (TextView) view.findViewById(R.id.browser_history_recycle_item_date);
            delete = (ImageView) view.findViewById(R.id.browser_history_recycle_item_delete);
        }
    }


    public interface BrowserHistoryAdapterInterface {
        void onItemDelete(VisitedPage page, int position);

        void onItemClick(VisitedPage page, int position);
    }
}
