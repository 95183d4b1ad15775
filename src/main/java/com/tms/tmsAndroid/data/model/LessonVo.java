/*
 * Holds one lesson: status flags, three video addresses plus an audio address, and playback
 * progress. It implements Serializable and every field is a String or a boxed Integer, so the
 * whole object can be placed in an Intent or Bundle.
 */
package com.tms.tmsAndroid.data.model;

import java.io.Serializable;

/**
 * 点播课程的课时
 */
public class LessonVo implements Serializable {
    private String id;
    private String title;
    private String sfst;
    private String lessonStatus;
    private String videoLength;
    /**
     * The three video addresses are stored separately with no fallback between them, so a caller
     * that picks one must handle null itself.
     */
    private String playUrl;
    private String playUrlLow;
    private String playUrlNormal;
    private String mp3Url;
    /**
     * currPosition and duration are boxed Integers, so they stay null until set. Unboxing a null
     * one into an int throws NullPointerException.
     */
    private Integer currPosition;
    private Integer duration;
    /**
     * currPlayId is a String, so comparing it with id needs equals rather than ==.
     */
    private String currPlayId;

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

    public String getSfst() {
        return sfst;
    }

    public void setSfst(String sfst) {
        this.sfst = sfst;
    }

    public String getLessonStatus() {
        return lessonStatus;
    }

    public void setLessonStatus(String lessonStatus) {
        this.lessonStatus = lessonStatus;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getPlayUrlLow() {
        return playUrlLow;
    }

    public void setPlayUrlLow(String playUrlLow) {
        this.playUrlLow = playUrlLow;
    }

    public String getPlayUrlNormal() {
        return playUrlNormal;
    }

    public void setPlayUrlNormal(String playUrlNormal) {
        this.playUrlNormal = playUrlNormal;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    public void setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
    }

    public Integer getCurrPosition() {
        return currPosition;
    }

    public void setCurrPosition(Integer currPosition) {
        this.currPosition = currPosition;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getCurrPlayId() {
        return currPlayId;
    }

    public void setCurrPlayId(String currPlayId) {
        this.currPlayId = currPlayId;
    }
}
