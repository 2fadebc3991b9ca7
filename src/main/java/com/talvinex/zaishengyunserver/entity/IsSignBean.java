/*
 * Gson fills code, message and the boxed yes/no answer in data.
 */
package com.talvinex.zaishengyunserver.entity;

/**
 * Whether an order line's contract is signed (fdd/app/fddExtSign/isSignByProductNo): data is a boolean.
 */
public class IsSignBean {

    private int code;
    private String message;
    private Boolean data;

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

    /**
     * This returns the boxed value, which is null when the reply has no data. Using it directly in
     * an if unboxes null and throws NullPointerException, so Boolean.TRUE.equals(getData()) treats
     * null as not signed.
     */
    public Boolean getData() {
        return data;
    }

    public void setData(Boolean data) {
        this.data = data;
    }
}
