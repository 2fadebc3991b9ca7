/*
 * Wraps the logistics reply, where data holds a single tracking page URL, so reading it is a
 * two-step walk that is guarded against null.
 */
package com.talvinex.zaishengyunserver.entity;

/**
 * Logistics tracking (order/app/tblDataExpress/getExpressMap/{no}). data is null when there is no info.
 */
public class MyServiceExpressBean {

    private int code;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds one field only; the URL is returned as given, and no base is put in front of it in
     * this class.
     */
    public static class DataBean {

        /**
         * Absolute URL of the tracking page.
         */
        private String routeMapUrl;

        public String getRouteMapUrl() {
            return routeMapUrl;
        }

        public void setRouteMapUrl(String routeMapUrl) {
            this.routeMapUrl = routeMapUrl;
        }
    }
}
