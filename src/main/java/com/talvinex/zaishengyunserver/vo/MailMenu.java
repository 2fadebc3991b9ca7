/*
 * Holds one shortcut-menu entry of the mall tab as a display name and an icon address, with plain
 * accessors and no logic.
 */
package com.talvinex.zaishengyunserver.vo;

/**
 * One entry of the mall tab's shortcut menu.
 */
public class MailMenu {
    private String menuName;
    private String iconUrl;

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
}
