/*
 * Holds a reply whose data is a plain list of hot search words, with code and message reporting
 * the outcome. Each entry is the word itself, with no wrapper object.
 */
package com.talvinex.zaishengyunserver.entity;

import java.util.List;

/**
 * Hot search words (data/app/tblHomeSearchRecord/appHotHomePageSearchRecord): data is an array of strings.
 */
public class UserHotHomeSearchBean {

    private int code;
    private String message;
    /**
     * Null when the reply has no data; otherwise the words come in the order the reply gives.
     */
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
