/*
 * Holds one project card of the project page: a title, an image address and the address it jumps
 * to. The class has plain accessors only.
 */
package com.talvinex.zaishengyunserver.vo;

/**
 * One project of the project page.
 */
public class ProjectVo {
    private String projectTitle;
    private String projectImage;
    private String jumpUrl;

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public String getProjectImage() {
        return projectImage;
    }

    public void setProjectImage(String projectImage) {
        this.projectImage = projectImage;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
