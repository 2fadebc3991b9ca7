/*
 * Holds one entry of the home menu grid: a name, an icon, a jump kind and the address of the menu,
 * with plain accessors.
 */
package com.talvinex.zaishengyunserver.vo;

/**
 * One entry of the home menu grid (魔方).
 */
public class RubikscubeVo {
    private String menuName;
    private String iconUrl;
    /**
     * A primitive int, so an entry without a jump kind reads as 0.
     */
    private int jumpType;
    private String menuUrl;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }
}
