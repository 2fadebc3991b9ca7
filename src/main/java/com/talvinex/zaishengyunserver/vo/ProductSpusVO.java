/*
 * Holds one product record as twenty-two String properties, with a plain getter and setter for
 * each and a toString that prints them all. No method reads or changes any field except its own
 * pair, so the object keeps no rules between fields. Any value, including null or an empty string,
 * is stored and returned as it is. Because every value is a String, price, tax rate, sales count
 * and the two time fields reach callers as text, and whoever needs them as numbers or times must
 * parse them.
 */
package com.talvinex.zaishengyunserver.vo;

import java.io.Serializable;

/**
 * Implements Serializable, so Java serialization writes all twenty-two String fields; String is
 * itself serializable, so no field blocks it.
 */
public class ProductSpusVO implements Serializable {
    /**
     * The id fields are Strings rather than numbers, so comparing two ids uses string equality,
     * where "07" and "7" differ.
     */
    private String productId;
    private String cateId;
    private String brandId;
    private String shopId;
    private String productName;
    private String productSubtitle;

    @Override
    public String toString() {
        // Builds the text by concatenation, so a null field prints as the word null inside the
        // quotes, the same as a field that holds that word. Fields appear in declaration order,
        // including those declared below this method.
        return "ProductSpusDTO{" +
                "productId='" + productId + '\'' +
                ", cateId='" + cateId + '\'' +
                ", brandId='" + brandId + '\'' +
                ", shopId='" + shopId + '\'' +
                ", productName='" + productName + '\'' +
                ", productSubtitle='" + productSubtitle + '\'' +
                ", productTaxRate='" + productTaxRate + '\'' +
                ", productPrice='" + productPrice + '\'' +
                ", productSalesNb='" + productSalesNb + '\'' +
                ", productMainimage='" + productMainimage + '\'' +
                ", productSubimage='" + productSubimage + '\'' +
                ", productDetail='" + productDetail + '\'' +
                ", productViceDetail='" + productViceDetail + '\'' +
                ", productStatus='" + productStatus + '\'' +
                ", shopType='" + shopType + '\'' +
                ", sellType='" + sellType + '\'' +
                ", deleted='" + deleted + '\'' +
                ", createBy='" + createBy + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", hotSaleFlag='" + hotSaleFlag + '\'' +
                '}';
    }

    /**
     * Tax rate, price and sales count are kept as text with no format check; a setter accepts
     * "abc" as readily as "12.50".
     */
    private String productTaxRate;
    private String productPrice;
    private String productSalesNb;
    private String productMainimage;
    private String productSubimage;
    private String productDetail;
    private String productViceDetail;
    private String productStatus;
    private String shopType;
    private String sellType;
    /**
     * deleted is a String like the rest, so a flag value such as "0" or "1" is compared as text,
     * not as a number.
     */
    private String deleted;
    private String createBy;
    private String updateBy;
    /**
     * Create and update times are plain text; no format is applied or checked here.
     */
    private String createTime;
    private String updateTime;
    private String hotSaleFlag;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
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

    public String getProductTaxRate() {
        return productTaxRate;
    }

    public void setProductTaxRate(String productTaxRate) {
        this.productTaxRate = productTaxRate;
    }

    public String getProductPrice() {
        return productPrice;
    }

    /**
     * Stores the argument unchanged; rounding, currency and validation all happen outside this
     * class.
     */
    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductSalesNb() {
        return productSalesNb;
    }

    public void setProductSalesNb(String productSalesNb) {
        this.productSalesNb = productSalesNb;
    }

    public String getProductMainimage() {
        return productMainimage;
    }

    public void setProductMainimage(String productMainimage) {
        this.productMainimage = productMainimage;
    }

    public String getProductSubimage() {
        return productSubimage;
    }

    public void setProductSubimage(String productSubimage) {
        this.productSubimage = productSubimage;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    public String getProductViceDetail() {
        return productViceDetail;
    }

    public void setProductViceDetail(String productViceDetail) {
        this.productViceDetail = productViceDetail;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public String getSellType() {
        return sellType;
    }

    public void setSellType(String sellType) {
        this.sellType = sellType;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getHotSaleFlag() {
        return hotSaleFlag;
    }

    /**
     * Like every other setter here, it neither trims nor validates, and passing null clears the
     * field.
     */
    public void setHotSaleFlag(String hotSaleFlag) {
        this.hotSaleFlag = hotSaleFlag;
    }
}
