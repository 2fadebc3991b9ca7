/*
 * Holds a product's specification options as an envelope of code, message and a list of
 * specifications, each specification owning a list of its selectable values. Every value carries a
 * selected flag that callers toggle directly; nothing here coordinates selections across values.
 */
package com.talvinex.zaishengyunserver.entity;

import java.util.List;

public class SkuBean {

    private int code;
    private Object message;
    /**
     * Null until set; an absent and an empty specification list must both be handled by readers.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One specification with its id, name and the list of values offered under it; the list is
     * stored and returned by reference.
     */
    public static class DataBean {

        private int productSpecsId;
        private String productSpecsName;
        private List<SkuAndSpecsValueResponseListBean> skuAndSpecsValueResponseList;

        public int getProductSpecsId() {
            return productSpecsId;
        }

        public void setProductSpecsId(int productSpecsId) {
            this.productSpecsId = productSpecsId;
        }

        public String getProductSpecsName() {
            return productSpecsName;
        }

        public void setProductSpecsName(String productSpecsName) {
            this.productSpecsName = productSpecsName;
        }

        public List<SkuAndSpecsValueResponseListBean> getSkuAndSpecsValueResponseList() {
            return skuAndSpecsValueResponseList;
        }

        public void setSkuAndSpecsValueResponseList(List<SkuAndSpecsValueResponseListBean> skuAndSpecsValueResponseList) {
            this.skuAndSpecsValueResponseList = skuAndSpecsValueResponseList;
        }

        /**
         * Static nested, so entries can be built and reordered without any enclosing DataBean
         * instance.
         */
        public static class SkuAndSpecsValueResponseListBean {

            private int specsValueId;
            private int specsId;
            private String specsValueName;
            private Object specsName;
            /**
             * Typed Object, so stock may be a number, text or null; it needs a type check before
             * comparison.
             */
            private Object stock;
            /**
             * Defaults to false and changes only via setSelected; nothing keeps one selected value
             * per specification, so several entries in one list can be true together.
             */
            private boolean selected;

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public boolean isSelected() {
                return selected;
            }

            public int getSpecsValueId() {
                return specsValueId;
            }

            public void setSpecsValueId(int specsValueId) {
                this.specsValueId = specsValueId;
            }

            public int getSpecsId() {
                return specsId;
            }

            public void setSpecsId(int specsId) {
                this.specsId = specsId;
            }

            public String getSpecsValueName() {
                return specsValueName;
            }

            public void setSpecsValueName(String specsValueName) {
                this.specsValueName = specsValueName;
            }

            public Object getSpecsName() {
                return specsName;
            }

            public void setSpecsName(Object specsName) {
                this.specsName = specsName;
            }

            public Object getStock() {
                return stock;
            }

            public void setStock(Object stock) {
                this.stock = stock;
            }

        }
    }
}
