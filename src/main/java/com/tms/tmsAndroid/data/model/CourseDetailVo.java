/*
 * Serializable carrier of one course's detail, made of plain fields with getters and setters and
 * no logic. It holds ids, title and pictures, a time description, play and stream data, payment
 * fields, start and end values, a linked dianboId and an item type. Nothing is checked or derived
 * here, so whatever a caller sets is returned unchanged.
 */
package com.tms.tmsAndroid.data.model;

import java.io.Serializable;

/**
 * 课程详情
 */
public class CourseDetailVo implements Serializable {

    private String id;
    private String teacherId;
    private String title;
    private String videoPic;
    private String shouyePic;
    private String zhiboTimeDesc;
    private String courseDesc;
    private String playUrl;
    private String txTime;
    private String streamName;
    /**
     * Payment state is held in two fields of different types, this String and the Integer sffy;
     * the class does not keep them in step.
     */
    private String needPay;
    private Integer sffy;
    /**
     * The price is boxed, so an unset price is null and unboxing it throws NullPointerException.
     */
    private Double payNum;
    /**
     * Start and end values are kept as raw strings; no parsing happens here.
     */
    private String kssj;
    private String jssj;
    /**
     * The start as a second count is a primitive long, like serverSecondTime, so either one reads
     * 0 when unset instead of null.
     */
    private long kssjSecond;
    private String dianboId;
    private long serverSecondTime;
    /**
     * The type is a primitive int, so an unset type reads 0 rather than null.
     */
    private int itemType;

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

    public String getZhiboTimeDesc() {
        return zhiboTimeDesc;
    }

    public void setZhiboTimeDesc(String zhiboTimeDesc) {
        this.zhiboTimeDesc = zhiboTimeDesc;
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

    public String getTxTime() {
        return txTime;
    }

    public void setTxTime(String txTime) {
        this.txTime = txTime;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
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

    public String getJssj() {
        return jssj;
    }

    public void setJssj(String jssj) {
        this.jssj = jssj;
    }

    public String getDianboId() {
        return dianboId;
    }

    public void setDianboId(String dianboId) {
        this.dianboId = dianboId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getKssj() {
        return kssj;
    }

    public void setKssj(String kssj) {
        this.kssj = kssj;
    }

    /**
     * Returns the stored start second unchanged, or 0 if it was never set.
     */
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
