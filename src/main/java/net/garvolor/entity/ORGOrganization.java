/*
 * Organization node stored in ORG_BASE through single-table inheritance. It adds an English name,
 * a code, a String and an Integer type value, and a version number.
 */
package net.garvolor.entity;

import javax.persistence.Entity;

/**
 * 组织机构，type 区分组织的类别
 */
@Entity
public class ORGOrganization extends ORGBase {
    private static final long serialVersionUID = 3871541329453524571L;

    private String enName;

    private String organizationCode;

    private String organizationType;

    private int version;

    /**
     * Nullable Integer, separate from the String organizationType.
     */
    private Integer type;

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public String getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
