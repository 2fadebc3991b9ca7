/*
 * Loads tab and label content for the top of a page. AppTab sends a parameterless GET. AppTheLabel
 * sends a post(true) request carrying a tab id and a label id. Both methods hand the response
 * body, unparsed, to a TabCallback. Both outcomes are posted to a main-looper Handler so the
 * callback runs on the main thread.
 */
package com.talvinex.zaishengyunserver.api;

import android.os.Handler;
import android.os.Looper;

import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 顶部标签
 */

public class TabApi {
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 顶部标签
     *
     * @param myCallBack
     */
    public static void AppTab(TabCallback myCallBack) {
        // Only this method wraps the post in a try: an exception while posting is printed and no
        // callback runs.
        OkHttpUtils.builder().url(Url.url_api + "consult/app/appContainer/getContainerAndConsultList")
                .get().async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    myCallBack.onSuccessful(data);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * 标签
     *
     * @param appContainerTabId id
     * @param appLabelId        分类ID
     * @param myCallBack
     */
    public static void AppTheLabel(int appContainerTabId, int appLabelId, TabCallback myCallBack) {
        // Both ids are sent as int parameters, in this order, in the post(true) request.
        OkHttpUtils.builder().url(Url.url_api + "consult/app/appContainer/getContainerTabAndConsult")
                .addParam("appContainerTabId", appContainerTabId)
                .addParam("appLabelId", appLabelId)
                .post(true).async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                myCallBack.onSuccessful(data);
                            }
                        });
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
     * Callers receive plain strings on both paths and must parse the body themselves.
     */
    public interface TabCallback<T> {
        void onSuccessful(String data);

        void onFailure(String msg);
    }

}
