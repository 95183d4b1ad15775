package com.tms.tmsAndroid.data.model;

/**
 * 直播课程列表条目
 */
public class CourseItemVo extends BaseItemVo {
    private String id;
    private String title;
    private String videoPic;
    private String shouyePic;
    private String userCount;
    private String zhiboTimeDesc;
    private String teacherName;
    private String tag;
    private long kssjSecond;
    private long serverSecondTime;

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

    public String getZhiboTimeDesc() {
        return zhiboTimeDesc;
    }

    public void setZhiboTimeDesc(String zhiboTimeDesc) {
        this.zhiboTimeDesc = zhiboTimeDesc;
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

    public long getKssjSecond() {
        return kssjSecond;
    }

    public void setKssjSecond(long kssjSecond) {
        this.kssjSecond = kssjSecond;
    }

    public long getServerSecondTime() {
        return serverSecondTime;
    }

    public void setServerSecondTime(long serverSecondTime) {
        this.serverSecondTime = serverSecondTime;
    }
}
