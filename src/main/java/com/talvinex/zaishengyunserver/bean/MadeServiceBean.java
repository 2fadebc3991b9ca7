/*
 * Mirrors a paged response: data wraps records, and each record is one company card. A card holds
 * name, logo, address, coordinates, distance, detail link, business scopes and shop. Coordinates
 * stay text, while distance is a double in meters and shopId an int that also marks whether a shop
 * exists. The nested ScopeListDTO carries only the scope names.
 */
package com.talvinex.zaishengyunserver.bean;

import java.util.List;

/**
 * Page of companies offering custom services (定制服务) near the user.
 */
public class MadeServiceBean {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        private List<RecordsDTO> records;

        public List<RecordsDTO> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsDTO> records) {
            this.records = records;
        }

        /**
         * One company card. Getters return the stored references directly, so a caller that edits
         * the scopeList it gets back also edits this record.
         */
        public static class RecordsDTO {
            private String customerName;
            private String logoUrl;
            private String address;
            /**
             * Latitude and longitude are kept as text and must be parsed to numbers before any map
             * or distance use.
             */
            private String companyLat;
            private String companyLong;
            /**
             * For example, 1523.0 means about 1.5 km. A double keeps fractions of a meter.
             */
            private double distance;//米
            private String detailsUrl;
            private List<ScopeListDTO> scopeList;
            /**
             * When left unset the field stays at Java's default 0, which reads the same as no
             * shop.
             */
            private int shopId;//0或-1没有店铺
            private String shopName;

            public String getCustomerName() {
                return customerName;
            }

            public void setCustomerName(String customerName) {
                this.customerName = customerName;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public void setLogoUrl(String logoUrl) {
                this.logoUrl = logoUrl;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getCompanyLat() {
                return companyLat;
            }

            public void setCompanyLat(String companyLat) {
                this.companyLat = companyLat;
            }

            public String getCompanyLong() {
                return companyLong;
            }

            public void setCompanyLong(String companyLong) {
                this.companyLong = companyLong;
            }

            public double getDistance() {
                return distance;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            public String getDetailsUrl() {
                return detailsUrl;
            }

            public void setDetailsUrl(String detailsUrl) {
                this.detailsUrl = detailsUrl;
            }

            public List<ScopeListDTO> getScopeList() {
                return scopeList;
            }

            public void setScopeList(List<ScopeListDTO> scopeList) {
                this.scopeList = scopeList;
            }

            public int getShopId() {
                return shopId;
            }

            public void setShopId(int shopId) {
                this.shopId = shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            /**
             * Only the scope name is kept for each entry.
             */
            public static class ScopeListDTO {
                private String businessScopeName;

                public String getBusinessScopeName() {
                    return businessScopeName;
                }

                public void setBusinessScopeName(String businessScopeName) {
                    this.businessScopeName = businessScopeName;
                }
            }
        }
    }
}
