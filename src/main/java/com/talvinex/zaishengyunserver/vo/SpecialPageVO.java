/*
 * Holds the hot-product feature in one data object: a button image, the product it leads to and an
 * ordered list of long pictures. Each picture is a bean with a single address. There is no logic
 * in the class.
 */
package com.talvinex.zaishengyunserver.vo;

import java.util.List;

/**
 * The hot product feature (爆款): its button image, product and long pictures.
 */
public class SpecialPageVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String image;
        /**
         * A primitive int, so a feature sent without a product reads as 0 and not null.
         */
        private int productId;
        /**
         * Null until set; the list order is the order the pictures are drawn in.
         */
        private List<ProductPopularPicturesBean> productPopularPictures;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public List<ProductPopularPicturesBean> getProductPopularPictures() {
            return productPopularPictures;
        }

        public void setProductPopularPictures(List<ProductPopularPicturesBean> productPopularPictures) {
            this.productPopularPictures = productPopularPictures;
        }

        /**
         * Each picture sits in its own bean that holds a single URL, not a bare string.
         */
        public static class ProductPopularPicturesBean {
            private String pictureUrl;

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }
        }
    }
}
