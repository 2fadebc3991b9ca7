/*
 * Builds a request body: one CouponRequestList per shop, each holding the shop id, the product ids
 * and the SKU lines with their quantities. Every id and the quantity are Strings, so callers
 * convert ints first; for example, String.valueOf(12) gives "12".
 */
package com.talvinex.zaishengyunserver.vo;

import java.util.List;

/**
 * Body of getUserCanUseCoupon: the goods of the checkout, per shop.
 */
public class CouponRequest {
    private List<CouponRequestList> couponRequestList;

    public List<CouponRequestList> getCouponRequestList() {
        return couponRequestList;
    }

    public void setCouponRequestList(List<CouponRequestList> couponRequestList) {
        this.couponRequestList = couponRequestList;
    }

    public static class CouponRequestList {
        private String shopId;
        private List<String> productIds;
        private List<CouponSkuRequests> couponSkuRequests;

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public List<String> getProductIds() {
            return productIds;
        }

        public void setProductIds(List<String> productIds) {
            this.productIds = productIds;
        }

        public List<CouponSkuRequests> getCouponSkuRequests() {
            return couponSkuRequests;
        }

        public void setCouponSkuRequests(List<CouponSkuRequests> couponSkuRequests) {
            this.couponSkuRequests = couponSkuRequests;
        }
    }

    /**
     * Declared beside CouponRequestList rather than inside it, yet only CouponRequestList holds
     * lists of it here.
     */
    public static class CouponSkuRequests {
        private String skuId;
        /**
         * The quantity is text; a line for two units of SKU 7 is skuId "7" with number "2".
         */
        private String number;

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
