/*
 * Plain bean holding an id, an evalId linking it to another record, a user id and name, and
 * content, with getters and setters and no logic.
 */
package com.tms.tmsAndroid.data.model;

public class EvalLv2Vo {
    private String id;
    /**
     * Only the evalId string is kept; the bean holds no reference to the related object.
     */
    private String evalId;
    private String userId;
    private String usrName;
    private String content;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEvalId() {
        return evalId;
    }

    public void setEvalId(String evalId) {
        this.evalId = evalId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsrName() {
        return usrName;
    }

    public void setUsrName(String usrName) {
        this.usrName = usrName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
