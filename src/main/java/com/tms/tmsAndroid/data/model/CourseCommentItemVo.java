/*
 * Holds one message in a course comment stream through plain getters and setters with no checks.
 * Besides the sender and the text, a message can carry a quoted question (questionCont and
 * questionUser), a type tag in msgType, and a time label whose display is switched by showTime.
 */
package com.tms.tmsAndroid.data.model;

/**
 * 课程评论（聊天）消息
 */
public class CourseCommentItemVo {
    private String id;
    /**
     * Selects the layout in a multi-type list and defaults to 0 when unset.
     */
    private int itemType;
    private String userId;
    private String xueyuanHeadUrl;
    private String commentUserName;
    private String commentUserText;
    /**
     * Stored as free text. MsgTypeEnum.question.getCode() gives the matching value, so a
     * comparison must use String equality with exact spelling and case.
     */
    private String msgType;
    private String questionCont;
    private String questionUser;
    private String timeText;
    /**
     * A primitive boolean, so it defaults to false for any message where it is never set.
     */
    private boolean showTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getXueyuanHeadUrl() {
        return xueyuanHeadUrl;
    }

    public void setXueyuanHeadUrl(String xueyuanHeadUrl) {
        this.xueyuanHeadUrl = xueyuanHeadUrl;
    }

    public String getCommentUserName() {
        return commentUserName;
    }

    public void setCommentUserName(String commentUserName) {
        this.commentUserName = commentUserName;
    }

    public String getCommentUserText() {
        return commentUserText;
    }

    public void setCommentUserText(String commentUserText) {
        this.commentUserText = commentUserText;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getQuestionCont() {
        return questionCont;
    }

    public void setQuestionCont(String questionCont) {
        this.questionCont = questionCont;
    }

    public String getQuestionUser() {
        return questionUser;
    }

    public void setQuestionUser(String questionUser) {
        this.questionUser = questionUser;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }
}
