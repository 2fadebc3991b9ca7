package com.talvinex.zaishengyunserver.OkHttp;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvinex.zaishengyunserver.MyApplication;

/**
 * 用户资料、收货地址等缓存的sp工具类
 * A preferences file of its own, apart from SpUtils/api.SPUtils.
 */
public class SharedPreferencesUtils {

    private static final String NAME = "share_data";

    /**
     * The application's context when there is one: callers also pass an activity from a field
     * initializer (Order2Activity), before the activity has a base context.
     */
    public static SharedPreferences getSharedPrefer(Context context) {
        Context app = MyApplication.getAppContext();
        return (app != null ? app : context).getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        getSharedPrefer(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return getSharedPrefer(context).getString(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getSharedPrefer(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSharedPrefer(context).getBoolean(key, defValue);
    }
}
