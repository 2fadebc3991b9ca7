/*
 * Holds a list response as plain mutable fields: a numeric code, a free-typed message and a list
 * of DataDTO records, each describing one certificate entry with its sample, storage and person
 * details. Every accessor reads or writes its field directly with no checks or conversion, so
 * unset String, Object and List fields stay null and unset int fields stay 0.
 */
package com.talvinex.zaishengyunserver.bean;

import java.util.List;

public class CertificationListBean {

    private int code;
    /**
     * Declared as Object, so it can hold a value of any type; readers must check the type before
     * casting.
     */
    private Object message;
    /**
     * Null until setData runs; getData hands back this same list instance, so changes made through
     * it show up here.
     */
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * One record of the data list; like the outer class it only stores values, and nothing here
     * links businessProcessId to businessId or checks either of them.
     */
    public static class DataDTO {

        private int businessProcessId;
        private int businessId;
        private String certificateUrl;
        private String name;
        /**
         * Stored as an int code rather than text; no mapping from numbers to values is defined in
         * this class.
         */
        private int sex;
        private String cellType;
        private int cellsNum;
        /**
         * Typed as Object, while the related cellsStoreHouseAddress is a String, so the two can
         * carry differently shaped values.
         */
        private Object cellsStoreHouse;
        private String certCode;
        private String sampleNo;
        /**
         * A bare int with no unit attached here; relating it to storageDate, which is a String, is
         * left to callers.
         */
        private int storageLife;
        /**
         * Dates and times in this class are kept as Strings with no parsing, so their format is
         * whatever the setter receives.
         */
        private String storageDate;
        private String storageAddress;
        private String entrustCompany;
        private String samplingTime;
        private String preparationTime;
        /**
         * singleNumber and cellsNum are separate ints; nothing here ties one to the other.
         */
        private int singleNumber;
        private String cellsStoreHouseAddress;
        private String idCard;
        /**
         * The element type is unknown (List<?>), so items can be read only as Object and nothing
         * but null can be added through this reference.
         */
        private List<?> list;

        public int getBusinessProcessId() {
            return businessProcessId;
        }

        public void setBusinessProcessId(int businessProcessId) {
            this.businessProcessId = businessProcessId;
        }

        public int getBusinessId() {
            return businessId;
        }

        public void setBusinessId(int businessId) {
            this.businessId = businessId;
        }

        public String getCertificateUrl() {
            return certificateUrl;
        }

        public void setCertificateUrl(String certificateUrl) {
            this.certificateUrl = certificateUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getCellType() {
            return cellType;
        }

        public void setCellType(String cellType) {
            this.cellType = cellType;
        }

        public int getCellsNum() {
            return cellsNum;
        }

        public void setCellsNum(int cellsNum) {
            this.cellsNum = cellsNum;
        }

        public Object getCellsStoreHouse() {
            return cellsStoreHouse;
        }

        public void setCellsStoreHouse(Object cellsStoreHouse) {
            this.cellsStoreHouse = cellsStoreHouse;
        }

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

        public String getSamplingTime() {
            return samplingTime;
        }

        public void setSamplingTime(String samplingTime) {
            this.samplingTime = samplingTime;
        }

        public String getPreparationTime() {
            return preparationTime;
        }

        public void setPreparationTime(String preparationTime) {
            this.preparationTime = preparationTime;
        }

        public int getSingleNumber() {
            return singleNumber;
        }

        public void setSingleNumber(int singleNumber) {
            this.singleNumber = singleNumber;
        }

        public String getCellsStoreHouseAddress() {
            return cellsStoreHouseAddress;
        }

        public void setCellsStoreHouseAddress(String cellsStoreHouseAddress) {
            this.cellsStoreHouseAddress = cellsStoreHouseAddress;
        }

        public List<?> getList() {
            return list;
        }

        public void setList(List<?> list) {
            this.list = list;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }
    }
}
