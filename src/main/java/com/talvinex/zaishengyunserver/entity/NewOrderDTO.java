/*
 * Holds an order submission: a list of AddOrderRequestListDTO entries, a recommend code, the price
 * and points flag as strings, and a list of user coupon ids. Every field starts null and is set
 * through plain setters with no checks.
 */
package com.talvinex.zaishengyunserver.entity;

import java.io.Serializable;
import java.util.List;

public class NewOrderDTO implements Serializable {
    private List<AddOrderRequestListDTO> addOrderRequestList;
    private String recommendCode;
    /**
     * Held as a String, so no number format or range is enforced here.
     */
    private String price;
    private String isUsePoints;
    /**
     * Starts null, so readers must check for null before iterating if no coupons were set.
     */
    private List<String> userCouponIds;

    public List<String> getUserCouponIds() {
        return userCouponIds;
    }

    public void setUserCouponIds(List<String> userCouponIds) {
        this.userCouponIds = userCouponIds;
    }

    public String getIsUsePoints() {
        return isUsePoints;
    }

    public void setIsUsePoints(String isUsePoints) {
        this.isUsePoints = isUsePoints;
    }

    public List<AddOrderRequestListDTO> getAddOrderRequestList() {
        return addOrderRequestList;
    }

    public void setAddOrderRequestList(List<AddOrderRequestListDTO> addOrderRequestList) {
        this.addOrderRequestList = addOrderRequestList;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public String toString() {
        // Prints only addOrderRequestList, so two objects that differ in price, coupons or other
        // fields produce the same text.
        return "NewOrderDTO{" +
                "addOrderRequestList=" + addOrderRequestList +
                '}';
    }
}
