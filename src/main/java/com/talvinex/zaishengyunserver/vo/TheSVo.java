/*
 * Groups two nested types used on a shop's home page: the label chips and the product rows. The
 * outer classes hold no fields; they only scope the nested beans.
 */
package com.talvinex.zaishengyunserver.vo;

/**
 * Parts of a shop's home page: its label chips and its products.
 */
public class TheSVo {
    /**
     * This bean holds no data itself and serves only as the parent of the two nested types.
     */
    public static class DataBean {
        public static class AppShopLabelListBean {
            private int appShopLabelId;
            private String labelName;
            /**
             * Defaults to false, so a label is unselected until something sets the flag, and the
             * flag is the only state here that the screen can change.
             */
            private boolean selected;

            public int getAppShopLabelId() {
                return appShopLabelId;
            }

            public void setAppShopLabelId(int appShopLabelId) {
                this.appShopLabelId = appShopLabelId;
            }

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        /**
         * Adds a sales count to the fields inherited from GoodsPageVO. An unset count reads as 0.
         */
        public static class ProductSpuListBean extends GoodsPageVO {
            private int productSalesNb;

            public int getProductSalesNb() {
                return productSalesNb;
            }

            public void setProductSalesNb(int productSalesNb) {
                this.productSalesNb = productSalesNb;
            }
        }
    }
}
