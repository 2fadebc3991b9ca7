/*
 * Carries one product card with plain accessors and is Serializable. CollectionVO's records extend
 * it, so a field added here also appears in every collected record. Compared with the detail
 * product in GooDetailsVo, the price here is a String, and productId and productStatus are
 * Integers rather than ints.
 */
package com.talvinex.zaishengyunserver.vo;

import java.io.Serializable;

/**
 * A product card as the product lists send it.
 */
public class GoodsPageVO implements Serializable {
    /**
     * An Integer, so an unset id reads null; handing it to code that expects an int throws
     * NullPointerException on unboxing.
     */
    private Integer productId;
    private String productName;
    private String productSubtitle;
    private String productMainimage;
    /**
     * The price is held as text, for example "19.90"; new BigDecimal(getProductPrice()) keeps both
     * decimals exactly, which a double cannot do for 19.9.
     */
    private String productPrice;
    private String productDetail;
    /**
     * sellType is an int and reads 0 when unset, while productStatus and cateId are Integers and
     * read null.
     */
    private int sellType;//1实物,2服务
    private Integer productStatus;//4在仓,5下架
    private Integer cateId;//商品分类
    private Integer shopId;
    private String shopName;

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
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

    public String getProductMainimage() {
        return productMainimage;
    }

    public void setProductMainimage(String productMainimage) {
        this.productMainimage = productMainimage;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    public int getSellType() {
        return sellType;
    }

    public void setSellType(int sellType) {
        this.sellType = sellType;
    }

    public Integer getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(Integer productStatus) {
        this.productStatus = productStatus;
    }

    public Integer getCateId() {
        return cateId;
    }

    public void setCateId(Integer cateId) {
        this.cateId = cateId;
    }

    public Integer getShopId() {
        return shopId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
