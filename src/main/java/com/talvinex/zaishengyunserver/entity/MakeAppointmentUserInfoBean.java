/*
 * Models the reply that carries one client's personal data sheet. The outer envelope holds code,
 * message and data, a DataBean that only wraps the sheet, and BusinessPersonInfoBean that holds
 * the sheet's values. Reaching any value takes two hops, getData().getBusinessPersonInfo(), and
 * either hop can return null because both are plain object references. The sheet is a flat set of
 * getter and setter pairs with no checks or derived values, so whatever is set comes back
 * unchanged.
 */
package com.talvinex.zaishengyunserver.entity;

/**
 * The client's personal data sheet (cells/app/businessPersonInfo/getPersonInfoByNo/{productOrderNo}).
 */
public class MakeAppointmentUserInfoBean {

    /**
     * A primitive int, so it reads 0 when never set rather than null.
     */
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

    public static class DataBean {

        /**
         * The only member of data, so every read of the sheet must pass through this extra level
         * and its null check.
         */
        private BusinessPersonInfoBean businessPersonInfo;

        public BusinessPersonInfoBean getBusinessPersonInfo() {
            return businessPersonInfo;
        }

        public void setBusinessPersonInfo(BusinessPersonInfoBean businessPersonInfo) {
            this.businessPersonInfo = businessPersonInfo;
        }

        public static class BusinessPersonInfoBean {

            /**
             * A boxed Integer that stays null when unset, unlike age below, so check it before
             * unboxing into an int.
             */
            private Integer personalInformationId;
            private String productOrderNo;
            private String name;
            private String phone;
            private String idCard;
            /**
             * A primitive int, so an unset age reads as 0 and cannot be told apart from a stated
             * age of 0.
             */
            private int age;
            private String nation;
            private String bloodType;
            private String email;
            /**
             * The field and its accessors keep the spelling socialSecurityAdress, and renaming any
             * of them changes the property name that carries this value.
             */
            private String socialSecurityAdress;
            /**
             * May be null. When it is set, hospitalAddress and maternityTime are set
             * too.
             */
            private String maternityHospital;
            /**
             * Paired with maternityHospital by the rule above, so code can test maternityHospital
             * for null before reading this and maternityTime.
             */
            private String hospitalAddress;
            /**
             * Kept as text; this class does no date parsing or format check.
             */
            private String maternityTime;
            /**
             * The contact name and number are separate strings, and no link between them is
             * enforced here.
             */
            private String urgentContact;
            private String urgentContactTel;
            private String commonAddress;

            public Integer getPersonalInformationId() {
                return personalInformationId;
            }

            public void setPersonalInformationId(Integer personalInformationId) {
                this.personalInformationId = personalInformationId;
            }

            public String getProductOrderNo() {
                return productOrderNo;
            }

            public void setProductOrderNo(String productOrderNo) {
                this.productOrderNo = productOrderNo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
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

            public String getMaternityHospital() {
                return maternityHospital;
            }

            public void setMaternityHospital(String maternityHospital) {
                this.maternityHospital = maternityHospital;
            }

            public String getHospitalAddress() {
                return hospitalAddress;
            }

            public void setHospitalAddress(String hospitalAddress) {
                this.hospitalAddress = hospitalAddress;
            }

            public String getMaternityTime() {
                return maternityTime;
            }

            public void setMaternityTime(String maternityTime) {
                this.maternityTime = maternityTime;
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
        }
    }
}
