/*
 * Holds the user's past searches as code and message plus a list of DataBean entries, each
 * wrapping one searchRecord string. Unlike the hot-words reply, the data here is not a bare list
 * of strings.
 */
package com.talvinex.zaishengyunserver.entity;

import java.util.List;

/**
 * My search history (data/app/tblHomeSearchRecord/appHomePageSearchRecord).
 */
public class UserSearchHistoryBean {

    private int code;
    private String message;
    /**
     * Null when the reply has no data; each word is read as getData().get(i).getSearchRecord().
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

        private String searchRecord;

        public String getSearchRecord() {
            return searchRecord;
        }

        public void setSearchRecord(String searchRecord) {
            this.searchRecord = searchRecord;
        }
    }
}
