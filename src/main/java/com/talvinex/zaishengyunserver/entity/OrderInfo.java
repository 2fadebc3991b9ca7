/*
 * Models one page of the user's orders: a list of shop orders, each with its numbers, status,
 * amounts, consignee and a list of product lines. Unlike most reply classes here, it has no code
 * and message envelope, because the object is the page itself. Amounts, counts and status codes
 * are strings, so comparisons use string equality and arithmetic needs parsing. RecordsBean and
 * its lines implement Serializable so an order and one of its lines can travel together between
 * screens. OrderInfo itself does not, so only records cross that boundary.
 */
package com.talvinex.zaishengyunserver.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of my orders (order/app/order/selectUserOrderList/), parsed with fastjson. Status codes
 * are strings, see api/OrderStatusUtils.
 */
public class OrderInfo {

    /**
     * Null when never set; getRecords returns this same list, not a copy.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One shop order. Handed between screens with putSerializable, together with one of its lines.
     */
    public static class RecordsBean implements Serializable {

        /**
         * A boxed Integer, so it is null when unset, while shopId is kept as text.
         */
        private Integer orderId;
        /**
         * Shop-level order number: logistics, invoices and reviews.
         */
        private String orderNo;
        /**
         * Checkout number, used to pay an unpaid order.
         */
        private String parentNo;
        /**
         * A status code as a String: compare it with equals(), because == on Strings tests
         * identity.
         */
        private String orderStatus;
        private String shopId;
        private String shopName;
        /**
         * 0 can invoice, 1 pending, 2 invoiced, 3 rejected, 4 approved.
         */
        private int invoiceStatus;
        /**
         * The paid amount as text, returned as set; parse it before arithmetic.
         */
        private String orderPayAmount;
        /**
         * Kept apart from the paid amount, and no total is derived in this class.
         */
        private String orderDiscountAmount;
        /**
         * "0.00", "" or null mean free shipping.
         */
        private String freight;
        /**
         * "10" or "11" WeChat, otherwise Alipay.
         */
        private String orderPayType;
        /**
         * Consignee, phone and address are delivery details stored on the order itself as plain
         * strings.
         */
        private String consignee;
        private String receivingPhone;
        private String address;
        /**
         * Creation and payment times are raw strings; payDoneTime is null when never set.
         */
        private String createTime;
        private String payDoneTime;
        /**
         * The accessors keep the spelling orederRemarks, so the property is orederRemarks.
         */
        private String orederRemarks;
        /**
         * Lines travel with the order through Java serialization, so every field added to either
         * class must be Serializable, or writing fails with NotSerializableException.
         */
        private List<SkuOrderResponseBean> skuOrderResponse;

        public Integer getOrderId() {
            return orderId;
        }

        public void setOrderId(Integer orderId) {
            this.orderId = orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getParentNo() {
            return parentNo;
        }

        public void setParentNo(String parentNo) {
            this.parentNo = parentNo;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public int getInvoiceStatus() {
            return invoiceStatus;
        }

        public void setInvoiceStatus(int invoiceStatus) {
            this.invoiceStatus = invoiceStatus;
        }

        public String getOrderPayAmount() {
            return orderPayAmount;
        }

        public void setOrderPayAmount(String orderPayAmount) {
            this.orderPayAmount = orderPayAmount;
        }

        public String getOrderDiscountAmount() {
            return orderDiscountAmount;
        }

        public void setOrderDiscountAmount(String orderDiscountAmount) {
            this.orderDiscountAmount = orderDiscountAmount;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getOrderPayType() {
            return orderPayType;
        }

        public void setOrderPayType(String orderPayType) {
            this.orderPayType = orderPayType;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getReceivingPhone() {
            return receivingPhone;
        }

        public void setReceivingPhone(String receivingPhone) {
            this.receivingPhone = receivingPhone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPayDoneTime() {
            return payDoneTime;
        }

        public void setPayDoneTime(String payDoneTime) {
            this.payDoneTime = payDoneTime;
        }

        public String getOrederRemarks() {
            return orederRemarks;
        }

        public void setOrederRemarks(String orederRemarks) {
            this.orederRemarks = orederRemarks;
        }

        public List<SkuOrderResponseBean> getSkuOrderResponse() {
            return skuOrderResponse;
        }

        public void setSkuOrderResponse(List<SkuOrderResponseBean> skuOrderResponse) {
            this.skuOrderResponse = skuOrderResponse;
        }

        /**
         * One product line of the order.
         */
        public static class SkuOrderResponseBean implements Serializable {

            /**
             * The number of this single line, separate from the shop-level orderNo of the
             * enclosing record.
             */
            private String orderProductNo;
            /**
             * Each line keeps its own status beside the order's orderStatus, so one order can hold
             * lines in different states.
             */
            private String orderProductStatus;
            /**
             * Product and SKU ids are strings here, not numbers.
             */
            private String productId;
            private String skuId;
            private String productName;
            private String specsValueName;
            /**
             * The quantity as text, for example "2", so count arithmetic needs Integer.parseInt
             * first.
             */
            private String productNumber;
            /**
             * The price as text; arithmetic needs parsing first, for example
             * Double.parseDouble("99.00") gives 99.0.
             */
            private String productPrice;
            private String productMainimage;
            /**
             * "1" goods, "2" service.
             */
            private String orderType;
            /**
             * "0" while the personal data of a service line is not filled in.
             */
            private String inputFlag;

            public String getOrderProductNo() {
                return orderProductNo;
            }

            public void setOrderProductNo(String orderProductNo) {
                this.orderProductNo = orderProductNo;
            }

            public String getOrderProductStatus() {
                return orderProductStatus;
            }

            public void setOrderProductStatus(String orderProductStatus) {
                this.orderProductStatus = orderProductStatus;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getSkuId() {
                return skuId;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getSpecsValueName() {
                return specsValueName;
            }

            public void setSpecsValueName(String specsValueName) {
                this.specsValueName = specsValueName;
            }

            public String getProductNumber() {
                return productNumber;
            }

            public void setProductNumber(String productNumber) {
                this.productNumber = productNumber;
            }

            public String getProductPrice() {
                return productPrice;
            }

            public void setProductPrice(String productPrice) {
                this.productPrice = productPrice;
            }

            public String getProductMainimage() {
                return productMainimage;
            }

            public void setProductMainimage(String productMainimage) {
                this.productMainimage = productMainimage;
            }

            /**
             * Returns the raw code; test it against "1" or "2" with equals().
             */
            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            /**
             * Read together with orderType: a line's personal data is still unfilled when
             * orderType equals "2" and this equals "0".
             */
            public String getInputFlag() {
                return inputFlag;
            }

            public void setInputFlag(String inputFlag) {
                this.inputFlag = inputFlag;
            }
        }
    }
}
