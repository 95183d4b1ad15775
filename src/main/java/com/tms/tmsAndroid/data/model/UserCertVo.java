/*
 * Holds one user certificate: an id, a description and a picture address. All are Strings stored
 * and returned unchanged by plain getters and setters.
 */
package com.tms.tmsAndroid.data.model;

/**
 * 用户证书
 */
public class UserCertVo {
    private String id;
    private String certDesc;
    private String picUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCertDesc() {
        return certDesc;
    }

    public void setCertDesc(String certDesc) {
        this.certDesc = certDesc;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
