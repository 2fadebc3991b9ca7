/*
 * A MultipleItem subtype whose getItemType always returns the fixed code 1.
 */
package com.talvinex.zaishengyunserver.entity;

public class HomeContentType extends MultipleItem {
    @Override
    public int getItemType() {
        return 1;
    }
}
