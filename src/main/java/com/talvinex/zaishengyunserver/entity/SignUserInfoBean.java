/*
 * Holds one client's personal data sheet as a flat set of fields, which Gson writes to JSON
 * straight from the fields rather than through getters. The same object is used for both the add
 * and the update call, and the ids at the top tie the sheet to an order and to a stored record.
 * Every field is a String, an Integer or a List and starts as null, and Gson by default leaves
 * null fields out of the JSON. Only the fields a caller sets are therefore sent. The nested
 * DataBean pairs a file id with its URL.
 */
package com.talvinex.zaishengyunserver.entity;

import java.util.List;

/**
 * The client's personal data sheet as sent to cells/app/businessPersonInfo (add and update),
 * serialized with Gson.
 */
public class SignUserInfoBean {

    /**
     * Order number the sheet belongs to; it is sent as given, with no check here.
     */
    private String productOrderNo;
    /**
     * Id of a stored sheet; if left null, the key is omitted from the JSON under Gson's default of
     * skipping nulls.
     */
    private Integer personalInformationId;
    /**
     * Written as a JSON array of strings; null drops the key, while an empty list is written as
     * [].
     */
    private List<String> businessIds;
    private String name;
    /**
     * 1 male, 2 female.
     */
    private Integer sex;
    /**
     * Boxed, so an unset age is left out of the JSON rather than sent as 0.
     */
    private Integer age;
    private String nation;
    private String bloodType;
    private String phone;
    private String idCard;
    private String urgentContact;
    private String urgentContactTel;
    private String commonAddress;
    /**
     * Coordinates are kept as strings, so they go out as JSON strings, not numbers; no range or
     * format is checked here.
     */
    private String longitude;
    private String latitude;
    private String email;
    private String socialSecurityAdress;
    /**
     * Start and end of the ID card's validity as free-form strings; nothing here checks their
     * format or that begin comes before end.
     */
    private String cardValidityBegin;
    private String cardValidityEnd;
    /**
     * This field and the next two have setters but no getters: Gson still writes them from the
     * fields, but Java code cannot read them back.
     */
    private String maternityHospital;
    private String hospitalAddress;
    private String maternityTime;

    public String getProductOrderNo() {
        return productOrderNo;
    }

    public void setProductOrderNo(String productOrderNo) {
        this.productOrderNo = productOrderNo;
    }

    public Integer getPersonalInformationId() {
        return personalInformationId;
    }

    public void setPersonalInformationId(Integer personalInformationId) {
        this.personalInformationId = personalInformationId;
    }

    public List<String> getBusinessIds() {
        return businessIds;
    }

    public void setBusinessIds(List<String> businessIds) {
        this.businessIds = businessIds;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getUrgentContact() {
        return urgentContact;
    }

    public void setUrgentContact(String urgentContact) {
        this.urgentContact = urgentContact;
    }

    public String getUrgentContactTel() {
        return urgentContactTel;
    }

    public void setUrgentContactTel(String urgentContactTel) {
        this.urgentContactTel = urgentContactTel;
    }

    public String getCommonAddress() {
        return commonAddress;
    }

    public void setCommonAddress(String commonAddress) {
        this.commonAddress = commonAddress;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSocialSecurityAdress() {
        return socialSecurityAdress;
    }

    public void setSocialSecurityAdress(String socialSecurityAdress) {
        this.socialSecurityAdress = socialSecurityAdress;
    }

    public String getCardValidityBegin() {
        return cardValidityBegin;
    }

    public void setCardValidityBegin(String cardValidityBegin) {
        this.cardValidityBegin = cardValidityBegin;
    }

    public String getCardValidityEnd() {
        return cardValidityEnd;
    }

    public void setCardValidityEnd(String cardValidityEnd) {
        this.cardValidityEnd = cardValidityEnd;
    }

    public void setMaternityHospital(String maternityHospital) {
        this.maternityHospital = maternityHospital;
    }

    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }

    public void setMaternityTime(String maternityTime) {
        this.maternityTime = maternityTime;
    }

    /**
     * An uploaded photo: file id and URL.
     */
    public static class DataBean {

        /**
         * Boxed, so a missing id stays null rather than 0.
         */
        private Integer fileId;
        private String fileUrl;

        public Integer getFileId() {
            return fileId;
        }

        public void setFileId(Integer fileId) {
            this.fileId = fileId;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }
}
