/*
 * Requests the product list for one product id with a GET to Url.url_api plus a fixed path ending
 * in that id. It passes the response body or the error message straight to the caller's Callback,
 * with no thread switch here.
 */
package com.talvinex.zaishengyunserver.api;

import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;

import okhttp3.Call;

public class ActivePhotoApi {
    public interface Callback{
        void onFailure(String error);
        void onSuccessful(String body);
    }

    public static void fetchActivePhotoContent(Callback  callback, int id){
        OkHttpUtils.builder().url(Url.url_api + "product/app/tblProduct/getProductListByProductIdList/"+id).get().async(new OkHttpUtils.ICallBack() {
            @Override
            public void onSuccessful(Call call, String body) {
                callback.onSuccessful(body);
            }

            @Override
            public void onFailure(Call call, String errorMsg) {
                callback.onFailure(errorMsg);
            }
        });
    }
}
