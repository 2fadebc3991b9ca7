/*
 * Sends article counter updates: likes and reads, each against either the consult path or the
 * tblDataConsult path. Every method appends the resource id as the final URL segment and issues an
 * asynchronous GET through OkHttpUtils. It then forwards the response string or error text to the
 * caller unchanged. No main-looper Handler is used here, so the callback runs on whatever thread
 * OkHttpUtils delivers on. UI work inside it needs its own switch to the main thread.
 */
package com.talvinex.zaishengyunserver.api;

import android.util.Log;

import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;

import okhttp3.Call;

public class HomeUserOperateApi {


    /**
     * Success receives the raw response body and failure the error text. Neither is parsed or
     * checked in this class.
     */
    public interface UserOperateCallback {
        public void onSuccessful(String data);

        public void onFailure(String errorMsg);
    }

    /**
     * 给文章添加喜欢
     * @param callback 回调函数
     * @param resourceId 文章ID
     */
    public static void _addLikes(final UserOperateCallback callback,int resourceId) {
        // The int id becomes a path segment with no range check. For example, 15 produces
        // addLikes/15 and -1 produces addLikes/-1.
        String url_api = Url.url_api +"consult/app/consult/addLikes/"+resourceId;
        OkHttpUtils.builder()
                .url(url_api)
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    //成功
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        // Called directly from the OkHttpUtils callback, with no post to the main
                        // thread.
                        callback.onSuccessful(data);
                    }
                    //失败
                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        callback.onFailure(errorMsg);
                    }
                });
    }

    /**
     * 给文章添加喜欢
     * @param callback 回调函数
     * @param resourceId 文章ID
     */
    public static void _addInfoLikes(final UserOperateCallback callback,int resourceId) {
        // Same flow as _addLikes, but under the tblDataConsult path that _addInfoRead also uses.
        String url_api = Url.url_api +"consult/app/tblDataConsult/addLikes/"+resourceId;
        OkHttpUtils.builder()
                .url(url_api)
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    //成功
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        callback.onSuccessful(data);
                    }
                    //失败
                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        callback.onFailure(errorMsg);
                    }
                });
    }


    /**
     * 给文章添加阅读量
     * @param callback 回调函数
     * @param resourceId 文章ID
     */
    public static void _addRead(final UserOperateCallback callback,int resourceId) {
        // Read counter under the consult path, the counterpart of _addLikes.
        String url_api = Url.url_api +"consult/app/consult/addRead/"+resourceId;
        OkHttpUtils.builder()
                .url(url_api)
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    //成功
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        callback.onSuccessful(data);
                    }
                    //失败
                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        callback.onFailure(errorMsg);
                    }
                });
    }

    /**
     * 给文章添加阅读量
     * @param callback 回调函数
     * @param resourceId 文章ID
     */
    public static void _addInfoRead(final UserOperateCallback callback,String resourceId) {
        // The id is a String concatenated as is. A null id becomes the segment "null", and a value
        // containing a slash adds further path segments.
        String url_api = Url.url_api +"consult/app/tblDataConsult/addRead/"+resourceId;
        OkHttpUtils.builder()
                .url(url_api)
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    //成功
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        // Logs the full response body under the tag zsb before forwarding it.
                        Log.d("zsb","-------->data="+data);
                        callback.onSuccessful(data);
                    }
                    //失败
                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        callback.onFailure(errorMsg);
                    }
                });
    }





}
