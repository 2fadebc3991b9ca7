/*
 * Holds the label list for one resource type. Unlike the paged beans, data is the array itself.
 * Each DataBean pairs a label id and name with a selection flag that the app toggles.
 */
package com.talvinex.zaishengyunserver.entity;

import java.util.List;

/**
 * Resource labels (/user/app/resourcesLab/getLabByType/{type}). data is an array.
 */
public class HotLabBean {

    private int code;
    private String message;
    /**
     * data is null when the reply omits it and empty when there are no labels.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int resourcesLabId;
        private String labName;
        /**
         * Chip state kept by the app; not part of the JSON.
         */
        private boolean selected;

        public int getResourcesLabId() {
            return resourcesLabId;
        }

        public void setResourcesLabId(int resourcesLabId) {
            this.resourcesLabId = resourcesLabId;
        }

        public String getLabName() {
            return labName;
        }

        public void setLabName(String labName) {
            this.labName = labName;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * The flag lives only in memory, so each new parse resets every label to false. Keeping a
         * selection across reloads means copying the flag over by resourcesLabId.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
