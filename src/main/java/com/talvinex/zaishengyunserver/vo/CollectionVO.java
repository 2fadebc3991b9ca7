/*
 * Wraps a page of collected products: data holds a records list, and each record is a full
 * GoodsPageVO product card plus the collection id.
 */
package com.talvinex.zaishengyunserver.vo;

import java.util.List;

/**
 * Page of the user's collected products.
 */
public class CollectionVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * Inherits every GoodsPageVO field and its Serializable marker, so one record can stand in
         * wherever a GoodsPageVO is expected.
         */
        public static class RecordsBean extends GoodsPageVO {
            /**
             * An int, so an unset collection id reads 0.
             */
            private int tblProductCollecId;

            public int getTblProductCollecId() {
                return tblProductCollecId;
            }

            public void setTblProductCollecId(int tblProductCollecId) {
                this.tblProductCollecId = tblProductCollecId;
            }
        }
    }
}
