/*
 * Holds the result of a shopping search as a tree of plain mutable beans: an outer envelope with a
 * status code, a message and one data object; the data object with paging counters and a list of
 * rows; and each row with separate lists of shop entries and product entries. No method computes,
 * checks or converts anything: each getter returns the stored value or reference and each setter
 * replaces it, so a read gives exactly what was last assigned. Fields never assigned keep Java
 * defaults, 0 for numbers and null for objects and lists.
 */
package com.talvinex.zaishengyunserver.entity;

import java.util.List;

/**
 * 商品搜索结果
 */
public class ShoppingSearchResultBean {

    /**
     * Defaults to 0 when never set, so a bean whose code was never assigned cannot be told apart
     * from one that was given 0.
     */
    private int code;
    /**
     * Null until setData is called, so a chain such as getData().getRows() throws
     * NullPointerException on a fresh bean.
     */
    private DataBean data;
    /**
     * Typed Object, so it accepts any value, null included; a reader must check its runtime type
     * or cast before using it as text.
     */
    private Object message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the held DataBean itself, not a copy, so changing the returned object changes what
     * this envelope holds.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference as is; passing null is accepted and makes later getData calls
     * return null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    /**
     * Static nested, so it can be created without an outer ShoppingSearchResultBean and moved
     * between envelopes freely.
     */
    public static class DataBean {

        /**
         * The five paging counters are stored independently; nothing here keeps pageCount, total,
         * pageSize, pageIndex and beginPos consistent, so changing one never updates the others.
         */
        private int pageIndex;
        private int total;
        private int pageSize;
        private int pageCount;
        private int beginPos;
        /**
         * Null until set; an empty result may arrive either as null or as an empty list, and
         * readers must handle both.
         */
        private List<RowsBean> rows;

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public int getBeginPos() {
            return beginPos;
        }

        public void setBeginPos(int beginPos) {
            this.beginPos = beginPos;
        }

        /**
         * Hands back the stored list reference, so adding or removing rows through it edits this
         * bean's contents directly.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * Keeps the caller's list object, so later edits the caller makes to that list show up in
         * this bean too.
         */
        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One row groups three independent collections; their lengths and orders are not tied to
         * each other by any code here.
         */
        public static class RowsBean {

            /**
             * Held as a bare Object with no element type, so its contents need a runtime check
             * before any use.
             */
            private Object appConsultList;
            /**
             * Null when never set; an iteration over it needs a null check first.
             */
            private List<TblDataShopListBean> tblDataShopList;
            private List<TblProductSpuListBean> tblProductSpuList;

            public Object getAppConsultList() {
                return appConsultList;
            }

            public void setAppConsultList(Object appConsultList) {
                this.appConsultList = appConsultList;
            }

            public List<TblDataShopListBean> getTblDataShopList() {
                return tblDataShopList;
            }

            public void setTblDataShopList(List<TblDataShopListBean> tblDataShopList) {
                this.tblDataShopList = tblDataShopList;
            }

            public List<TblProductSpuListBean> getTblProductSpuList() {
                return tblProductSpuList;
            }

            public void setTblProductSpuList(List<TblProductSpuListBean> tblProductSpuList) {
                this.tblProductSpuList = tblProductSpuList;
            }

            /**
             * Each entry carries one shop's fields; most optional fields are typed Object, which
             * admits null or any value without conversion.
             */
            public static class TblDataShopListBean {

                /**
                 * The four id and type fields are primitive ints, so an absent value reads as 0
                 * rather than null.
                 */
                private int shopId;
                private int userId;
                private int customerId;
                private int shopType;
                /**
                 * String fields keep the text exactly as assigned, with no trimming or length
                 * limit.
                 */
                private String detail;
                private String shopName;
                /**
                 * Province, city and county are typed Object, so they may hold text, a number or
                 * null; compare them only after checking the type.
                 */
                private Object shopProvince;
                private Object shopCity;
                private String shopImage;
                private Object shopBusinessLicense;
                private Object shopCounty;
                /**
                 * Plain int with no range check; any value, negative included, is stored
                 * unchanged.
                 */
                private int shopState;
                private Object shopEffectiveTime;
                private Object settleTime;
                private Object shopAddress;
                /**
                 * Longitude and latitude are Object, not numbers, so distance or map arithmetic
                 * needs an explicit conversion from whatever type was stored.
                 */
                private Object shopLong;
                private Object shopLat;
                private Object shopManager;
                private Object shopPhone;
                private Object businessImage;
                /**
                 * Stored as an int, not a boolean; nothing here restricts it to particular values.
                 */
                private int deleted;
                private int createBy;
                private int updateBy;
                /**
                 * Creation and update times are kept as raw strings and never parsed, so their
                 * format is whatever was assigned and ordering them compares text, not time.
                 */
                private String createTime;
                private Object contactCard;
                private Object businessLicenseStartTime;
                private Object businessLicenseEndTime;
                private String updateTime;
                private Object custCarePhone;
                private Object contactQrCode;
                private Object companyName;
                private Object shopLogo;
                /**
                 * String, unlike shopPhone and custCarePhone which are Object, so only this
                 * contact number can be used as text without a cast.
                 */
                private String managerMobile;
                private String shopContent;
                private Object productType;
                private Object shopWx;
                private Object shopScore;
                private Object shopBackground;
                /**
                 * Int flag with no validation; any int round-trips through the getter and setter
                 * unchanged.
                 */
                private int collectionFlag;
                /**
                 * Shares its name with the field in TblProductSpuListBean, but the two are
                 * separate fields on separate classes and never linked.
                 */
                private int searchJumpType;

                /**
                 * Returns 0 for an entry whose id was never set.
                 */
                public int getShopId() {
                    return shopId;
                }

                public void setShopId(int shopId) {
                    this.shopId = shopId;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public int getCustomerId() {
                    return customerId;
                }

                public void setCustomerId(int customerId) {
                    this.customerId = customerId;
                }

                public int getShopType() {
                    return shopType;
                }

                public void setShopType(int shopType) {
                    this.shopType = shopType;
                }

                public String getDetail() {
                    return detail;
                }

                public void setDetail(String detail) {
                    this.detail = detail;
                }

                public String getShopName() {
                    return shopName;
                }

                public void setShopName(String shopName) {
                    this.shopName = shopName;
                }

                public Object getShopProvince() {
                    return shopProvince;
                }

                public void setShopProvince(Object shopProvince) {
                    this.shopProvince = shopProvince;
                }

                public Object getShopCity() {
                    return shopCity;
                }

                public void setShopCity(Object shopCity) {
                    this.shopCity = shopCity;
                }

                public String getShopImage() {
                    return shopImage;
                }

                public void setShopImage(String shopImage) {
                    this.shopImage = shopImage;
                }

                public Object getShopBusinessLicense() {
                    return shopBusinessLicense;
                }

                public void setShopBusinessLicense(Object shopBusinessLicense) {
                    this.shopBusinessLicense = shopBusinessLicense;
                }

                public Object getShopCounty() {
                    return shopCounty;
                }

                public void setShopCounty(Object shopCounty) {
                    this.shopCounty = shopCounty;
                }

                public int getShopState() {
                    return shopState;
                }

                public void setShopState(int shopState) {
                    this.shopState = shopState;
                }

                public Object getShopEffectiveTime() {
                    return shopEffectiveTime;
                }

                public void setShopEffectiveTime(Object shopEffectiveTime) {
                    this.shopEffectiveTime = shopEffectiveTime;
                }

                public Object getSettleTime() {
                    return settleTime;
                }

                public void setSettleTime(Object settleTime) {
                    this.settleTime = settleTime;
                }

                public Object getShopAddress() {
                    return shopAddress;
                }

                public void setShopAddress(Object shopAddress) {
                    this.shopAddress = shopAddress;
                }

                /**
                 * Returns the stored Object unconverted; callers must cast or parse it before
                 * treating it as a coordinate.
                 */
                public Object getShopLong() {
                    return shopLong;
                }

                public void setShopLong(Object shopLong) {
                    this.shopLong = shopLong;
                }

                public Object getShopLat() {
                    return shopLat;
                }

                public void setShopLat(Object shopLat) {
                    this.shopLat = shopLat;
                }

                public Object getShopManager() {
                    return shopManager;
                }

                public void setShopManager(Object shopManager) {
                    this.shopManager = shopManager;
                }

                public Object getShopPhone() {
                    return shopPhone;
                }

                public void setShopPhone(Object shopPhone) {
                    this.shopPhone = shopPhone;
                }

                public Object getBusinessImage() {
                    return businessImage;
                }

                public void setBusinessImage(Object businessImage) {
                    this.businessImage = businessImage;
                }

                /**
                 * Reading this does not filter anything; entries are kept in the lists whatever
                 * value it holds.
                 */
                public int getDeleted() {
                    return deleted;
                }

                public void setDeleted(int deleted) {
                    this.deleted = deleted;
                }

                public int getCreateBy() {
                    return createBy;
                }

                public void setCreateBy(int createBy) {
                    this.createBy = createBy;
                }

                public int getUpdateBy() {
                    return updateBy;
                }

                public void setUpdateBy(int updateBy) {
                    this.updateBy = updateBy;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public Object getContactCard() {
                    return contactCard;
                }

                public void setContactCard(Object contactCard) {
                    this.contactCard = contactCard;
                }

                public Object getBusinessLicenseStartTime() {
                    return businessLicenseStartTime;
                }

                public void setBusinessLicenseStartTime(Object businessLicenseStartTime) {
                    this.businessLicenseStartTime = businessLicenseStartTime;
                }

                public Object getBusinessLicenseEndTime() {
                    return businessLicenseEndTime;
                }

                public void setBusinessLicenseEndTime(Object businessLicenseEndTime) {
                    this.businessLicenseEndTime = businessLicenseEndTime;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public Object getCustCarePhone() {
                    return custCarePhone;
                }

                public void setCustCarePhone(Object custCarePhone) {
                    this.custCarePhone = custCarePhone;
                }

                public Object getContactQrCode() {
                    return contactQrCode;
                }

                public void setContactQrCode(Object contactQrCode) {
                    this.contactQrCode = contactQrCode;
                }

                public Object getCompanyName() {
                    return companyName;
                }

                public void setCompanyName(Object companyName) {
                    this.companyName = companyName;
                }

                public Object getShopLogo() {
                    return shopLogo;
                }

                public void setShopLogo(Object shopLogo) {
                    this.shopLogo = shopLogo;
                }

                public String getManagerMobile() {
                    return managerMobile;
                }

                public void setManagerMobile(String managerMobile) {
                    this.managerMobile = managerMobile;
                }

                public String getShopContent() {
                    return shopContent;
                }

                public void setShopContent(String shopContent) {
                    this.shopContent = shopContent;
                }

                public Object getProductType() {
                    return productType;
                }

                public void setProductType(Object productType) {
                    this.productType = productType;
                }

                public Object getShopWx() {
                    return shopWx;
                }

                public void setShopWx(Object shopWx) {
                    this.shopWx = shopWx;
                }

                public Object getShopScore() {
                    return shopScore;
                }

                public void setShopScore(Object shopScore) {
                    this.shopScore = shopScore;
                }

                public Object getShopBackground() {
                    return shopBackground;
                }

                public void setShopBackground(Object shopBackground) {
                    this.shopBackground = shopBackground;
                }

                /**
                 * Returns the int exactly as last set, 0 by default.
                 */
                public int getCollectionFlag() {
                    return collectionFlag;
                }

                /**
                 * Mutates this entry in place, so any list that holds the same entry sees the new
                 * value immediately.
                 */
                public void setCollectionFlag(int collectionFlag) {
                    this.collectionFlag = collectionFlag;
                }

                public int getSearchJumpType() {
                    return searchJumpType;
                }

                public void setSearchJumpType(int searchJumpType) {
                    this.searchJumpType = searchJumpType;
                }
            }

            /**
             * Each entry carries one product's fields; identifiers, status and flags are primitive
             * ints, descriptive text is String and several optional fields are Object.
             */
            public static class TblProductSpuListBean {

                private int productId;
                private int cateId;
                private int brandId;
                /**
                 * Holds a shop id as a bare number; no code here joins it to an entry of
                 * tblDataShopList.
                 */
                private int shopId;
                private int customerId;
                private String productName;
                private String productSubtitle;
                private Object umbilical;
                private Object productTaxRate;
                private int shopType;
                /**
                 * Kept as a binary double, so summing prices carries rounding, for example 0.1 +
                 * 0.2 gives 0.30000000000000004.
                 */
                private double productPrice;
                private int productSalesNb;
                private String productMainimage;
                /**
                 * Object rather than String or a list, so its shape depends on what was assigned
                 * and must be checked before use.
                 */
                private Object productSubimage;
                private String productDetail;
                private Object productViceDetail;
                private int productStatus;
                private int sellType;
                private int deleted;
                private int createBy;
                private String createTime;
                private String updateTime;
                private int updateBy;
                private int hotSaleFlag;
                private int searchJumpType;

                public int getProductId() {
                    return productId;
                }

                public void setProductId(int productId) {
                    this.productId = productId;
                }

                public int getCateId() {
                    return cateId;
                }

                public void setCateId(int cateId) {
                    this.cateId = cateId;
                }

                public int getBrandId() {
                    return brandId;
                }

                public void setBrandId(int brandId) {
                    this.brandId = brandId;
                }

                public int getShopId() {
                    return shopId;
                }

                public void setShopId(int shopId) {
                    this.shopId = shopId;
                }

                public int getCustomerId() {
                    return customerId;
                }

                public void setCustomerId(int customerId) {
                    this.customerId = customerId;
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

                public Object getUmbilical() {
                    return umbilical;
                }

                public void setUmbilical(Object umbilical) {
                    this.umbilical = umbilical;
                }

                public Object getProductTaxRate() {
                    return productTaxRate;
                }

                public void setProductTaxRate(Object productTaxRate) {
                    this.productTaxRate = productTaxRate;
                }

                public int getShopType() {
                    return shopType;
                }

                public void setShopType(int shopType) {
                    this.shopType = shopType;
                }

                /**
                 * Returns the raw double with no rounding or formatting.
                 */
                public double getProductPrice() {
                    return productPrice;
                }

                /**
                 * Accepts any double, including negative values, NaN and infinity, with no check.
                 */
                public void setProductPrice(double productPrice) {
                    this.productPrice = productPrice;
                }

                public int getProductSalesNb() {
                    return productSalesNb;
                }

                public void setProductSalesNb(int productSalesNb) {
                    this.productSalesNb = productSalesNb;
                }

                public String getProductMainimage() {
                    return productMainimage;
                }

                public void setProductMainimage(String productMainimage) {
                    this.productMainimage = productMainimage;
                }

                public Object getProductSubimage() {
                    return productSubimage;
                }

                public void setProductSubimage(Object productSubimage) {
                    this.productSubimage = productSubimage;
                }

                public String getProductDetail() {
                    return productDetail;
                }

                public void setProductDetail(String productDetail) {
                    this.productDetail = productDetail;
                }

                public Object getProductViceDetail() {
                    return productViceDetail;
                }

                public void setProductViceDetail(Object productViceDetail) {
                    this.productViceDetail = productViceDetail;
                }

                /**
                 * Plain int; its meaning is not interpreted anywhere in this class.
                 */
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

                public int getDeleted() {
                    return deleted;
                }

                public void setDeleted(int deleted) {
                    this.deleted = deleted;
                }

                public int getCreateBy() {
                    return createBy;
                }

                public void setCreateBy(int createBy) {
                    this.createBy = createBy;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public int getUpdateBy() {
                    return updateBy;
                }

                public void setUpdateBy(int updateBy) {
                    this.updateBy = updateBy;
                }

                public int getHotSaleFlag() {
                    return hotSaleFlag;
                }

                public void setHotSaleFlag(int hotSaleFlag) {
                    this.hotSaleFlag = hotSaleFlag;
                }

                /**
                 * Returns 0 when never set, the same as an explicit 0.
                 */
                public int getSearchJumpType() {
                    return searchJumpType;
                }

                /**
                 * Overwrites the value without validation; any int is accepted.
                 */
                public void setSearchJumpType(int searchJumpType) {
                    this.searchJumpType = searchJumpType;
                }
            }
        }
    }
}
