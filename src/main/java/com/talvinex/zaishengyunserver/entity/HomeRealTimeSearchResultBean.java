/*
 * Holds a content search reply as Gson parses it. data carries a total and a rows list, and the
 * consults found sit one level further down, in each row's appConsultList. Each AppConsultListBean
 * carries the card's text and counts, where a tap leads, and searchJumpType, which chooses the row
 * layout. Its card fields mirror those of HomeMoreItem's records, but likesNum here is a nullable
 * Integer.
 */
package com.talvinex.zaishengyunserver.entity;

import java.util.List;

/**
 * Content search (data/app/homePageSearch/homePageSearchConsultByPageToEs). Only rows[0] is used,
 * and its appConsultList holds the found consults.
 */
public class HomeRealTimeSearchResultBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * total is stored as sent, and nothing here ties it to the size of rows; a missing key
         * gives 0.
         */
        private int total;
        /**
         * Readers take rows.get(0), so a null list throws NullPointerException and an empty one
         * throws IndexOutOfBoundsException; both cases need a check first.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {

            /**
             * appConsultList is null if the row omits the key and empty if the server sends [];
             * either way there are no consults to show.
             */
            private List<AppConsultListBean> appConsultList;

            public List<AppConsultListBean> getAppConsultList() {
                return appConsultList;
            }

            public void setAppConsultList(List<AppConsultListBean> appConsultList) {
                this.appConsultList = appConsultList;
            }

            public static class AppConsultListBean {

                private int appConsultId;
                private String consultTitle;
                private String consultImage;
                private String subtitle;
                private int hitsNum;
                /**
                 * May be null; shown and counted as 0.
                 */
                private Integer likesNum;
                /**
                 * 1 H5, 2 second page, 3 product, 4 shop, 5 H5.
                 */
                private int jumpType;
                /**
                 * jumpUrl is read according to jumpType. Codes 1 and 5 are both listed as H5, so
                 * both lead to a web page.
                 */
                private String jumpUrl;
                /**
                 * Picks the row layout: 2, 3 and 4 have their own.
                 */
                private int searchJumpType;

                public int getAppConsultId() {
                    return appConsultId;
                }

                public void setAppConsultId(int appConsultId) {
                    this.appConsultId = appConsultId;
                }

                public String getConsultTitle() {
                    return consultTitle;
                }

                public void setConsultTitle(String consultTitle) {
                    this.consultTitle = consultTitle;
                }

                public String getConsultImage() {
                    return consultImage;
                }

                public void setConsultImage(String consultImage) {
                    this.consultImage = consultImage;
                }

                public String getSubtitle() {
                    return subtitle;
                }

                public void setSubtitle(String subtitle) {
                    this.subtitle = subtitle;
                }

                public int getHitsNum() {
                    return hitsNum;
                }

                public void setHitsNum(int hitsNum) {
                    this.hitsNum = hitsNum;
                }

                /**
                 * The getter returns the boxed value. Assigning it straight to an int unboxes null
                 * and throws NullPointerException, so compare it with null first and use 0 in that
                 * case.
                 */
                public Integer getLikesNum() {
                    return likesNum;
                }

                public void setLikesNum(Integer likesNum) {
                    this.likesNum = likesNum;
                }

                public int getJumpType() {
                    return jumpType;
                }

                public void setJumpType(int jumpType) {
                    this.jumpType = jumpType;
                }

                public String getJumpUrl() {
                    return jumpUrl;
                }

                public void setJumpUrl(String jumpUrl) {
                    this.jumpUrl = jumpUrl;
                }

                /**
                 * A missing key leaves 0, which is not 2, 3 or 4, so such a record gets no layout
                 * of its own.
                 */
                public int getSearchJumpType() {
                    return searchJumpType;
                }

                public void setSearchJumpType(int searchJumpType) {
                    this.searchJumpType = searchJumpType;
                }
            }
        }
    }
}
