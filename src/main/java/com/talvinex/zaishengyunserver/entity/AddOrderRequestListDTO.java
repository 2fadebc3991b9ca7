/*
 * One shop's share of an order. It carries the SKU lines, delivery details (address, consignee,
 * phone), the shop id, a remark, a coupon, freight, three amounts and the pay type. Every scalar
 * is a String, so Gson writes them as JSON strings. For example, orderPayType "40" is written as
 * "40", not 40. The wildcard type of orderSkus accepts either map list without copying it.
 */
package com.talvinex.zaishengyunserver.entity;

import java.util.List;
import java.util.Map;

/**
 * One shop order inside NewOrderDTO.addOrderRequestList (order/app/order/addOneOrder), serialized
 * with Gson. All amounts and ids travel as strings.
 */
public class AddOrderRequestListDTO {

    /**
     * One map per SKU line: productNumber, skuId and sometimes carId, all strings. Callers pass
     * either HashMap<String, Object> or Map<String, String> lists.
     */
    private List<? extends Map<String, ?>> orderSkus;
    /**
     * The field names are the JSON keys Gson writes, so renaming any field, including
     * orederRemarks, changes what the server receives.
     */
    private String subject;
    private String address;
    private String freight;
    private String shopId;
    private String orederRemarks;
    /**
     * With Gson's default settings a null field is left out of the JSON, so an order without a
     * coupon omits this key unless serializeNulls is enabled.
     */
    private String orderCouponId;
    /**
     * No relation among orderPayAmount, orderDiscountAmount and orderAmount is checked here; the
     * caller sets each one.
     */
    private String orderPayAmount;
    private String orderDiscountAmount;
    private String orderAmount;
    /**
     * 10 WeChat, 20 Alipay, 40 Lakala.
     */
    private String orderPayType;
    private String consignee;
    private String receivingPhone;

    /**
     * The list is read-only through this wildcard type, so maps cannot be added via this
     * reference. Build the full list before calling setOrderSkus.
     */
    public List<? extends Map<String, ?>> getOrderSkus() {
        return orderSkus;
    }

    public void setOrderSkus(List<? extends Map<String, ?>> orderSkus) {
        this.orderSkus = orderSkus;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getOrederRemarks() {
        return orederRemarks;
    }

    public void setOrederRemarks(String orederRemarks) {
        this.orederRemarks = orederRemarks;
    }

    public String getOrderCouponId() {
        return orderCouponId;
    }

    public void setOrderCouponId(String orderCouponId) {
        this.orderCouponId = orderCouponId;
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

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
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
}
