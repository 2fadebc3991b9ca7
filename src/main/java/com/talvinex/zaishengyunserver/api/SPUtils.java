/*
 * Static get, put and remove helpers over one private SharedPreferences file, opened again from
 * the given Context on each call. Every write ends with commit(), which stores the change
 * synchronously and blocks the calling thread until it is written. Only getString tolerates a null
 * Context. Every other method calls context directly, so it needs a non-null one.
 */
package com.talvinex.zaishengyunserver.api;

import android.content.Context;

/**
 * 自己封装的sp工具类
 */

public class SPUtils {

    /**
     * Every method uses this one file name, so a value stored by putX under a key is read back by
     * getX with the same key and type.
     */
    private static final String NAME = "config";

    public static void putBoolean(String key, boolean value, Context context) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, value)
                .commit();
    }

    public static boolean getBoolean(String key, boolean defValue, Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .getBoolean(key, defValue);
    }

    public static void putString(String key, String value, Context context) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .commit();
    }

    public static String getString(String key, String defValue, Context context) {
        if (context != null) {
            return context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
                    .getString(key, defValue);

        } else {
            // With a null Context the result is an empty string, not defValue. A caller passing
            // defValue null still gets "" here.
            return "";
        }
    }

    public static void putInt(String key, int value, Context context) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .edit()
                .putInt(key, value)
                .commit();
    }

    public static int getInt(String key, int defValue, Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .getInt(key, defValue);
    }

    public static void remove(String key, Context context) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .edit()
                .remove(key)
                .commit();
    }

}
