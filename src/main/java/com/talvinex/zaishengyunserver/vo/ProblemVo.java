/*
 * Groups the common questions under titles. The top level is a list of groups, each with a title
 * and its own list of question entries. Each entry pairs a subtitle with its content. Any of the
 * lists may be null when the data leaves them out.
 */
package com.talvinex.zaishengyunserver.vo;

import java.util.List;

/**
 * Common questions, grouped under titles.
 */
public class ProblemVo {
    /**
     * Null until set; the order of this list is the order the groups are shown in.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        /**
         * This list may be null even when the title is set, so check both before rendering a
         * group.
         */
        private List<TblCommonProblemListBean> tblCommonProblemList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<TblCommonProblemListBean> getTblCommonProblemList() {
            return tblCommonProblemList;
        }

        public void setTblCommonProblemList(List<TblCommonProblemListBean> tblCommonProblemList) {
            this.tblCommonProblemList = tblCommonProblemList;
        }

        /**
         * One question of a group: the subtitle is the question line and the content is its answer
         * text.
         */
        public static class TblCommonProblemListBean {
            private String subtitle;
            private String content;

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
    }
}
