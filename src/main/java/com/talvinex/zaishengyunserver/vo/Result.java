package com.talvinex.zaishengyunserver.vo;

import java.io.Serializable;

/**
 * 接口返回的统一结构：code、message、data
 * code is 200 on success (see Code); data is whatever the call returns, often left as the parsed
 * JSONObject/JSONArray when the API class fills it field by field.
 */
public class Result<T> implements Serializable {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Result{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
