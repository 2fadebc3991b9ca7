/*
 * Four String fields with plain getters and setters. toString prints each value in single quotes,
 * so a null skuId shows as skuId='null', and the user id appears in any log that prints this
 * object.
 */
package com.talvinex.zaishengyunserver.entity;

/**
 * Body of product/app/tblShopCart/addShopCart. All four values are strings; skuId may be null.
 */
public class AddShoppingCartDto {

    private String userId;
    private String productId;
    private String productNumber;
    private String skuId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    @Override
    public String toString() {
        return "AddShoppingCartDto{" +
                "userId='" + userId + '\'' +
                ", productId='" + productId + '\'' +
                ", productNumber='" + productNumber + '\'' +
                ", skuId='" + skuId + '\'' +
                '}';
    }
}
