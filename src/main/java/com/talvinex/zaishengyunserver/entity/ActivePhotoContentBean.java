/*
 * Wraps the product list of one activity. code and message describe the call, and data holds one
 * DataBean per product card with id, name, subtitle, main image, price and sell type. Getters hand
 * back the stored list itself, so a caller editing it edits this object.
 */
package com.talvinex.zaishengyunserver.entity;

import java.util.List;

/**
 * Products of one activity (product/app/tblProduct/getProductListByProductIdList/{id}). data is
 * an array of product cards.
 */
public class ActivePhotoContentBean {

    private int code;
    private String message;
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
         * An int id. Callers that need a string, such as AddShoppingCartDto.productId, must
         * convert it.
         */
        private int productId;
        private String productName;
        private String productSubtitle;
        private String productMainimage;
        /**
         * A double holds the price in binary floating point. Adding several prices, such as 0.1
         * and 0.2, gives 0.30000000000000004, so totals need rounding before display.
         */
        private double productPrice;
        /**
         * 1 physical goods, 2 service.
         */
        private int sellType;

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductSubtitle() {
            return productSubtitle;
        }

        public void setProductSubtitle(String productSubtitle) {
            this.productSubtitle = productSubtitle;
        }

        public String getProductMainimage() {
            return productMainimage;
        }

        public void setProductMainimage(String productMainimage) {
            this.productMainimage = productMainimage;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(double productPrice) {
            this.productPrice = productPrice;
        }

        public int getSellType() {
            return sellType;
        }

        public void setSellType(int sellType) {
            this.sellType = sellType;
        }
    }
}
