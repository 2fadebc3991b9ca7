/*
 * Carries one section of an expert's details as three Strings (main title, subtitle and content)
 * with plain accessors. Any of the three reads null when not set, and nothing here ties one to
 * another.
 */
package com.talvinex.zaishengyunserver.vo;

/**
 * One section of an expert's details (the expertDetails list of expertDetail).
 */
public class ExpertDerailsVo {
    private String mainTitle;
    private String subtitle;
    private String content;

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
