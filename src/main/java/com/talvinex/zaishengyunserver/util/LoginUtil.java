/*
 * Starts the one-click login activity from the given activity, with the extra "tpye" set to 1.
 */
package com.talvinex.zaishengyunserver.util;

import android.app.Activity;
import android.content.Intent;

import com.talvinex.zaishengyunserver.app.login.OneClickLoginActivity;

/**
 * 未登录时跳转登录
 */
public class LoginUtil {

    /**
     * 打开登录页，先显示一键登录（"tpye" 为 1），页面上可切换账号密码或其他手机号登录。
     */
    public static void toLogin(Activity activity) {
        Intent intent = new Intent(activity, OneClickLoginActivity.class);
        // The extra key must match, spelling included, the key the receiving activity reads.
        intent.putExtra("tpye", 1);
        activity.startActivity(intent);
    }
}
