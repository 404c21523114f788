/*
 * Second step of DIY setup. It shows the picked photos on the DIY keypad and has the presenter
 * check that the passcode is entered twice identically, enabling Confirm only once the two entries
 * match. Confirm saves the passcode, photos and theme index through the presenter. It then
 * broadcasts the finish key so the picker screen closes, and finishes itself.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.diysetup.confirmpass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.CustomButton;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.ViewToolBar;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.diysetup.confirmpass.presenter.DiySetupConfirmPassPresenter;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.diysetup.confirmpass.view.DiySetupConfirmPassMvpView;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.media.base.obj.MediaObj;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.ToastUtils;
import com.fendarex.lock.themes.custom.OnPasswordListener;
import com.fendarex.lock.themes.custom.diy.DiyViewWithIndicator;

import java.util.ArrayList;

public class DiySetupConfirmPassActivity extends BaseActivity implements ViewToolBar.ItfToolbarClickListener, DiySetupConfirmPassMvpView {
    @BindView(R.id.view_root)
    public View viewRoot;
    public DiyViewWithIndicator mDiyViewWithIndicator;
    public DiySetupConfirmPassPresenter mPresenter;
    public CustomButton mBtnConfirm;
    public ViewToolBar mToolbar;
    public ArrayList<MediaObj> mListSelectedPhotos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_setup_confirm_pass);
        // Must run before initView, because the toolbar is built on viewRoot.
        ButterKnife.bind(this);
        mPresenter = new DiySetupConfirmPassPresenter();
        mPresenter.attachView(this);
        // The presenter receives the launching intent before any input, because savePassword reads
        // its extras to choose primary or secondary storage.
        mPresenter.setIntent(getIntent());
        // initView finds the views that initData and initListener use, so this order is required.
        initView();
        initData();
        initListener();
    }

    public final void initView() {
        mDiyViewWithIndicator = (DiyViewWithIndicator) findViewById(R.id.diy_view_with_indicator);
        mDiyViewWithIndicator.show();
        mDiyViewWithIndicator.setBackgroundCurrTheme();
        mBtnConfirm = (CustomButton) findViewById(R.id.btn_diy_setup_confirm);
        mBtnConfirm.setText(getResources().getString(R.string.confirm));
        // Stays disabled until onPasscodeConfirmed, so nothing can be saved before two matching
        // entries.
        mBtnConfirm.setEnabled(false);
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.showTextTitle(getResources().getString(R.string.diy_theme));
    }

    public final void initData() {
        // List of ten MediaObj put in the intent by DiySetupActivity as a Serializable ArrayList.
        mListSelectedPhotos = (ArrayList<MediaObj>) getIntent().getExtras()
                .getSerializable("EXTRA_SELECTED_PHOTOS");
        ArrayList<String> paths = getPhotoPaths();
        mDiyViewWithIndicator.show(paths);
    }

    /**
     * Collects the URI strings in pick order, which is the order the DIY view receives them.
     */
    public final ArrayList<String> getPhotoPaths() {
        ArrayList<String> result = new ArrayList<>();
        for (MediaObj mediaObj : mListSelectedPhotos) {
            result.add(mediaObj.getUri());
        }
        return result;
    }

    public final void initListener() {
        mDiyViewWithIndicator.setOnPasswordListener(new OnPasswordListener() {
            @Override
            public void onPasswordStart() {
                // Clears the status message, such as "enter again" or "not match", as soon as a
                // new entry begins.
                mDiyViewWithIndicator.setText("");
            }

            @Override
            public void onPasswordInput(int intCountInput) {

            }

            @Override
            public void onPasswordDetected(String strPassword) {
                // Each completed entry goes to the presenter, which decides whether it is the
                // first entry or the confirmation.
                mPresenter.onPasswordDetected(strPassword);
            }
        });
        mToolbar.setItfToolbarClickListener(this);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickConfirmPassword();
            }
        });
    }

    public void onClickConfirmPassword() {
        // INDEX_THEME defaults to 0 if absent; it reaches this screen through the extras copied by
        // DiySetupActivity.
        mPresenter.savePassword(mListSelectedPhotos,getIntent().getIntExtra("INDEX_THEME", 0));

        // DiySetupActivity's receiver matches this action and closes with RESULT_OK when the extra
        // key is present.
        Intent i1 = new Intent("INTENT_FILTER_FINISH_ACTIVITY");
        i1.putExtra("EXTRA_KEY_FINISH_ACTIVITY", "EXTRA_KEY_FINISH_ACTIVITY");
        sendBroadcast(i1);

        finish();
    }

    @Override
    public void onPasscodeNotMatched() {
        // The presenter stays in the confirming state, so the next entry is compared with the
        // first passcode again.
        mDiyViewWithIndicator.resetDiyView();
        mDiyViewWithIndicator.setText(getResources().getString(R.string.passcode_not_match));
    }

    @Override
    public void switchToConfirmingState() {
        mDiyViewWithIndicator.resetDiyView();
        mDiyViewWithIndicator.setText(getResources().getString(R.string.enter_passcode_again));
    }

    @Override
    public void onPasscodeConfirmed(String password) {
        ToastUtils.show(R.string.setup_successful);
        // The first passcode is kept as it is; a matching second entry only enables Confirm.
        mBtnConfirm.setEnabled(true);
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {

    }
}
