package com.talvinex.zaishengyunserver.vo;

import java.util.List;

/**
 * Products of one shop found by name.
 */
public class TheStoreVo {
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
