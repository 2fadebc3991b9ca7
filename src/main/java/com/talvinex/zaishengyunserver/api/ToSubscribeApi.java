/*
 * Wraps three shop-subscription requests: fetching the subscribed shop list, removing one
 * subscription by shop id, and adding one. Each method builds its request with OkHttpUtils on a
 * path appended to Url.url_api. That field is read when the method is called, so a base address
 * changed through Url applies to later calls. Replies are not parsed: the raw body, or the error
 * message, is posted through one shared main-looper Handler, so every GoodCallback method runs on
 * the main thread.
 */
package com.talvinex.zaishengyunserver.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;

import okhttp3.Call;

public class ToSubscribeApi {
    /**
     * Shared by all three methods. It is bound to the main looper, so every posted callback runs
     * on the main thread whatever thread OkHttpUtils reports from.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Receives the raw response body on success, or the error string from OkHttpUtils on failure,
     * both on the main thread.
     */
    public interface GoodCallback {
        void onSuccessful(String data);

        void onFailure(String error);
    }

    public static void ToSubscribe(final GoodCallback myCallBack) {
        // No parameters are added, and the body is handed on unchanged as a string.
        OkHttpUtils.builder().url(Url.url_api + "user/app/tblDataShop/getShopCollectionByUserId").get().async(new OkHttpUtils.ICallBack() {
            @Override
            public void onSuccessful(final Call call, final String data) {
                System.out.println("--------订阅店铺------------" + data);
                // This catch guards only the post call itself; anything thrown later inside run
                // happens on the main thread and is handled by the inner catch instead.
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // An exception thrown by the caller's onSuccessful is printed and
                            // swallowed, so onFailure is not called for it.
                            try {
                                Log.d("zsb", "--->RealName " + "data=" + data);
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
            public void onFailure(final Call call, final String errorMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the success path, an exception thrown by the caller's onFailure
                        // is not caught here.
                        myCallBack.onFailure(errorMsg);
                    }
                });
            }
        });
    }

    public static void CancelToSubscribe(Integer shopId, final GoodCallback myCallBack) {
        // Sends shopId as a parameter of a GET request; success and failure are handled the same
        // way as in ToSubscribe.
        OkHttpUtils.builder().url(Url.url_api + "user/app/AppShopCollection/deleteAppShopCollection")
                .addParam("shopId", shopId)
                .get().async(new OkHttpUtils.ICallBack() {
            @Override
            public void onSuccessful(final Call call, final String data) {
                System.out.println("--------取消订阅店铺------------" + data);
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Log.d("zsb", "--->RealName " + "data=" + data);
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
            public void onFailure(final Call call, final String errorMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        myCallBack.onFailure(errorMsg);
                    }
                });
            }
        });
    }

    public static void AddToSubscribe(Integer shopId, final GoodCallback myCallBack) {
        // Uses the same shopId parameter as CancelToSubscribe but sends it with post(true), and
        // again forwards the raw body.
        OkHttpUtils.builder().url(Url.url_api + "user/app/AppShopCollection/addAppShopCollection")
                .addParam("shopId", shopId)
                .post(true).async(new OkHttpUtils.ICallBack() {
            @Override
            public void onSuccessful(final Call call, final String data) {
                System.out.println("--------订阅店铺------------" + data);
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Log.d("zsb", "--->RealName " + "data=" + data);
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
            public void onFailure(final Call call, final String errorMsg) {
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
