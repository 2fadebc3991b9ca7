/*
 * Carries one shopping-cart line: ids, quantity, price, product text, chosen spec value names, and
 * the shop's name and freight. Its one piece of logic ties the Integer isChoice to the boolean
 * choiceFlag: setIsChoice sets the flag true for any nonzero value and false for 0. The flag can
 * also be set on its own, so the two agree only when setIsChoice was the last call to touch them.
 * ShoppingCartVO keeps a list of these beans under each shop.
 */
package com.talvinex.zaishengyunserver.vo;

import java.io.Serializable;
import java.util.List;

public class ShopCartResponesBean implements Serializable {
    private Integer carId;
    private Integer userId;
    private Integer productId;
    private Integer productNumber;
    private Integer isChoice;
    private Integer skuId;
    /**
     * Price is a Double, so sums over several lines carry binary rounding; 0.1 plus 0.2 gives
     * 0.30000000000000004.
     */
    private Double productPrice;
    private String shopName;//店铺名称
    private String productMainimage;//图片
    private Integer shopId;//店铺id
    private String productName;//商品名

    private String productSubtitle;
    private List<String> specsValueNames;
    private Integer sellType;
    /**
     * Derived from isChoice by setIsChoice; as a primitive it reads false until some setter runs.
     */
    private boolean choiceFlag;
    /**
     * freightMoney is kept as text, unlike productPrice, so adding freight to a price needs a
     * parse first.
     */
    private String freightMoney;//店铺运费
    private String freightType;//店铺运费名称

    public String getFreightType() {
        return freightType;
    }

    public void setFreightType(String freightType) {
        this.freightType = freightType;
    }

    public String getFreightMoney() {
        return freightMoney;
    }

    public void setFreightMoney(String freightMoney) {
        this.freightMoney = freightMoney;
    }

    public Integer getSellType() {
        return sellType;
    }

    public void setSellType(Integer sellType) {
        this.sellType = sellType;
    }

    /**
     * Returns the raw Integer isChoice, not choiceFlag, so it can be null, 0, 1 or any other
     * number the caller stored.
     */
    public Integer isChecked() {
        return isChoice;
    }

    public Integer getCarId() {
        return carId;
    }

    public void setCarId(Integer carId) {
        this.carId = carId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(Integer productNumber) {
        this.productNumber = productNumber;
    }

    public Integer getIsChoice() {
        return isChoice;
    }

    /**
     * Example: setIsChoice(2) stores 2 and sets choiceFlag true, while setIsChoice(0) sets it
     * false. Passing null throws NullPointerException, because the comparison with 0 unboxes the
     * Integer.
     */
    public void setIsChoice(Integer isChoice) {
        this.isChoice = isChoice;
        if (isChoice == 0) {
            choiceFlag = false;
        } else {
            choiceFlag = true;
        }
    }

    public Integer getSkuId() {
        return skuId;
    }

    public void setSkuId(Integer skuId) {
        this.skuId = skuId;
    }

    public Double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(Double productPrice) {
        this.productPrice = productPrice;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getProductMainimage() {
        return productMainimage;
    }

    public void setProductMainimage(String productMainimage) {
        this.productMainimage = productMainimage;
    }

    public Integer getShopId() {
        return shopId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductSubtitle() {
        return productSubtitle;
    }

    public void setProductSubtitle(String productSubtitle) {
        this.productSubtitle = productSubtitle;
    }

    public List<String> getSpecsValueNames() {
        return specsValueNames;
    }

    public void setSpecsValueNames(List<String> specsValueNames) {
        this.specsValueNames = specsValueNames;
    }

    public boolean isChoiceFlag() {
        return choiceFlag;
    }

    /**
     * Writes only choiceFlag and leaves isChoice alone, so after setChoiceFlag(false) isChecked
     * may still return 1.
     */
    public void setChoiceFlag(boolean choiceFlag) {
        this.choiceFlag = choiceFlag;
    }

    /**
     * Returns the same value as isChoiceFlag; both getters read the one field.
     */
    public boolean getChoiceFlag() {
        return choiceFlag;
    }

    @Override
    public String toString() {
        // Prints the fields up to specsValueNames; sellType, choiceFlag, freightMoney and
        // freightType are not part of the text.
        return "ShopCartResponesBean{" +
                "carId=" + carId +
                ", userId=" + userId +
                ", productId=" + productId +
                ", productNumber=" + productNumber +
                ", isChoice=" + isChoice +
                ", skuId=" + skuId +
                ", productPrice=" + productPrice +
                ", shopName='" + shopName + '\'' +
                ", productMainimage='" + productMainimage + '\'' +
                ", shopId=" + shopId +
                ", productName='" + productName + '\'' +
                ", productSubtitle='" + productSubtitle + '\'' +
                ", specsValueNames=" + specsValueNames +
                '}';
    }
}
