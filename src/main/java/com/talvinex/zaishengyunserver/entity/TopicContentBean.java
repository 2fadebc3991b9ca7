/*
 * Pairs one HTopicBean.DataBean with an Android View; both are public fields and also reachable
 * through accessors, which read and write the same fields.
 */
package com.talvinex.zaishengyunserver.entity;

import android.view.View;

/**
 * 首页话题传值bean
 * 外包实体bean传值
 */
public class TopicContentBean {
    public HTopicBean.DataBean bean;
    public View view;

    public void setBean(HTopicBean.DataBean bean) {
        this.bean = bean;
    }

    public HTopicBean.DataBean getBean() {
        return bean;
    }

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }


}
