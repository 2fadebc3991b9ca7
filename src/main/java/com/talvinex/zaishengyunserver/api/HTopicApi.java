/*
 * Fetches the rolling consult list with a GET and delivers the raw body to an HTCallback. Both
 * outcomes are posted through the class's main-looper handler, so the callback always runs on the
 * UI thread.
 */
package com.talvinex.zaishengyunserver.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;

import okhttp3.Call;

public class HTopicApi {
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void fetchData(final HTCallback callback) {
        OkHttpUtils
                .builder()
                .url(Url.url_api + "consult/app/AppRollingConsult/getAppRollingConsultList")
                .get() // get请求
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(final Call call, final String data) {
                        //子线程中操作
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Logs the body under tag "zsb" on the main thread just before
                                    // handing it over.
                                    Log.d("zsb", "------>fetchData:" + data);
                                    callback.onSuccessful(data);
                                }
                            });
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        //子线程中操作
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Failures are posted as well, so UI code in onFailure can run
                                // without switching threads itself.
                                callback.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }

    //interface 回调接口

    public interface HTCallback<T> {
        /**
         * Receives the unparsed response text.
         */
        void onSuccessful(String data);

        void onFailure(String errorMsg);
    }
}
