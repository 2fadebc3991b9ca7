package com.talvinex.zaishengyunserver.entity;

/**
 * Paging request of one shop's products: the GoodsPageDto fields plus the shop.
 */
public class StoreShopDTO extends GoodsPageDto {

    private Integer shopId;

    public Integer getShopId() {
        return shopId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }
}
