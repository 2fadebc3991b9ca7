/*
 * Lists the products of one shop; each entry is a GoodsPageVO with no fields added.
 */
package com.talvinex.zaishengyunserver.vo;

import java.util.List;

/**
 * All products of one shop.
 */
public class SeeMoreVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends GoodsPageVO {
    }
}
