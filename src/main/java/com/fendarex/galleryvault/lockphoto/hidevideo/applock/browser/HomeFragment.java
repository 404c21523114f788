/*
 * Browser start page. It has a URL field that opens BrowserActivity when tapped, a four-column
 * grid of saved navigation shortcuts from NavigationSQLite, an add-bookmark button and a bottom
 * menu. The grid reloads from the database when a dialog opened by the adapter is dismissed and
 * each time the fragment starts. The bottom menu reports choices back through EventClickListener;
 * each handler dismisses the menu, and two of them open the history or bookmark screen. hideInput
 * takes a touch event from its caller and hides the keyboard when a press lands outside the URL
 * field.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.adapter.NavigatinAdapter;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.dialog.AddBookMarkDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.dialog.BottomMenuDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.navigation_feature.NagatinBean;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.navigation_feature.NavigationSQLite;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.utils.Utils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;

import java.util.ArrayList;

public class HomeFragment extends Fragment implements View.OnClickListener, BottomMenuDialog.EventClickListener {

    /**
     * Tapping this field opens BrowserActivity instead of typing here, but its text is still read
     * when a bookmark is added.
     */
    public TextView editText;

    public RecyclerView recyclerView; //书签表

    public NavigatinAdapter navigatinAdapter; // 数据适配器

    public BottomMenuDialog bottomMenuDialog;

    public ArrayList<NagatinBean> arrayList;

    public NavigationSQLite navigationSQLite;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_home, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleview_bookmark);
        editText = view.findViewById(R.id.et_url);
        view.findViewById(R.id.img_add_bookmark).setOnClickListener(this);
        view.findViewById(R.id.img_menu).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views were found in onCreateView, so they can be bound here.
        initDataAndView();
    }

    public final void initDataAndView() {
        
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.startActivity(v.getContext(),null);
                TrackUtil.track("type_url");
            }
        });

        navigationSQLite = new NavigationSQLite(BaseApplication.getInstance());
        // arrayList is replaced whenever the data is reloaded, and the adapter is given each new
        // list through updateData.
        arrayList = navigationSQLite.getAllNavigations();

        navigatinAdapter = new NavigatinAdapter(arrayList);
        // 监听dialog的消失,刷数据
        navigatinAdapter.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                arrayList = navigationSQLite.getAllNavigations();
                navigatinAdapter.updateData(arrayList);
            }
        });
        recyclerView.setAdapter(navigatinAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),4));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_add_bookmark:
                // If the trimmed text is empty, no dialog opens. Otherwise the dialog gets an
                // empty string and the URL, plus two null arguments.
                String url =  editText.getText().toString().trim();
                if(!url.isEmpty()) {
                    new AddBookMarkDialog().show(v.getContext(), "",url,null,null);
                }
                break;
            case R.id.img_menu:
                // The menu dialog is created only once. The first tap passes this fragment as the
                // listener, and later taps show the same dialog again.
                if(bottomMenuDialog == null) {
                    bottomMenuDialog = new BottomMenuDialog();
                    bottomMenuDialog.show(this,v.getContext());
                }else{
                    bottomMenuDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void historyClicked() {
        bottomMenuDialog.dismiss();
        startActivity(new Intent(getActivity(), HistoryActivity.class));
    }

    @Override
    public void homeClicked() {
        // Home and refresh only close the menu.
        bottomMenuDialog.dismiss();
    }

    @Override
    public void bookMarkClicked() {
        bottomMenuDialog.dismiss();
        startActivity(new Intent(getActivity(), BookMarkActivity.class));
    }

    @Override
    public void freshClicked() {
        bottomMenuDialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading on every start makes shortcuts added elsewhere show up when the user returns.
        updateList();
    }

    /**
     * Returns how many shortcuts were added since the last load. For example, 5 before and 7 after
     * returns 2. It returns 0 if the count stayed the same or went down, or if the adapter does
     * not exist yet.
     */
    public int updateList(){
        if(navigatinAdapter != null){
            int old = arrayList == null? 0 : arrayList.size();
            arrayList = navigationSQLite.getAllNavigations();
            // The subtraction is inside the ternary's else branch, so a null list gives 0 rather
            // than -old.
            int count = arrayList == null? 0 : arrayList.size() - old;
            navigatinAdapter.updateData(arrayList);
            if(count > 0){
                return count;
            }
        }
        return 0;
    }
    public void hideInput(MotionEvent ev){

        if(ev.getAction() == MotionEvent.ACTION_DOWN){

            View v = editText;

            if(v != null){
                int[] leftTop = { 0, 0 };
                // 获取输入框当前的位置
                v.getLocationInWindow(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                int bottom=top+v.getHeight();
                int right=left+v.getWidth();
                // The bounds use strict comparisons, so a touch exactly on the edge counts as
                // outside. Example: left 20 and width 300 give right 320, so x = 320 hides the
                // keyboard.
                if (ev.getX() > left && ev.getX() < right
                        && ev.getY() > top && ev.getY() < bottom) {
                    // 点击的是输入框区域，保留点击EditText的事件
                }else{

                    // If the fragment is no longer attached to an activity, the keyboard is left
                    // as it is.
                    if(getActivity() != null) {
                        Utils.hideSoftKeyboard(getActivity(),editText.getWindowToken());
                    }
                }
            }
        }
    }

}
