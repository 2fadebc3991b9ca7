/*
 * Holds type-ahead suggestions as code and message plus a DataBean with a total and a list of
 * rows. Each row is a RowsBean carrying one typeTitle string. Suggestions are read by walking
 * getData().getRows() and taking each getTypeTitle().
 */
package com.talvinex.zaishengyunserver.entity;

import java.util.List;

/**
 * Type-ahead suggestions (data/app/homePageSearch/homePageSearchRealTimeToEs).
 */
public class SearchRealTimeBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A count kept apart from rows; nothing here ties it to rows.size(), and as a primitive
         * int it reads 0 when the reply leaves it out.
         */
        private int total;
        /**
         * Null, not an empty list, when the reply has no rows.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {

            private String typeTitle;

            public String getTypeTitle() {
                return typeTitle;
            }

            public void setTypeTitle(String typeTitle) {
                this.typeTitle = typeTitle;
            }
        }
    }
}
