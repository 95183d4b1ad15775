/*
 * Holds one report category as an id and a display name. Both are Strings set through plain
 * setters without checks.
 */
package com.tms.tmsAndroid.data.model;

/**
 * 举报类别
 */
public class ReportCategory {
    private String id;
    private String categoryName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
