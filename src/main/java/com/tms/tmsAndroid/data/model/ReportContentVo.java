/*
 * Holds one submitted report as display-ready text: the reported content, the category, the report
 * text, a creation time string, a status description and the handling result. Every field is a
 * String, so times and statuses arrive already formatted and none of them is parsed here.
 */
package com.tms.tmsAndroid.data.model;

/**
 * 举报记录
 */
public class ReportContentVo {
    private String bizContent;
    private String categoryDesc;
    private String reportContent;
    private String ctimeStr;
    private String statDesc;
    /**
     * dealResult and statDesc are independent fields, and no check links one to the other.
     */
    private String dealResult;

    public String getBizContent() {
        return bizContent;
    }

    public void setBizContent(String bizContent) {
        this.bizContent = bizContent;
    }

    public String getCategoryDesc() {
        return categoryDesc;
    }

    public void setCategoryDesc(String categoryDesc) {
        this.categoryDesc = categoryDesc;
    }

    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public String getCtimeStr() {
        return ctimeStr;
    }

    public void setCtimeStr(String ctimeStr) {
        this.ctimeStr = ctimeStr;
    }

    public String getStatDesc() {
        return statDesc;
    }

    public void setStatDesc(String statDesc) {
        this.statDesc = statDesc;
    }

    public String getDealResult() {
        return dealResult;
    }

    public void setDealResult(String dealResult) {
        this.dealResult = dealResult;
    }
}
