/*
 * Carries one product evaluation as plain strings: the text content, a follow-up text, the product
 * id and order number it belongs to, and four grade values. Every getter and setter passes values
 * through without checks, so null or any text is stored as given. Implementing Serializable lets
 * Java serialization write and read the whole object.
 */
package com.talvinex.zaishengyunserver.entity;

import java.io.Serializable;

public class AddEvaluationDTO implements Serializable {
    private String evaluateContent;//    评价内容
    private String productId;//    商品id
    private String trackEvaluate;//    追评内容
    private String orderNo;//    订单编号
    /**
     * The grades are held as String rather than numbers, so any parsing or range check on
     * describeGrade, logisticsGrade, serviceGrade and evaluateGrade falls to the code that reads
     * them.
     */
    private String describeGrade;//    商品评分
    private String logisticsGrade;//    物流评分
    private String serviceGrade;//    服务评分
    private String evaluateGrade;//    评价标号

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTrackEvaluate() {
        return trackEvaluate;
    }

    public void setTrackEvaluate(String trackEvaluate) {
        this.trackEvaluate = trackEvaluate;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDescribeGrade() {
        return describeGrade;
    }

    public void setDescribeGrade(String describeGrade) {
        this.describeGrade = describeGrade;
    }

    public String getLogisticsGrade() {
        return logisticsGrade;
    }

    public void setLogisticsGrade(String logisticsGrade) {
        this.logisticsGrade = logisticsGrade;
    }

    public String getServiceGrade() {
        return serviceGrade;
    }

    public void setServiceGrade(String serviceGrade) {
        this.serviceGrade = serviceGrade;
    }

    public String getEvaluateGrade() {
        return evaluateGrade;
    }

    public void setEvaluateGrade(String evaluateGrade) {
        this.evaluateGrade = evaluateGrade;
    }

    @Override
    public String toString() {
        // Lists all eight fields in declaration order, each wrapped in single quotes. A null field
        // prints as the text null, e.g. orderNo='null'.
        return "AddEvaluationDTO{" +
                "evaluateContent='" + evaluateContent + '\'' +
                ", productId='" + productId + '\'' +
                ", trackEvaluate='" + trackEvaluate + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", describeGrade='" + describeGrade + '\'' +
                ", logisticsGrade='" + logisticsGrade + '\'' +
                ", serviceGrade='" + serviceGrade + '\'' +
                ", evaluateGrade='" + evaluateGrade + '\'' +
                '}';
    }
}
