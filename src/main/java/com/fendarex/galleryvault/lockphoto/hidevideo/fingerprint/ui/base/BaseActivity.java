/*
 * Base activity that locks the app when the user leaves it, shows an unlock screen on return, and
 * provides shared helpers for toasts, dialogs, navigation and broadcasts. The isAppAlive flag is
 * set to true when this activity starts an in-app activity, calls finish() or sends the user to
 * device-admin settings. onStop locks only when that flag is false, setup is finished, and the
 * activity is not StartupActivity or ForgotPassActivity. onResume then opens
 * UnlockAppOnResume2Activity, clears the lock, and otherwise resets isAppAlive to false. onCreate
 * registers three receivers and onDestroy unregisters them.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.StatusTag;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ConfigUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GLFragment.VaultFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.SharedpreferencesUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.HomeFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.ApplicationModules;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.DataManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.service.AppCheckServices;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.forgot_password.ForgotPassActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.MainActivitylock;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.settings.preventuninstall.PolicyManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.unlock_app.StartupActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.unlock_app.UnlockAppOnResume2Activity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppLogger;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.AppUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.FlavorHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.LocaleManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.TimeOutUtils;
import com.fendarex.lock.themes.ThemeModules;
import com.fendarex.lock.themes.utils.FingerPrintStatus;
import com.fendarex.lock.themes.utils.ThemeAndroidUtils;

import io.paperdb.Paper;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity implements BaseMvpView {
    
    /**
     * Paper key under which onStop stores the epoch-millisecond time the app was last left from a
     * non-special activity.
     */
    private static final String KEY_LAST_TIME_USED_APP = "KEY_LAST_TIME_USED_APP";
    
    /**
     * True when the coming onStop is caused by navigation inside the app or by finishing, so
     * onStop must not lock; onResume resets it to false when no unlock is needed.
     */
    public boolean isAppAlive;
    
    
    /**
     * Returns MainActivitylock here; subclasses can override it to name a different main class.
     */
    public Class<? extends Activity> mainActivity() {
        return MainActivitylock.class;
    }
    
    public void setFinish(boolean b){
    
    }
    
    /**
     * Raw lock flag set by lockApp in onStop; read through isAppLocked(), which also honours a
     * lock that was just unlocked.
     */
    public boolean isAppLocked = false;
    public AlertDialog alertDialog;

    public HomeFragment homeFragment;
    public VaultFragment mVaultFragment;
    /**
     * Registered in onCreate for the two app-lock actions; it only forwards to handleOnReceiver so
     * subclasses can extend the handling by overriding that method.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleOnReceiver(intent);
        }
    };
    public boolean isFlagSet;
    public Toast mToast;
    public MaterialDialog mMaterialDialog;
    public ProgressDialog mProgressDialog;
    /**
     * All three conditions must hold: ads not closed in ConfigUtil, ad_show_time not above
     * enter_count, and no pro state. Both counters default to 0, so with neither stored 0 <= 0
     * passes; with ad_show_time 3 and enter_count 2 the result is false.
     */
    public static boolean shouldShowAd(){
        return !ConfigUtil.AD_CLOSE && (SharedpreferencesUtil.getInt("ad_show_time",0) <= SharedpreferencesUtil.getInt("enter_count",0))
                && !StatusTag.getProState(BaseApplication.getInstance());
    }
    
    /**
     * Cancels the previous tracked toast first so messages replace each other instead of queuing;
     * uses the application context so the toast does not hold this activity.
     */
    public void showToast(String message) {
        Timber.d("show toast: %s", message);
        
        cancelToast();
        
        this.mToast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        this.mToast.show();
    }

    public CountDownTimer countDownTimer;

    /**
     * Cancels and drops the timer, so a second call does nothing.
     */
    public void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public BaseApplication getBaseApplication() {
        return BaseApplication.getInstance();
    }

    /**
     * Wraps the base context through LocaleManager before anything else runs, so resources resolve
     * in the chosen language from onCreate on.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }
    
    public void showToastResource(int message) {
        showToast(getString(message));
    }

    /**
     * Uses LocalBroadcastManager, so only senders in this process reach recreateOrFinishReceiver;
     * it is called from onCreate and undone in onDestroy.
     */
    public void registerKillAllReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(recreateOrFinishReceiver, new IntentFilter("com.fendarex.galleryvault.lockphoto.KILL_ALL_ACTIVITY"));
    }

    public BroadcastReceiver recreateOrFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A true extra recreates this activity in place; a missing or false extra finishes
            // every activity in the task through finishAffinity.
            boolean shouldReCreateActivity = intent.getBooleanExtra("com.fendarex.galleryvault.lockphoto.RE_CREATE_ACTIVITY", false);
            if (shouldReCreateActivity) {
                recreate();
            } else {
                finishAllActivities();
            }
        }
    };
    
    /**
     * Clears the reference even when no dialog exists, so a later call finds nothing to dismiss.
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }
    
    public final void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
    
    /**
     * finishAffinity closes this activity and those below it in the task with the same affinity;
     * any exception it throws is ignored.
     */
    public void finishAllActivities() {
        try {
            finishAffinity();
        } catch (Exception ignored) {
        }
    }
    
    /**
     * Shows a non-cancelable dialog, so the only way out is OK, which restarts the app through
     * killOnRestartApp.
     */
    public void dieByOtherAppCleanKilled() {
        dismissAlertDialog();
        
        alertDialog = new AlertDialog.Builder(this)
            .setTitle(R.string.title_notice)
            .setMessage(getString(R.string.please_restart_app_die_by_cleand_app))
            .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    killOnRestartApp();
                }
            })
            .setCancelable(false)
            .show();
    }
    
    // this method to handle the broadcast receive from another context
    public void handleOnReceiver(Intent intent) {
        // subclasses may override this to handle more broadcasts
        if (intent.getExtras() != null) {
            // When extras are present, only the finish key is checked. The two action strings are
            // tested only when the intent has no extras, so an action broadcast that carries
            // extras does nothing in this base version.
            if (intent.getExtras().containsKey("EXTRA_KEY_FINISH_ACTIVITY")) {
                finish();
                return;
            }
        } else {
            if ("INTENT_ACTION_CLEAR_APPLOCK_DATA".equals(intent.getAction())) {
                // app lock data has been cleared
                onDataCleared();
                return;
            }
            
            if ("INTENT_ACTION_REQUEST_FINISH_APP".equals(intent.getAction())) {
                // request finish activity
                finish();
                return;
            }
        }
    }

    /**
     * On screen off, sends the user to the home screen so this activity stops. The home intent is
     * implicit, so its component is null and startActivity does not mark isAppAlive, which lets
     * that onStop lock the app.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startActivity(startMain);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Default reaction to cleared lock data; subclasses can override it to do more than finish.
     */
    public void onDataCleared() {
        finish();
    }
    
    /**
     * Reports locked only when lockApp ran and TimeOutUtils does not report a fresh unlock, so a
     * just-unlocked app is not asked again.
     */
    public boolean isAppLocked() {
        return this.isAppLocked && !TimeOutUtils.isAppLockHasJustBeenUnlocked();
    }
    
    public final boolean isNeedShowInRecentApp() {
        return FlavorHelper.isGalleryVaultFlavor() || FlavorHelper.isAppLock2Flavor();
    }
    
    /**
     * These two activities are excluded from both the last-used timestamp and locking, so the
     * startup and password-recovery flows cannot lock themselves.
     */
    public final boolean isSpecialActivity() {
        return this instanceof StartupActivity || this instanceof ForgotPassActivity;
    }
    
    public void killOnRestartApp() {
        AppLogger.d(logTag + " killOnRestartApp");
        
        // The extra tells StartupActivity that it is being started as a restart.
        Intent mStartActivity = new Intent(this, StartupActivity.class);
        mStartActivity.putExtra("RESTART_APP_BY_CHANGE_LANGUAGE", true);
        // restart after 100 milliseconds
        int mPendingIntentId = (int) (Math.random() * 100000d);
        
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The RTC alarm fires 100 ms after now but does not wake a sleeping device; all activities
        // are finished immediately after scheduling.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        // finish all the activity
        finishAllActivities();
    }
    
    @Override
    public void onStop() {
        super.onStop();

        // Logged before the lock decision so the log shows whether this stop will lock.
        AppLogger.e("onStop : "+isAppAlive);
        // saved the time moment app been used
        if (!isSpecialActivity()) {
            Paper.book().write(KEY_LAST_TIME_USED_APP, System.currentTimeMillis());
        }
        
        // in case it is the start up activity or in the recreate based
        // from the forgot pass do not lock the app
        if (!isAppAlive && AppUtils.isAppSetupFinished() && !isSpecialActivity()) {
            // Only sets the flag; the unlock screen appears in the next onResume of any
            // BaseActivity instance that sees the flag.
            lockApp();
        }
        // Clears IS_OPENING_ADS in the DataManager on every stop, locked or not.
        setIsOpeningAds(false);
    }
    
    public final void setIsOpeningAds(boolean b) {
        ApplicationModules.getInstant().getDataManager().saveBoolean("IS_OPENING_ADS", b);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    // use in base fragment
    public DataManager getDataManager() {
        return DataManager.getInstance(getApplicationContext());
    }

    /**
     * Final so subclasses cannot bypass the flag that onResume reads.
     */
    public final void lockApp() {
        isAppLocked = true;
    }

    public void unLockApp() {
        isAppLocked = false;
    }
    
    public void dismissAlertDialog() {
        // The reference is cleared only when the dialog was still showing; an already dismissed
        // dialog keeps its reference until dieByOtherAppCleanKilled replaces it.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }
    
    public boolean isFingerPrintReady() {
        // Requires both hardware status READY_FOR_USE and the user's enable setting in
        // ThemeModules; either one false gives false.
        return ThemeAndroidUtils.myFingerPrintStatus(this) == FingerPrintStatus.READY_FOR_USE && ThemeModules.getInstance().isEnableUseFingerPrint(this);
    }
    public ThemeModules getThemeModules(){
        return ThemeModules.getInstance();
    }

    public void setIsAppAlive(boolean isAppAlive) {
        // Every change is logged, which traces the lock decision between onStop and onResume.
        this.isAppAlive = isAppAlive;
        AppLogger.d("setIsAppAlive : "+this.isAppAlive);
    }
    
    /**
     * Enabled in onCreate; a subclass can set it to false after super.onCreate to keep the
     * keyboard open.
     */
    public boolean isAutoHideKeyboardWhenTouchOver;

    /**
     * Hides the soft keyboard when a touch ends outside the focused EditText
     * @param event :event
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Focus is read before dispatching, because the touch may move focus; the keyboard logic
        // runs only when an EditText was focused before the touch.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);
        if (v instanceof EditText && isAutoHideKeyboardWhenTouchOver) {
            // After dispatch there may be no focused view, and then the event result is returned
            // unchanged.
            View w = getCurrentFocus();
            if (w == null) return ret;
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the view's parent coordinates: with the view at
            // screen x 100, left 20 and rawX 50, x = 50 + 20 - 100 = -30, which is left of 20 and
            // therefore outside.
            float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];
            // Acts only on finger release outside the focused view's bounds, so a drag that
            // started inside does not hide the keyboard until the finger lifts outside.
            if (event.getAction() == MotionEvent.ACTION_UP
                && (x < w.getLeft() || x >= w.getRight()
                || y < w.getTop() || y > w.getBottom())
            ) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Uses the window's current focus token; any exception, such as no focus at
                    // this point, is ignored.
                    imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                } catch (Exception ignored) {
                }
            }
        }
        // The super dispatch result is always returned, so child views still handle the touch.
        return ret;
    }

    
    /**
     * Evaluated per instance through getClass(), so it holds the concrete subclass name; used as
     * the Timber tag and in restart logging.
     */
    public final String logTag = getClass().getSimpleName();
    
    
    @Override
    public Context getContext() {
        // Satisfies BaseMvpView by returning the activity itself, not the application context.
        return BaseActivity.this;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy so the application's activity list tracks only
        // live instances.
        BaseApplication.getInstance().addActivity(this);
        // Screen-off broadcast handled by mReceiver; registered on the activity context and
        // removed in onDestroy.
        registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        // Only the flavors named in isNeedShowInRecentApp get FLAG_SECURE.
        if (isNeedShowInRecentApp()) preventScreenShotInRecentApps();

        // log
        Timber.tag(logTag);
        // Turns on keyboard hiding for touches outside a focused EditText.
        isAutoHideKeyboardWhenTouchOver = true;
        // broadcast
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("INTENT_ACTION_CLEAR_APPLOCK_DATA");
        intentFilter.addAction("INTENT_ACTION_REQUEST_FINISH_APP");
        registerReceiver(broadcastReceiver, intentFilter);
        // Three receivers are now registered, and all three are removed in onDestroy.
        registerKillAllReceiver();
    }

    
    /**
     * Shows the unlock screen when the app was locked while in background
     */
    @Override
    public void onResume() {
        super.onResume();

        // Both checks are needed: before setup finishes there is no password, so no unlock screen
        // is opened.
        if(isAppLocked() && AppUtils.isAppSetupFinished()) {
            if(!isSpecialActivity()) {
                // start activity unlock onResume here
                Intent openActivityIntent = new Intent(this, UnlockAppOnResume2Activity.class);
                // SINGLE_TOP reuses the unlock screen when it is already on top instead of
                // stacking a second one.
                openActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(openActivityIntent);
            }

            // The flag is cleared even for special activities, so a lock set while on them does
            // not carry over to the next resume.
            unLockApp();
        } else {
            // Resets the navigation marker so leaving the app from this screen will lock it.
            setIsAppAlive(false);
        }
    }

    
    
    /**
     * Invoke when finish
     */
    
    @Override
    public void finish() {
        super.finish();
        // Marks alive after finishing, so the onStop that follows finish() does not lock the app.
        setIsAppAlive(true);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
    
    
    @Override
    public void onStart() {
        super.onStart();
    }
    

    
    @Override
    public void onPause() {
        super.onPause();
    }

    
    
    @Override
    public void onDestroy() {
        // Unregistration runs before super.onDestroy; the overridden unregisterReceiver swallows
        // errors for receivers that were never registered.
        BaseApplication.getInstance().removeActivity(this);
        unregisterReceiver(mReceiver);
        cancelProgressDialog();
        // Dismisses the device-admin dialog only if it is still on screen when the activity is
        // destroyed.
        if(mMaterialDialog!=null&&mMaterialDialog.isShowing()){
            mMaterialDialog.dismiss();
        }
        unregisterReceiver(broadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(recreateOrFinishReceiver);
        super.onDestroy();
    }
    
    
    /**
     * Call a activity. Class declared
     *
     * @param activityClass
     */
    public void startActivityNow(Class<? extends Activity> activityClass) {
        startActivity(new Intent(this, activityClass));
    }
    
    /**
     * Starts an activity in a new task, clearing the existing task
     *
     * @param activityClass
     */
    public void startActivityClearTask(Class<? extends Activity> activityClass) {
        // The intent still passes through the overridden startActivity, so it is also excluded
        // from recents and marks isAppAlive for in-app classes.
        Intent intent = new Intent(this, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    
    /**
     * Call a activity. Class has declared and finish current activity. Use when the open new Activity and close the oldest
     *
     * @param activityClass
     */
    public void startActivityAndFinish(Class<? extends Activity> activityClass) {
        startActivity(new Intent(this, activityClass));
        // finish() also sets isAppAlive, so replacing this screen never triggers a lock.
        finish();
    }
    
    /**
     * Show toast message string
     *
     * @param message :message
     */
    public void makeToast(String message) {
        // Unlike showToast, the toast is not stored in mToast, so cancelToast cannot cancel it.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
    
    @SuppressWarnings("unchecked")
    public <T extends View> T find(@IdRes int rId) {
        // The cast is unchecked; assigning to the wrong view type throws ClassCastException at the
        // caller.
        return (T) findViewById(rId);
    }
    
    public void showProgressDialog(String title, String detail) {
        mProgressDialog = ProgressDialog.show(this, title, detail);
    }
    
    
    // a work around to prevent screen capture in recent app
    public final void preventScreenShotInRecentApps() {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
    
    public void startAppCheckService() {
        AppCheckServices.startMy(this);
    }
    
    public void requestDeviceAdmin() {
        // Builds a new dialog only when none is showing, so repeated calls do not stack dialogs.
        if (mMaterialDialog == null || !mMaterialDialog.isShowing()) {
            mMaterialDialog = new MaterialDialog.Builder(this)
                    .title(R.string.lbl_enable_device_admin_title)
                    .content(R.string.lbl_description_bind_device_admin_permission)
                    .negativeText(R.string.action_cancel)
                    .positiveText(R.string.action_go_settings)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            PolicyManager.getInstance().requestDeviceAdmin(BaseActivity.this);
                            // Leaving for the device-admin settings screen is marked as in-app
                            // navigation so the resulting onStop does not lock.
                            setIsAppAlive(true);
                        }
                    })
                    .build();
            // Any failure to show the dialog is ignored and leaves the built dialog unshown.
            try{
                mMaterialDialog.show();
            }catch (Exception e){

            }
        }

    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try{
            super.unregisterReceiver(receiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void startActivity(Intent intent) {
        // Every intent started from this activity, including external ones such as the home
        // screen, is excluded from recents.
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        super.startActivity(intent);
        if(intent.getComponent()!=null) {
            // Only explicit intents whose class name contains this package prefix count as in-app
            // navigation; implicit intents have no component and never mark it.
            if (intent.getComponent().getClassName().contains("com.fendarex.galleryvault.lockphoto")) {
                setIsAppAlive(true);
            }
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if(intent.getComponent()!=null) {
            // This override matches the longer prefix ending in .hidevideo, so a class under
            // ...lockphoto.hidevideo.fingerprint counts as in-app navigation.
            if (intent.getComponent().getClassName().contains("com.fendarex.galleryvault.lockphoto.hidevideo")) {
                setIsAppAlive(true);
            }
        }
    }

    public void setBackground(View view,Drawable drawable){
        // A null view is skipped so callers can pass views that may be absent from the current
        // layout.
        if(view==null) return;
        view.setBackground(drawable);
    }
}
