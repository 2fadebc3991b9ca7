/*
 * Holds one avatar entry: an index, two int resource ids (resID and checkresID) and a checked
 * flag. Only resID and the flag can change after construction, while index and checkresID stay as
 * the constructor set them.
 */
package com.talvinex.zaishengyunserver.entity;

import java.io.Serializable;

public class AvatarBean implements Serializable {
    private int index;
    private int resID;
    private int checkresID;
    private  boolean isChecked;

    public AvatarBean(int index, int resID, int checkresID, boolean isChecked) {
        this.index = index;
        this.resID = resID;
        this.checkresID = checkresID;
        this.isChecked = isChecked;
    }

    public void setResID(int resID) {
        this.resID = resID;
    }

    public int getResID() {
        return resID;
    }

    public int getIndex() {
        return index;
    }

    public int getCheckresID() {
        return checkresID;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
