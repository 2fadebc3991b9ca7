/*
 * Carries one hot-selling product record as a serializable bean: every field has a plain getter
 * and setter with no checks, and toString prints all fields in declaration order. Numeric fields
 * are Integer, so they stay null when unset, except productPrice, which is a primitive double.
 */
package com.talvinex.zaishengyunserver.vo;

import java.io.Serializable;

/**
 * 热销商品的构建类
 */
public class GetHotGood implements Serializable {

    /**
     * Identifiers are Integer; unboxing a null one into an int throws NullPointerException.
     */
    private Integer productId;
    private Integer cateId;
    private Integer brandId;
    private Integer shopId;
    private String productName;
    private String productSubtitle;
    private Integer umbilical;
    /**
     * The tax rate is a String, so any arithmetic on it needs parsing by the caller first.
     */
    private String productTaxRate;
    /**
     * A primitive double defaults to 0.0, so a missing price can't be told from a zero price;
     * being binary floating point, sums can show rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double productPrice;
    private Integer productSalesNb;
    /**
     * Image and detail fields are plain Strings with no format enforced here.
     */
    private String productMainimage;
    private String productSubimage;
    private String productDetail;
    private String productViceDetail;
    /**
     * Status and type codes are stored as raw Integers; no allowed values are defined or checked
     * in this class.
     */
    private Integer productStatus;
    private Integer shopType;
    private Integer sellType;
    private Integer deleted;
    /**
     * createBy is an Integer but updateBy a String, so the two can't be compared or swapped
     * without conversion.
     */
    private Integer createBy;
    private String updateBy;
    /**
     * Times are kept as Strings exactly as set; no parsing or time-zone handling happens here.
     */
    private String createTime;
    private String updateTime;
    private Integer hotSaleFlag;

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getCateId() {
        return cateId;
    }

    public void setCateId(Integer cateId) {
        this.cateId = cateId;
    }

    public Integer getBrandId() {
        return brandId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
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

    public Integer getUmbilical() {
        return umbilical;
    }

    public void setUmbilical(Integer umbilical) {
        this.umbilical = umbilical;
    }

    public String getProductTaxRate() {
        return productTaxRate;
    }

    public void setProductTaxRate(String productTaxRate) {
        this.productTaxRate = productTaxRate;
    }

    /**
     * Returns 0.0 rather than null when no price was set.
     */
    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    /**
     * May return null, so check it before using it as an int.
     */
    public Integer getProductSalesNb() {
        return productSalesNb;
    }

    public void setProductSalesNb(Integer productSalesNb) {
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

    public Integer getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(Integer productStatus) {
        this.productStatus = productStatus;
    }

    public Integer getShopType() {
        return shopType;
    }

    public void setShopType(Integer shopType) {
        this.shopType = shopType;
    }

    public Integer getSellType() {
        return sellType;
    }

    public void setSellType(Integer sellType) {
        this.sellType = sellType;
    }

    /**
     * Returns the stored Integer as is; nothing in this class filters on it.
     */
    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public Integer getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Integer createBy) {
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

    public Integer getHotSaleFlag() {
        return hotSaleFlag;
    }

    public void setHotSaleFlag(Integer hotSaleFlag) {
        this.hotSaleFlag = hotSaleFlag;
    }

    /**
     * String fields are wrapped in single quotes and numbers are not, null fields print as null,
     * and both detail texts print in full, so output can be long.
     */
    @Override
    public String toString() {
        return "GetHotGood{" +
                "productId=" + productId +
                ", cateId=" + cateId +
                ", brandId=" + brandId +
                ", shopId=" + shopId +
                ", productName='" + productName + '\'' +
                ", productSubtitle='" + productSubtitle + '\'' +
                ", umbilical=" + umbilical +
                ", productTaxRate='" + productTaxRate + '\'' +
                ", productPrice=" + productPrice +
                ", productSalesNb=" + productSalesNb +
                ", productMainimage='" + productMainimage + '\'' +
                ", productSubimage='" + productSubimage + '\'' +
                ", productDetail='" + productDetail + '\'' +
                ", productViceDetail='" + productViceDetail + '\'' +
                ", productStatus=" + productStatus +
                ", shopType=" + shopType +
                ", sellType=" + sellType +
                ", deleted=" + deleted +
                ", createBy=" + createBy +
                ", updateBy='" + updateBy + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", hotSaleFlag=" + hotSaleFlag +
                '}';
    }
}
