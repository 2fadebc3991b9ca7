/*
 * Holds one product specification, its id and name and the list of its SKU and value entries, as a
 * serializable bean with plain accessors.
 */
package com.talvinex.zaishengyunserver.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 商品规格的类
 */
public class GoodSpecificationsVO implements Serializable {

    private Integer productSpecsId;
    private String productSpecsName;
    private List<SkuAndSpecsValueResponseListVO> skuAndSpecsValueResponseList;

    public Integer getProductSpecsId() {
        return productSpecsId;
    }

    public void setProductSpecsId(Integer productSpecsId) {
        this.productSpecsId = productSpecsId;
    }

    public String getProductSpecsName() {
        return productSpecsName;
    }

    public void setProductSpecsName(String productSpecsName) {
        this.productSpecsName = productSpecsName;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<SkuAndSpecsValueResponseListVO> getSkuAndSpecsValueResponseList() {
        return skuAndSpecsValueResponseList;
    }

    public void setSkuAndSpecsValueResponseList(List<SkuAndSpecsValueResponseListVO> skuAndSpecsValueResponseList) {
        this.skuAndSpecsValueResponseList = skuAndSpecsValueResponseList;
    }

    @Override
    public String toString() {
        // The printed label is GoodSpecificationsDTO, and each list element prints through its own
        // toString.
        return "GoodSpecificationsDTO{" +
               "productSpecsId=" + productSpecsId +
               ", productSpecsName='" + productSpecsName + '\'' +
               ", skuAndSpecsValueResponseList=" + skuAndSpecsValueResponseList +
               '}';
    }
}
