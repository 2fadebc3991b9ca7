/*
 * Models one page of the user's service records. data carries the page size and the records list.
 * Each record pairs a business id and current-step ids with product, shop and price text. A
 * record's place in its workflow comes from processType, with status describing that step, while
 * businessStatus gives the state of the whole service. A record's numeric fields are boxed
 * Integers, so unset values come back as null and must be checked before unboxing.
 */
package com.talvinex.zaishengyunserver.entity;

import java.util.List;

/**
 * My service records (cells/app/businessRecord/selectUserBusinessPageList): a page in data.
 */
public class MyServicesBean {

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
         * A primitive int that reads 0 when unset; it is held apart from records and is not
         * recomputed from the list length here.
         */
        private int size;
        /**
         * Null when never set; getRecords returns this same list, not a copy.
         */
        private List<RecordsBean> records;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            private Integer businessId;
            /**
             * Same name as the path parameter of the per-step report reply in MyServiceReportBean.
             */
            private Integer businessProcessId;
            /**
             * Row of the current step's own table, as decimal text.
             */
            private String processId;
            /**
             * Current step, 1..9.
             */
            private Integer processType;
            /**
             * Status of the current step.
             */
            private Integer status;
            /**
             * 1 in progress, 2 done, 3 suspended, 4 refunded.
             */
            private Integer businessStatus;
            private String productName;
            private String shopName;
            private String imageUrl;
            /**
             * The price as text, returned as set; parse it before any arithmetic.
             */
            private String price;
            /**
             * Same name as the path parameter of the personal data sheet reply in
             * MakeAppointmentUserInfoBean.
             */
            private String productOrderNo;
            /**
             * Spec values, e.g. ["5", "年"]. A record without it is not shown.
             */
            private List<String> spescValue;

            public Integer getBusinessId() {
                return businessId;
            }

            public void setBusinessId(Integer businessId) {
                this.businessId = businessId;
            }

            public Integer getBusinessProcessId() {
                return businessProcessId;
            }

            public void setBusinessProcessId(Integer businessProcessId) {
                this.businessProcessId = businessProcessId;
            }

            /**
             * Returned as decimal text, so numeric use needs Integer.parseInt, which throws on
             * non-digit or null input.
             */
            public String getProcessId() {
                return processId;
            }

            public void setProcessId(String processId) {
                this.processId = processId;
            }

            public Integer getProcessType() {
                return processType;
            }

            public void setProcessType(Integer processType) {
                this.processType = processType;
            }

            public Integer getStatus() {
                return status;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public Integer getBusinessStatus() {
                return businessStatus;
            }

            public void setBusinessStatus(Integer businessStatus) {
                this.businessStatus = businessStatus;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getProductOrderNo() {
                return productOrderNo;
            }

            public void setProductOrderNo(String productOrderNo) {
                this.productOrderNo = productOrderNo;
            }

            /**
             * Returns the stored list itself, so changes made through it show up in the record.
             */
            public List<String> getSpescValue() {
                return spescValue;
            }

            public void setSpescValue(List<String> spescValue) {
                this.spescValue = spescValue;
            }
        }
    }
}
