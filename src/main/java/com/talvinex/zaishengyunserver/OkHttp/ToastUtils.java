package com.talvinex.zaishengyunserver.OkHttp;

import android.widget.Toast;

import com.talvinex.zaishengyunserver.MyApplication;

/**
 * 吐司工具类: a short Toast on the application context, so no Activity is needed.
 */
public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(MyApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
