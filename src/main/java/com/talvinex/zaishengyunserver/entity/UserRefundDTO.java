/*
 * Carries a refund request: an order number, a type, a reason and a list of attached file entries,
 * with a toString for inspection.
 */
package com.talvinex.zaishengyunserver.entity;

import java.io.Serializable;
import java.util.List;

public class UserRefundDTO implements Serializable {
    private String productOrderNo;
    private String type;
    private String reason;
    private List<RefundApplyFilesDTO> refundApplyFiles;
    public String getProductOrderNo() {
        return productOrderNo;
    }

    public void setProductOrderNo(String productOrderNo) {
        this.productOrderNo = productOrderNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<RefundApplyFilesDTO> getRefundApplyFiles() {
        return refundApplyFiles;
    }

    public void setRefundApplyFiles(List<RefundApplyFilesDTO> refundApplyFiles) {
        this.refundApplyFiles = refundApplyFiles;
    }

    /**
     * Wraps the three string fields in single quotes and appends the list via its own toString, so
     * a null prints as text; an order number of A1 with nothing else set yields
     * UserRefundDTO{productOrderNo='A1', type='null', reason='null', refundApplyFiles=null}.
     */
    @Override
    public String toString() {
        return "UserRefundDTO{" +
                "productOrderNo='" + productOrderNo + '\'' +
                ", type='" + type + '\'' +
                ", reason='" + reason + '\'' +
                ", refundApplyFiles=" + refundApplyFiles +
                '}';
    }

}
