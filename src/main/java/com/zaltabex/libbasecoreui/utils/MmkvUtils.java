/*
 * Wraps one private SharedPreferences file named mmkv, looked up from the running Application on
 * each call.
 */
package com.zaltabex.libbasecoreui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltabex.libbasecoreui.BaseApplication;

/** The app's key-value store, kept in SharedPreferences. */
public class MmkvUtils {
    private static SharedPreferences store() {
        return BaseApplication.getApplication().getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public static void save(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // already sees the value.
        store().edit().putString(key, value).apply();
    }

    public static void save(String key, boolean value) {
        store().edit().putBoolean(key, value).apply();
    }

    public static String get(String key, String defValue) {
        return store().getString(key, defValue);
    }
}
