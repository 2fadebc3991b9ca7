/*
 * A MultipleItem subtype whose getItemType always returns the fixed code 2.
 */
package com.talvinex.zaishengyunserver.entity;

public class BannerViewType extends MultipleItem {
    @Override
    public int getItemType() {
        return 2;
    }
}
