/*
 * Base for multi-type list entries of the adapter library's MultiItemEntity. Each subclass
 * supplies getItemType and carries one untyped payload, which readers must cast.
 */
package com.talvinex.zaishengyunserver.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class MultipleItem implements MultiItemEntity {

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        this.mData = data;
    }

    private Object mData;

}
