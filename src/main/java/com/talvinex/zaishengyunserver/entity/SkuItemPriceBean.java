/*
 * Holds the reply to a spec-value lookup: code and message, then a DataBean with the matching
 * SKU's price, stock and id. The price is read with getData().getProductPrice(), so both data and
 * the price itself need a null check.
 */
package com.talvinex.zaishengyunserver.entity;

/**
 * The SKU for the chosen spec values (product/app/tblProductSku/getSkuPrice).
 */
public class SkuItemPriceBean {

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

    public static class DataBean {

        /**
         * May be null.
         */
        private Double productPrice;
        /**
         * Stock arrives as a string, so it must be parsed before any numeric use, and parsing
         * fails on a value that is not a number.
         */
        private String stock;
        /**
         * A primitive int, so an absent skuId reads 0 rather than null, unlike the boxed
         * productPrice above.
         */
        private int skuId;

        public Double getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(Double productPrice) {
            this.productPrice = productPrice;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public int getSkuId() {
            return skuId;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }
    }
}
