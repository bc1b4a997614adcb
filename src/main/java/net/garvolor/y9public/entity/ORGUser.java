/*
 * JPA entity for one row of ORG_USER, holding a person's login name, display name, mobile number
 * and tenant ID. All fields are plain columns with no relations.
 */
package net.garvolor.y9public.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 全体用户：各租户人员的登录名、手机号登记在此（id 为人员ID）
 */
@Entity
@Table(name = "ORG_USER")
public class ORGUser implements Serializable {
    private static final long serialVersionUID = 3871541329453524585L;

    /**
     * No generation strategy is declared, so the ID must be set before the entity is persisted.
     */
    @Id
    private String id;

    /**
     * Nothing here makes loginName or mobile unique, so a lookup on either may match rows from
     * several tenants.
     */
    private String loginName;

    private String name;

    private String mobile;

    /**
     * Stored as a plain string, not a relation to a tenant entity.
     */
    private String tenantID;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTenantID() {
        return tenantID;
    }

    public void setTenantID(String tenantID) {
        this.tenantID = tenantID;
    }
}
