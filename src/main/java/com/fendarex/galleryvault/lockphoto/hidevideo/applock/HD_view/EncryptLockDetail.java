/*
 * Full-screen pager that pages through vault items, shows an "n/total" counter, and can run an
 * automatic slideshow. Items arrive through setAdapterData, which rebuilds the
 * EncryptDetailAdapter; entries whose type is null count as ad pages and get an empty counter. The
 * slideshow is driven by mHandler, which re-posts itself every 3000 ms until a removeMessages(0)
 * call ends it, and any user drag stops it. Outside play mode, the back button raises a lock
 * overlay (pass_lay inside imagelock_lay) that must be passed before the host's onBack runs. The
 * touch listener, onPageScrolled and mHandlerToast share fields to show a throttled toast when
 * swiping past the first or last page.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AU_adapter.EncryptDetailAdapter;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ConfigUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.LockIMGTipsDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.SharedpreferencesUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;

import java.util.ArrayList;

public class EncryptLockDetail extends FrameLayout implements
        ViewPager.OnPageChangeListener, View.OnClickListener, EncryptDetailAdapter.OnViewCLickEventCallBack {

    public ViewPager mViewPager;
    public EncryptDetailAdapter adapter = null;
    public OnDetailOperateEventCallBack callBack = null;
    public TextView positionTxt;
    public String pagerKey;
    public LinearLayout backBtnContainer;
    public final int index = 0;
    /**
     * Items as last given to setAdapterData; counters and setCurrentItem positions index into this
     * list, while pager positions index into adapter.list, so the two are mapped with indexOf.
     */
    public final ArrayList<ValutDao> data = new ArrayList<>();
    /**
     * True in play mode: back and page taps leave the view directly instead of raising the lock
     * overlay, and the tips dialog is skipped.
     */
    public boolean isPlayImages = false;
    public boolean isSlideShowRunning = false;
    /**
     * Slideshow tick: each message 0 advances one page, or two when the next page is an ad, wraps
     * to page 0 after the last page, and re-posts itself in 3000 ms.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Index of the last page.
                int size = adapter.list.size() - 1;

                int nextIndex = mViewPager.getCurrentItem();
                // Looks one page ahead; e.g. with 5 pages, on page 1 with page 2 an ad, nextIndex
                // becomes 2 and the pager jumps to page 3 without animation.
                ValutDao auDao = adapter.getCurrentValut(nextIndex + 1);
                boolean needAni = true;

                // skip an ad page without animation
                if (auDao != null && auDao.type == null) {
                    nextIndex += 1;
                    needAni = false;
                }

                // Wraps without animation; e.g. with 5 pages, on page 3 with page 4 an ad,
                // nextIndex becomes 4 == size, so the show returns to page 0.
                if (nextIndex == size) {
                    mViewPager.setCurrentItem(0, false);
                } else if (nextIndex < size) {
                    mViewPager.setCurrentItem(nextIndex + 1, needAni);
                }

                // Re-posting keeps the show running; the loop ends only through removeMessages(0)
                // in startSlideShow or stopSlideShow.
                mHandler.sendEmptyMessageDelayed(0, 3000);

            }
        }
    };

    public FrameLayout navBar;
    public LockImageView pass_lay;
    public FrameLayout imagelock_lay;

    /**
     * Shows the lock-images tips dialog 200 ms after inflation, unless in play mode or the
     * preference flag is already true; detaching cancels the pending message.
     */
    public final Handler mHandler1 = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (!isPlayImages && !SharedpreferencesUtil.getBoolean("_is_show_lock_images_tips_", false)) {
                    new LockIMGTipsDialog(getContext()).show();
                }
            }
        }
    };
    /**
     * Clears the edge-toast flags 2000 ms after each toast (0 = first page, 1 = last page), so the
     * same toast cannot repeat within that window.
     */
    public Handler mHandlerToast = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == 0) {
                showTostFrist = false;
            }
            if (what == 1) {
                showTostLast = false;
            }
        }
    };

    public EncryptLockDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks up the system dimen navigation_bar_height by name and returns 0 when the platform does
     * not define it.
     */
    private int getNavigationBarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            //获取NavigationBar的高度
            int height = resources.getDimensionPixelSize(resourceId);
            return height;
        }
        return 0;
    }

    @Override
    public boolean getFitsSystemWindows() {
        return super.getFitsSystemWindows();
    }

    public String getPagerKey() {
        return this.pagerKey;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // In play mode back exits at once; otherwise the overlay covers the pager,
                // pass_lay is set up from the _Show_lock_bigIMG_ preference, and onBack follows
                // only from its unlock callbacks.
                if (isPlayImages) {
                    if (this.callBack != null) {
                        callBack.onBack();
                    }
                } else {
                    imagelock_lay.setVisibility(View.VISIBLE);
                    pass_lay.setVisibility(View.VISIBLE);
                    pass_lay.setPassword(SharedpreferencesUtil.getBoolean("_Show_lock_bigIMG_", false));
                }
                break;
            case R.id.playVideo: {
                // playVideo toggles the slideshow, using isSlideShowRunning as the current state.
                if (this.isSlideShowRunning) {
                    stopSlideShow();
                } else {
                    startSlideShow();
                }
            }
            break;
        }
    }

    @Override
    public void onClickEvent() {
        if (isPlayImages) {
            stopSlideShow();
            if (this.callBack != null) {
                this.callBack.onBack();
            }
        } else {
            if (backBtnContainer.getVisibility() != VISIBLE) {
                backBtnContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pending tips dialog and the slideshow tick, so no handler touches the view
        // after it leaves the window.
        mHandler1.removeMessages(0);
        stopSlideShow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        mViewPager = (ViewPager) findViewById(R.id.mViewPager);

        // Tracks the horizontal travel of each gesture and returns false, so the ViewPager still
        // receives every event for paging.
        mViewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    x = event.getX();
                    movex = x;
                } else if (action == MotionEvent.ACTION_UP) {
                    // A rightward swipe of more than 150 px on page 0, while no page is
                    // mid-scroll, shows the first-image toast at most once per 2000 ms.
                    if (movex - x > 150) {
                        if (mViewPager.getCurrentItem() == 0 && !showTostFrist && onPageScrolledPixels == 0) {
                            showTostFrist = true;
                            Toast.makeText(getContext(), R.string.frist_image, Toast.LENGTH_SHORT).show();
                            mHandlerToast.sendEmptyMessageDelayed(0, 2000);
                        }

                    }
                    // On the last page, any gesture with less than 150 px of rightward travel,
                    // leftward swipes included, shows the last-image toast under the same
                    // throttle.
                    if (movex - x < 150) {
                        if (mViewPager.getCurrentItem() == adapter.getCount() - 1 && !showTostLast && onPageScrolledPixels == 0) {
                            showTostLast = true;
                            Toast.makeText(getContext(), R.string.last_image, Toast.LENGTH_SHORT).show();
                            mHandlerToast.sendEmptyMessageDelayed(1, 2000);
                        }

                    }
                } else if (action == MotionEvent.ACTION_MOVE) {
                    movex = event.getX();
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    // Cancel resets both positions, so a later up without a down sees zero travel.
                    movex = 0;
                    x = 0;
                }
                return false;
            }
        });


        // An empty adapter is installed first so the pager works before setAdapterData supplies
        // items.
        this.adapter = new EncryptDetailAdapter(getContext());
        this.adapter.setOnViewClickEvenetCallBack(this);
        this.adapter.setNoPlayerVedio(true);
        this.mViewPager.setAdapter(this.adapter);
        backBtnContainer = (LinearLayout) findViewById(R.id.backBtnContainer);

        navBar = (FrameLayout) findViewById(R.id.navBar);

        positionTxt = (TextView) findViewById(R.id.position);

        imagelock_lay = findViewById(R.id.lock_image_lay);
        imagelock_lay.setVisibility(GONE);
        if (pass_lay == null) {
            // pass_lay is inflated with no parent and kept across inflations; removing it before
            // adding it means it is never added to a parent it already has.
            pass_lay = (LockImageView) LayoutInflater.from(getContext()).inflate(R.layout.layout_touch_locked, null);
        }
        pass_lay.setVisibility(GONE);
        imagelock_lay.removeView(pass_lay);
        imagelock_lay.addView(pass_lay);

        // Both unlock outcomes hide the overlay and hand control to the host through onBack.
        pass_lay.setCallBack(new LockImageView.PassSuccess() {
            @Override
            public void onSuccess() {
                pass_lay.setVisibility(GONE);
                imagelock_lay.setVisibility(GONE);
                if (callBack != null) {
                    callBack.onBack();
                }

            }

            @Override
            public void onCircleFinish() {
                pass_lay.setVisibility(GONE);
                imagelock_lay.setVisibility(GONE);
                if (callBack != null) {
                    callBack.onBack();
                }
            }
        });
        // The overlay consumes every touch, so the pager beneath cannot be swiped while it is
        // shown.
        imagelock_lay.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        this.setStatusHeight();
        this.setClickEvent();
        mHandler1.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // State 1 is SCROLL_STATE_DRAGGING, so a user drag stops the slideshow; settling (2), as
        // from programmatic paging, does not.
        if (arg0 == 2) {

        } else if (arg0 == 1) {

            stopSlideShow();
        }

    }

    /**
     * Latest x of the current gesture; x holds where the gesture went down.
     */
    public float movex = 0;
    /**
     * Pixel offset from the last onPageScrolled; 0 means the pager rests on a page, which the edge
     * toasts require.
     */
    public float onPageScrolledPixels = 0;
    public boolean showTostFrist = false;
    public boolean showTostLast = false;
    public float x = 0;

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        onPageScrolledPixels = arg2;

    }

    @Override
    public void onPageSelected(int arg0) {
        try {

            // The counter is the item's 1-based place in data, e.g. the third of 10 items shows
            // 3/10, and ad pages clear it; a null item throws inside the try and leaves the text
            // unchanged.
            int mcurrentIndex = this.mViewPager.getCurrentItem();
            ValutDao auDao = this.adapter.getCurrentValut(mcurrentIndex);

            if (auDao.type != null) {
                int indexOrd = data.indexOf(auDao) + 1;
                positionTxt.setText(
                        indexOrd + "/" + data.size());
            } else {
                positionTxt.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSacleEvent() {
        if (backBtnContainer.getVisibility() == View.VISIBLE) {
            backBtnContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestFitSystemWindows() {
        super.requestFitSystemWindows();
    }

    public void setAdapterData(ArrayList<ValutDao> gridDatas) {
        // Null or empty input leaves the current adapter and data untouched.
        if (gridDatas == null || gridDatas.size() == 0) return;

        data.clear();
        data.addAll(gridDatas);

        // A new adapter is built on every call, and the pager's adapter is cleared before the new
        // one is set.
        adapter = null;
        adapter = new EncryptDetailAdapter(getContext(), gridDatas);

        adapter.setPagerKey(pagerKey);

        adapter.setOnViewClickEvenetCallBack(this);

        adapter.setNoPlayerVedio(true);

        this.mViewPager.setAdapter(null);

        this.mViewPager.setAdapter(adapter);

        try {

            // The pager's current item after the swap gives the first counter, computed as in
            // onPageSelected but against gridDatas.
            int mcurrentIndex = this.mViewPager.getCurrentItem();
            ValutDao auDao = this.adapter.getCurrentValut(mcurrentIndex);

            if (auDao.type != null) {
                int indexOrd = gridDatas.indexOf(auDao) + 1;
                positionTxt.setText(
                        indexOrd + "/" + gridDatas.size());

            } else {
                positionTxt.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setClickEvent() {
        findViewById(R.id.back).setOnClickListener(this);
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * Maps a position in data to its pager index in adapter.list, clamping positions past the end
     * to the last item; data must be non-empty, as setAdapterData leaves it.
     */
    public void setCurrentItem(int position) {

        if (adapter == null) return;

        if (adapter.list != null) {

            ArrayList<ValutDao> dataList = adapter.list;

            ValutDao auDao;

            if (position >= data.size()) {
                auDao = data.get(data.size() - 1);
            } else {
                auDao = data.get(position);
            }

            int index = dataList.indexOf(
                    auDao
            );

            mViewPager.setCurrentItem(index);

            //检查是否广告位

            if (adapter.IsCurrentAds(index)) {
                positionTxt.setText("");
            } else {
                // E.g. position 2 of 5 items shows 3/5.
                positionTxt.setText(
                        (position + 1) + "/" + data.size()
                );
            }

        }
    }

    /**
     * When the device has a navigation bar, sizes navBar to its height with a top margin of
     * Util.getScreenHeight(); failures are only logged.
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

    public void setOnDetailOperateEventCallBack(
            OnDetailOperateEventCallBack callBack) {
        this.callBack = callBack;
    }

    public void setPagerKey(String pagerKey) {
        this.pagerKey = pagerKey;
    }

    /**
     * Enabling play mode starts the slideshow at once and hides the button bar; disabling only
     * shows the bar and leaves a running show alone.
     */
    public void setPlayImages(boolean isPlayImages) {
        this.isPlayImages = isPlayImages;
        if (isPlayImages) {
            this.startSlideShow();
            this.backBtnContainer.setVisibility(View.GONE);
        } else {
            this.backBtnContainer.setVisibility(View.VISIBLE);
        }
    }

    public final void setStatusHeight() {
    }

    public void startSlideShow() {
        // The flag guard keeps repeated calls from queuing extra ticks or toasts; the first
        // advance comes 3000 ms later.
        if (!isSlideShowRunning && data != null) {
            isSlideShowRunning = true;

            if (mHandler != null) {
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 3000);
            }

            android.widget.Toast.makeText(BaseApplication.getInstance
                    ().getApplicationContext(), R.string.start_slide_show,
                    Toast.LENGTH_SHORT).show();


        }
    }

    /**
     * Can be called when no show is running: the toast appears only on a real stop, but pending
     * ticks are removed and the button bar is shown again on every call.
     */
    public void stopSlideShow() {
        if (isSlideShowRunning) {
            isSlideShowRunning = false;
            android.widget.Toast.makeText(BaseApplication.getInstance
                    ().getApplicationContext(), R.string.end_slide_show,
                    Toast.LENGTH_SHORT).show();
        }

        if (mHandler != null) {
            mHandler.removeMessages(0);
        }

        backBtnContainer.setVisibility(View.VISIBLE);
    }

    public interface OnDetailOperateEventCallBack {
        void onBack();
    }
}
