/*
 * Holds one recommended shop of the mall tab: its id, its name, its image and a detail string,
 * with plain accessors.
 */
package com.talvinex.zaishengyunserver.vo;

/**
 * One recommended shop of the mall tab.
 */
public class RecommendedStoreVO {
    /**
     * An Integer, so a shop sent without an id stays null. Unboxing it to an int without a check
     * throws.
     */
    private Integer shopId;
    private String shopName;
    private String shopImage;
    private String detail;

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

    public String getShopImage() {
        return shopImage;
    }

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
