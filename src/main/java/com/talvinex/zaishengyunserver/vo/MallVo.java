package com.talvinex.zaishengyunserver.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Products found by the mall search (homePageSearchByPageToEs): data is the search page, whose rows carry
 * the product lists; getData() gives the products of all rows.
 */
public class MallVo {
    private DataBean data;

    public List<DataBean.RowsBean.TblProductSpuListBean> getData() {
        List<DataBean.RowsBean.TblProductSpuListBean> products = new ArrayList<>();
        if (data != null && data.rows != null) {
            for (DataBean.RowsBean row : data.rows) {
                if (row.tblProductSpuList != null) {
                    products.addAll(row.tblProductSpuList);
                }
            }
        }
        return products;
    }

    public static class DataBean {
        private List<RowsBean> rows;

        public static class RowsBean {
            private List<TblProductSpuListBean> tblProductSpuList;

            public static class TblProductSpuListBean extends GoodsPageVO {
            }
        }
    }
}
