// Stand-in for XUtil's SPUtils: named private SharedPreferences, writes committed at once. Written from the app's calls.
package com.xuexiang.xutil.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.xuexiang.xutil.XUtil;

public final class SPUtils {

    public static SharedPreferences getSharedPreferences(String name) {
        return XUtil.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(SharedPreferences sp, String key, String def) {
        try {
            return sp.getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static int getInt(SharedPreferences sp, String key, int def) {
        try {
            return sp.getInt(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static boolean getBoolean(SharedPreferences sp, String key, boolean def) {
        try {
            return sp.getBoolean(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static boolean putString(SharedPreferences sp, String key, String value) {
        return sp.edit().putString(key, value).commit();
    }

    public static boolean putInt(SharedPreferences sp, String key, int value) {
        return sp.edit().putInt(key, value).commit();
    }

    public static boolean putBoolean(SharedPreferences sp, String key, boolean value) {
        return sp.edit().putBoolean(key, value).commit();
    }

    public static boolean remove(SharedPreferences sp, String key) {
        return sp.edit().remove(key).commit();
    }

    public static boolean clear(SharedPreferences sp) {
        return sp.edit().clear().commit();
    }
}
