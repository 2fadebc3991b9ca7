/*
 * Sets the status bar background color and text shade for the window of the wrapped activity.
 */
package com.talvinex.zaishengyunserver.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏设置：背景色和文字颜色。
 */
public class StatusBar {
    private Activity activity;

    public StatusBar(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置状态栏背景色，colorId 为颜色资源 id。
     */
    public void setColor(int colorId) {
        Window window = activity.getWindow();
        // setStatusBarColor only shows when the window draws system bar backgrounds and the
        // translucent status flag is off, so both flags are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }

    /**
     * 设置状态栏文字颜色：true 为深色文字（浅色背景用），false 为白色文字。
     */
    public void setTextColor(boolean isDarkText) {
        // The light status bar flag exists from API 23; on older versions the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // The current flags are read and only this one bit is changed, so other system UI
            // flags stay as they are.
            int flags = decor.getSystemUiVisibility();
            if (isDarkText) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
