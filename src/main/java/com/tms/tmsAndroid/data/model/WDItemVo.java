/*
 * Describes one entry on the personal page: an int icon value, a label, a target value and
 * optional flags. The three-argument constructor leaves needGeolocation, hasNewMsg and
 * activityRemark null. The four-argument constructor delegates to it and then sets
 * needGeolocation. The other two fields are filled only through setters.
 */
package com.tms.tmsAndroid.data.model;

/**
 * “我的”页面菜单项
 */
public class WDItemVo {
    private int menuImg;
    private String menuText;
    private String menuUrl;
    private String needGeolocation;
    /**
     * needGeolocation and hasNewMsg are Strings, not booleans, so callers compare text and must
     * handle null.
     */
    private String hasNewMsg;
    private String activityRemark;

    public WDItemVo(int menuImg, String menuText, String menuUrl) {
        this.menuImg = menuImg;
        this.menuText = menuText;
        this.menuUrl = menuUrl;
    }

    public WDItemVo(int menuImg, String menuText, String menuUrl, String needGeolocation) {
        this(menuImg, menuText, menuUrl);
        this.needGeolocation = needGeolocation;
    }

    public int getMenuImg() {
        return menuImg;
    }

    public void setMenuImg(int menuImg) {
        this.menuImg = menuImg;
    }

    public String getMenuText() {
        return menuText;
    }

    public void setMenuText(String menuText) {
        this.menuText = menuText;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public String getNeedGeolocation() {
        return needGeolocation;
    }

    public void setNeedGeolocation(String needGeolocation) {
        this.needGeolocation = needGeolocation;
    }

    public String getHasNewMsg() {
        return hasNewMsg;
    }

    public void setHasNewMsg(String hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }

    public String getActivityRemark() {
        return activityRemark;
    }

    public void setActivityRemark(String activityRemark) {
        this.activityRemark = activityRemark;
    }
}
