package com.talvinex.zaishengyunserver.api;

import com.talvinex.zaishengyunserver.vo.Result;

/**
 * 回调数据
 */
public interface MyCallBack {
    /**
     * Gets the parsed Result, posted on the main thread by the API classes.
     */
    void onSuccessful(Result data);

    void onFailure(String errorMsg);
}
