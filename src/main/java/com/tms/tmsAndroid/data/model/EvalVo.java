/*
 * Holds one course evaluation: the author's name and picture, a score and the text, through plain
 * getters and setters.
 */
package com.tms.tmsAndroid.data.model;

/**
 * 课程评价
 */
public class EvalVo {
    private String id;
    private String usrName;
    private String usrImg;
    /**
     * The score is a String, so an empty or non-numeric value reaches callers unchanged and must
     * be parsed before any arithmetic.
     */
    private String score;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsrName() {
        return usrName;
    }

    public void setUsrName(String usrName) {
        this.usrName = usrName;
    }

    public String getUsrImg() {
        return usrImg;
    }

    public void setUsrImg(String usrImg) {
        this.usrImg = usrImg;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
