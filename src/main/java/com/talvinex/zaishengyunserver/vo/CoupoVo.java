/*
 * Holds a page of coupons: data carries the records list and a total count, and each record
 * describes one coupon with its name, amount, shop and status. The two ids differ in type, so of
 * the two only userCouponCentreId can be null. Every member is a plain accessor with no checks.
 */
package com.talvinex.zaishengyunserver.vo;

import java.util.List;

/**
 * Page of coupons, from the coupon centre or the user's own coupons.
 */
public class CoupoVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<RecordsBean> records;
        /**
         * Stored apart from records and never checked against it here, so total can differ from
         * records.size().
         */
        private int total;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class RecordsBean {
            /**
             * An Integer, so an absent value reads null; userCouponId below is an int and reads 0
             * when absent, so a 0 there cannot be told from an absent value.
             */
            private Integer userCouponCentreId;
            private int userCouponId;
            private String couponName;
            /**
             * A double: 0.1 + 0.2 gives 0.30000000000000004, so sums of amounts need rounding or
             * BigDecimal before they are shown or compared.
             */
            private double couponAmount;
            private String shopName;
            private int status;//2可领取,3已领取

            public Integer getUserCouponCentreId() {
                return userCouponCentreId;
            }

            public void setUserCouponCentreId(Integer userCouponCentreId) {
                this.userCouponCentreId = userCouponCentreId;
            }

            public int getUserCouponId() {
                return userCouponId;
            }

            public void setUserCouponId(int userCouponId) {
                this.userCouponId = userCouponId;
            }

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public double getCouponAmount() {
                return couponAmount;
            }

            public void setCouponAmount(double couponAmount) {
                this.couponAmount = couponAmount;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
