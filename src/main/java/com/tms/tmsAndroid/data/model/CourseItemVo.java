/*
 * Extends the shared list row with live-course timing: a display text plus two second counts,
 * kssjSecond and serverSecondTime, which both default to 0 when unset.
 */
package com.tms.tmsAndroid.data.model;

/**
 * 直播课程列表条目
 */
public class CourseItemVo extends BaseItemVo {
    private String zhiboTimeDesc;
    /**
     * Declared long, so second counts above the int limit of about 2.1 billion still fit.
     */
    private long kssjSecond;
    private long serverSecondTime;

    public String getZhiboTimeDesc() {
        return zhiboTimeDesc;
    }

    public void setZhiboTimeDesc(String zhiboTimeDesc) {
        this.zhiboTimeDesc = zhiboTimeDesc;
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
