/*
 * Carries one user's profile: account fields, contact fields, identity-check fields and two
 * counters, with a getter and setter for each and a toString. Many fields are typed Object, so any
 * value can be stored and callers must check the type before they use it. No method links one
 * field to another; each setter only stores its argument.
 */
package com.talvinex.zaishengyunserver.vo;

import java.io.Serializable;

public class UserInfoVO implements Serializable {
    private Integer userId;
    /**
     * Fields typed Object accept any value, such as a number, a string or null; reading one as a
     * number needs an instanceof check or a cast, and the cast throws ClassCastException on a
     * mismatch.
     */
    private Object customerId;
    private String userName;
    private String userMobile;
    private String userEmail;
    private Integer userSex;
    private Object userWx;
    private Object userAddress;
    private Integer userAge;
    private Object userQq;
    private Integer userType;
    private Object userMarketCode;
    private Object userRefId;
    private Object refType;
    private Object userShopId;
    private Object userBindId;
    private String headImage;
    private Object consumeNb;
    /**
     * deleted and updateBy are Integer while createBy is Object, so the two "by" fields may hold
     * values of different types.
     */
    private Integer deleted;
    private Object createBy;
    private Integer updateBy;
    private String createTime;
    private String updateTime;
    private Object consumeSum;
    /**
     * An Integer, so it is null until set; code that unboxes it, for example by comparing it with
     * == 1, throws NullPointerException when it is null.
     */
    private Integer isVerifyIdentity;

    /**
     * The identity fields are plain Strings; nothing here checks their format or length.
     */
    private String idCard;//身份证
    private String certMobile;//预留手机号码
    private String personName;//真实姓名
    private String certType;
    /**
     * Primitive ints, so an unset counter reads 0 rather than null, and a caller cannot tell zero
     * from never filled in.
     */
    private int unpaidOrderNumber;//未付款订单
    private int unfinishedServiceNumber;//未完成售后

    /**
     * certType is a String, unlike userType, which is an Integer.
     */
    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public int getUnfinishedServiceNumber() {
        return unfinishedServiceNumber;
    }

    public void setUnfinishedServiceNumber(int unfinishedServiceNumber) {
        this.unfinishedServiceNumber = unfinishedServiceNumber;
    }

    public int getUnpaidOrderNumber() {
        return unpaidOrderNumber;
    }

    public void setUnpaidOrderNumber(int unpaidOrderNumber) {
        this.unpaidOrderNumber = unpaidOrderNumber;
    }

    /**
     * The setters for the identity fields come before their getters here; each only stores its
     * argument.
     */
    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setCertMobile(String certMobile) {
        this.certMobile = certMobile;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPersonName() {
        return personName;
    }

    public String getCertMobile() {
        return certMobile;
    }

    public String getIdCard() {
        return idCard;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Returns whatever was stored, with its runtime type unchanged.
     */
    public Object getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Object customerId) {
        this.customerId = customerId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public Integer getUserSex() {
        return userSex;
    }

    public void setUserSex(Integer userSex) {
        this.userSex = userSex;
    }

    public Object getUserWx() {
        return userWx;
    }

    public void setUserWx(Object userWx) {
        this.userWx = userWx;
    }

    public Object getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(Object userAddress) {
        this.userAddress = userAddress;
    }

    public Integer getUserAge() {
        return userAge;
    }

    public void setUserAge(Integer userAge) {
        this.userAge = userAge;
    }

    public Object getUserQq() {
        return userQq;
    }

    public void setUserQq(Object userQq) {
        this.userQq = userQq;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public Object getUserMarketCode() {
        return userMarketCode;
    }

    public void setUserMarketCode(Object userMarketCode) {
        this.userMarketCode = userMarketCode;
    }

    public Object getUserRefId() {
        return userRefId;
    }

    public void setUserRefId(Object userRefId) {
        this.userRefId = userRefId;
    }

    public Object getRefType() {
        return refType;
    }

    public void setRefType(Object refType) {
        this.refType = refType;
    }

    public Object getUserShopId() {
        return userShopId;
    }

    public void setUserShopId(Object userShopId) {
        this.userShopId = userShopId;
    }

    public Object getUserBindId() {
        return userBindId;
    }

    public void setUserBindId(Object userBindId) {
        this.userBindId = userBindId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public Object getConsumeNb() {
        return consumeNb;
    }

    public void setConsumeNb(Object consumeNb) {
        this.consumeNb = consumeNb;
    }

    /**
     * An Integer, so it may be null; compare it with equals, or check for null before unboxing.
     */
    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public Object getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Object createBy) {
        this.createBy = createBy;
    }

    public Integer getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(Integer updateBy) {
        this.updateBy = updateBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Object getConsumeSum() {
        return consumeSum;
    }

    public void setConsumeSum(Object consumeSum) {
        this.consumeSum = consumeSum;
    }

    public Integer getIsVerifyIdentity() {
        return isVerifyIdentity;
    }

    public void setIsVerifyIdentity(Integer isVerifyIdentity) {
        this.isVerifyIdentity = isVerifyIdentity;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so a null Object field prints as null and a non-null
        // one prints through its own toString. The fields after isVerifyIdentity (idCard,
        // certMobile, personName, certType, unpaidOrderNumber and unfinishedServiceNumber) are not
        // included.
        return "UserInfoVO{" +
                "userId=" + userId +
                ", customerId=" + customerId +
                ", userName='" + userName + '\'' +
                ", userMobile='" + userMobile + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", userSex=" + userSex +
                ", userWx=" + userWx +
                ", userAddress=" + userAddress +
                ", userAge=" + userAge +
                ", userQq=" + userQq +
                ", userType=" + userType +
                ", userMarketCode=" + userMarketCode +
                ", userRefId=" + userRefId +
                ", refType=" + refType +
                ", userShopId=" + userShopId +
                ", userBindId=" + userBindId +
                ", headImage='" + headImage + '\'' +
                ", consumeNb=" + consumeNb +
                ", deleted=" + deleted +
                ", createBy=" + createBy +
                ", updateBy=" + updateBy +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", consumeSum=" + consumeSum +
                ", isVerifyIdentity=" + isVerifyIdentity +
                '}';
    }
}
