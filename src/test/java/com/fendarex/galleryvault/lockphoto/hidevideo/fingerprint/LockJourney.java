package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import butterknife.internal.DebouncingOnClickListener;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.LInvader.CameraManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.Journey;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.DataManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.db.sqlite.AppDbHelper;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.db.sqlite.SqliteDataController;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.db.sqlite.SqliteInstalledAppController;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model.AppEntity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.data.model.GroupAppInfo;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.MainActivitylock;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.main.locked.view.fragment.InstalledAppsFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.SetupActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.splash.SplashActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.unlock_app.StartupActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils.Utils;
import com.fendarex.lock.themes.ResourceThemeHelper;
import com.fendarex.lock.themes.custom.passcode.PasscodeView;
import com.fendarex.lock.themes.custom.pattern.PatternView;
import com.fendarex.lock.themes.data.preference.PreferencesThemeHelper;
import com.fendarex.lock.themes.data.theme.PasscodeThemeHelper;
import com.fendarex.lock.themes.data.theme.PatternThemeHelper;
import com.fendarex.lock.themes.data.theme.ThemeHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What a user does to get somewhere in the app lock, shared by the app lock's job tests. */
public final class LockJourney {

    private LockJourney() {
    }

    /**
     * A new process: drops the singletons that still hold an earlier test's context, and lets
     * ButterKnife take clicks again if an earlier test ended inside its one-click-per-frame window.
     */
    public static void freshProcess() {
        Journey.newProcess();
        DataManager.instance = null;
        AppDbHelper.instance = null;
        SqliteDataController.instance = null;
        SqliteDataController.mDatabase = null;
        SqliteInstalledAppController.instance = null;
        PreferencesThemeHelper.mInstance = null;
        ThemeHelper.mInstance = null;
        PatternThemeHelper.instance = null;
        PasscodeThemeHelper.instance = null;
        ResourceThemeHelper.instance = null;
        Utils.progressDialog = null;
        CameraManager.instance = null;
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** A device with its storage mounted, where the user has allowed drawing over other apps and usage access. */
    public static void deviceReady() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowSettings.setCanDrawOverlays(true);
        setUsageAccess(true);
    }

    /** {@link #deviceReady()}, with the camera and storage permissions already allowed. */
    public static void grantAll() {
        deviceReady();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The user allows (or withdraws) the app's usage access in the system settings. */
    public static void setUsageAccess(boolean allowed) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    /** Installs an app with a launcher activity; {@code system} marks it FLAG_SYSTEM. */
    public static void installApp(String packageName, String label, boolean system) {
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = packageName;
        appInfo.nonLocalizedLabel = label;
        appInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = appInfo;
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(packageInfo);
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(component).applicationInfo = appInfo;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(component, filter);
    }

    /** First start: StartupActivity asks for its permissions, the user allows them, the splash leads to setup. */
    public static ActivityController<SetupActivity> toSetup() {
        ActivityController<StartupActivity> startup = Robolectric.buildActivity(StartupActivity.class).setup();
        allowPermissions(startup.get());
        return throughSplash(startup.get());
    }

    /** Answers the system permission dialog that {@code from} opened with Allow; returns what it asked for. */
    public static String[] allowPermissions(Activity from) {
        ShadowActivity.IntentForResult request = shadowOf(from).peekNextStartedActivityForResult();
        if (request == null || !"android.content.pm.action.REQUEST_PERMISSIONS".equals(request.intent.getAction())) {
            return new String[0];
        }
        shadowOf(from).getNextStartedActivityForResult();
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        shadowOf(from).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
        ShadowLooper.idleMainLooper();
        return names;
    }

    /** StartupActivity has sent the user to the splash, which leads to setup after a second. */
    public static ActivityController<SetupActivity> throughSplash(Activity startup) {
        ActivityController<SplashActivity> splash = Journey.next(startup, SplashActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ActivityController<SetupActivity> setup = Journey.next(splash.get(), SetupActivity.class);
        ShadowLooper.idleMainLooper();
        return setup;
    }

    /** Types {@code code} twice on setup's passcode pad and leaves setup for MainActivitylock. */
    public static ActivityController<MainActivitylock> setUpPasscode(String code) {
        SetupActivity setup = toSetup().get();
        enterPasscode(setup, code, code);
        return finishSetup(setup);
    }

    /** Draws {@code dots} twice on setup's pattern and leaves setup for MainActivitylock. */
    public static ActivityController<MainActivitylock> setUpPattern(int... dots) {
        SetupActivity setup = toSetup().get();
        draw(setup.findViewById(R.id.pv_setup_pattern), dots);
        draw(setup.findViewById(R.id.pv_setup_pattern), dots);
        return finishSetup(setup);
    }

    /** On setup's password page: switches to the passcode pad, types {@code code}, then {@code again}. */
    public static void enterPasscode(SetupActivity setup, String code, String again) {
        setup.findViewById(R.id.btn_switch_password_type_applock).performClick();
        ShadowLooper.idleMainLooper();
        View pad = setup.findViewById(R.id.pv_setup_passcode);
        type(pad, code);
        pad.findViewById(R.id.img_passcode_view_confirm).performClick();
        type(pad, again);
    }

    /** The usage-access page's continue button; setup then opens MainActivitylock. */
    public static ActivityController<MainActivitylock> finishSetup(SetupActivity setup) {
        ShadowLooper.idleMainLooper();
        setup.findViewById(R.id.layout_submit).performClick();
        ShadowLooper.idleMainLooper();
        return Journey.next(setup, MainActivitylock.class);
    }

    /** A later start: StartupActivity shows the unlock view once its splash overlay is gone. */
    public static ActivityController<StartupActivity> startLocked() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started earlier are not this start's
        }
        ActivityController<StartupActivity> startup = Robolectric.buildActivity(StartupActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return startup;
    }

    /** Waits (up to 5 s) for the app list that MainActivitylock loads in the background. */
    public static InstalledAppsFragment appsListed(MainActivitylock main) throws InterruptedException {
        AsyncTask<?, ?, ?> scan = main.mAppPresenter.mAppHelper.mGetInstalledAppTask;
        waitFor(() -> scan.getStatus() == AsyncTask.Status.FINISHED);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return main.mAllAppsFrm;
    }

    /** Lets background threads and the main looper run until {@code done} holds (at most 5 s). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The names in a list as the tab holds them: "Group (size)" for a group, else the app's name. */
    public static List<String> names(InstalledAppsFragment tab) {
        List<String> names = new ArrayList<>();
        for (AppEntity app : tab.mList) {
            GroupAppInfo group = app.getGroupAppInfo();
            names.add(group != null ? group.getName() + " (" + group.getSize() + ")" : app.getName());
        }
        return names;
    }

    /** Opens the drawer with the toolbar's drawer button, as a user does. */
    public static void openDrawer(MainActivitylock main) {
        ArrayList<View> button = new ArrayList<>();
        main.mToolbar.findViewsWithText(button, main.getString(R.string.open_drawer), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        button.get(0).performClick();
        Journey.drawFrames(main, () -> main.mDrawerLayout.isDrawerOpen(GravityCompat.START));
    }

    /** Taps the lock icon of the row named {@code appName} in the shown tab of {@code main}. */
    public static void tapLock(Activity main, String appName) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View row = row(main.getWindow().getDecorView(), appName);
        row.findViewById(R.id.img_lock).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Opens the search bar from the menu and types {@code query}. */
    public static void search(MainActivitylock main, String query) {
        shadowOf(main).clickMenuItem(R.id.action_search);
        ((EditText) main.findViewById(R.id.edt_search_applock)).setText(query);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The shown list row whose app name is {@code appName}. */
    public static View row(View root, String appName) {
        if (root.isShown() && root.getId() == R.id.cv_container) {
            TextView name = root.findViewById(R.id.tv_name);
            if (name != null && appName.contentEquals(name.getText())) {
                return root;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), appName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the digits of {@code code} on the shown passcode pad under {@code root}. */
    public static void type(View root, String code) {
        PasscodeView pad = find(root, PasscodeView.class);
        for (char c : code.toCharArray()) {
            pad.mImgNumbers[c - '0'].performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    /** Draws through the dots (0-8, row by row) of the shown pattern grid under {@code root}. */
    public static void draw(View root, int... dots) {
        PatternView grid = find(root, PatternView.class);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = grid.cellSize * (dots[i] % 3) + grid.cellSize / 2f;
            float y = grid.cellSize * (dots[i] / 3) + grid.cellSize / 2f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            if (i == dots.length - 1) {
                grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The first shown view of {@code type} in {@code root}'s tree. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Where {@code from} went, as a class name, or null when it started nothing. */
    public static String nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
