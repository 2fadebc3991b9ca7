/*
 * Holds the parsed layout of the home page or a second page. data.appContainerArr lists the blocks
 * in the order of the JSON array, and each block's containerType tells which of its five lists
 * carries content. Four block kinds reuse beans from elsewhere: tab content from AppTabVo, banners
 * as RecordsDTO, menu cells as RubikscubeVo and ticker lines from HTopicBean. Activity pictures
 * use the nested ActivityPublishArrBean. Gson fills the lists by field name, so any list missing
 * from a block's JSON stays null.
 */
package com.talvinex.zaishengyunserver.entity;

import com.talvinex.zaishengyunserver.vo.AppTabVo;
import com.talvinex.zaishengyunserver.vo.RecordsDTO;
import com.talvinex.zaishengyunserver.vo.RubikscubeVo;
import java.util.List;

/**
 * Home page or a "second page" (consult/app/AppHomeContainer/getAppHomeContainerToApp):
 * data.appContainerArr, one entry per block.
 */
public class HomeSecondBean {

    private int code;
    private String message;
    /**
     * data and appContainerArr are null when the reply omits them, while an empty array yields a
     * page with no blocks.
     */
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

        private List<AppContainerArrBean> appContainerArr;

        public List<AppContainerArrBean> getAppContainerArr() {
            return appContainerArr;
        }

        public void setAppContainerArr(List<AppContainerArrBean> appContainerArr) {
            this.appContainerArr = appContainerArr;
        }

        /**
         * One block. containerType says which list it fills.
         */
        public static class AppContainerArrBean {

            /**
             * 1 tabbed content, 2 banner, 3 menu grid, 4 news ticker, 5 activities.
             */
            private int containerType;
            /**
             * Only the list that matches containerType is expected to hold data. For example, a
             * block with containerType 2 is read from tblBannerSysArr and one with 4 from
             * appRollingConsultArr, while the other lists in that block may be null.
             */
            private List<AppTabVo.DataBean.TabAndConsultResponsesBean> containerAndTabResponseArr;
            /**
             * RecordsDTO, RubikscubeVo and AppTabVo's nested bean are shared types, so changing a
             * field in any of them changes how these blocks parse.
             */
            private List<RecordsDTO> tblBannerSysArr;
            private List<RubikscubeVo> appMenuArr;
            /**
             * A type-4 block reads this list, and each element's rollingFrequency, in seconds,
             * sets the pause before the next line.
             */
            private List<HTopicBean.DataBean> appRollingConsultArr;
            /**
             * This list carries the pictures of a type-5 block; an empty list leaves that block
             * with nothing to show.
             */
            private List<ActivityPublishArrBean> activityPublishArr;

            /**
             * A missing containerType parses as 0, which matches none of the five block kinds.
             */
            public int getContainerType() {
                return containerType;
            }

            public void setContainerType(int containerType) {
                this.containerType = containerType;
            }

            public List<AppTabVo.DataBean.TabAndConsultResponsesBean> getContainerAndTabResponseArr() {
                return containerAndTabResponseArr;
            }

            public void setContainerAndTabResponseArr(List<AppTabVo.DataBean.TabAndConsultResponsesBean> containerAndTabResponseArr) {
                this.containerAndTabResponseArr = containerAndTabResponseArr;
            }

            public List<RecordsDTO> getTblBannerSysArr() {
                return tblBannerSysArr;
            }

            public void setTblBannerSysArr(List<RecordsDTO> tblBannerSysArr) {
                this.tblBannerSysArr = tblBannerSysArr;
            }

            public List<RubikscubeVo> getAppMenuArr() {
                return appMenuArr;
            }

            public void setAppMenuArr(List<RubikscubeVo> appMenuArr) {
                this.appMenuArr = appMenuArr;
            }

            public List<HTopicBean.DataBean> getAppRollingConsultArr() {
                return appRollingConsultArr;
            }

            public void setAppRollingConsultArr(List<HTopicBean.DataBean> appRollingConsultArr) {
                this.appRollingConsultArr = appRollingConsultArr;
            }

            public List<ActivityPublishArrBean> getActivityPublishArr() {
                return activityPublishArr;
            }

            public void setActivityPublishArr(List<ActivityPublishArrBean> activityPublishArr) {
                this.activityPublishArr = activityPublishArr;
            }

            /**
             * One activity picture.
             */
            public static class ActivityPublishArrBean {

                private int appActivityPublishId;
                private String publishName;
                private String imageUrl;
                /**
                 * 1..5 as for consults; 6 opens the activity's product list.
                 */
                private int jumpType;
                private String jumpUrl;
                /**
                 * 1 list, 2 grid.
                 */
                private int listType;

                public int getAppActivityPublishId() {
                    return appActivityPublishId;
                }

                public void setAppActivityPublishId(int appActivityPublishId) {
                    this.appActivityPublishId = appActivityPublishId;
                }

                public String getPublishName() {
                    return publishName;
                }

                public void setPublishName(String publishName) {
                    this.publishName = publishName;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }

                /**
                 * A missing key gives 0, which matches none of the listed values 1..6.
                 */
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

                public int getListType() {
                    return listType;
                }

                public void setListType(int listType) {
                    this.listType = listType;
                }
            }
        }
    }
}
