/*
 * Lists the shops the user subscribed to. Each entry holds a shop id, a name and an image. The
 * list and its fields stay null until they are set.
 */
package com.talvinex.zaishengyunserver.vo;

import java.util.List;

/**
 * The shops the user subscribed to.
 */
public class ToSubscribleVo {
    /**
     * Null until set, so check for null as well as for emptiness.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An Integer, so an entry without an id keeps null rather than 0.
         */
        private Integer shopId;
        private String shopName;
        private String shopImage;

        public Integer getShopId() {
            return shopId;
        }

        public void setShopId(Integer shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopImage() {
            return shopImage;
        }

        public void setShopImage(String shopImage) {
            this.shopImage = shopImage;
        }
    }
}
