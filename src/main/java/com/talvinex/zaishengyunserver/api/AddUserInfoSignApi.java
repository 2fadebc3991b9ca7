/*
 * Sends a SignUserInfoBean to the server as JSON and reports the outcome to a Callback on the main
 * thread. _uploadSignUserInfo serializes the bean with GsonUtils and posts the string through
 * OkHttpUtils to a fixed path under Url.url_api. Both the success and failure handlers re-post the
 * callback through a Handler bound to the main Looper.
 */
package com.talvinex.zaishengyunserver.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;
import com.talvinex.zaishengyunserver.entity.SignUserInfoBean;

import okhttp3.Call;

public class AddUserInfoSignApi {
    public interface Callback{
        void onFailure(String error);
        void onSuccessful(String body);
    }

    /**
     * One Handler is shared by all calls and bound to the main Looper, so callbacks can touch
     * views whichever thread OkHttpUtils delivers on.
     */
    private static Handler handler=new Handler(Looper.getMainLooper());

    public static void _uploadSignUserInfo(SignUserInfoBean user, Callback callback){
        // 对象转json串
        String s = GsonUtils.toJson(user);
        // 发送json给后台
        Log.e("TAG", "678=="+s );
        OkHttpUtils.builder().url(Url.url_api+"cells/app/businessPersonInfo/addBusinessPersonInfo")
                    .postData(s)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String body) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccessful(body);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        // The failure is logged after the callback is queued, so the log line can
                        // appear before the callback runs.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(errorMsg);
                            }
                        });
                        Log.d("zsb", "--------->onFailure errorMsg=" + errorMsg);
                    }
                });
    }
}
