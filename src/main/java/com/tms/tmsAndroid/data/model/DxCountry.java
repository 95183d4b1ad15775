/*
 * Serializable record of a country entry: id, name, code, sort number, remark, status, creation
 * time and lrr. It follows the same pattern as ClassicSaying: accessors, equals over all eight
 * fields with null matching only null, a hashCode built from those fields, and a toString that
 * includes the hash. Equality is by content, so two instances built separately with the same
 * values compare equal and collapse to one entry in a hash set.
 */
package com.tms.tmsAndroid.data.model;

import java.io.Serializable;
import java.util.Date;

public class DxCountry implements Serializable {
    /**
     * This fixed version id is used by Java serialization of this class.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    private String countryName;

    private String countryCode;

    private Integer sortNum;

    private String remark;

    private String status;

    private Date ctime;

    private String lrr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Integer getSortNum() {
        return sortNum;
    }

    public void setSortNum(Integer sortNum) {
        this.sortNum = sortNum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getCtime() {
        return ctime;
    }

    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }

    public String getLrr() {
        return lrr;
    }

    public void setLrr(String lrr) {
        this.lrr = lrr;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // The exact class match means a subclass instance never equals a DxCountry, which keeps
        // the relation symmetric.
        if (DxCountry.class != that.getClass()) {
            return false;
        }
        DxCountry other = (DxCountry) that;
        // Fields are compared in declaration order, and the chain stops at the first mismatch; a
        // null on one side matches only a null on the other.
        return (this.getId() == null ? other.getId() == null : this.getId().equals(other.getId()))
            && (this.getCountryName() == null ? other.getCountryName() == null : this.getCountryName().equals(other.getCountryName()))
            && (this.getCountryCode() == null ? other.getCountryCode() == null : this.getCountryCode().equals(other.getCountryCode()))
            && (this.getSortNum() == null ? other.getSortNum() == null : this.getSortNum().equals(other.getSortNum()))
            && (this.getRemark() == null ? other.getRemark() == null : this.getRemark().equals(other.getRemark()))
            && (this.getStatus() == null ? other.getStatus() == null : this.getStatus().equals(other.getStatus()))
            && (this.getCtime() == null ? other.getCtime() == null : this.getCtime().equals(other.getCtime()))
            && (this.getLrr() == null ? other.getLrr() == null : this.getLrr().equals(other.getLrr()));
    }

    @Override
    public int hashCode() {
        // This is a 31-multiplier fold in the same field order as equals. A null field contributes
        // 0, and the int arithmetic may wrap around, so equal instances always get the same hash.
        final int prime = 31;
        int result = 1;
        // Each step computes result = 31 * result + fieldHash; starting from 1 with an id hash of
        // 5, the result is 36 before the next field is added.
        result = prime * result + ((getId() == null) ? 0 : getId().hashCode());
        result = prime * result + ((getCountryName() == null) ? 0 : getCountryName().hashCode());
        result = prime * result + ((getCountryCode() == null) ? 0 : getCountryCode().hashCode());
        result = prime * result + ((getSortNum() == null) ? 0 : getSortNum().hashCode());
        result = prime * result + ((getRemark() == null) ? 0 : getRemark().hashCode());
        result = prime * result + ((getStatus() == null) ? 0 : getStatus().hashCode());
        result = prime * result + ((getCtime() == null) ? 0 : getCtime().hashCode());
        result = prime * result + ((getLrr() == null) ? 0 : getLrr().hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The output embeds hashCode, so the printed hash changes whenever any field changes.
        return DxCountry.class.getSimpleName() + " [Hash = " + hashCode() + ", id=" + id + ", countryName=" + countryName + ", countryCode=" + countryCode + ", sortNum=" + sortNum + ", remark="
            + remark + ", status=" + status + ", ctime=" + ctime + ", lrr=" + lrr + "]";
    }
}
