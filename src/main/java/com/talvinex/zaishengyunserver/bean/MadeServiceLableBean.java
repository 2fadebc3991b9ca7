/*
 * One chip: a name plus a selected flag. The constructor sets both, and setSelected lets a screen
 * flip the chip in place without building a new object.
 */
package com.talvinex.zaishengyunserver.bean;

/**
 * One label chip of the custom service page.
 */
public class MadeServiceLableBean {
    private String name;
    private boolean selected;

    public MadeServiceLableBean(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
