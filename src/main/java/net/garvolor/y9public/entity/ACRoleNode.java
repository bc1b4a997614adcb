/*
 * JPA entity for one row of AC_ROLE_NODE, a node in the role tree linked to its parent by
 * parentID. Each node records its type, the name and display name of the system it belongs to, a
 * custom ID, a free-text properties field and the tenant ID. The class has no behaviour beyond
 * accessors; ModelConvertUtil copies it into the Role model by matching property names.
 */
package net.garvolor.y9public.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 角色树的节点，type 为 role 的是角色，其余为分类节点
 */
@Entity
@Table(name = "AC_ROLE_NODE")
public class ACRoleNode implements Serializable {
    private static final long serialVersionUID = 3871541329453524583L;

    /**
     * No generation strategy is declared, so the ID must be assigned before saving.
     */
    @Id
    private String id;

    private String name;

    /**
     * The tree is built only from this plain ID; no relation is mapped, so nothing here checks
     * that the parent exists.
     */
    private String parentID;

    private String type;

    private String systemName;

    private String systemCnName;

    private String customID;

    private String properties;

    private String tenantID;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getSystemCnName() {
        return systemCnName;
    }

    public void setSystemCnName(String systemCnName) {
        this.systemCnName = systemCnName;
    }

    public String getCustomID() {
        return customID;
    }

    public void setCustomID(String customID) {
        this.customID = customID;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public String getTenantID() {
        return tenantID;
    }

    public void setTenantID(String tenantID) {
        this.tenantID = tenantID;
    }
}
