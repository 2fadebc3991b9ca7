/*
 * A MultipleItem subtype whose getItemType always returns the fixed code 3.
 */
package com.talvinex.zaishengyunserver.entity;

public class MemuViewType extends MultipleItem {
    @Override
    public int getItemType() {
        return 3;
    }
}
