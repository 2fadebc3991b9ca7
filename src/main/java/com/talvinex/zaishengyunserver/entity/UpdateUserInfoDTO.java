package com.talvinex.zaishengyunserver.entity;

/**
 * Profile update (user/app/user/updateUser). Each screen sets one field; null means unchanged.
 */
public class UpdateUserInfoDTO {

    private String userName;
    private String userEmail;
    /**
     * 1 male, otherwise female.
     */
    private Integer userSex;
    private Integer userAge;
    /**
     * "1".."4" a preset avatar, or the storagePath of a photo.
     */
    private String headImage;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public Integer getUserAge() {
        return userAge;
    }

    public void setUserAge(Integer userAge) {
        this.userAge = userAge;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
}
