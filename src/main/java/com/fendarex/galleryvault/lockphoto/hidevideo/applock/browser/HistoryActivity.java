/*
 * Builds a browsing history list grouped by day, newest first. Today's pages load first, then
 * earlier days one at a time, until there are at least 50 entries or the install date is reached.
 * Each day that has pages gets a header string in front of it. This mixed list of headers and
 * pages goes to HistoryAdapter. A scroll listener keeps loading older days as the user nears the
 * end, using the same calendar cursor. The adapter starts edit mode through the EditListener
 * callback, and deleting or pressing back ends it.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.SharedpreferencesUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.adapter.HistoryAdapter;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.history_feature.HistorySQLite;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryActivity extends BaseActivity implements View.OnClickListener, HistoryAdapter.EditListener {

    public TextView tv_clear;

    public RecyclerView recyclerView; //历史记录表

    public ImageView delete; // 删除

    public HistoryAdapter historyAdapter;

    public HistorySQLite historySQLite;

    /**
     * Holds date header strings and page objects from HistorySQLite mixed together, in display
     * order.
     */
    public List pageList;

    /**
     * The stop point for going back in time. It only matches when it is stored in the same "yyyy
     * MM dd" form that dateFormat produces.
     */
    public String installDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        initDataAndView();
    }

    public final void initDataAndView() {

        installDate = SharedpreferencesUtil.getString("install_date","");

        // The calendar marks the oldest day loaded so far. Both the loop below and the scroll
        // listener move it back one day at a time.
        final Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy MM dd", Locale.getDefault());

        historySQLite = new HistorySQLite(getApplicationContext());
        pageList = historySQLite.getAllVisitedPagesByDate(dateFormat.format(date));
        // Today's header is a localized label, not a formatted date, and it is added only when
        // today has pages.
        if(pageList.size()!=0) {
            pageList.add(0, getString(R.string.today));
        }
        // Example: if today has 10 pages and each earlier day has 15, the sizes go 11, 27, 43 and
        // then 59. The loop then stops, because 59 is not under 50.
        while (pageList.size() < 50) {

            // The check runs before stepping back a day, so the install day itself gets loaded but
            // no day before it.
            if(dateFormat.format(date).equals(installDate)){
                break;
            }
            calendar.add(Calendar.DATE, -1);
            date = calendar.getTime();
            List<Object> list = historySQLite.getAllVisitedPagesByDate(dateFormat.format(date));
            if (list.size() > 0) {
                list.add(0, dateFormat.format(date));
                pageList.addAll(list);
            }
        }

        // With no history, the views are never looked up and no adapter or click handlers are set.
        if (pageList.size() == 0) {
            return;
        }

        tv_clear = (TextView) findViewById(R.id.tv_clear);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview_history);
        delete = (ImageView) findViewById(R.id.img_delete);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        historyAdapter = new HistoryAdapter(pageList, historySQLite);
        historyAdapter.setEditListener(this);
        recyclerView.setAdapter(historyAdapter);

        delete.setOnClickListener(this);
        tv_clear.setOnClickListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // count is the number of items after the last visible one. Example: 59 items with
                // position 52 the last visible gives 7, which is under 10, so one more day is
                // loaded.
                int count =  pageList.size() - linearLayoutManager.findLastVisibleItemPosition();
                if(count < 10){

                    if(dateFormat.format(calendar.getTime()).equals(installDate)){
                        return;
                    }

                    // The calendar moves back even when that day turns out empty, so empty days
                    // are passed over on later scroll events.
                    calendar.add(Calendar.DATE,-1);
                    List<Object> list = historySQLite.getAllVisitedPagesByDate(dateFormat.format(calendar.getTime()));

                    if(list.size() > 0) {
                        list.add(0,dateFormat.format(calendar.getTime()));
                        pageList.addAll(list);
                        historyAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

    public void onBack(View view){
        // While editing, back only leaves edit mode; a second press leaves the screen.
        if (historyAdapter != null && historyAdapter.getEditStatus()) {
            // 处于编辑状态
            exitEdit();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.img_delete:
                historyAdapter.delete();
                exitEdit();
                break;

            case R.id.tv_clear:
                // Empties the adapter's list first, then deletes the whole history table.
                historyAdapter.clear();
                historySQLite.clearHistory();
                break;

        }
    }

    @Override
    public void begainEdit() {
        delete.setVisibility(View.VISIBLE);
        tv_clear.setVisibility(View.GONE);
        historyAdapter.begainEidt();


    }

    public final void exitEdit() {
        delete.setVisibility(View.GONE);
        tv_clear.setVisibility(View.VISIBLE);
        historyAdapter.exitRdit();
    }
}
