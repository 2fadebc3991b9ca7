package com.talvinex.zaishengyunserver.entity;

import java.io.Serializable;

/**
 * One after-sale photo of UserRefundDTO: the storagePath of the uploaded image.
 */
public class RefundApplyFilesDTO implements Serializable {

    private String refundImage;

    public String getRefundImage() {
        return refundImage;
    }

    public void setRefundImage(String refundImage) {
        this.refundImage = refundImage;
    }
}
