/*
 * Shows the media of one album in a three-column grid and encrypts the items the user selects. The
 * item list comes from DataHolder. Selection can happen in two places: in the grid, through the
 * adapter's onSelect callback, or in a full-screen ViewPager opened by onBigPicture. Both paths
 * share selectDataList and keep currentSelectItemNum in step with it. The lock button starts
 * runnableLock on a background thread, which calls Crypto.encrypt and then posts message 1002 to
 * mHandler. mHandler restores the views, notifies QuantityObserver for pagerKey and finishes with
 * a result for MediaListActivity.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.Data;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.DisplayUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.AObserver.QuantityObserver;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.DataHolder;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia.Crypto;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.TLayoutmanager.WrapContentGridLayoutManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter.MediaGridAdapter;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter.PictureDetailAdapter;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.HDivider.GridSpacingItemDecoration;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

public class MediaGridActivity extends BaseActivity implements MediaGridAdapter.onItemClickCallBack, ViewPager.OnPageChangeListener {

    public Toolbar toolbar;
    public RecyclerView mRecycleView;
    public ImageView back, selectState, headRemainCancel;
    public TextView albumName, spaceTxt, sizeTxt, headRemainTxt, tv_select_all;
    public TextView lockBtn;
    public FrameLayout layoutHeadRemain;
    public LinearLayout layoutMsg;
    public RelativeLayout layoutLocking;
    public LottieAnimationView lottieLock;
    public MediaGridAdapter adapter;
    public PictureDetailAdapter mPictureDetailAdapter;
    public ArrayList<Data> list;
    public String pagerKey;
    public ViewPager mViewPager;
    public ArrayList<Data> selectDataList;
    public int currentSelectItemNum = 0;
    public boolean isPin = false;

    /**
     * Bound to the main looper so that the view changes after encryption run on the UI thread. It
     * reacts only to what 1002, which runnableLock sends 3000 ms after Crypto.encrypt returns.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1002) {
                toolbar.setVisibility(View.VISIBLE);

                lottieLock.cancelAnimation();
                layoutLocking.setVisibility(View.GONE);

                // The selection is cleared before the adapter refresh, so the grid redraws with
                // nothing selected. By this point list already holds the value Crypto.encrypt
                // returned.
                selectDataList.clear();
                QuantityObserver.getInstance().notifyGalleryChange(pagerKey);
                if (adapter != null) {
                    adapter.updateEncrypt(list, selectDataList);
                }
                lockBtn.setVisibility(View.GONE);
                // Passing true makes MediaListActivity receive result 1002 with
                // isShouldFinishPrePage set, so it closes too.
                setFinish(true);
            }
        }
    };

    /**
     * pagerKey falls back to "main" when there is no intent or no "key" extra. The "pin" extra is
     * read only when "key" is present, and isPin is set only if its value equals "pin".
     */
    public final void getPagerKey() {
        String key = "main";
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("key")) {
            String intExtra = intent.getStringExtra("pin");
            if (intExtra != null && intExtra.equals("pin")) {
                isPin = true;
            }

            key = intent.getStringExtra("key");
        }
        pagerKey = key;
    }

    /**
     * Must run after setContentView, because every find call looks up a view in the inflated
     * layout. getPagerKey runs first so that pagerKey is set before any encryption can start.
     */
    public void initViews() {
        //从intent中获取pagerKey
        getPagerKey();

        toolbar = (Toolbar) find(R.id.toolbar);

        mRecycleView = (RecyclerView) find(R.id.recycleView);
        mViewPager = (ViewPager) find(R.id.viewPager);
        back = (ImageView) find(R.id.back);
        albumName = (TextView) find(R.id.albumName);
        selectState = (ImageView) find(R.id.selectState);
        layoutMsg = (LinearLayout) find(R.id.LayoutMsg);
        sizeTxt = (TextView) find(R.id.size);
        spaceTxt = (TextView) find(R.id.space);
        layoutHeadRemain = (FrameLayout) find(R.id.layoutSelectHead);
        headRemainTxt = (TextView) find(R.id.textHeadSpace);
        headRemainCancel = (ImageView) find(R.id.headCancel);
        lockBtn = (TextView) find(R.id.lockBtn);
        layoutLocking = (RelativeLayout) find(R.id.layoutLocking);
        lottieLock = (LottieAnimationView) find(R.id.lottieLocking);
        tv_select_all = (TextView) find(R.id.tv_select_all);

        // The span count 3 is repeated in the decoration so that it spaces the same three columns
        // the layout manager creates. The 4 dp gap is converted to pixels for the current screen
        // density.
        WrapContentGridLayoutManager manager = new WrapContentGridLayoutManager(this, 3);
        int spacingInPixels = DisplayUtil.dip2px(this, 4.0f);
        GridSpacingItemDecoration dec = new GridSpacingItemDecoration(3, spacingInPixels, true);
        mRecycleView.setLayoutManager(manager);
        mRecycleView.addItemDecoration(dec);

        //从DataHolder中获取所有加载过的所有数据
        list = DataHolder.getInstance().retrieveDatas();

        // The album title is the name of the first item's parent folder. An empty list makes
        // get(0) throw, and a path without a parent makes getParentFile return null; both are
        // caught and leave the title unchanged.
        if (list != null) {
            try {
                albumName.setText(new File(list.get(0).path).getParentFile().getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The adapter gets the same list reference that the activity keeps.
        adapter = new MediaGridAdapter(this, list);
        mRecycleView.setAdapter(adapter);
        //设置接口
        adapter.setOnItemClickCallBack(this);

        //返回按钮
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Toggles the item currently shown in the pager. Pager positions index list directly,
        // because PictureDetailAdapter is built from that same list. The counter moves with the
        // list, so with 2 selected, tapping a selected item removes it and leaves 1.
        selectState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Data data = list.get(mViewPager.getCurrentItem());
                if (selectDataList == null) {
                    selectDataList = new ArrayList<>();
                }
                if (selectDataList.contains(data)) {
                    selectDataList.remove(data);
                    selectState.setImageResource(R.drawable.head_unselect);

                    currentSelectItemNum--;
                } else {
                    currentSelectItemNum++;
                    selectDataList.add(data);
                    selectState.setImageResource(R.drawable.head_select);
                }
                spaceTxt.setText(getString(R.string.select) + currentSelectItemNum);
            }
        });

        //取消选择
        headRemainCancel.setOnClickListener(new View.OnClickListener() {
            // Resets both the selection and the counter to empty, redraws the grid, and hides the
            // lock button and the selection header.
            @Override
            public void onClick(View v) {
                selectDataList.clear();
                currentSelectItemNum = 0;
                if (adapter != null) {
                    adapter.updateEncrypt(list, selectDataList);
                }
                lockBtn.setVisibility(View.GONE);
                layoutHeadRemain.setVisibility(View.GONE);
            }
        });
        lockBtn.setOnClickListener(onLock);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_grid);

        //初始化其他布局
        initViews();
    }

    /**
     * Back does nothing while the encryption overlay is visible. In pager mode it returns to the
     * grid, pushes selection changes made in the pager to the adapter, restores the album title,
     * and shows the header and lock button only when something is selected. In grid mode it
     * finishes without result 1002.
     */
    @Override
    public void onBackPressed() {
        if (layoutLocking.getVisibility() != View.VISIBLE) {
            if (mViewPager.getVisibility() == View.VISIBLE) {
                layoutMsg.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.updateSelectDataList(selectDataList);
                }
                selectState.setVisibility(View.GONE);
                if (list != null) {
                    try {
                        albumName.setText(new File(list.get(0).path).getParentFile().getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (selectDataList != null && selectDataList.size() > 0) {
                    layoutHeadRemain.setVisibility(View.VISIBLE);
                    headRemainTxt.setText(getString(R.string.select) + currentSelectItemNum);
                    lockBtn.setVisibility(View.VISIBLE);
                } else {
                    lockBtn.setVisibility(View.GONE);
                }
            } else {
                setFinish(false);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Flips the view's selected state. When selected, every item in list is copied into the
     * selection and the label becomes cancel; otherwise the selection is emptied. The counter is
     * taken from the size afterwards, so a 12-item album gives 12.
     */
    public void onAllSelected(View view) {
        view.setSelected(!view.isSelected());
        if (selectDataList == null) {
            selectDataList = new ArrayList<>();
        }
        if (view.isSelected()) {
            tv_select_all.setText(R.string.cancel);
            selectDataList.clear();
            if (list != null) {
                selectDataList.addAll(list);
            }
        } else {
            tv_select_all.setText(R.string.all_selected);
            selectDataList.clear();
        }
        currentSelectItemNum = selectDataList.size();
        headRemainTxt.setText(getString(R.string.select) + currentSelectItemNum);
        if (adapter != null) {
            adapter.updateEncrypt(list, selectDataList);
        }
    }

    //大图
    @Override
    public void onBigPicture(Data data, int position) {
        // Switches to the full-screen pager at the tapped position, with a new
        // PictureDetailAdapter over the whole list. The title shows the file name and the info bar
        // shows the selected count and width*height, for example "1920*1080". The lock button and
        // header stay hidden until back returns to the grid.
        lockBtn.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        mPictureDetailAdapter = new PictureDetailAdapter(this, list);
        mViewPager.setAdapter(mPictureDetailAdapter);
        mViewPager.setCurrentItem(position);
        mViewPager.addOnPageChangeListener(this);
        albumName.setText(new File(data.path).getName());
        selectState.setVisibility(View.VISIBLE);
        checkItemSelectState(data);
        layoutMsg.setVisibility(View.VISIBLE);
        spaceTxt.setText(getString(R.string.select) + currentSelectItemNum);
        sizeTxt.setText(data.width + "*" + data.height);
        layoutHeadRemain.setVisibility(View.GONE);
    }

    /**
     * Shows the head_select icon only when the item is in the current selection.
     */
    public final void checkItemSelectState(Data data) {
        if (selectDataList != null && selectDataList.contains(data)) {
            selectState.setImageResource(R.drawable.head_select);
        } else {
            selectState.setImageResource(R.drawable.head_unselect);
        }
    }

    /**
     * Adopts the adapter's list as the shared selection, so the activity and adapter hold the same
     * object. If isSelected is false, the item is removed and the counter decremented. If true,
     * membership is toggled and the counter moves up or down to match. The lock button is shown
     * only while the selection is non-empty.
     */
    @Override
    public void onSelect(Data data, int position, ArrayList<Data> selectDataList, boolean isSelected, ImageView selecet) {
        this.selectDataList = selectDataList;
        layoutHeadRemain.setVisibility(View.VISIBLE);
        if (!isSelected) {
            headRemainTxt.setText(getString(R.string.select) + (--currentSelectItemNum));
            this.selectDataList.remove(data);
            selecet.setVisibility(View.GONE);
        } else {
            if (this.selectDataList.contains(data)) {
                selecet.setVisibility(View.GONE);
                this.selectDataList.remove(data);
                headRemainTxt.setText(getString(R.string.select) + (--currentSelectItemNum));
            } else {
                selecet.setVisibility(View.VISIBLE);
                this.selectDataList.add(data);
                headRemainTxt.setText(getString(R.string.select) + (++currentSelectItemNum));
            }
        }
        if (this.selectDataList.size() == 0) {
            lockBtn.setVisibility(View.GONE);
        } else {
            lockBtn.setVisibility(View.VISIBLE);
        }
    }

    //结束当前页面并返回结果
    @Override
    public void setFinish(boolean isFinish) {
        // With true, result code 1002 and isShouldFinishPrePage let MediaListActivity close as
        // well. With false, the page only closes, back to the MediaListActivity that started it.
        super.setFinish(isFinish);
        // A result is set only for true; with false the page finishes with no result set here.
        if (isFinish) {
            Intent nintent = new Intent();
            nintent.putExtra("isShouldFinishPrePage", isFinish);
            setResult(1002, nintent);
        }
        finish();
    }

    /**
     * Empty click handler; the click is accepted but changes nothing.
     */
    public void onNothingDone(View view) {
    }

    //点击 加密按钮
    public View.OnClickListener onLock = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts the looping encrypt animation at 0.2 scale and covers the screen with the
            // locking overlay. Hiding the toolbar removes the back and select controls while
            // encryption runs. The import is tracked only when the selection is non-empty.
            lottieLock.setImageAssetsFolder("images/crypt");
            lottieLock.setAnimation("encrypt.json");
            lottieLock.setScale(0.2f);
            lottieLock.loop(true);
            lottieLock.playAnimation();
            layoutLocking.setVisibility(View.VISIBLE);
            layoutHeadRemain.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);

            if (selectDataList != null && selectDataList.size() > 0) {
                TrackUtil.trackImprot(1, selectDataList.size());
            }
            //开启线程进行加密
            new Thread(runnableLock).start();
        }
    };

    /**
     * Runs off the main thread. Crypto.encrypt receives copies of list and selectDataList, so
     * later changes to those lists do not reach it. Its return value replaces list.
     */
    public Runnable runnableLock = new Runnable() {
        @Override
        public void run() {
            //实现加密的功能
            list = Crypto.encrypt(
                    getApplicationContext(),
                    new ArrayList<>(list),
                    new ArrayList<>(selectDataList), pagerKey);

            // The fixed 3000 ms delay keeps the overlay and animation on screen for at least that
            // long after encryption ends.
            mHandler.sendEmptyMessageDelayed(1002, 3000);
        }
    };

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * Refreshes the title, selection icon, count and size for the newly shown page. Any exception,
     * such as a position outside list, is caught and leaves the previous values on screen.
     */
    @Override
    public void onPageSelected(int i) {
        try {
            Data data = list.get(i);
            albumName.setText(new File(data.path).getName());
            checkItemSelectState(list.get(i));
            spaceTxt.setText(getString(R.string.select) + currentSelectItemNum);
            sizeTxt.setText(data.width + "*" + data.height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Stops the looping lock animation if it is still running when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (lottieLock != null && lottieLock.isAnimating()) {
            lottieLock.cancelAnimation();
        }
        super.onDestroy();
    }

}
