/*
 * Carries one shop banner as plain fields with accessors. It matches BannerVo field for field,
 * except for the added shopId and the name held in shopBannerName, so code that handles both types
 * needs separate paths.
 */
package com.talvinex.zaishengyunserver.vo;

import java.io.Serializable;

/**
 * One banner of a shop's page (getAppShopBannerList).
 */
public class HardcoverShopsVO implements Serializable {
    /**
     * An int, so a banner without a shop id reads 0.
     */
    private int shopId;
    private String shopBannerName;
    private String imageUrl;
    private String urlType;//1-5, a number sent as text
    private String jumpUrl;

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopBannerName() {
        return shopBannerName;
    }

    public void setShopBannerName(String shopBannerName) {
        this.shopBannerName = shopBannerName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
