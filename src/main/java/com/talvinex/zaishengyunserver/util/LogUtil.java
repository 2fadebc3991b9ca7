/*
 * Debug logging helpers: d logs under the caller's tag, and LogAll splits long text into
 * 3000-character pieces under one fixed tag.
 */
package com.talvinex.zaishengyunserver.util;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
    private static final String TAG = "LogUtil";
    // logcat 单条日志长度有限，长内容按这个长度分段输出
    private static final int SEGMENT_SIZE = 3000;

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into "null" before it is logged.
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * 完整输出一段长文本（例如接口返回的 json），超过单条长度时分段打印。
     */
    public static void LogAll(String msg) {
        if (msg == null) {
            Log.d(TAG, "null");
            return;
        }
        for (int i = 0; i < msg.length(); i += SEGMENT_SIZE) {
            // A 7 000-character message is logged as characters 0–3000, 3000–6000 and 6000–7000.
            Log.d(TAG, msg.substring(i, Math.min(msg.length(), i + SEGMENT_SIZE)));
        }
    }
}
