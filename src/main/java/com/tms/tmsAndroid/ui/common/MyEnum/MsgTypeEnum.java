/*
 * Holds one message type, question, whose getCode returns the text "question".
 */
package com.tms.tmsAndroid.ui.common.MyEnum;

/**
 * 评论消息类型
 */
public enum MsgTypeEnum {
    question("question");

    private final String code;

    MsgTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
