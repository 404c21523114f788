package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;
import com.fendarex.lock.themes.data.preference.PreferencesThemeHelper;

import io.paperdb.Paper;

import java.util.HashMap;

/**
 * Help for handle time out locked time for apps
 */
public class TimeOutUtils {

    /**
     * save last time unlocked app to cache
     */
    public static void saveLastTimeUnlockedApp(String packageName) {
        // Reads the whole stored map, updates this package's entry and writes the map back, so
        // entries for other apps are kept.
        HashMap<String, Long> appInfoHashMap = getHashMapLastTimeUnlockedApps();
        // put last time unlocked app to hashmap
        appInfoHashMap.put(packageName, System.currentTimeMillis());
        Paper.book().write("KEY_HASHMAP_LAST_TIME_UNLOCKED_APP", appInfoHashMap);
    }

    /**
     * check an application has just been unlocked or not
     */
    public static boolean isAppHasJustBeenUnlocked(String packageName) {
        // get hashmap contains last time unlocked apps
        HashMap<String, Long> appInfoHashMap = getHashMapLastTimeUnlockedApps();
        // get auto lock timeout from cache
        int millisecond = Paper.book().read("KEY_AUTO_LOCK_TIME_OUT ", 0);
        // if an app just open is app has just been unlocked all, will be return true
        if (millisecond == -1 && isAllAppUnlocked()) {
            // A timeout of -1 means never relock. With the all-apps-unlocked flag set, any package
            // counts as unlocked, even one with no entry in the map.
            return true;
        }
        // return false if hashmap does not contains app package name
        if (!appInfoHashMap.containsKey(packageName)) {
            // An app with no unlock record stays locked. Otherwise it stays unlocked while now <
            // last unlock + timeout. For example, unlocked at 10 000 ms with a 5 000 ms timeout,
            // it is open until 15 000. The default timeout of 0 makes this false at once.
            return false;
        }
        // if auto lock timeOut = never lock will return true else check time out
        return millisecond == -1 || System.currentTimeMillis() < appInfoHashMap.get(packageName) + millisecond;
    }

    /**
     * Checks whether this app itself is still unlocked. A -1 timeout relies on a stored flag.
     * Otherwise it uses the last-use time, which defaults to 0, so a missing entry counts as
     * locked.
     */
    public static boolean isAppLockHasJustBeenUnlocked() {
        // get auto lock timeout from cache
        int millisecond = Paper.book().read("KEY_AUTO_LOCK_TIME_OUT ", 0);
        // if is auto lock without time out, check is app lock has just unlocked just read from SharePreferences
        if (millisecond == -1) {
            return PreferencesThemeHelper.getInstance(BaseApplication.getInstance()).getBoolean("KEY_APP_IS_UNLOCKED", false);
        } else {
            return System.currentTimeMillis() < Paper.book().read("KEY_LAST_TIME_USED_APP", 0L) + millisecond;
        }
    }

    /**
     * Clear hashmap last time unlocked app
     */
    public static void clearHashMapLastTimeUnlockedApp() {
        // Later reads then return a fresh empty map, so every app counts as locked until it is
        // unlocked again.
        Paper.book().delete("KEY_HASHMAP_LAST_TIME_UNLOCKED_APP");
    }

    /**
     * set value for isAllAppUnlocked
     */
    public static void setIsAllAppUnlocked(boolean isAllAppUnlocked) {
        Paper.book().write("KEY_IS_ALL_APP_UNLOCKED", isAllAppUnlocked);
    }

    // get value for isAllAppUnlocked
    public static boolean isAllAppUnlocked() {
        boolean isAllAppUnlocked = Paper.book().read("KEY_IS_ALL_APP_UNLOCKED", false);
        String message = "isAllAppUnlocked: " + isAllAppUnlocked;
        return isAllAppUnlocked;
    }

    /**
     * get hashmap save last time unlocks app
     */
    public static HashMap<String, Long> getHashMapLastTimeUnlockedApps() {
        // A new empty map is the default, so callers never get null and may change the result
        // before writing it back.
        return Paper.book().read("KEY_HASHMAP_LAST_TIME_UNLOCKED_APP", new HashMap<>());
    }

}
