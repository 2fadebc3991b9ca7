/*
 * Models the list of report ids for one process step, where each entry carries only an int id and
 * no file data of its own.
 */
package com.talvinex.zaishengyunserver.entity;

import java.util.List;

/**
 * Report ids of one process step (cells/app/processReport/getOneReportBybpId/{businessProcessId}).
 */
public class MyServiceReportBean {

    private int code;
    private String message;
    /**
     * Null when never set, so check it before iterating.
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

        /**
         * A primitive int, so an entry missing its id reads as 0 rather than null.
         */
        private int reportId;

        public int getReportId() {
            return reportId;
        }

        public void setReportId(int reportId) {
            this.reportId = reportId;
        }
    }
}
