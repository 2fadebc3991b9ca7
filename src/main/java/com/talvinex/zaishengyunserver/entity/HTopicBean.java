/*
 * Holds the parsed lines of the home page's rolling ticker. Only the nested DataBean has fields,
 * and HomeSecondBean lists it as appRollingConsultArr, so the outer class serves only as a
 * namespace.
 */
package com.talvinex.zaishengyunserver.entity;

/**
 * Rolling news ticker of the home page (appRollingConsultArr in consult/app/AppHomeContainer/getAppHomeContainerToApp).
 */
public class HTopicBean {

    /**
     * One ticker line.
     */
    public static class DataBean {

        private String title;
        private String rollingLabelName;
        /**
         * Seconds between two lines.
         */
        private int rollingFrequency;
        /**
         * 1 H5, 2 second page, 3 product, 4 shop, 5 H5; see jumpUrl.
         */
        private int urlType;
        /**
         * jumpUrl is read according to urlType. Codes 1 and 5 are both listed as H5, so any switch
         * on urlType has to send both to the same kind of page.
         */
        private String jumpUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRollingLabelName() {
            return rollingLabelName;
        }

        public void setRollingLabelName(String rollingLabelName) {
            this.rollingLabelName = rollingLabelName;
        }

        /**
         * An API that takes milliseconds needs this value multiplied by 1000: a value of 3 gives
         * 3000 ms. A missing key leaves 0.
         */
        public int getRollingFrequency() {
            return rollingFrequency;
        }

        public void setRollingFrequency(int rollingFrequency) {
            this.rollingFrequency = rollingFrequency;
        }

        public int getUrlType() {
            return urlType;
        }

        public void setUrlType(int urlType) {
            this.urlType = urlType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }
}
