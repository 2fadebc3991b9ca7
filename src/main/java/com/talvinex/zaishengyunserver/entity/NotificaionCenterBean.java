/*
 * Models one page of the user's messages. data holds the records list, and each record carries its
 * title, body, time, optional image, read flag and a jump target. A record's target is read as a
 * pair: jumpType chooses the kind of destination and jumpId gives the value for that kind as text.
 */
package com.talvinex.zaishengyunserver.entity;

import java.util.List;

/**
 * My messages (ssm/app/gtUserMessageRecord/appUserMessageRecordPage): data.records.
 */
public class NotificaionCenterBean {

    private int code;
    private String message;
    private DataDTO data;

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

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {

        /**
         * Null when never set; iterate only after a null check.
         */
        private List<RecordsDTO> records;

        public List<RecordsDTO> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsDTO> records) {
            this.records = records;
        }

        public static class RecordsDTO {

            /**
             * A primitive int, so a record without an id reads as 0.
             */
            private int gtUserMessageRecordId;
            private String title;
            private String body;
            /**
             * The raw time string; nothing here parses it.
             */
            private String createTime;
            private String image;
            /**
             * 0 unread, 1 read.
             */
            private int isRead;
            /**
             * 1 H5, 2 second page, 3 product, 4 shop, 5 and 7 absolute URL; may be null.
             */
            private Integer jumpType;
            /**
             * A String for every jump type, so numeric ids for product or shop targets must be
             * parsed before use.
             */
            private String jumpId;

            public int getGtUserMessageRecordId() {
                return gtUserMessageRecordId;
            }

            public void setGtUserMessageRecordId(int gtUserMessageRecordId) {
                this.gtUserMessageRecordId = gtUserMessageRecordId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getBody() {
                return body;
            }

            public void setBody(String body) {
                this.body = body;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            /**
             * A primitive int, so an unset flag reads as 0, which is the unread value.
             */
            public int getIsRead() {
                return isRead;
            }

            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }

            /**
             * Boxed so that a missing jump type stays null; unboxing it into an int without a null
             * check throws NullPointerException.
             */
            public Integer getJumpType() {
                return jumpType;
            }

            public void setJumpType(Integer jumpType) {
                this.jumpType = jumpType;
            }

            public String getJumpId() {
                return jumpId;
            }

            public void setJumpId(String jumpId) {
                this.jumpId = jumpId;
            }
        }
    }
}
