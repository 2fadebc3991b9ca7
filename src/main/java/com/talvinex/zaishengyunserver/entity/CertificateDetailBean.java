/*
 * Wraps one certificate lookup. code and message describe the call, and data holds the
 * certificate. That covers its codes, cell type, storage life and date, name, cell count, storage
 * address, entrusting company and image url.
 */
package com.talvinex.zaishengyunserver.entity;

/**
 * Certificate detail (cells/app/processCertificate/viewCertificate/{certificateCode}).
 */
public class CertificateDetailBean {

    private int code;
    private String message;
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

    /**
     * Getters return the stored values unchanged, with no formatting or defaults applied.
     */
    public static class DataBean {

        private String certCode;
        private String sampleNo;
        private String cellType;
        /**
         * Years.
         */
        private int storageLife;
        /**
         * Kept as the server's text; nothing here parses or checks its format.
         */
        private String storageDate;
        private String name;
        /**
         * When left unset this stays at Java's default 0, indistinguishable from a real count of
         * zero.
         */
        private int cellsNum;
        private String storageAddress;
        private String entrustCompany;
        /**
         * Certificate image; null hides it.
         */
        private String certificateUrl;

        public String getCertCode() {
            return certCode;
        }

        public void setCertCode(String certCode) {
            this.certCode = certCode;
        }

        public String getSampleNo() {
            return sampleNo;
        }

        public void setSampleNo(String sampleNo) {
            this.sampleNo = sampleNo;
        }

        public String getCellType() {
            return cellType;
        }

        public void setCellType(String cellType) {
            this.cellType = cellType;
        }

        public int getStorageLife() {
            return storageLife;
        }

        public void setStorageLife(int storageLife) {
            this.storageLife = storageLife;
        }

        public String getStorageDate() {
            return storageDate;
        }

        public void setStorageDate(String storageDate) {
            this.storageDate = storageDate;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCellsNum() {
            return cellsNum;
        }

        public void setCellsNum(int cellsNum) {
            this.cellsNum = cellsNum;
        }

        public String getStorageAddress() {
            return storageAddress;
        }

        public void setStorageAddress(String storageAddress) {
            this.storageAddress = storageAddress;
        }

        public String getEntrustCompany() {
            return entrustCompany;
        }

        public void setEntrustCompany(String entrustCompany) {
            this.entrustCompany = entrustCompany;
        }

        public String getCertificateUrl() {
            return certificateUrl;
        }

        public void setCertificateUrl(String certificateUrl) {
            this.certificateUrl = certificateUrl;
        }
    }
}
