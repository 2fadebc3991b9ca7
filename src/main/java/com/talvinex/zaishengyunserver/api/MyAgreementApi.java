/*
 * Sends a GET to the queryProtocols endpoint under Url.url_api and hands the raw body to a
 * MethodGreatlyapi.SingAgreementCallback on the UI thread through a main-looper Handler.
 */
package com.talvinex.zaishengyunserver.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 跟我的认证实名相关业务接口
 */
public class MyAgreementApi {

    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Exceptions from onSuccessful are printed and swallowed; transport failures are posted to
     * onFailure unchanged.
     */
    public static void MyAgree(final MethodGreatlyapi.SingAgreementCallback myCallBack) {
        OkHttpUtils.builder()
                .url(Url.url_api + "fdd/app/fddExtSign/queryProtocols")
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Log.d("zsb", "--->RealName data=" + data);
                                        myCallBack.onSuccessful(data);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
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
     * Has the same methods as MethodGreatlyapi.SingAgreementCallback but is a distinct type, so
     * MyAgree accepts only the other one.
     */
    public interface SingAgreementCallback {
        void onSuccessful(String data);


        void onFailure(String errorMsg);
    }

}
