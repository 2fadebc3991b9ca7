/*
 * Holds a refund application: an order number, a reason, an Integer type and a list of attached
 * image entries, in the JSON shape shown in the field comment. The getters and setters apply no
 * checks. The nested DataBean holds one refundImage string per attachment.
 */
package com.talvinex.zaishengyunserver.entity;

import java.util.List;

public class MyServiceRefundBean {

    /**
     * productOrderNo : string
     * reason : string
     * type : 0
     * refundApplyFiles : [{"refundImage":"string"}]
     */

    private String productOrderNo;
    private String reason;
    /**
     * The field is an Integer, so it is null when unset, where the sample shape shows 0.
     */
    private Integer type;
    /**
     * Not initialised, so getRefundApplyFiles returns null until a list is set.
     */
    private List<DataBean> refundApplyFiles;

    public String getProductOrderNo() {
        return productOrderNo;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setProductOrderNo(String productOrderNo) {
        this.productOrderNo = productOrderNo;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public List<DataBean> getRefundApplyFiles() {
        return refundApplyFiles;
    }

    public void setRefundApplyFiles(List<DataBean> refundApplyFiles) {
        this.refundApplyFiles = refundApplyFiles;
    }

    /**
     * Declared static so that it can be created without an outer MyServiceRefundBean instance.
     */
    public static class DataBean {
        /**
         * refundImage : string
         */

        private String refundImage;

        public String getRefundImage() {
            return refundImage;
        }

        public void setRefundImage(String refundImage) {
            this.refundImage = refundImage;
        }
    }
}
