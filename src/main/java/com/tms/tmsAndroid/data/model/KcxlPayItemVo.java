/*
 * Extends the shared list row with kcxlId, kcxlName and picture. These sit beside the inherited
 * id, title and image fields and do not replace them.
 */
package com.tms.tmsAndroid.data.model;

/**
 * 课程大类页里的课程系列购买条目
 */
public class KcxlPayItemVo extends BaseItemVo {
    private String kcxlId;
    private String kcxlName;
    private String picture;

    public String getKcxlId() {
        return kcxlId;
    }

    public void setKcxlId(String kcxlId) {
        this.kcxlId = kcxlId;
    }

    public String getKcxlName() {
        return kcxlName;
    }

    public void setKcxlName(String kcxlName) {
        this.kcxlName = kcxlName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
