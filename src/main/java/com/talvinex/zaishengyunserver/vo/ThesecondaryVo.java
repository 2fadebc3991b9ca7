/*
 * Holds one entry of a second-level menu page: a title, a menu name, a picture address and an html
 * id, with plain accessors.
 */
package com.talvinex.zaishengyunserver.vo;

/**
 * One entry of a second-level menu page.
 */
public class ThesecondaryVo {
    private String title;
    private String appMenuName;
    private String pictureUrl;
    /**
     * An Integer, so a missing id stays null. A null check is needed before the id is used to open
     * a page.
     */
    private Integer htmlId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppMenuName() {
        return appMenuName;
    }

    public void setAppMenuName(String appMenuName) {
        this.appMenuName = appMenuName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public Integer getHtmlId() {
        return htmlId;
    }

    public void setHtmlId(Integer htmlId) {
        this.htmlId = htmlId;
    }
}
