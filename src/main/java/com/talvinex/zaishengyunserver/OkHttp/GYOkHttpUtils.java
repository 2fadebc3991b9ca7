package com.talvinex.zaishengyunserver.OkHttp;

import okhttp3.Request;

/**
 * 个推一键登录接口的请求: the same chain as OkHttpUtils, for the GeTui server, which takes appId,
 * timestamp and sign in the body instead of the app's login token.
 */
public class GYOkHttpUtils extends OkHttpUtils {

    public static GYOkHttpUtils builder() {
        return new GYOkHttpUtils();
    }

    @Override
    protected void addHeaders(Request.Builder builder) {
    }

    public interface ICallBack extends OkHttpUtils.ICallBack {
    }
}
