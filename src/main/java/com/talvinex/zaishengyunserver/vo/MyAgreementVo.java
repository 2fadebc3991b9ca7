/*
 * Lists the agreements the user has signed. Each entry carries a title, a completion time and two
 * separate links, one for viewing the PDF and one for downloading it. There is no logic in the
 * class; the list and every string stay null until they are set.
 */
package com.talvinex.zaishengyunserver.vo;

import java.util.List;

/**
 * The user's signed agreements (queryProtocols).
 */
public class MyAgreementVo {
    /**
     * Null until set, so callers must check for null as well as for an empty list before they
     * iterate.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String docTitle;
        private String completeTime;
        /**
         * The view link and the download link are stored separately, and neither is derived from
         * the other.
         */
        private String viewpdfUrl;
        private String downloadUrl;

        public String getDocTitle() {
            return docTitle;
        }

        public void setDocTitle(String docTitle) {
            this.docTitle = docTitle;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(String completeTime) {
            this.completeTime = completeTime;
        }

        public String getViewpdfUrl() {
            return viewpdfUrl;
        }

        public void setViewpdfUrl(String viewpdfUrl) {
            this.viewpdfUrl = viewpdfUrl;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
