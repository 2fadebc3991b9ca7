/*
 * Models a reply whose data is a list of file records, each reduced to its storage path, so
 * callers walk getData() and read getStoragePath() from each entry.
 */
package com.talvinex.zaishengyunserver.entity;

import java.util.List;

/**
 * File records by id (file/app/file/getListByIds/): data is an array.
 */
public class MyReportBean {

    private int code;
    private String message;
    /**
     * A list directly, not an object with records inside; null when never set, so check before
     * iterating.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String storagePath;

        public String getStoragePath() {
            return storagePath;
        }

        public void setStoragePath(String storagePath) {
            this.storagePath = storagePath;
        }
    }
}
