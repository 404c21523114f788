/*
 * Shows the app's data and cache sizes and lets the user clear either one through a presenter,
 * which answers through the view callbacks here. onCreate wires presenter, helper and views before
 * asking for the sizes, and onDestroy detaches them and cancels any countdown. Clearing cache only
 * resets and dims its row; clearing data, after a non-cancelable confirmation dialog, also
 * broadcasts a local request to close activities and starts a four-second countdown that ends by
 * finishing this screen. Returning to the screen after any pause finishes it.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.clear_data;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.clear_data.model.ClearDataAndCacheHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.clear_data.presenter.ClearDataAndCachePresenter;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.clear_data.view.ClearDataAndCacheMvpView;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.ViewToolBar;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.media.base.FileManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.MyTextUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.TimeSpan;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.Utils;

public class MyClearDataAndCacheActivity extends AppCompatActivity implements ClearDataAndCacheMvpView, ViewToolBar.ItfToolbarClickListener {

    /**
     * Countdown length in seconds; it is also the starting value of mRestTime.
     */
    public final int DELAY_TIME_FINISH = 4;

    public ViewToolBar mToolbar;

    @BindView(R.id.lnl_clear_cache)
    public LinearLayout lnlClearCache;
    @BindView(R.id.lnl_clear_data)
    public LinearLayout lnlClearData;
    @BindView(R.id.tv_cache)
    public TextView tvCacheSize;
    @BindView(R.id.tv_data)
    public TextView tvDataSize;
    @BindView(R.id.view_root)
    public View viewRoot;


    public ClearDataAndCachePresenter mClearDataAndCachePresenter;
    public ClearDataAndCacheHelper mClearDataAndCacheHelper;
    public AlertDialog mConfirmActionDialog;
    public CountDownTimer mCountDownTimer;
    /**
     * Seconds left as shown in the countdown toasts, lowered once per tick.
     */
    public int mRestTime;
    /**
     * Set on the first pause so that the next resume finishes the activity instead of showing it
     * again.
     */
    public boolean isOnPauseAlready = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_clear_data_and_cache);
        mClearDataAndCachePresenter = new ClearDataAndCachePresenter();
        // Attach and helper assignment come before getAppDataAndCache, so the presenter has both a
        // view and a helper when the size query starts.
        mClearDataAndCachePresenter.attachView(this);
        mClearDataAndCacheHelper = new ClearDataAndCacheHelper(this);
        mClearDataAndCachePresenter.setClearDataAndCacheHelper(mClearDataAndCacheHelper);
        // Must run before the size query, since ButterKnife binding fills the TextViews that
        // displayAppDataAndCache writes to.
        initViews();
        mClearDataAndCachePresenter.getAppDataAndCache();
    }

    @Override
    public Context getContext() {
        return this;
    }

    public final void initViews() {
        // Binding comes first because the toolbar is built from viewRoot, which binding assigns.
        ButterKnife.bind(this);
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.app_name));

    }

    @OnClick({R.id.lnl_clear_cache, R.id.lnl_clear_data})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Cache clearing starts at once, while data clearing first goes through the
            // presenter's confirmation step.
            case R.id.lnl_clear_cache:
                mClearDataAndCachePresenter.clearCacheApp();
                break;
            case R.id.lnl_clear_data:
                mClearDataAndCachePresenter.confirmActionClearDataApp();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing listener and view and cancelling the timer stops ticks and the delayed finish
        // from reaching a destroyed activity.
        mToolbar.setItfToolbarClickListener(null);
        mClearDataAndCachePresenter.detachView();
        cancelTimerDelayFinish();
    }

    @Override
    public void displayAppDataAndCache(String dataAppSize, String cacheAppSize) {
        tvDataSize.setText(MyTextUtils.format(getString(R.string.msg_size_data), dataAppSize));
        tvCacheSize.setText(MyTextUtils.format(getString(R.string.msg_size_cache), cacheAppSize));
    }

    @Override
    public void clearCacheSuccess() {
        // Shows a zero size directly instead of querying again, and disables and dims the row so
        // it cannot be tapped twice.
        tvCacheSize.setText(MyTextUtils.format(getString(R.string.msg_size_cache), FileManager.readableFileSize(0L)));
        lnlClearCache.setEnabled(false);
        lnlClearCache.setAlpha(0.5f);
    }

    @Override
    public void clearDataSuccess() {
        // The countdown starts before the row is updated; text reset and dimming match the cache
        // case.
        showTimerDelayFinish();
        tvDataSize.setText(MyTextUtils.format(getString(R.string.msg_size_data), FileManager.readableFileSize(0L)));
        lnlClearData.setEnabled(false);
        lnlClearData.setAlpha(0.5f);
    }

    @Override
    public void confirmClearData() {
        // Any dialog still showing is dismissed first, so repeated requests leave at most one on
        // screen.
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        mConfirmActionDialog = new AlertDialog.Builder(MyClearDataAndCacheActivity.this)
                .setTitle(getString(R.string.title_delete_app_data))
                .setMessage(getString(R.string.msg_delete_app_data))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // setCancelable(false) blocks back and outside taps, so only these two
                        // buttons close the dialog.
                        dialog.cancel();
                        mClearDataAndCachePresenter.clearDataApp();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    /**
     * No right-side toolbar action on this screen.
     */
    @Override
    public void onClickImgRight() {

    }

    @Override
    public void onPause() {
        super.onPause();
        isOnPauseAlready = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any trip through onPause, such as switching apps, ends this screen when it comes back.
        if (isOnPauseAlready) {
            finish();
        }
    }

    public final void showTimerDelayFinish() {
        // Ask all activities to close
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.fendarex.galleryvault.lockphoto.KILL_ALL_ACTIVITY"));
        // Cancelling first keeps a single timer if data clearing reports success twice.
        cancelTimerDelayFinish();
        mRestTime = DELAY_TIME_FINISH;
        // Each tick lowers mRestTime before showing it; CountDownTimer ticks once right at start,
        // so for a 4-second span the first toast reads 3, and onFinish then finishes the activity
        // whatever count was last shown.
        mCountDownTimer = new CountDownTimer(TimeSpan.fromSeconds(DELAY_TIME_FINISH), TimeSpan.fromSeconds(1)) {
            @Override
            public void onTick(long millisUntilFinished) {
                mRestTime--;
                Utils.showToast(getApplicationContext(),
                        MyTextUtils.format(getString(R.string.mgs_app_lock_will_quit_after_1),
                                mRestTime + "",
                                getString(R.string.mgs_app_lock_will_quit_after_2)));
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }

    public final void cancelTimerDelayFinish() {
        // The null check lets onDestroy and showTimerDelayFinish call this when no countdown
        // exists.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

}
