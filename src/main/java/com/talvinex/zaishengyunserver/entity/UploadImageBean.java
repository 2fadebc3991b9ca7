/*
 * Holds the reply of a batch upload: code and message, then a list of DataDTO entries, each
 * pairing a stored file's id with its storagePath. Each returned path is matched to the file it
 * came from by its position in the list.
 */
package com.talvinex.zaishengyunserver.entity;

import java.util.List;

/**
 * Uploaded files (file/file/upload/batch): data holds one entry per file, in upload order.
 */
public class UploadImageBean {

    private int code;
    private String message;
    private List<DataDTO> data;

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

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {

        private Integer id;
        /**
         * The path under which the file was stored; other requests, such as refund photos and the
         * avatar, take this value as the image reference.
         */
        private String storagePath;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getStoragePath() {
            return storagePath;
        }

        public void setStoragePath(String storagePath) {
            this.storagePath = storagePath;
        }
    }
}
