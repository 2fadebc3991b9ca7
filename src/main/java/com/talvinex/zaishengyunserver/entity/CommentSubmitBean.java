/*
 * Carries one order review from the app to the server as a JSON body built by Gson. The
 * order-level fields and the two star ratings sit at the top, and productEvaluationRequests holds
 * one nested record per product line. Each field is a plain getter/setter pair. Under Gson's
 * default naming each field name becomes the JSON key, so renaming a field changes what the server
 * receives. The caller fills the setters before serializing, and nothing here checks the values.
 */
package com.talvinex.zaishengyunserver.entity;

import java.util.List;

/**
 * Body of product/app/productOrderEvaluation/addEvaluation, serialized with Gson: one order's shop
 * ratings plus one entry per product line.
 */
public class CommentSubmitBean {

    private String userName;
    private String headImage;
    /**
     * shopId and the two star fields are primitive ints, so any that the caller never sets go out
     * as 0, which lies outside the 1..5 star range.
     */
    private int shopId;
    private String shopName;
    private String orderNo;
    /**
     * 1..5 stars.
     */
    private int logisticsEvaluation;
    /**
     * 1..5 stars.
     */
    private int serviceEvaluation;
    /**
     * Gson leaves out null fields by default, so a null list drops the key entirely, while an
     * empty list is written as []. The body is meant to carry one entry per product line of the
     * order.
     */
    private List<productEvaluationRequestBean> productEvaluationRequests;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getLogisticsEvaluation() {
        return logisticsEvaluation;
    }

    public void setLogisticsEvaluation(int logisticsEvaluation) {
        this.logisticsEvaluation = logisticsEvaluation;
    }

    public int getServiceEvaluation() {
        return serviceEvaluation;
    }

    public void setServiceEvaluation(int serviceEvaluation) {
        this.serviceEvaluation = serviceEvaluation;
    }

    public List<productEvaluationRequestBean> getProductEvaluationRequests() {
        return productEvaluationRequests;
    }

    public void setProductEvaluationRequests(List<productEvaluationRequestBean> productEvaluationRequests) {
        this.productEvaluationRequests = productEvaluationRequests;
    }

    /**
     * The review of one product line of the order.
     */
    public static class productEvaluationRequestBean {

        private String productOrderNo;
        private int skuId;
        private String productName;
        private String skuValuesName;
        private int productNum;
        /**
         * productPrice is a float, which keeps about seven significant digits. For example,
         * 1234567.89 is stored as 1234567.875 and prints as 1234567.9, so large amounts lose their
         * cents.
         */
        private float productPrice;
        /**
         * 1..5 stars.
         */
        private int score;
        /**
         * 1 anonymous, 0 not.
         */
        private int anonymousFlag;
        /**
         * The text is sent exactly as given; a null value leaves the key out of the JSON under
         * Gson's default settings.
         */
        private String evaluationContent;
        /**
         * storagePath of each uploaded image.
         */
        private List<String> imageUrls;

        public String getProductOrderNo() {
            return productOrderNo;
        }

        public void setProductOrderNo(String productOrderNo) {
            this.productOrderNo = productOrderNo;
        }

        public int getSkuId() {
            return skuId;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getSkuValuesName() {
            return skuValuesName;
        }

        public void setSkuValuesName(String skuValuesName) {
            this.skuValuesName = skuValuesName;
        }

        public int getProductNum() {
            return productNum;
        }

        public void setProductNum(int productNum) {
            this.productNum = productNum;
        }

        public float getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(float productPrice) {
            this.productPrice = productPrice;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getAnonymousFlag() {
            return anonymousFlag;
        }

        public void setAnonymousFlag(int anonymousFlag) {
            this.anonymousFlag = anonymousFlag;
        }

        public String getEvaluationContent() {
            return evaluationContent;
        }

        public void setEvaluationContent(String evaluationContent) {
            this.evaluationContent = evaluationContent;
        }

        public List<String> getImageUrls() {
            return imageUrls;
        }

        /**
         * The setter stores the caller's list reference without copying it, so changes the caller
         * makes to that list afterwards show up in the serialized body.
         */
        public void setImageUrls(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }
    }
}
