/*
 * Holds one page of a home tab's "more" list as Gson parses it. code and message report the
 * outcome, and data.records carries one RecordsBean per consult card. Each record bundles what the
 * card shows (title, image, subtitle, hit and like counts), where a tap leads (jumpType with
 * jumpUrl) and an optional location. Nothing here computes anything; every value is stored as the
 * server sent it.
 */
package com.talvinex.zaishengyunserver.entity;

import java.util.List;

/**
 * "More" list of one home tab (consult/app/consult/getAppConsultAppPage): data.records.
 */
public class HomeMoreItem {

    private int code;
    private String message;
    /**
     * data, and records inside it, stay null when the reply omits them, so read them only after a
     * null check.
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

            private int appConsultId;
            private String consultTitle;
            private String consultImage;
            private String subtitle;
            /**
             * hitsNum and likesNum are primitives, so a missing or null count parses as 0 instead
             * of failing.
             */
            private int hitsNum;
            private int likesNum;
            /**
             * 1 H5, 2 second page, 3 product, 4 shop, 5 H5.
             */
            private int jumpType;
            /**
             * jumpUrl is read according to jumpType. Values outside 1..5 have no listed meaning,
             * and a missing key gives 0.
             */
            private String jumpUrl;
            /**
             * Metres as decimal text; null hides it.
             */
            private String distance;
            /**
             * latitude and longitude arrive as text, so they must be parsed before any distance or
             * map use. Double.parseDouble throws NullPointerException on null and
             * NumberFormatException on blank text.
             */
            private String latitude;
            private String longitude;
            private String address;

            public int getAppConsultId() {
                return appConsultId;
            }

            public void setAppConsultId(int appConsultId) {
                this.appConsultId = appConsultId;
            }

            public String getConsultTitle() {
                return consultTitle;
            }

            public void setConsultTitle(String consultTitle) {
                this.consultTitle = consultTitle;
            }

            public String getConsultImage() {
                return consultImage;
            }

            public void setConsultImage(String consultImage) {
                this.consultImage = consultImage;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public int getHitsNum() {
                return hitsNum;
            }

            public void setHitsNum(int hitsNum) {
                this.hitsNum = hitsNum;
            }

            public int getLikesNum() {
                return likesNum;
            }

            public void setLikesNum(int likesNum) {
                this.likesNum = likesNum;
            }

            public int getJumpType() {
                return jumpType;
            }

            public void setJumpType(int jumpType) {
                this.jumpType = jumpType;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }

            /**
             * The text holds metres, so "1500" means 1500 m, or 1.5 km. Check for null before
             * parsing it.
             */
            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }
    }
}
