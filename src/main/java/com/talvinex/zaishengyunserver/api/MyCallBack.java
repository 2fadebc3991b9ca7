/*
 * Callback receiving a response already parsed into a Result, or an error string.
 */
package com.talvinex.zaishengyunserver.api;

import com.talvinex.zaishengyunserver.vo.Result;

/**
 * 回调数据
 */
public interface MyCallBack<T extends Result> {
    void onSuccessful(T data);

    void onFailure(String errorMsg);
}
