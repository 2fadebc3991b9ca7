/*
 * Carries one follow-up review as a request body built by Gson: evaluationId points at the
 * existing review, and the text and image paths are added to it.
 */
package com.talvinex.zaishengyunserver.entity;

import java.util.List;

/**
 * Body of product/app/productEvaluation/addAppendEvaluation, serialized with Gson.
 */
public class FollowUpCommentBean {

    /**
     * Because the field is a primitive int, an unset evaluationId is sent as 0.
     */
    private int evaluationId;
    private String evaluationContent;
    /**
     * storagePath of each uploaded image.
     */
    private List<String> imageUrls;

    public int getEvaluationId() {
        return evaluationId;
    }

    public void setEvaluationId(int evaluationId) {
        this.evaluationId = evaluationId;
    }

    public String getEvaluationContent() {
        return evaluationContent;
    }

    public void setEvaluationContent(String evaluationContent) {
        this.evaluationContent = evaluationContent;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }
}
