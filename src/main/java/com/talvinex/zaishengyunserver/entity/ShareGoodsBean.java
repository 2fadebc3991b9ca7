/*
 * Holds a reply whose data is a bare string rather than an object; code and message report the
 * outcome, and getData() returns the share text exactly as sent.
 */
package com.talvinex.zaishengyunserver.entity;

/**
 * Share text of a product (/user/app/tblAppShareElements/encryptZsyElements): data is a string.
 */
public class ShareGoodsBean {

    private int code;
    private String message;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
