/*
 * Fetches the list of common-problem titles with a plain GET and passes the response body,
 * unparsed, to a Callback. The body is logged twice before anything is posted. Both the success
 * and failure outcomes are posted to a main-looper Handler, so the Callback runs on the main
 * thread.
 */
package com.talvinex.zaishengyunserver.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;
import com.talvinex.zaishengyunserver.util.LogUtil;

import okhttp3.Call;

/**
 * 常见问题
 */

public class ProblemApi {

    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 常见问题
     *
     * @param myCallBack
     */
    public static void MyProblem(Callback myCallBack) {
        OkHttpUtils.builder().url(Url.url_api + "consult/app/TblCommonProblem/getCommonProblemTitle")
                .get().async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        Log.d("常见问题-----------","444444444444"+data);
                        // Any exception from LogUtil or from posting is swallowed here, and then
                        // neither callback method runs.
                        try {
                            LogUtil.LogAll(data);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    myCallBack.onSuccessful(data);
                                }
                            });
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                myCallBack.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }

    /**
     * Callback works with raw strings: onSuccessful gets the body exactly as received, and parsing
     * it is left to the caller.
     */
    public interface Callback {
        void onFailure(String msg);

        void onSuccessful(String data);
    }
}
