/*
 * Calls the points-center endpoints that read sign-in data and sign the user in, and returns each
 * response to a MyCallBack on the main thread. Both methods share one main-looper handler. Each
 * maps the whole response body onto Result with fastjson's typed parseObject instead of copying
 * code, message and data by hand. Error messages from OkHttpUtils are reposted and handed to
 * onFailure.
 */
package com.talvinex.zaishengyunserver.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;
import com.talvinex.zaishengyunserver.vo.Result;

import okhttp3.Call;

/**
 * 积分中心的相关接口
 */
public class IntegralCenterApi {
    /**
     * Log tag for the debug lines written when posting or parsing throws.
     */
    private static final String TAG = "IntegralCenterApi";
    /**
     * Main-looper handler shared by both methods, so each callback runs on the main thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());


    /**
     * 获取积分中心的数据
     */
    public static void IntegralCenterData(final MyCallBack myCallBack) {
        // A GET with no parameters. Any user context has to come from whatever OkHttpUtils adds to
        // every request.
        OkHttpUtils.builder()
                .url(Url.url_api + "points/app/tblUserSign/appSignInData")
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(final Call call, final String data) {
                        // The outer catch covers only posting the Runnable. JSON errors arise later
                        // inside run() on the main thread, so run() catches them itself.
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Result object;
                                    try {
                                        // The body is bound to Result by field name in one step.
                                        // On a parse exception only a debug line is logged and
                                        // run() returns, so for that response neither onSuccessful
                                        // nor onFailure is called.
                                        object = JSON.parseObject(data, Result.class);
                                    } catch (Exception e) {
                                        Log.d(TAG, "[IntegralCenterData] catch exception: e=" + e);
                                        return;
                                    }
                                    myCallBack.onSuccessful(object);
                                }
                            });
                        } catch (Exception e) {
                            Log.d(TAG, "[IntegralCenterData] catch exception: e=" + e);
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
     * Signs the user in with a post(true) request that carries no parameters of its own. The
     * response is handled the same way as in IntegralCenterData.
     */
    public static void IntegralCenterSign(final MyCallBack myCallBack) {
        OkHttpUtils.builder()
                .url(Url.url_api + "points/app/tblUserSign/userSignIn")
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(final Call call, final String data) {
                        // As above, parse failures inside run() are caught within run() itself.
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Result object;
                                    try {
                                        object = JSON.parseObject(data, Result.class);
                                    } catch (Exception e) {
                                        Log.d(TAG, "[IntegralCenterSign] catch exception: e=" + e);
                                        return;
                                    }
                                    // Reached only when parsing succeeded, so the caller always
                                    // receives a non-exception Result object here.
                                    myCallBack.onSuccessful(object);
                                }
                            });
                        } catch (Exception e) {
                            Log.d(TAG, "[IntegralCenterData] catch exception: e=" + e);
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

}
