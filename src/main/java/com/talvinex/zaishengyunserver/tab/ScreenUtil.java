package com.talvinex.zaishengyunserver.tab;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtil {

    /**
     * dp 转 px，按屏幕密度换算并四舍五入，例如密度 3 时 10dp 为 30px。
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
