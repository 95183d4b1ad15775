/*
 * Holds one home menu entry: an id, an icon value and a short label. All three are Strings passed
 * through unchecked, so callers must handle null.
 */
package com.tms.tmsAndroid.data.model;

/**
 * 首页菜单
 */
public class MenuVo {
    private String id;
    private String icon;
    private String shortName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
