/*
 * Models the reply that lists the user's own reviews, nested three levels deep. data holds
 * records, each record carries the shop and product image for one order line, and each record's
 * productEvaluations list holds the thread entries for that line. The entries in a thread are told
 * apart only by evaluationType, while staus says whether another follow-up may be added. Every
 * getter hands back the stored reference as it is, so a list returned here is the same object the
 * bean holds. Nothing is validated, and lists that are never set stay null.
 */
package com.talvinex.zaishengyunserver.entity;

import java.util.List;

/**
 * My reviews (product/app/productEvaluation/getPageListByUserId): data.records, one per order line.
 */
public class MyCommentBean {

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
         * Null when never set, so iterate only after a null check.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            /**
             * Shop name and product image are held once per record, not per entry, so every entry
             * in productEvaluations shares them.
             */
            private String shopName;
            private String productImage;
            /**
             * The original review, its follow-ups and the shop's replies all arrive in this one
             * list, told apart only by evaluationType.
             */
            private List<ProductEvaluationsBean> productEvaluations;

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getProductImage() {
                return productImage;
            }

            public void setProductImage(String productImage) {
                this.productImage = productImage;
            }

            public List<ProductEvaluationsBean> getProductEvaluations() {
                return productEvaluations;
            }

            public void setProductEvaluations(List<ProductEvaluationsBean> productEvaluations) {
                this.productEvaluations = productEvaluations;
            }

            /**
             * One entry of a review thread.
             */
            public static class ProductEvaluationsBean {

                /**
                 * A primitive int, so an entry without an id reads as 0.
                 */
                private int evaluationId;
                /**
                 * 1 review, 2 follow-up, 3 shop reply.
                 */
                private int evaluationType;
                private String evaluationContent;
                /**
                 * The raw time string; nothing here parses it.
                 */
                private String updateTime;
                private String productOrderNo;
                private String productName;
                private String skuValuesName;
                /**
                 * A double, unlike the string prices of OrderInfo, and this class does no rounding
                 * or formatting.
                 */
                private double productPrice;
                /**
                 * Quantity on this line; reads 0 when never set.
                 */
                private int productNum;
                /**
                 * 1 while a follow-up may still be added.
                 */
                private int staus;
                /**
                 * Null when never set; each element wraps one image URL rather than being a bare
                 * string.
                 */
                private List<ProductEvaluationImagesBean> productEvaluationImages;

                public int getEvaluationId() {
                    return evaluationId;
                }

                public void setEvaluationId(int evaluationId) {
                    this.evaluationId = evaluationId;
                }

                public int getEvaluationType() {
                    return evaluationType;
                }

                public void setEvaluationType(int evaluationType) {
                    this.evaluationType = evaluationType;
                }

                public String getEvaluationContent() {
                    return evaluationContent;
                }

                public void setEvaluationContent(String evaluationContent) {
                    this.evaluationContent = evaluationContent;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public String getProductOrderNo() {
                    return productOrderNo;
                }

                public void setProductOrderNo(String productOrderNo) {
                    this.productOrderNo = productOrderNo;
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

                public double getProductPrice() {
                    return productPrice;
                }

                public void setProductPrice(double productPrice) {
                    this.productPrice = productPrice;
                }

                public int getProductNum() {
                    return productNum;
                }

                public void setProductNum(int productNum) {
                    this.productNum = productNum;
                }

                /**
                 * The accessors follow the field's spelling, so the property is staus, not status.
                 */
                public int getStaus() {
                    return staus;
                }

                public void setStaus(int staus) {
                    this.staus = staus;
                }

                public List<ProductEvaluationImagesBean> getProductEvaluationImages() {
                    return productEvaluationImages;
                }

                public void setProductEvaluationImages(List<ProductEvaluationImagesBean> productEvaluationImages) {
                    this.productEvaluationImages = productEvaluationImages;
                }

                /**
                 * Callers map each element to getImageUrl() to get the plain URL strings.
                 */
                public static class ProductEvaluationImagesBean {

                    private String imageUrl;

                    public String getImageUrl() {
                        return imageUrl;
                    }

                    public void setImageUrl(String imageUrl) {
                        this.imageUrl = imageUrl;
                    }
                }
            }
        }
    }
}
