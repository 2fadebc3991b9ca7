/*
 * Holds one lecture as three strings: a description, a cover image and a video address. It is a
 * plain bean with no logic; every field is null until it is set.
 */
package com.talvinex.zaishengyunserver.vo;

/**
 * One lecture: its description, cover image and video URL.
 */
public class IectureVo {
    private String lectureDescribe;
    private String lectureImage;
    private String lectureVideo;

    public String getLectureDescribe() {
        return lectureDescribe;
    }

    public void setLectureDescribe(String lectureDescribe) {
        this.lectureDescribe = lectureDescribe;
    }

    public String getLectureImage() {
        return lectureImage;
    }

    public void setLectureImage(String lectureImage) {
        this.lectureImage = lectureImage;
    }

    public String getLectureVideo() {
        return lectureVideo;
    }

    public void setLectureVideo(String lectureVideo) {
        this.lectureVideo = lectureVideo;
    }
}
