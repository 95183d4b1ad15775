/*
 * Serializable record of one saying, linked to a dianboId, with content, sort number, creation
 * time and lrr. Besides plain accessors, it defines equality over all six fields and a hash built
 * from the same fields. Its toString prints that hash and each field. Because equality is by
 * content, two separately built instances with the same values compare equal and act as the same
 * hash key.
 */
package com.tms.tmsAndroid.data.model;

import java.io.Serializable;
import java.util.Date;

public class ClassicSaying implements Serializable {
    /**
     * This fixed version id is used by Java serialization when reading back stored or transferred
     * instances.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    private String dianboId;

    private String content;

    private Integer sortNum;

    private Date ctime;

    private String lrr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDianboId() {
        return dianboId;
    }

    public void setDianboId(String dianboId) {
        this.dianboId = dianboId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getSortNum() {
        return sortNum;
    }

    public void setSortNum(Integer sortNum) {
        this.sortNum = sortNum;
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
        // The exact class comparison makes a subclass instance unequal to a ClassicSaying even
        // when its fields match, which keeps equals symmetric.
        if (ClassicSaying.class != that.getClass()) {
            return false;
        }
        ClassicSaying other = (ClassicSaying) that;
        // A pair of fields matches when both are null or when equals holds, so two instances with
        // every field null are equal.
        return (this.getId() == null ? other.getId() == null : this.getId().equals(other.getId()))
            && (this.getDianboId() == null ? other.getDianboId() == null : this.getDianboId().equals(other.getDianboId()))
            && (this.getContent() == null ? other.getContent() == null : this.getContent().equals(other.getContent()))
            && (this.getSortNum() == null ? other.getSortNum() == null : this.getSortNum().equals(other.getSortNum()))
            && (this.getCtime() == null ? other.getCtime() == null : this.getCtime().equals(other.getCtime()))
            && (this.getLrr() == null ? other.getLrr() == null : this.getLrr().equals(other.getLrr()));
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash uses the same six fields as equals, and a null field adds 0, so equal instances
        // always hash alike. Changing a field after the object is used as a map key changes its
        // hash.
        result = prime * result + ((getId() == null) ? 0 : getId().hashCode());
        result = prime * result + ((getDianboId() == null) ? 0 : getDianboId().hashCode());
        result = prime * result + ((getContent() == null) ? 0 : getContent().hashCode());
        result = prime * result + ((getSortNum() == null) ? 0 : getSortNum().hashCode());
        result = prime * result + ((getCtime() == null) ? 0 : getCtime().hashCode());
        result = prime * result + ((getLrr() == null) ? 0 : getLrr().hashCode());
        return result;
    }

    @Override
    public String toString() {
        // toString calls hashCode, so the printed hash reflects the current field values.
        return ClassicSaying.class.getSimpleName() + " [Hash = " + hashCode() + ", id=" + id + ", dianboId=" + dianboId + ", content=" + content + ", sortNum=" + sortNum + ", ctime="
            + ctime + ", lrr=" + lrr + "]";
    }
}
