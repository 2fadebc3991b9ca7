/*
 * Carries the consult list that one home tab shows under one label. The response's data object
 * holds a single list, and that list's element type is the consult bean nested in AppTabVo, so
 * this class stores no consult fields of its own.
 */
package com.talvinex.zaishengyunserver.vo;

import java.util.List;

/**
 * Consults of one home tab under one label (getContainerTabAndConsult).
 */
public class HomePageContentVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The element type is borrowed from AppTabVo, so any change to that nested bean changes
         * what this list holds.
         */
        private List<AppTabVo.DataBean.TabAndConsultResponsesBean.AppConsultListBean> appConsultList;

        public List<AppTabVo.DataBean.TabAndConsultResponsesBean.AppConsultListBean> getAppConsultList() {
            return appConsultList;
        }

        public void setAppConsultList(List<AppTabVo.DataBean.TabAndConsultResponsesBean.AppConsultListBean> appConsultList) {
            this.appConsultList = appConsultList;
        }
    }
}
