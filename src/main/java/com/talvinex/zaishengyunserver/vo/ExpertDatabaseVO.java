/*
 * Carries one expert's profile as nine fields with plain accessors. ExpertDetailsVO extends it
 * without adding fields, so both share these members.
 */
package com.talvinex.zaishengyunserver.vo;

/**
 * One expert of the expert pages (expertPage).
 */
public class ExpertDatabaseVO {
    /**
     * An Integer, so an absent id reads null; passing it where an int is expected then throws
     * NullPointerException on unboxing.
     */
    private Integer expertId;
    private String name;
    /**
     * Held as sent; nothing here derives it from name, so it can be null while name is set.
     */
    private String pinyinName;
    private String company;
    private String major;
    private String title;
    private String handImage;
    /**
     * introduce and literature are free-text Strings with no length limit applied here.
     */
    private String introduce;
    private String literature;

    public Integer getExpertId() {
        return expertId;
    }

    public void setExpertId(Integer expertId) {
        this.expertId = expertId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHandImage() {
        return handImage;
    }

    public void setHandImage(String handImage) {
        this.handImage = handImage;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getLiterature() {
        return literature;
    }

    public void setLiterature(String literature) {
        this.literature = literature;
    }
}
