/*
 * Hides the soft keyboard using the window token of the activity's currently focused view.
 */
package com.talvinex.zaishengyunserver.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class KeybordUtil {

    /**
     * 关闭软键盘。没有获得焦点的控件时什么也不做。
     */
    public static void closeKeybord(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Only the focused view's window token is used, so whichever view has focus serves to
            // close the keyboard.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
