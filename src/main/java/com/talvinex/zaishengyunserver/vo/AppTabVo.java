/*
 * Holds home screen content as plain data: AppTabVo itself declares no fields and only scopes
 * DataBean, which carries the list of tabs. Each tab holds an id, a title, one consultType for all
 * of its consults, and separate lists of labels and consults. Tabs and labels each keep their own
 * selected flag. Every getter returns its field and every setter replaces it, so lists are shared
 * by reference with whoever passed them in. Of all these types, only the consult entry is
 * Serializable.
 */
package com.talvinex.zaishengyunserver.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Home content: tabs with their labels and consults. The keys longtide and addrass are spelt as
 * the server sends them.
 */
public class AppTabVo {
    /**
     * A static nested class, so it is built and passed on its own as AppTabVo.DataBean, with no
     * AppTabVo instance needed.
     */
    public static class DataBean {
        /**
         * Null until set, so code that walks the tabs checks for null as well as for an empty
         * list.
         */
        private List<TabAndConsultResponsesBean> tabAndConsultResponses;

        public List<TabAndConsultResponsesBean> getTabAndConsultResponses() {
            return tabAndConsultResponses;
        }

        public void setTabAndConsultResponses(List<TabAndConsultResponsesBean> tabAndConsultResponses) {
            this.tabAndConsultResponses = tabAndConsultResponses;
        }

        public static class TabAndConsultResponsesBean {
            private int appContainerTabId;
            private String containerTitle;
            /**
             * A plain int with no check: an unlisted code passes through and an unset one reads 0,
             * so a switch on it needs a default branch.
             */
            private int consultType;//1图文,2视频,3圆图,4大图
            private List<AppLabelListBean> appLabelList;
            private List<AppConsultListBean> appConsultList;
            /**
             * Starts false. Its getter is named getSelected, which JavaBeans rules accept for a
             * boolean just as they accept isSelected, the name AppLabelListBean uses for its own
             * flag.
             */
            private boolean selected;

            public int getAppContainerTabId() {
                return appContainerTabId;
            }

            public void setAppContainerTabId(int appContainerTabId) {
                this.appContainerTabId = appContainerTabId;
            }

            public String getContainerTitle() {
                return containerTitle;
            }

            public void setContainerTitle(String containerTitle) {
                this.containerTitle = containerTitle;
            }

            public int getConsultType() {
                return consultType;
            }

            public void setConsultType(int consultType) {
                this.consultType = consultType;
            }

            public List<AppLabelListBean> getAppLabelList() {
                return appLabelList;
            }

            public void setAppLabelList(List<AppLabelListBean> appLabelList) {
                this.appLabelList = appLabelList;
            }

            public List<AppConsultListBean> getAppConsultList() {
                return appConsultList;
            }

            public void setAppConsultList(List<AppConsultListBean> appConsultList) {
                this.appConsultList = appConsultList;
            }

            public boolean getSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public static class AppLabelListBean {
                private int appLabelId;
                private String labelTitle;
                /**
                 * Independent of the tab's flag and of the other labels' flags; nothing here
                 * clears one flag when another is set.
                 */
                private boolean selected;

                public int getAppLabelId() {
                    return appLabelId;
                }

                public void setAppLabelId(int appLabelId) {
                    this.appLabelId = appLabelId;
                }

                public String getLabelTitle() {
                    return labelTitle;
                }

                public void setLabelTitle(String labelTitle) {
                    this.labelTitle = labelTitle;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }

            /**
             * Serializable while its enclosing classes are not; being static, it holds no
             * reference to an outer object, so one consult serializes without its tab. No
             * serialVersionUID is declared, so the runtime derives one from the class shape, and
             * adding, removing or retyping a field makes copies serialized before the change fail
             * to read back.
             */
            public static class AppConsultListBean implements Serializable {
                private int appConsultId;
                private String consultTitle;
                private String consultImage;
                private String subtitle;
                private String createTime;
                /**
                 * An int, so an absent count reads 0, the same as a real zero; likesNum below
                 * behaves the same way.
                 */
                private int hitsNum;
                private int likesNum;
                /**
                 * jumpType and jumpUrl are independent Strings; nothing here ties a type to a URL,
                 * so either can be null while the other is set.
                 */
                private String jumpType;
                private String jumpUrl;
                /**
                 * Already a number, unlike latitude and longtide, and it reads 0.0 when absent,
                 * the same as a real distance of zero.
                 */
                private double distance;//米
                /**
                 * Held as text: Double.parseDouble("31.2") gives 31.2, but it throws
                 * NullPointerException for null and NumberFormatException for an empty or
                 * malformed value, so code that parses this or longtide handles both cases.
                 */
                private String latitude;
                private String longtide;
                private String addrass;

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

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public int getHitsNum() {
                    return hitsNum;
                }

                public void setHitsNum(int hitsNum) {
                    this.hitsNum = hitsNum;
                }

                public int getLikesNum() {
                    return likesNum;
                }

                public void setLikesNum(int likesNum) {
                    this.likesNum = likesNum;
                }

                public String getJumpType() {
                    return jumpType;
                }

                public void setJumpType(String jumpType) {
                    this.jumpType = jumpType;
                }

                public String getJumpUrl() {
                    return jumpUrl;
                }

                public void setJumpUrl(String jumpUrl) {
                    this.jumpUrl = jumpUrl;
                }

                public double getDistance() {
                    return distance;
                }

                public void setDistance(double distance) {
                    this.distance = distance;
                }

                public String getLatitude() {
                    return latitude;
                }

                public void setLatitude(String latitude) {
                    this.latitude = latitude;
                }

                public String getLongtide() {
                    return longtide;
                }

                public void setLongtide(String longtide) {
                    this.longtide = longtide;
                }

                public String getAddrass() {
                    return addrass;
                }

                public void setAddrass(String addrass) {
                    this.addrass = addrass;
                }
            }
        }
    }
}
