/*
 * Holds the fields that every course list row shares. CourseItemVo, DianboItemVo and KcxlPayItemVo
 * extend it and each adds its own fields. The getters and setters do no checks, so any String may
 * be null and the int may be left unset.
 */
package com.tms.tmsAndroid.data.model;

/**
 * 课程列表条目的公共部分：条目类型决定用哪种布局显示，以及各类课程共有的字段
 */
public class BaseItemVo {
    /**
     * Defaults to 0 when never set. ItemTypeUtil.isCourseType counts 0 as a course row, so a row
     * built without a type still goes down that branch.
     */
    private int itemType;
    private String id;
    private String title;
    private String videoPic;
    private String shouyePic;
    /**
     * Kept as a String, so any arithmetic on the count must parse it first.
     */
    private String userCount;
    private String teacherName;
    private String tag;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public String getShouyePic() {
        return shouyePic;
    }

    public void setShouyePic(String shouyePic) {
        this.shouyePic = shouyePic;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
