/*
 * Holds a product detail response as nested data: GooDetailsVo wraps DataBeanX, which wraps
 * DataBean, the product itself, so reaching the product takes getData().getData(), with a possible
 * null at each step. The product carries price, stock state, freight, collection flag, two lists
 * of image paths and an evaluation summary. The summary holds a count and a list of groups, and
 * each group is a list of single evaluations with their images. Every member is a plain getter or
 * setter, so nothing here checks that counts and lists agree.
 */
package com.talvinex.zaishengyunserver.vo;

import java.util.List;

/**
 * Product detail (getProductDetail). The product sits one level down, under data.data.
 */
public class GooDetailsVo {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Only wraps the product. Its inner DataBean shares its simple name with the other nested
     * DataBean classes in this package, such as AppTabVo.DataBean and CoupoVo.DataBean, so code
     * using several of them refers to it as GooDetailsVo.DataBeanX.DataBean.
     */
    public static class DataBeanX {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Its primitive fields, such as productId, productStatus and collectFlag, read 0 when not
         * set, while shopId is an Integer and reads null. Among the numeric fields, only shopId
         * lets code tell an absent value from zero.
         */
        public static class DataBean {
            private int productId;
            private String productName;
            private String productSubtitle;
            private String productDetail;
            private int productSalesNb;
            /**
             * A double here, while GoodsPageVO sends productPrice as a String. Binary doubles
             * cannot hold most decimal prices exactly, for example 0.1 * 3 gives
             * 0.30000000000000004, so totals built from this need rounding or BigDecimal.
             */
            private double productPrice;
            private String productMainimage;
            private Integer shopId;
            private String shopName;
            /**
             * Compared as an int: a status outside the listed codes, or 0 when unset, matches
             * neither code.
             */
            private int productStatus;//4在仓,5下架
            private int sellType;//1实物,2服务
            private int freightType;//0包邮,1快递
            /**
             * The fee is a String while freightType is an int code, so the fee must be parsed
             * before it can be added to productPrice; Double.parseDouble throws on a null or empty
             * value.
             */
            private String freightMoney;
            private int collectFlag;//1已收藏
            private int umbilical;//0普通商品,1在提货箱
            /**
             * tblProductFiles and tblProductFilesSubimage hold storage paths in two separate types
             * with the same single field. Because the classes are distinct, a list of one cannot
             * be assigned to the other, and shared code reads storagePath from each type.
             */
            private List<TblProductFilesBean> tblProductFiles;
            private List<TblProductFilesSubimageBean> tblProductFilesSubimage;
            /**
             * Null when the response has no evaluation summary; calling getEvaluationsNum()
             * through it without a check then throws NullPointerException.
             */
            private ProductEvaluaResponesBean productEvaluaRespones;

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductSubtitle() {
                return productSubtitle;
            }

            public void setProductSubtitle(String productSubtitle) {
                this.productSubtitle = productSubtitle;
            }

            public String getProductDetail() {
                return productDetail;
            }

            public void setProductDetail(String productDetail) {
                this.productDetail = productDetail;
            }

            public int getProductSalesNb() {
                return productSalesNb;
            }

            public void setProductSalesNb(int productSalesNb) {
                this.productSalesNb = productSalesNb;
            }

            public double getProductPrice() {
                return productPrice;
            }

            public void setProductPrice(double productPrice) {
                this.productPrice = productPrice;
            }

            public String getProductMainimage() {
                return productMainimage;
            }

            public void setProductMainimage(String productMainimage) {
                this.productMainimage = productMainimage;
            }

            public Integer getShopId() {
                return shopId;
            }

            public void setShopId(Integer shopId) {
                this.shopId = shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public int getProductStatus() {
                return productStatus;
            }

            public void setProductStatus(int productStatus) {
                this.productStatus = productStatus;
            }

            public int getSellType() {
                return sellType;
            }

            public void setSellType(int sellType) {
                this.sellType = sellType;
            }

            public int getFreightType() {
                return freightType;
            }

            public void setFreightType(int freightType) {
                this.freightType = freightType;
            }

            public String getFreightMoney() {
                return freightMoney;
            }

            public void setFreightMoney(String freightMoney) {
                this.freightMoney = freightMoney;
            }

            public int getCollectFlag() {
                return collectFlag;
            }

            public void setCollectFlag(int collectFlag) {
                this.collectFlag = collectFlag;
            }

            public int getUmbilical() {
                return umbilical;
            }

            public void setUmbilical(int umbilical) {
                this.umbilical = umbilical;
            }

            public List<TblProductFilesBean> getTblProductFiles() {
                return tblProductFiles;
            }

            public void setTblProductFiles(List<TblProductFilesBean> tblProductFiles) {
                this.tblProductFiles = tblProductFiles;
            }

            public List<TblProductFilesSubimageBean> getTblProductFilesSubimage() {
                return tblProductFilesSubimage;
            }

            public void setTblProductFilesSubimage(List<TblProductFilesSubimageBean> tblProductFilesSubimage) {
                this.tblProductFilesSubimage = tblProductFilesSubimage;
            }

            public ProductEvaluaResponesBean getProductEvaluaRespones() {
                return productEvaluaRespones;
            }

            public void setProductEvaluaRespones(ProductEvaluaResponesBean productEvaluaRespones) {
                this.productEvaluaRespones = productEvaluaRespones;
            }

            /**
             * Wraps a single storage path, kept as sent; no prefix or host is added here.
             */
            public static class TblProductFilesBean {
                private String storagePath;

                public String getStoragePath() {
                    return storagePath;
                }

                public void setStoragePath(String storagePath) {
                    this.storagePath = storagePath;
                }
            }

            public static class TblProductFilesSubimageBean {
                private String storagePath;

                public String getStoragePath() {
                    return storagePath;
                }

                public void setStoragePath(String storagePath) {
                    this.storagePath = storagePath;
                }
            }

            /**
             * evaluationsNum is stored apart from oneEvaluationsList and never derived from it, so
             * a summary can report 12 evaluations while the list holds fewer entries.
             */
            public static class ProductEvaluaResponesBean {
                private int evaluationsNum;
                private List<OneEvaluationsListBean> oneEvaluationsList;

                public int getEvaluationsNum() {
                    return evaluationsNum;
                }

                public void setEvaluationsNum(int evaluationsNum) {
                    this.evaluationsNum = evaluationsNum;
                }

                public List<OneEvaluationsListBean> getOneEvaluationsList() {
                    return oneEvaluationsList;
                }

                public void setOneEvaluationsList(List<OneEvaluationsListBean> oneEvaluationsList) {
                    this.oneEvaluationsList = oneEvaluationsList;
                }

                /**
                 * One group of evaluations. Each entry inside carries its own evaluationType, so a
                 * single group can mix the listed kinds, for example an evaluation together with a
                 * follow-up and a shop reply.
                 */
                public static class OneEvaluationsListBean {
                    private List<ProductEvaluationsBean> productEvaluations;

                    public List<ProductEvaluationsBean> getProductEvaluations() {
                        return productEvaluations;
                    }

                    public void setProductEvaluations(List<ProductEvaluationsBean> productEvaluations) {
                        this.productEvaluations = productEvaluations;
                    }

                    /**
                     * anonymousFlag sits beside userName and headImage without changing them: this
                     * class returns both as received, whatever the flag, and applies no masking
                     * itself.
                     */
                    public static class ProductEvaluationsBean {
                        private int evaluationType;//1评价,2追评,3商家回复
                        private String headImage;
                        private int anonymousFlag;//1匿名
                        private String userName;
                        /**
                         * Held as text, so comparing two createTime values compares strings, not
                         * instants.
                         */
                        private String createTime;
                        /**
                         * An int, so it reads 0 when unset, a value none of the listed grades
                         * uses.
                         */
                        private int grade;//1差评,2中评,3好评
                        private String evaluationContent;
                        /**
                         * The SKU description arrives as one String, kept as sent; nothing here
                         * splits it into separate values.
                         */
                        private String skuValuesName;
                        private List<ProductEvaluationImagesBean> productEvaluationImages;

                        public int getEvaluationType() {
                            return evaluationType;
                        }

                        public void setEvaluationType(int evaluationType) {
                            this.evaluationType = evaluationType;
                        }

                        public String getHeadImage() {
                            return headImage;
                        }

                        public void setHeadImage(String headImage) {
                            this.headImage = headImage;
                        }

                        public int getAnonymousFlag() {
                            return anonymousFlag;
                        }

                        public void setAnonymousFlag(int anonymousFlag) {
                            this.anonymousFlag = anonymousFlag;
                        }

                        public String getUserName() {
                            return userName;
                        }

                        public void setUserName(String userName) {
                            this.userName = userName;
                        }

                        public String getCreateTime() {
                            return createTime;
                        }

                        public void setCreateTime(String createTime) {
                            this.createTime = createTime;
                        }

                        public int getGrade() {
                            return grade;
                        }

                        public void setGrade(int grade) {
                            this.grade = grade;
                        }

                        public String getEvaluationContent() {
                            return evaluationContent;
                        }

                        public void setEvaluationContent(String evaluationContent) {
                            this.evaluationContent = evaluationContent;
                        }

                        public String getSkuValuesName() {
                            return skuValuesName;
                        }

                        public void setSkuValuesName(String skuValuesName) {
                            this.skuValuesName = skuValuesName;
                        }

                        public List<ProductEvaluationImagesBean> getProductEvaluationImages() {
                            return productEvaluationImages;
                        }

                        public void setProductEvaluationImages(List<ProductEvaluationImagesBean> productEvaluationImages) {
                            this.productEvaluationImages = productEvaluationImages;
                        }

                        /**
                         * Each image is a single URL String; the enclosing list can be null as
                         * well as empty, so both are checked before a gallery is shown.
                         */
                        public static class ProductEvaluationImagesBean {
                            private String imageUrl;

                            public String getImageUrl() {
                                return imageUrl;
                            }

                            public void setImageUrl(String imageUrl) {
                                this.imageUrl = imageUrl;
                            }
                        }
                    }
                }
            }
        }
    }
}
