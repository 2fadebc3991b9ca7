/*
 * Holds one news item as the consult list returns it. Each field has a plain getter and setter,
 * and nothing is checked or converted here. The counts stay as text, the like flag may be absent,
 * and the item carries its own jump type and jump address.
 */
package com.talvinex.zaishengyunserver.vo;

/**
 * One news item (getConsultList). hitsNum and likesNum come as numbers in text.
 */
public class InformationVO {
    /**
     * This is a primitive int, so an item that never had an id set reads as 0, not null.
     */
    private int consultId;
    private String title;
    private String titlePicture;
    private String image;
    private String introduce;
    private String createTime;
    /**
     * The count stays as text so that it shows as it was sent. Callers that need arithmetic must
     * parse it first; a null or a non-numeric value will not parse.
     */
    private String hitsNum;//阅读量
    private String likesNum;//点赞数
    /**
     * An Integer, so a missing flag stays null and is kept apart from 0. Callers must check for
     * null before unboxing.
     */
    private Integer likeFlag;//1已点赞
    /**
     * Kept as a String here, while RubikscubeVo stores its own jumpType as an int, so values from
     * the two beans are not compared directly.
     */
    private String jumpType;
    private String jumpUrl;

    public int getConsultId() {
        return consultId;
    }

    public void setConsultId(int consultId) {
        this.consultId = consultId;
    }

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHitsNum() {
        return hitsNum;
    }

    public void setHitsNum(String hitsNum) {
        this.hitsNum = hitsNum;
    }

    public String getLikesNum() {
        return likesNum;
    }

    public void setLikesNum(String likesNum) {
        this.likesNum = likesNum;
    }

    public Integer getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(Integer likeFlag) {
        this.likeFlag = likeFlag;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
