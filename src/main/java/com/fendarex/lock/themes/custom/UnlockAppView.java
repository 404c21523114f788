/*
 * Builds the app-unlock screen and drives whichever unlock method the saved theme style selects:
 * pattern, passcode or DIY photos, with an optional fingerprint view on top. The view is set up
 * once in a fixed order: inflate the layout, look up the child views, load the theme data, wire
 * the listeners, then decide whether the fingerprint view is shown. Input from the child views
 * comes back through the password and fingerprint callbacks. Those callbacks compare the input
 * with the stored password, pass the outcome to a registered CheckAuthenUnlockListener and count
 * wrong attempts. Once the count reaches a configured threshold, a selfie photo can be taken.
 */
package com.fendarex.lock.themes.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.facebook.ads.InterstitialAd;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.FBAdRequest;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.LInvader.CameraManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.StatusTag;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.lock.themes.ResourceThemeHelper;
import com.fendarex.lock.themes.ThemeModules;
import com.fendarex.lock.themes.custom.diy.DiyViewWithIndicator;
import com.fendarex.lock.themes.custom.fingerprint.FingerPrintViewWithIndicator;
import com.fendarex.lock.themes.custom.passcode.PasscodeViewWithIndicator;
import com.fendarex.lock.themes.custom.pattern.PatternViewWithIndicator;
import com.fendarex.lock.themes.data.entity.BaseTheme;
import com.fendarex.lock.themes.data.entity.DiyTheme;
import com.fendarex.lock.themes.data.entity.PasscodeTheme;
import com.fendarex.lock.themes.data.entity.PatternTheme;
import com.fendarex.lock.themes.data.preference.PreferencesThemeHelper;
import com.fendarex.lock.themes.data.theme.ThemeHelper;
import com.fendarex.lock.themes.utils.FingerPrintStatus;
import com.fendarex.lock.themes.utils.ThemeAndroidUtils;
import com.fendarex.lock.themes.utils.ThemeUtils;
import com.fendarex.lock.themes.utils.Utils;
import com.utility.DebugLog;

import java.util.ArrayList;

/**
 * The type parameter must match the current style (PatternTheme, PasscodeTheme or DiyTheme),
 * because each show method casts the shared theme field to its own subtype.
 */
public class UnlockAppView<T extends BaseTheme> extends RelativeLayout implements OnPasswordListener,
        FingerPrintViewWithIndicator.ItfFingerPrintListener {

    /**
     * The pattern, passcode and DIY views may stay null until their ViewStub is inflated by the
     * matching show method, so most callers check for null first.
     */
    public PatternViewWithIndicator mPatternViewWithIndicator;
    public PasscodeViewWithIndicator mPasscodeViewWithIndicator;
    public DiyViewWithIndicator mDiyViewWithIndicator;
    public FingerPrintViewWithIndicator mFingerPrintWithIndicator = null;
    public View mViewContainerRoot;
    public View mImgBackground;
    public LinearLayout mViewAdBottom;
    /**
     * Read in init(AttributeSet) from the first attribute of the UnlockAppView styleable, in
     * pixels, with 0 as the default.
     */
    public int mMarginTopGift = 0;
    /**
     * Style code: 2 selects the DIY view, 1 the passcode view, and any other value falls through
     * to the pattern view in most dispatch branches.
     */
    public int mThemStyle;
    public T theme;
    public Animation animShake;
    /**
     * When true, only requests to show the forgot-password button are ignored; requests to hide it
     * still go through.
     */
    public boolean isDisableActionOpenAndForgotPass;
    public CheckAuthenUnlockListener mOnCheckAuthenUnlockListener;
    /**
     * Counts fingerprint failures since the last success, stop or reset, and is compared with
     * ThemeAndroidUtils.MAX_RETRY_AUTH_FINGER.
     */
    public int mMaxTimeTryAuthFingerPrint = 0;
    /**
     * Counts wrong password inputs and certain fingerprint failures; it is compared with the
     * selfie threshold and set back to zero only on a confirmed password or on resetToDefault.
     */
    public int incorrectPasswordInputCount = 0;
    public OnSelfieCaptureRequest mOnSelfieCaptureRequest;
    public Camera mCamera;
    public SurfaceView mSurrfaceView;

    public UnlockAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private ResourceThemeHelper getResourceThemeHelper() {
        return ResourceThemeHelper.getInstance();
    }

    /**
     * Copies the margin attribute out of the TypedArray before recycling it, then runs the shared
     * setup sequence.
     */
    public final void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UnlockAppView, 0, 0);
        try {
            mMarginTopGift = (int) a.getDimension(0, 0);
        } finally {
            a.recycle();
        }
        init();
    }

    /**
     * Order matters: initView reads mViewContainerRoot directly, and initListener can only attach
     * to the views that initView or initData have already resolved.
     */
    public final void init() {
        mViewContainerRoot = inflateUnlockView();
        initView(mViewContainerRoot);
        initData();
        initListener();
        handleForShowFingerView();
    }

    /**
     * Inflates into this layout with attachToRoot true, so the returned view is this
     * RelativeLayout itself and the child lookups below search its children.
     */
    public View inflateUnlockView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_view_unlock_app_2_old, this, true);
    }

    /**
     * Expects v to be mViewContainerRoot, because the passcode and DIY lookups use that field
     * rather than the argument.
     */
    public final void initView(View v) {
        mImgBackground = v.findViewById(R.id.img_background);
        mPatternViewWithIndicator = v.findViewById(R.id.pv_pattern_view_full);
        mPasscodeViewWithIndicator = mViewContainerRoot.findViewById(R.id.pv_passcode_view);
        mDiyViewWithIndicator = mViewContainerRoot.findViewById(R.id.pv_diy_view);
        // The fingerprint view is only looked up when the hardware is ready and the user has the
        // feature enabled; otherwise the field stays null until showFingerView looks it up.
        if (isEnableUseFingerPrint() && mFingerPrintWithIndicator == null) {
            mFingerPrintWithIndicator = v.findViewById(R.id.finger_print_view);
        }
        mViewAdBottom = v.findViewById(R.id.layout_ads_container);
    }

    /**
     * Promotes any pending APK theme first, then falls back to the default theme when the selected
     * external theme app for pattern or passcode is no longer installed.
     */
    public void initData() {
        checkAppThemeMaybeApplyInFuture();
        mThemStyle = getCurrentTypeTheme();
        if (mThemStyle == 0 || mThemStyle == 1) {
            if (!isUseThemeDefaults()) {
                String apkName = getThemeModules().getApkThemeSelected(getContext());
                if (!ThemeUtils.isAppInstalled(getContext(), apkName)) {
                    resetToThemeDefault();
                }
            }
        }
        // If loading the chosen theme throws, the preferences are reset to the default theme and
        // loading runs once more; a second failure is not caught.
        try {
            loadDataToUnLockView();
        } catch (Exception e) {
            resetToThemeDefault();
            loadDataToUnLockView();
        }
    }

    /**
     * Applies a pending theme from an external APK only when its type equals the current style,
     * the type is 0 or 1, and the app is installed. For example, with current style 1 and a
     * pending type of 1, the pending theme becomes the selected one, whereas a pending type of 0
     * is dropped. In both cases the pending APK name is cleared so the check runs only once.
     */
    public void checkAppThemeMaybeApplyInFuture() {
        mThemStyle = getCurrentTypeTheme();
        final String nameApkTheme = getThemeModules().getApkThemeMaybeSelectInFuture(getContext());
        if (!nameApkTheme.isEmpty()) {
            int themeIndex = getThemeModules().getThemeIndexMaybeSelectInFuture(getContext());
            final int type = getThemeModules().getThemeTypeMaybeSelectInFuture(getContext());
            if (type == mThemStyle
                    && (type == 0
                    || type == 1)
                    && ThemeUtils.isAppInstalled(getContext(), nameApkTheme)) {
                getThemeModules().setUseThemeDefaults(getContext(), false);
                getThemeModules().saveApkThemeSelected(getContext(), nameApkTheme);
                getThemeModules().saveThemeIndexSelected(getContext(), themeIndex);
                getThemeModules().setCurrentTypeTheme(getContext(), type);
            }
            getThemeModules().saveApkThemeMaybeSelectInFuture(getContext(), "");
        }
    }

    /**
     * Leaves the current style type unchanged and only switches to the built-in theme at index 0
     * while clearing the selected APK.
     */
    public final void resetToThemeDefault() {
        getThemeModules().setUseThemeDefaults(getContext(), true);
        getThemeModules().setIndexUseThemeDefaults(getContext(), 0);
        getThemeModules().saveApkThemeSelected(getContext(), "");
    }

    public void initInterstialAds(InterstitialAd mFBInterstitialAd) {
        FBAdRequest.requestDownLoadAd();
    }

    public final void initListener() {
        if (mPatternViewWithIndicator != null) {
            mPatternViewWithIndicator.setOnPasswordListener(this);
        }
        if (mPasscodeViewWithIndicator != null) {
            mPasscodeViewWithIndicator.setOnPasswordListener(this);
        }
        if (mDiyViewWithIndicator != null) {
            mDiyViewWithIndicator.setOnPasswordListener(this);
        }
        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.setItfFingerPrintListener(this);
        }
    }

    /**
     * theme must be assigned before the show and button-text steps, because both read resource ids
     * from it.
     */
    public final void loadDataToUnLockView() {
        theme = getCurrentTheme();
        showUnLockViewMatchStyleTheme();
        setTextAndColorForBtnForgotPass();
    }

    public T getCurrentTheme() {
        ThemeHelper themeHelper = ThemeHelper.getInstance(getContext());
        return (T) themeHelper.getCurrentTheme(getContext());
    }

    public final void handleForShowFingerView() {
        if (!PreferencesThemeHelper.getInstance(getContext()).isShowFingerPrintViewOnUnlockScreen()
                || !isEnableUseFingerPrint()) {
            if (mFingerPrintWithIndicator != null) {
                DebugLog.loge("handleForShowFingerView - stopAuthFinger");
                mFingerPrintWithIndicator.setVisibility(GONE);
                mFingerPrintWithIndicator.stopAuthFinger();
            }
            return;
        }
        showFingerView();
    }

    /**
     * The first call inflates the ViewStub, which replaces itself with the pattern view; later
     * calls only make the existing view visible again.
     */
    public void showPatternView() {
        if (mPatternViewWithIndicator == null) {
            ViewStub stub = mViewContainerRoot.findViewById(R.id.middle);
            mPatternViewWithIndicator = (PatternViewWithIndicator) stub.inflate();
        } else {
            mPatternViewWithIndicator.setVisibility(View.VISIBLE);
        }
        mPatternViewWithIndicator.setTheme((PatternTheme) theme);
        // Hiding the other views, including the fingerprint view, leaves this pattern view as the
        // only visible unlock method.
        ThemeUtils.setVisibility(View.GONE, mPasscodeViewWithIndicator,
                mDiyViewWithIndicator, mFingerPrintWithIndicator);
    }

    public void showPasscodeView() {
        if (mPasscodeViewWithIndicator == null) {
            ViewStub stub = mViewContainerRoot.findViewById(R.id.message);
            mPasscodeViewWithIndicator = (PasscodeViewWithIndicator) stub.inflate();
        } else {
            mPasscodeViewWithIndicator.setVisibility(View.VISIBLE);
        }
        // The number of dots comes from the comma-separated stored password; for example,
        // "1,2,3,4" splits into 4 parts and gives a length of 4.
        mPasscodeViewWithIndicator.setPasswordLength(getSavedPassword().split(",").length);
        mPasscodeViewWithIndicator.setTheme((PasscodeTheme) theme);
        ThemeUtils.setVisibility(View.GONE, mPatternViewWithIndicator,
                mDiyViewWithIndicator, mFingerPrintWithIndicator);
    }


    /**
     * Starts fingerprint authentication as soon as the view is shown and hides all three password
     * views, so fingerprint becomes the visible method.
     */
    public final void showFingerView() {
        if (mFingerPrintWithIndicator == null) {
            mFingerPrintWithIndicator = mViewContainerRoot.findViewById(R.id.finger_print_view);
        }
        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.setVisibility(View.VISIBLE);
        }
        startAuthIfEnableFinger();
        ThemeUtils.setVisibility(View.GONE, mPasscodeViewWithIndicator,
                mPatternViewWithIndicator, mDiyViewWithIndicator);
    }

    /**
     * The DIY view shows a fingerprint guide when fingerprint use is enabled and is filled with
     * the photo paths stored for the DIY theme.
     */
    public final void showDiyView() {
        if (mDiyViewWithIndicator == null) {
            ViewStub stub = mViewContainerRoot.findViewById(R.id.media_actions);
            mDiyViewWithIndicator = (DiyViewWithIndicator) stub.inflate();
        } else {
            mDiyViewWithIndicator.setVisibility(View.VISIBLE);
        }
        mDiyViewWithIndicator.setTheme((DiyTheme) theme);
        if (Utils.isEnableUseFingerPrint(getContext())) {
            mDiyViewWithIndicator.setFingerGuideVisible(true);
        }
        mDiyViewWithIndicator.show(getListPhotosDiy());
        ThemeUtils.setVisibility(View.GONE, mPasscodeViewWithIndicator,
                mPatternViewWithIndicator, mFingerPrintWithIndicator);
    }

    public ArrayList<String> getListPhotosDiy() {
        ThemeHelper themeHelper = ThemeHelper.getInstance(getContext());
        return themeHelper.getDiyPathPhotos(getContext());
    }

    /**
     * Background rules: DIY always uses the theme's own drawable resource. Pattern and passcode
     * use that resource while default themes are active, and otherwise use the drawable taken from
     * the selected theme APK. The fingerprint view's back button is labelled with the method it
     * returns to.
     */
    public final void showUnLockViewMatchStyleTheme() {
        if (mThemStyle == 2) {
            showDiyView();
            ThemeUtils.setBackground(mImgBackground, ContextCompat.getDrawable(getContext(), theme.getImgBgId()));
            setTextBtnBackFingerPrintIfExist(getContext().
                    getString(R.string.action_back_use_diy));
        } else if (mThemStyle == 1) {
            showPasscodeView();
            setTextBtnBackFingerPrintIfExist(getContext().
                    getString(R.string.action_back_use_passcode));
        } else {
            showPatternView();
            setTextBtnBackFingerPrintIfExist(getContext().
                    getString(R.string.action_back_use_pattern));
        }
        if (mThemStyle == 0
                || mThemStyle == 1) {
            ThemeUtils.setBackground(mImgBackground, isUseThemeDefaults() ?
                    ContextCompat.getDrawable(getContext(), theme.getImgBgId())
                    : getBkgApkThemeApplied());
        }
    }

    /**
     * Style 1 reads the passcode theme from the APK; every other style reads the pattern theme,
     * and its app id and image id locate the drawable inside that APK.
     */
    public Drawable getBkgApkThemeApplied() {
        BaseTheme theme;
        if (mThemStyle == 1) {
            theme = getThemeModules().getPasscodeThemeApkSelected(getContext());
        } else {
            theme = getThemeModules().getPatternThemeApkSelected(getContext());
        }
        return getThemeModules().getDrawableFromApkTheme(getContext(),
                theme.getAppThemeId(), theme.getImgBgId());
    }

    public int getCurrentTypeTheme() {
        return getThemeModules().getCurrentTypeTheme(getContext());
    }

    public void setIconAppLocked(Drawable drawable) {
        if (mPatternViewWithIndicator != null) {
            mPatternViewWithIndicator.setIconAppLocked(drawable);
        }
        if (mPasscodeViewWithIndicator != null) {
            mPasscodeViewWithIndicator.setIconAppLocked(drawable);
        }
        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.setIconLocked(drawable);
        }
    }

    /**
     * Returns the icon of the first visible view, checking pattern, then passcode, then
     * fingerprint; the DIY view is not checked, so when it is showing the pattern view's icon is
     * returned.
     */
    public View getIconAppLocked() {
        if (mPatternViewWithIndicator != null && mPatternViewWithIndicator.getVisibility() == VISIBLE) {
            return mPatternViewWithIndicator.getIconAppLocked();
        } else if (mPasscodeViewWithIndicator != null && mPasscodeViewWithIndicator.getVisibility() == VISIBLE) {
            return mPasscodeViewWithIndicator.getIconAppLocked();
        } else if (mFingerPrintWithIndicator != null && mFingerPrintWithIndicator.getVisibility() == VISIBLE) {
            return mFingerPrintWithIndicator.getIconAppLocked();
        }
        return mPatternViewWithIndicator.getIconAppLocked();
    }

    public String getSavedPassword() {
        return ThemeModules.getInstance().getLockedPassword(getContext());
    }

    @Override
    public void onPasswordStart() {

    }

    @Override
    public void onPasswordInput(int length) {

    }

    @Override
    public void onPasswordDetected(String password) {
        checkPassword(password);
    }

    /**
     * The input must equal the stored password string exactly. On a match the listener is told
     * first, then the forgot button is hidden and the input cleared. A mismatch goes to
     * onPasswordNotCorrect.
     */
    public void checkPassword(String password) {
        String mPassword = getSavedPassword();
        if (password.equals(mPassword)) {
            onPasswordConfirmed(password);
            showBtnForgotPass(false);
            reset();
        } else {
            onPasswordNotCorrect();
        }
    }

    /**
     * The listener gets an empty message, the forgot button is offered (unless disabled), the
     * input is cleared, and the attempt is counted toward a selfie capture.
     */
    public void onPasswordNotCorrect() {
        if (mOnCheckAuthenUnlockListener != null) {
            mOnCheckAuthenUnlockListener.onPasswordNotCorrect("");
        }
        showBtnForgotPass(true);
        reset();
        handleCaptureSelfieOnPasswordNotCorrect();
    }

    /**
     * Both counters go back to zero only after the listener has been notified.
     */
    public void onPasswordConfirmed(String password) {
        if (mOnCheckAuthenUnlockListener != null) {
            mOnCheckAuthenUnlockListener.onPasswordConfirmed(password);
        }
        mMaxTimeTryAuthFingerPrint = 0;
        incorrectPasswordInputCount = 0;
    }


    /**
     * Loaded once and cached, so repeated shakes reuse the same Animation instance.
     */
    public Animation getAnimShake() {
        if (animShake == null) {
            animShake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        }
        return animShake;
    }

    /**
     * Posting defers the shake until the view's queued work has run, and the icon is looked up
     * again inside run() so the shake lands on whatever view is visible at that moment. Any
     * exception thrown while posting is ignored.
     */
    public void shakeIconLock() {
        try {
            getIconAppLocked().post(new Runnable() {
                public void run() {
                    getIconAppLocked().startAnimation(getAnimShake());
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the show methods, every style other than 0 and 1 resets the DIY view here.
     */
    public final void reset() {
        if (mThemStyle == 0) {
            mPatternViewWithIndicator.reset();
        } else if (mThemStyle == 1) {
            mPasscodeViewWithIndicator.resetToDefault();
        } else {
            mDiyViewWithIndicator.resetToDefault();
        }
    }

    /**
     * Hides the forgot button, re-decides whether the fingerprint view is shown (which may restart
     * authentication), clears the input and zeroes both counters.
     */
    public void resetToDefault() {
        showBtnForgotPass(false);
        handleForShowFingerView();
        reset();
        mMaxTimeTryAuthFingerPrint = 0;
        incorrectPasswordInputCount = 0;
    }

    /**
     * The label is the localized forgot-password string followed by a question mark. For pattern
     * and unknown styles it is applied to every view that already exists, not only the pattern
     * view.
     */
    public void setTextAndColorForBtnForgotPass() {
        final int textcolor = ContextCompat.getColor(getContext(), theme.getTextColor());
        final String forgotPass = String.format("%s?",
                getResources().getString(R.string.forgot_password));
        if (mThemStyle == 2) {
            mDiyViewWithIndicator.setTextAndColorForBtnForgotPass(textcolor, forgotPass);
        } else if (mThemStyle == 1) {
            mPasscodeViewWithIndicator.setTextAndColorForBtnForgotPass(textcolor, forgotPass);
        } else {
            if (mPatternViewWithIndicator != null) {
                mPatternViewWithIndicator.setTextAndColorForBtnForgotPass(textcolor, forgotPass);
            }
            if (mPasscodeViewWithIndicator != null) {
                mPasscodeViewWithIndicator.setTextAndColorForBtnForgotPass(textcolor, forgotPass);
            }
            if (mDiyViewWithIndicator != null) {
                mDiyViewWithIndicator.setTextAndColorForBtnForgotPass(textcolor, forgotPass);
            }
        }
    }

    /**
     * Passing true blocks later requests to show the forgot-password button; the button's current
     * state is left as it is.
     */
    public void disableActionOpenAndForgotPass(boolean enable) {
        isDisableActionOpenAndForgotPass = enable;
    }

    public void setTextBtnForgotPass(String textBtn) {
        if (mThemStyle == 2) {
            mDiyViewWithIndicator.setTextBtnForgotPass(textBtn);
        } else if (mThemStyle == 1) {
            mPasscodeViewWithIndicator.setTextBtnForgotPass(textBtn);
        } else {
            if (mPatternViewWithIndicator != null) {
                mPatternViewWithIndicator.setTextBtnForgotPass(textBtn);
            }
            if (mPasscodeViewWithIndicator != null) {
                mPasscodeViewWithIndicator.setTextBtnForgotPass(textBtn);
            }
            if (mDiyViewWithIndicator != null) {
                mDiyViewWithIndicator.setTextBtnForgotPass(textBtn);
            }
        }
    }

    /**
     * Has an effect only if the fingerprint view has been looked up.
     */
    public void setTextBtnBackFingerPrintIfExist(String textBtnBack) {
        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.setTextBtnBack(textBtnBack);
        }
    }

    /**
     * A hide request always reaches the active view, so the flag can never leave the button stuck
     * in view.
     */
    public void showBtnForgotPass(boolean isShow) {
        if (isShow && isDisableActionOpenAndForgotPass) {
            return;
        }
        if (mThemStyle == 2) {
            mDiyViewWithIndicator.showBtnForgotPass(isShow);
        } else if (mThemStyle == 1) {
            mPasscodeViewWithIndicator.showBtnForgotPass(isShow);
        } else {
            mPatternViewWithIndicator.showBtnForgotPass(isShow);
        }

    }

    /**
     * Applied to every child view that exists, including the fingerprint view, whatever the
     * current style.
     */
    public void setAlwaysHideIconAndBtnForgotPass(boolean enable) {
        if (mPatternViewWithIndicator != null) {
            mPatternViewWithIndicator.setAlwaysHideIconAndBtnForgotPass(enable);
        }
        if (mPasscodeViewWithIndicator != null) {
            mPasscodeViewWithIndicator.setAlwaysHideIconAndBtnForgotPass(enable);
        }
        if (mDiyViewWithIndicator != null) {
            mDiyViewWithIndicator.setAlwaysHideIconAndBtnForgotPass(enable);
        }
        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.setAlwaysHideIconAndBtnForgotPass(enable);
        }
    }

    /**
     * The fingerprint view always receives the listener. Of the password views, only the one
     * matching the style receives it, with pattern as the fallback when the matching view is still
     * null.
     */
    public void setOnPasswordCheckListener(CheckAuthenUnlockListener onConfirmPasswordListener) {
        this.mOnCheckAuthenUnlockListener = onConfirmPasswordListener;
        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.setOnPasswordCheckListener(onConfirmPasswordListener);
        }
        if (mDiyViewWithIndicator != null && mThemStyle == 2) {
            mDiyViewWithIndicator.setOnPasswordCheckListener(mOnCheckAuthenUnlockListener);
        } else if (mPasscodeViewWithIndicator != null && mThemStyle == 1) {
            mPasscodeViewWithIndicator.setOnPasswordCheckListener(mOnCheckAuthenUnlockListener);
        } else {
            mPatternViewWithIndicator.setOnPasswordCheckListener(mOnCheckAuthenUnlockListener);
        }
    }

    /**
     * Showing the style's password view hides the fingerprint view first. When the guide is
     * visible, handleForShowFingerView may then bring the fingerprint view back, if the preference
     * and hardware allow it.
     */
    public void setFingerGuideVisible(boolean isVisible) {
        DebugLog.loge("setFingerGuideVisible: " + isVisible);
        if (mThemStyle == 0) {
            showPatternView();
            mPatternViewWithIndicator.setFingerGuideVisible(isVisible);
        } else if (mThemStyle == 1) {
            showPasscodeView();
            mPasscodeViewWithIndicator.setFingerGuideVisible(isVisible);
        } else {
            showDiyView();
            mDiyViewWithIndicator.setFingerGuideVisible(isVisible);
        }
        if (!isVisible) return;
        handleForShowFingerView();
    }

    /**
     * Both the device fingerprint status and the app's own setting must agree before fingerprint
     * is used.
     */
    public boolean isEnableUseFingerPrint() {
        return ThemeAndroidUtils.
                myFingerPrintStatus(getContext()) == FingerPrintStatus.READY_FOR_USE
                && ThemeModules.getInstance().isEnableUseFingerPrint(getContext());
    }

    @Override
    public void onAuthFingerPrintSuccess() {
        DebugLog.loge("onAuthFingerPrintSuccess - mOnCheckAuthenUnlockListener: " + (mOnCheckAuthenUnlockListener == null ? "NULL" : "NOT NULL"));
        if (mOnCheckAuthenUnlockListener != null) {
            mOnCheckAuthenUnlockListener.onAuthenSuccess();
        }
        mMaxTimeTryAuthFingerPrint = 0;
    }

    /**
     * The limit is checked before the increment. With a limit of 3, for example, the first three
     * failures raise the counter to 3 and the fourth sends the user back to the password method
     * and shows a toast. The counter is not cleared here, so every later failure repeats the
     * fallback until a success, stop or reset.
     */
    @Override
    public void onAuthFingerPrintFailed(int errorCode, String message) {
        if (mFingerPrintWithIndicator != null) {
            if (mMaxTimeTryAuthFingerPrint >= ThemeAndroidUtils.MAX_RETRY_AUTH_FINGER) {
                mFingerPrintWithIndicator.backToOtherAuthenUnlock();
                Toast.makeText(getContext(), R.string.exccess_tim_try_finger, Toast.LENGTH_LONG).show();
                return;
            }
            mMaxTimeTryAuthFingerPrint++;
            // While the fingerprint view is visible, only codes 456 and 843 count as a wrong
            // attempt for selfie purposes, and there is no shake.
            if (mFingerPrintWithIndicator.getVisibility() == VISIBLE) {
                if (errorCode == 456) {
                    if (mOnCheckAuthenUnlockListener != null) {
                        getContext();
                    }
                    handleCaptureSelfieOnPasswordNotCorrect();
                    return;
                }
                // only code 843 is handled further while the fingerprint view is shown
                if (errorCode == 566 || errorCode != 843) {
                    return;
                }
                if (mOnCheckAuthenUnlockListener != null) {
                    getContext();
                }
                handleCaptureSelfieOnPasswordNotCorrect();
                return;
            }
            // When the fingerprint view is hidden, the same two codes count toward the selfie and
            // the lock icon shakes for any code.
            if (errorCode == 456 || errorCode == 843) {
                handleCaptureSelfieOnPasswordNotCorrect();
            }
            shakeIconLock();
        }
    }

    /**
     * The listener is registered again before starting, so callbacks reach this view even if the
     * fingerprint view was set up elsewhere.
     */
    public void startAuthIfEnableFinger() {
        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.setItfFingerPrintListener(this);
            mFingerPrintWithIndicator.startAuthFinger();
        }
    }

    /**
     * The fingerprint retry counter is cleared even when no fingerprint view exists.
     */
    public void stopAuthIfEnableFinger() {
        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.stopAuthFinger();
        }
        mMaxTimeTryAuthFingerPrint = 0;
    }

    /**
     * Shows the password view for the style again (which hides the fingerprint view) and sets the
     * fingerprint status text to name the method to use.
     */
    @Override
    public void onBackToOtherUnLock() {
        showUnLockViewMatchStyleTheme();
        if (mFingerPrintWithIndicator != null) {
            String messageToUser = "";
            if (mThemStyle == 2) {
                messageToUser = getContext().getString(R.string.please_use_diy_to_unlock);
            } else if (mThemStyle == 1) {
                messageToUser = getContext().getString(R.string.please_use_passcode_to_unlock);
            } else {
                messageToUser = getContext().getString(R.string.please_use_pattern_to_unlock);
            }
            mFingerPrintWithIndicator.setStatusAuthenText(messageToUser);
        }
    }

    /**
     * Any error from releasing the camera is printed and swallowed, so detaching still completes.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    public boolean isUseThemeDefaults() {
        return getThemeModules().isUseThemeDefaults(getContext());
    }

    public LinearLayout viewAdBottom() {
        return mViewAdBottom;
    }

    /**
     * Both conditions must hold: the preference is on (default false) and the wrong-input count is
     * at least the stored threshold (default 3). Because the count only resets on success or
     * resetToDefault, every wrong input from the threshold onward returns true; with the default,
     * the 3rd, 4th and later ones do.
     */
    public boolean isNeedToCaptureSelfie(Context context, int countWrongInput) {
        return PreferencesThemeHelper.getInstance(context)
                .getBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", false)
                && countWrongInput >= PreferencesThemeHelper.getInstance(context)
                .getInt("KEY_COUNT_TO_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", 3);
    }

    public void captureSelfie() {
    }

    /**
     * The counter rises on every call, even when capture is off. The capture itself only runs when
     * a selfie request handler has been set.
     */
    public void handleCaptureSelfieOnPasswordNotCorrect() {
        incorrectPasswordInputCount++;
        if (isNeedToCaptureSelfie(getContext(), incorrectPasswordInputCount) && mOnSelfieCaptureRequest != null) {
            // The preview surface comes from a ViewStub that is inflated once and reused, and its
            // holder is passed when the camera is opened.
            if (mSurrfaceView == null) {
                ViewStub stub = findViewById(R.id.view_stub_surface);
                mSurrfaceView = (SurfaceView) stub.inflate();
            }
            CameraManager.getInstance().openCamera(getContext(), mSurrfaceView.getHolder());
            CameraManager.getInstance().takePhoto();
            // A process-wide flag records that a photo was taken so other parts of the app can
            // react to it.
            StatusTag.IS_HAVE_TOOK_PHOTO = true;
        }
    }

    public void setOnSelfieCaptureRequest(OnSelfieCaptureRequest onSelfieCaptureRequest) {
        this.mOnSelfieCaptureRequest = onSelfieCaptureRequest;
    }

    /**
     * Declares no methods; in this view only whether an instance has been set is checked, and that
     * check gates the selfie capture.
     */
    public interface OnSelfieCaptureRequest {
    }
}
