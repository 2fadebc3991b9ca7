/*
 * Stand-in for the iFlytek MSC speech SDK (a microphone and a speech service; not served by the
 * registry): only the members this app calls; there is no speech service, so initialisation and every
 * recognition report an error to their listeners, on the main thread.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {

    /**
     * Code reported when no speech service is there (0 would mean success).
     */
    private static final int ERROR_NO_SERVICE = 1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ERROR_NO_SERVICE);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new SpeechError("语音识别服务不可用"));
                }
            });
        }
        return ERROR_NO_SERVICE;
    }

    public void stopListening() {
    }

    public boolean destroy() {
        return true;
    }
}
