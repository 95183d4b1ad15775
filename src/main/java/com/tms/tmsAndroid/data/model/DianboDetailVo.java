/*
 * Serializable carrier of a dianbo's detail: ids, title, pictures, dir, description, play URL,
 * payment fields, item type, counts, video length, exper and yxtsDesc. Each field has a getter and
 * setter with no logic. It shares many field names with CourseDetailVo but has no time, stream or
 * start-second fields.
 */
package com.tms.tmsAndroid.data.model;

import java.io.Serializable;

/**
 * 课程详情
 */
public class DianboDetailVo implements Serializable {

    private String id;
    private String teacherId;
    private String title;
    private String videoPic;
    private String shouyePic;
    private String dir;
    private String courseDesc;
    private String playUrl;
    private String needPay;
    /**
     * The sffy and needPay fields have different types and are set independently; nothing here
     * relates them.
     */
    private Integer sffy;
    private Double payNum;
    /**
     * The type is a primitive int, so it reads 0 when never set, while the boxed fields read null.
     */
    private int itemType;
    /**
     * The user count is a String here, while visitors is an Integer; the two are stored
     * separately.
     */
    private String userCount;
    private Integer visitors;

    /**
     * The length is a boxed Integer, so it is null when absent and unboxing it without a check
     * throws.
     */
    private Integer videoLength;

    private Integer exper;

    private String yxtsDesc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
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

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getCourseDesc() {
        return courseDesc;
    }

    public void setCourseDesc(String courseDesc) {
        this.courseDesc = courseDesc;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getNeedPay() {
        return needPay;
    }

    public void setNeedPay(String needPay) {
        this.needPay = needPay;
    }

    public Integer getSffy() {
        return sffy;
    }

    public void setSffy(Integer sffy) {
        this.sffy = sffy;
    }

    public Double getPayNum() {
        return payNum;
    }

    public void setPayNum(Double payNum) {
        this.payNum = payNum;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public Integer getVisitors() {
        return visitors;
    }

    public void setVisitors(Integer visitors) {
        this.visitors = visitors;
    }

    public Integer getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(Integer videoLength) {
        this.videoLength = videoLength;
    }

    public Integer getExper() {
        return exper;
    }

    public void setExper(Integer exper) {
        this.exper = exper;
    }

    public String getYxtsDesc() {
        return yxtsDesc;
    }

    public void setYxtsDesc(String yxtsDesc) {
        this.yxtsDesc = yxtsDesc;
    }
}
