/*
 * Models the detail reply for one service record. data holds the product, shop, consignee and
 * payment details of the order line alongside its workflow state, and processList expands that
 * state into one entry per step. The top-level processType, status and businessStatus say where
 * the service stands now. Each ProcessListDTO describes one step with its own status, finish time,
 * customer name and document fields. All values are returned exactly as set; nothing is derived or
 * checked.
 */
package com.talvinex.zaishengyunserver.entity;

import java.util.List;

/**
 * Detail of one service record (cells/app/businessRecord/getBusinessDetailsById/{businessId}).
 */
public class MyserviceDetailBean {

    private int code;
    private String message;
    /**
     * Its own nested DataDTO type, distinct from the DataBean of MyServicesBean even though
     * several fields match.
     */
    private DataDTO data;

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

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {

        private String imageUrl;
        private String consignee;
        private String receivingPhone;
        private String shopName;
        private String productName;
        /**
         * The amount as text, passed through unchanged; parse it before comparing or summing.
         */
        private String orderAmount;
        /**
         * Same list-of-strings shape as spescValue on a service record in MyServicesBean.
         */
        private List<String> spescValue;
        /**
         * The current step; with processList ordered by processType 1..9, step 4 sits at index 3,
         * so index = processType - 1.
         */
        private Integer processType;
        private Integer status;
        private Integer businessStatus;
        /**
         * Same name as the shop-level orderNo of OrderInfo, while productOrderNo below names the
         * single order line.
         */
        private String orderNo;
        private String productOrderNo;
        /**
         * Payment and completion times are raw strings; this class does no parsing.
         */
        private String payTime;
        /**
         * 10 or 11 WeChat, otherwise Alipay.
         */
        private Integer orderPayType;
        /**
         * 40..43 are the refund states.
         */
        private Integer orderProductStatus;
        private String completeTime;
        /**
         * Kept as text with no checks; null when never set.
         */
        private String viewpdfUrl;
        /**
         * The nine steps, in order of processType 1..9.
         */
        private List<ProcessListDTO> processList;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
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

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public List<String> getSpescValue() {
            return spescValue;
        }

        public void setSpescValue(List<String> spescValue) {
            this.spescValue = spescValue;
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

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getProductOrderNo() {
            return productOrderNo;
        }

        public void setProductOrderNo(String productOrderNo) {
            this.productOrderNo = productOrderNo;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public Integer getOrderPayType() {
            return orderPayType;
        }

        public void setOrderPayType(Integer orderPayType) {
            this.orderPayType = orderPayType;
        }

        public Integer getOrderProductStatus() {
            return orderProductStatus;
        }

        public void setOrderProductStatus(Integer orderProductStatus) {
            this.orderProductStatus = orderProductStatus;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(String completeTime) {
            this.completeTime = completeTime;
        }

        public String getViewpdfUrl() {
            return viewpdfUrl;
        }

        public void setViewpdfUrl(String viewpdfUrl) {
            this.viewpdfUrl = viewpdfUrl;
        }

        public List<ProcessListDTO> getProcessList() {
            return processList;
        }

        public void setProcessList(List<ProcessListDTO> processList) {
            this.processList = processList;
        }

        /**
         * One process step.
         */
        public static class ProcessListDTO {

            /**
             * The step number of this entry; given the list order, the entry at index i has
             * processType i + 1, so index 0 is step 1 and index 8 is step 9.
             */
            private Integer processType;
            /**
             * 2 when the step is finished.
             */
            private Integer processStatus;
            private String customerName;
            private String finishTime;
            /**
             * Same name as the path parameter of the per-step report reply, so each step can be
             * looked up on its own.
             */
            private Integer businessProcessId;
            /**
             * Decimal text, matching the processId held on a service record in MyServicesBean.
             */
            private String processId;
            /**
             * A plain String, null when never set; not checked in this class.
             */
            private String pdf;
            /**
             * Certificate code text for the step; no format is checked.
             */
            private String certificateCode;

            public Integer getProcessType() {
                return processType;
            }

            public void setProcessType(Integer processType) {
                this.processType = processType;
            }

            public Integer getProcessStatus() {
                return processStatus;
            }

            public void setProcessStatus(Integer processStatus) {
                this.processStatus = processStatus;
            }

            public String getCustomerName() {
                return customerName;
            }

            public void setCustomerName(String customerName) {
                this.customerName = customerName;
            }

            public String getFinishTime() {
                return finishTime;
            }

            public void setFinishTime(String finishTime) {
                this.finishTime = finishTime;
            }

            public Integer getBusinessProcessId() {
                return businessProcessId;
            }

            public void setBusinessProcessId(Integer businessProcessId) {
                this.businessProcessId = businessProcessId;
            }

            public String getProcessId() {
                return processId;
            }

            public void setProcessId(String processId) {
                this.processId = processId;
            }

            public String getPdf() {
                return pdf;
            }

            public void setPdf(String pdf) {
                this.pdf = pdf;
            }

            public String getCertificateCode() {
                return certificateCode;
            }

            public void setCertificateCode(String certificateCode) {
                this.certificateCode = certificateCode;
            }
        }
    }
}
