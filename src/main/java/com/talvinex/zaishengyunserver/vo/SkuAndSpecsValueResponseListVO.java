/*
 * Holds one spec value: its id, the id of its spec, its name, and a spec name typed as Object,
 * with a getter and setter for each and no other logic.
 */
package com.talvinex.zaishengyunserver.vo;

import java.io.Serializable;

public class SkuAndSpecsValueResponseListVO implements Serializable {
    private Integer specsValueId;
    private Integer specsId;
    private String specsValueName;
    /**
     * Declared as Object, so any value can be stored; a caller that reads it must check or cast
     * the type, and toString prints it through its own toString.
     */
    private Object specsName;

    public Integer getSpecsValueId() {
        return specsValueId;
    }

    public void setSpecsValueId(Integer specsValueId) {
        this.specsValueId = specsValueId;
    }

    public Integer getSpecsId() {
        return specsId;
    }

    public void setSpecsId(Integer specsId) {
        this.specsId = specsId;
    }

    public String getSpecsValueName() {
        return specsValueName;
    }

    public void setSpecsValueName(String specsValueName) {
        this.specsValueName = specsValueName;
    }

    public Object getSpecsName() {
        return specsName;
    }

    public void setSpecsName(Object specsName) {
        this.specsName = specsName;
    }

    @Override
    public String toString() {
        return "SkuAndSpecsValueResponseListVO{" +
                "specsValueId=" + specsValueId +
                ", specsId=" + specsId +
                ", specsValueName='" + specsValueName + '\'' +
                ", specsName=" + specsName +
                '}';
    }
}
