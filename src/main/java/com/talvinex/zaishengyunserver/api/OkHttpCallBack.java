/*
 * Abstract callback for typed requests: subclasses handle progress, success with a T, and failure
 * with the request and IOException, while the constructor records T's runtime class in type.
 */
package com.talvinex.zaishengyunserver.api;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;

/**
 *
 * 描述：OkHttp3的Callback封装类
 */
public abstract class OkHttpCallBack<T>{

    /**
     * type is set only when a subclass names a plain class, so new
     * OkHttpCallBack<OrderInfo>(){...} gives OrderInfo.class. A generic argument such as
     * List<OrderInfo>, or a raw subclass, leaves type null.
     */
    public OkHttpCallBack() {
        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) superClass).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                type = (Class) arg;
            }
        }
    }

    public Class<?> type;

    public abstract void onLoading(long total, long progress, boolean done);

    public abstract void onSuccess(T t);

    public abstract void onFailure(Request request, IOException e);
}
