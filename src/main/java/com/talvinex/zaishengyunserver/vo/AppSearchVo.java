/*
 * Gson maps a search response onto nested holders: data, then its records list, then one
 * RecordsBean per found item. Callers read getData().getRecords() to fill a result list. Each
 * record carries a title, a picture, a publish time and the jump fields used when an item is
 * tapped.
 */
package com.talvinex.zaishengyunserver.vo;

import java.util.List;

/**
 * Page of content records found by title (getConsultList).
 */
public class AppSearchVo {
    /**
     * Gson leaves this null when the response has no data key, and records null when data has no
     * records key, so both need checking before use.
     */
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

        public static class RecordsBean {
            private String title;
            private String titlePicture;
            /**
             * Kept as the string the server sends; nothing here parses it as a date.
             */
            private String pushTime;
            /**
             * When a record lacks these keys, jumpType stays 0 and jumpUrl stays null.
             */
            private int jumpType;
            private String jumpUrl;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitlePicture() {
                return titlePicture;
            }

            public void setTitlePicture(String titlePicture) {
                this.titlePicture = titlePicture;
            }

            public String getPushTime() {
                return pushTime;
            }

            public void setPushTime(String pushTime) {
                this.pushTime = pushTime;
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
        }
    }
}
