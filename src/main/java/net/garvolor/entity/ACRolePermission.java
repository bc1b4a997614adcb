/*
 * JPA entity in AC_ROLE_PERMISSION that grants one operation code on one resource to one role
 * node, or denies it when negative is set. It also stores a numeric type, who granted it and when.
 * The id has no generator, so the caller assigns it before persisting, and the two ids are plain
 * strings, not mapped relations.
 */
package net.garvolor.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 角色对资源的操作权限，code 为操作代码；negative 为 1 时是负权限：拥有该角色的人不能做此操作
 */
@Entity
@Table(name = "AC_ROLE_PERMISSION")
public class ACRolePermission extends TenantEntity implements Serializable {
    private static final long serialVersionUID = 3871541329453524581L;

    @Id
    private String id;

    private String roleNodeID;

    private String resourceID;

    private String code;

    /**
     * Starts at 0, a normal grant, so a row becomes a denial only when negative is set explicitly.
     */
    private Integer negative = 0;

    private Integer type;

    /**
     * Plain string with no mapped relation to any person entity.
     */
    private String authorizer;

    /**
     * The caller sets this; nothing in the class fills it on save.
     */
    private Date createDateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoleNodeID() {
        return roleNodeID;
    }

    public void setRoleNodeID(String roleNodeID) {
        this.roleNodeID = roleNodeID;
    }

    public String getResourceID() {
        return resourceID;
    }

    public void setResourceID(String resourceID) {
        this.resourceID = resourceID;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getNegative() {
        return negative;
    }

    public void setNegative(Integer negative) {
        this.negative = negative;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getAuthorizer() {
        return authorizer;
    }

    public void setAuthorizer(String authorizer) {
        this.authorizer = authorizer;
    }

    public Date getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(Date createDateTime) {
        this.createDateTime = createDateTime;
    }
}
