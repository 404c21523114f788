package com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter.EncryptDetailAdapter;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ConfigUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;

import java.util.ArrayList;

/**
 * Full-screen pager over the items of one album (root of layout_viewpager), with the edit actions
 * back, rotate, move, export, share and delete for the item on screen, and a slide show. Its bars
 * and pager come from layout_encrypt_detail. Pages whose ValutDao has a null type are ad pages:
 * actions skip them and they get no position text. data holds the album's items in order.
 */
public class EncryptDetail extends FrameLayout implements
        ViewPager.OnPageChangeListener, View.OnClickListener, EncryptDetailAdapter.OnViewCLickEventCallBack {

    public ViewPager mViewPager;
    public EncryptDetailAdapter adapter = null;
    public OnDetailOperateEventCallBack callBack = null;
    public IVideoPlayerCallback iVideoPlayerCallback = null;
    public TextView positionTxt;
    public String pagerKey;
    public boolean isPin = false;
    public LinearLayout backBtnContainer;
    public FrameLayout navBar;
    public final ArrayList<ValutDao> data = new ArrayList<>();
    public boolean isSlideShowRunning = false;
    /**
     * Lock overlay (lock_image_lay) holding pass_lay. Both start hidden; FolderActivity leaves back
     * to them while either is visible.
     */
    public View back_image_clook;
    public LockImageView pass_lay;

    /**
     * Slide-show tick: one page forward every 3000 ms, ad pages skipped without animation, from
     * the last page back to the first.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 && adapter != null) {
                int size = adapter.list.size() - 1;
                int nextIndex = mViewPager.getCurrentItem();
                ValutDao auDao = adapter.getCurrentValut(nextIndex + 1);
                boolean needAni = true;
                if (auDao != null && auDao.type == null) {
                    nextIndex += 1;
                    needAni = false;
                }
                if (nextIndex >= size) {
                    mViewPager.setCurrentItem(0, false);
                } else {
                    mViewPager.setCurrentItem(nextIndex + 1, needAni);
                }
                mHandler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    };

    public EncryptDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_encrypt_detail, this, true);

        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        backBtnContainer = (LinearLayout) findViewById(R.id.backBtnContainer);
        navBar = (FrameLayout) findViewById(R.id.navBar);
        positionTxt = (TextView) findViewById(R.id.position);

        this.adapter = new EncryptDetailAdapter(getContext());
        this.adapter.setOnViewClickEvenetCallBack(this);
        this.mViewPager.setAdapter(this.adapter);
        this.mViewPager.addOnPageChangeListener(this);

        FrameLayout lockLay = (FrameLayout) findViewById(R.id.lock_image_lay);
        back_image_clook = lockLay;
        pass_lay = (LockImageView) LayoutInflater.from(getContext()).inflate(R.layout.layout_touch_locked, lockLay, false);
        lockLay.addView(pass_lay);
        pass_lay.setVisibility(GONE);
        lockLay.setVisibility(GONE);
        pass_lay.setCallBack(new LockImageView.PassSuccess() {
            @Override
            public void onSuccess() {
                hideLock();
            }

            @Override
            public void onCircleFinish() {
                hideLock();
            }
        });
        // The overlay takes every touch while it is shown.
        lockLay.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        int[] ids = {R.id.back, R.id.playVideo, R.id.rotate, R.id.Move, R.id.recover, R.id.Share, R.id.delete};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public final void hideLock() {
        pass_lay.setVisibility(GONE);
        back_image_clook.setVisibility(GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopSlideShow();
    }

    /**
     * The item on screen, or null on an ad page.
     */
    public ValutDao getCurrentValut() {
        if (adapter == null) return null;
        ValutDao valutDao = adapter.getCurrentValut(mViewPager.getCurrentItem());
        if (valutDao == null || valutDao.type == null) return null;
        return valutDao;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            stopSlideShow();
            if (callBack != null) {
                callBack.onBack(data);
            }
            return;
        }
        if (id == R.id.playVideo) {
            if (isSlideShowRunning) {
                stopSlideShow();
            } else {
                startSlideShow();
            }
            return;
        }
        ValutDao valutDao = getCurrentValut();
        if (valutDao == null || callBack == null) return;
        stopSlideShow();
        if (id == R.id.rotate) {
            rotate(valutDao);
        } else if (id == R.id.Move) {
            callBack.onMove(valutDao);
        } else if (id == R.id.recover) {
            callBack.onExport(valutDao);
        } else if (id == R.id.Share) {
            callBack.onShare(valutDao);
        } else if (id == R.id.delete) {
            callBack.onDelete(valutDao);
        }
    }

    /**
     * Turns a picture a quarter clockwise: star holds the rotate value in degrees ("0", "90",
     * "180", "270"). The new value is shown on the page and saved. Videos are not turned.
     */
    public final void rotate(ValutDao valutDao) {
        if (TextUtils.equals(valutDao.type, "video")) return;
        int degrees;
        try {
            degrees = Integer.parseInt(valutDao.star);
        } catch (NumberFormatException e) {
            degrees = 0;
        }
        degrees = (degrees + 90) % 360;
        valutDao.star = String.valueOf(degrees);
        View page = adapter.getPrimaryItem();
        if (page != null) {
            TransformativeImageView imageView = (TransformativeImageView) page.findViewById(R.id.lock_imageView);
            if (imageView != null) {
                imageView.setTotateVelut(degrees);
            }
        }
        DaoManager.getInstance().updateData(valutDao);
        callBack.onRotate(data);
    }

    /**
     * A tap shows or hides the bars.
     */
    @Override
    public void onClickEvent() {
        backBtnContainer.setVisibility(backBtnContainer.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    @Override
    public void onSacleEvent() {
        if (backBtnContainer.getVisibility() == View.VISIBLE) {
            backBtnContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A manual drag (state 1) ends the slide show.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == 1) {
            stopSlideShow();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Updates the position text. An item whose file is gone is handed to onClearNoDateFile when it
     * has no url to fetch it again from.
     */
    @Override
    public void onPageSelected(int position) {
        updatePositionText();
        ValutDao valutDao = getCurrentValut();
        if (valutDao != null && callBack != null && !Util.fileIsExists(valutDao.encryptPath)
                && TextUtils.isEmpty(valutDao.url)) {
            callBack.onClearNoDateFile(valutDao);
        }
    }

    public final void updatePositionText() {
        ValutDao valutDao = getCurrentValut();
        if (valutDao != null) {
            positionTxt.setText((data.indexOf(valutDao) + 1) + "/" + data.size());
        } else {
            positionTxt.setText("");
        }
    }

    public ArrayList<ValutDao> getData() {
        return data;
    }

    /**
     * A null or empty list keeps the previous data. The adapter is rebuilt with the current
     * pagerKey and video callback.
     */
    public void setAdapterData(ArrayList<ValutDao> gridDatas) {
        if (gridDatas == null || gridDatas.size() == 0) return;
        data.clear();
        data.addAll(gridDatas);

        adapter = new EncryptDetailAdapter(getContext(), gridDatas);
        adapter.setPagerKey(pagerKey);
        adapter.setOnViewClickEvenetCallBack(this);
        adapter.setiVideoPlayerCallback(iVideoPlayerCallback);
        this.mViewPager.setAdapter(null);
        this.mViewPager.setAdapter(adapter);
        updatePositionText();
    }

    /**
     * After a move, export or delete: the pager shows the new list and stays at the same place,
     * or on the last item when the list got shorter.
     */
    public void updatePosition(ArrayList<ValutDao> gridDatas) {
        if (gridDatas == null || gridDatas.size() == 0 || adapter == null) return;
        ValutDao current = getCurrentValut();
        int index = current == null ? 0 : Math.max(0, data.indexOf(current));
        data.clear();
        data.addAll(gridDatas);
        adapter.updateData(gridDatas);
        setCurrentItem(Math.min(index, data.size() - 1));
    }

    /**
     * position indexes data, not the pager; values past the end use the last item.
     */
    public void setCurrentItem(int position) {
        if (adapter == null || data.size() == 0) return;
        ValutDao valutDao = data.get(Math.min(position, data.size() - 1));
        mViewPager.setCurrentItem(adapter.list.indexOf(valutDao), false);
        updatePositionText();
    }

    /**
     * Sizes navBar to the navigation bar height and moves it below the screen height, when the
     * activity has a navigation bar.
     */
    public void setNavBarMargin(Activity activity) {
        if (ConfigUtil.checkHasNavigationBar(activity) && navBar != null) {
            try {
                LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConfigUtil.getNavigationBarHeight(activity));
                layoutParams.setMargins(0, Util.getScreenHeight(), 0, 0);
                navBar.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnDetailOperateEventCallBack(OnDetailOperateEventCallBack callBack) {
        this.callBack = callBack;
    }

    public void setPagerKey(String pagerKey) {
        this.pagerKey = pagerKey;
    }

    public void setPin(boolean isPin) {
        this.isPin = isPin;
    }

    public void setVideoPlayerCallback(IVideoPlayerCallback iVideoPlayerCallback) {
        this.iVideoPlayerCallback = iVideoPlayerCallback;
        if (adapter != null) {
            adapter.setiVideoPlayerCallback(iVideoPlayerCallback);
        }
    }

    public void startSlideShow() {
        if (!isSlideShowRunning && adapter != null) {
            isSlideShowRunning = true;
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 3000);
            backBtnContainer.setVisibility(View.GONE);
            Toast.makeText(BaseApplication.getInstance().getApplicationContext(), R.string.start_slide_show, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pending ticks are removed and the bars shown; only a running show toasts its end.
     */
    public void stopSlideShow() {
        if (isSlideShowRunning) {
            isSlideShowRunning = false;
            Toast.makeText(BaseApplication.getInstance().getApplicationContext(), R.string.end_slide_show, Toast.LENGTH_SHORT).show();
        }
        mHandler.removeMessages(0);
        if (backBtnContainer != null) {
            backBtnContainer.setVisibility(View.VISIBLE);
        }
    }

    public interface OnDetailOperateEventCallBack {
        void onBack(ArrayList<ValutDao> data);

        void onRotate(ArrayList<ValutDao> degreed);

        void onMove(ValutDao valutDao);

        void onExport(ValutDao valutDao);

        void onDelete(ValutDao valutDao);

        void onShare(ValutDao valutDao);

        void onClearNoDateFile(ValutDao valutDao);
    }

    public interface IVideoPlayerCallback {
    }
}
