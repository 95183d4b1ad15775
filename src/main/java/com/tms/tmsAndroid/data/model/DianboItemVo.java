package com.tms.tmsAndroid.data.model;

/**
 * 点播课程列表条目
 */
public class DianboItemVo extends BaseItemVo {
    private String id;
    private String title;
    private String videoPic;
    private String shouyePic;
    private String userCount;
    private String teacherName;
    private String videoLength;
    private String tag;
    private String gkjd;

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

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getGkjd() {
        return gkjd;
    }

    public void setGkjd(String gkjd) {
        this.gkjd = gkjd;
    }
}
