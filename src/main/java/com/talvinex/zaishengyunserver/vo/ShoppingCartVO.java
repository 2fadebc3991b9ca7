/*
 * Groups cart lines under one shop: shop id and name, a shop-level choice flag, freight, a note,
 * and the list of ShopCartResponesBean lines. The shop flag is a separate boolean, and no code
 * links it to the choice flags of its lines, so whoever fills the object must keep them
 * consistent.
 */
package com.talvinex.zaishengyunserver.vo;

import java.io.Serializable;
import java.util.List;

public class ShoppingCartVO implements Serializable {
    private Integer shopId;
    private String shopName;
    /**
     * Both setChecked and setChoice write this field and isChoice reads it; as a primitive it is
     * false until set.
     */
    private boolean isChoice;
    private String freightMoney;//店铺运费
    private String freightType;//店铺运费名称
    private String note;//店铺订单备注信息

    private List<ShopCartResponesBean> shopCartRespones;

    public String getFreightType() {
        return freightType;
    }

    public void setFreightType(String freightType) {
        this.freightType = freightType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isChoice() {
        return isChoice;
    }

    /**
     * Has the same effect as setChoice; both assign the one field.
     */
    public void setChecked(boolean isChoice) {
        this.isChoice = isChoice;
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

    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    public String getFreightMoney() {
        return freightMoney;
    }

    public void setFreightMoney(String freightMoney) {
        this.freightMoney = freightMoney;
    }

    public List<ShopCartResponesBean> getShopCartRespones() {
        return shopCartRespones;
    }

    public void setShopCartRespones(List<ShopCartResponesBean> shopCartRespones) {
        this.shopCartRespones = shopCartRespones;
    }

    @Override
    public String toString() {
        // Prints only shop id, shop name and the line list, each line through its own toString;
        // the choice flag, freight and note are left out.
        return "ShoppingCartVO{" +
                "shopId=" + shopId +
                ", shopName='" + shopName + '\'' +
                ", shopCartRespones=" + shopCartRespones +
                '}';
    }
}
