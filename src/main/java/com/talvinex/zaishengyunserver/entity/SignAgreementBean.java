package com.talvinex.zaishengyunserver.entity;

/**
 * A reply whose data is one string: a web page URL of the fdd calls (null when there is none), or the
 * points balance.
 */
public class SignAgreementBean {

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
