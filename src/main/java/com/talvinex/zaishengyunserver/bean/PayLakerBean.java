/*
 * Holds a payment order response: a String status code and message, a response time, and a
 * RespDataDTO with the order's numbers, times, channel, merchant and a counter URL. Accessors only
 * read or write their field, so unset Strings and respData are null and totalAmount defaults to 0.
 */
package com.talvinex.zaishengyunserver.bean;

public class PayLakerBean {

    /**
     * A String here, so comparisons against a success code must use equals rather than ==;
     * CertificationListBean keeps its code as an int instead.
     */
    private String code;
    private String msg;
    /**
     * Null until set, and the getter does no check, so callers must test it before reading its
     * fields.
     */
    private RespDataDTO respData;
    private String respTime;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public RespDataDTO getRespData() {
        return respData;
    }

    public void setRespData(RespDataDTO respData) {
        this.respData = respData;
    }

    public String getRespTime() {
        return respTime;
    }

    public void setRespTime(String respTime) {
        this.respTime = respTime;
    }

    public static class RespDataDTO {

        private String channelId;
        private String counterUrl;
        private String merchantNo;
        /**
         * Both order times are Strings stored as given, with no parsing and no check that the
         * efficient time comes after the creation time.
         */
        private String orderCreateTime;
        private String orderEfficientTime;
        private String outOrderNo;
        private String payOrderNo;
        /**
         * Whole number only; no scale or currency is attached in this class, so callers must apply
         * their own.
         */
        private int totalAmount;


        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getCounterUrl() {
            return counterUrl;
        }

        public void setCounterUrl(String counterUrl) {
            this.counterUrl = counterUrl;
        }

        public String getMerchantNo() {
            return merchantNo;
        }

        public void setMerchantNo(String merchantNo) {
            this.merchantNo = merchantNo;
        }

        public String getOrderCreateTime() {
            return orderCreateTime;
        }

        public void setOrderCreateTime(String orderCreateTime) {
            this.orderCreateTime = orderCreateTime;
        }

        public String getOrderEfficientTime() {
            return orderEfficientTime;
        }

        public void setOrderEfficientTime(String orderEfficientTime) {
            this.orderEfficientTime = orderEfficientTime;
        }

        public String getOutOrderNo() {
            return outOrderNo;
        }

        public void setOutOrderNo(String outOrderNo) {
            this.outOrderNo = outOrderNo;
        }

        public String getPayOrderNo() {
            return payOrderNo;
        }

        public void setPayOrderNo(String payOrderNo) {
            this.payOrderNo = payOrderNo;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(int totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
