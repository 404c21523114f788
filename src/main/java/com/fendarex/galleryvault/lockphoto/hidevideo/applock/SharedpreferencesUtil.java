/*
 * Static helpers read and write one private SharedPreferences file named "data", taken from the
 * BaseApplication singleton, so every caller shares one key namespace. Each getter returns def
 * when the key is absent. SharedPreferences throws ClassCastException when a key was stored with a
 * different type.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import android.content.Context;
import android.content.SharedPreferences;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;

public class SharedpreferencesUtil {

    public static String getString(String key, String def) {
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences("data", Context.MODE_PRIVATE);
        return preferences.getString(key, def);
    }

    public static int getInt(String key, int def) {
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences("data", Context.MODE_PRIVATE);
        return preferences.getInt(key, def);
    }

    public static Boolean getBoolean(String key, Boolean def) {
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences("data", Context.MODE_PRIVATE);
        return preferences.getBoolean(key, def);
    }

    public static long getLong(String key, long def) {
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences("data", Context.MODE_PRIVATE);
        return preferences.getLong(key, def);
    }


    /**
     * putValue chooses the typed editor call from the runtime class of value. A value of any other
     * type, or null, writes nothing, though apply still runs. apply updates the in-memory map at
     * once and writes to disk in the background, so an immediate get sees the new value.
     */
    public static void putValue(String key, Object value) {
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }

        editor.apply();
    }

}
