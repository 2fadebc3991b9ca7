package com.talvinex.zaishengyunserver.vo;

import java.util.List;

/**
 * Products found by the mall search.
 */
public class MallVo {
    private List<DataBean.RowsBean.TblProductSpuListBean> data;

    public List<DataBean.RowsBean.TblProductSpuListBean> getData() {
        return data;
    }

    public void setData(List<DataBean.RowsBean.TblProductSpuListBean> data) {
        this.data = data;
    }

    public static class DataBean {
        public static class RowsBean {
            public static class TblProductSpuListBean extends GoodsPageVO {
            }
        }
    }
}
