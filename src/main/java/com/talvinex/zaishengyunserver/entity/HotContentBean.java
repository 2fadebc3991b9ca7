/*
 * Holds one page of nearby resources as Gson parses it. data.records carries one RecordsBean per
 * place, with its name, address, phone number, distance, coordinates and tap target. distance is
 * taken from the reply as sent; nothing here derives it from the coordinates.
 */
package com.talvinex.zaishengyunserver.entity;

import java.util.List;

/**
 * Resources near the user (/user/app/resourcesLab/getResourcesPageList): data.records.
 */
public class HotContentBean {

    private int code;
    private String message;
    /**
     * data or records stays null when the reply omits it, so readers check before iterating.
     */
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

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            private String customerName;
            private String address;
            private String companyPhoneNum;
            /**
             * Metres from the request point.
             */
            private double distance;
            /**
             * Unlike distance, the coordinates come as text. Double.parseDouble throws
             * NullPointerException on null and NumberFormatException on blank text.
             */
            private String latitude;
            private String longitude;
            /**
             * 1 H5, 2 second page, 3 product, 4 shop, 5 H5.
             */
            private int skipType;
            /**
             * skipUrl is read according to skipType, which uses the same codes as jumpType in the
             * consult beans; a missing key gives 0.
             */
            private String skipUrl;

            public String getCustomerName() {
                return customerName;
            }

            public void setCustomerName(String customerName) {
                this.customerName = customerName;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getCompanyPhoneNum() {
                return companyPhoneNum;
            }

            public void setCompanyPhoneNum(String companyPhoneNum) {
                this.companyPhoneNum = companyPhoneNum;
            }

            /**
             * The value is a double in metres, so a display in kilometres divides by 1000: 2350.0
             * becomes 2.35 km. A missing key gives 0.0, which cannot be told apart from a place at
             * the request point itself.
             */
            public double getDistance() {
                return distance;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public int getSkipType() {
                return skipType;
            }

            public void setSkipType(int skipType) {
                this.skipType = skipType;
            }

            public String getSkipUrl() {
                return skipUrl;
            }

            public void setSkipUrl(String skipUrl) {
                this.skipUrl = skipUrl;
            }
        }
    }
}
