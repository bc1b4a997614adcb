/*
 * Serializable bean for a role node: parentID builds the role tree, type tells node kinds apart,
 * and systemName with systemCnName ties the role to a system. tenantID is a plain field, and Role
 * does not extend TenantEntity, so tenant filtering never reaches it through this class.
 */
package net.garvolor.model;

import java.io.Serializable;

/**
 * 角色节点
 */
public class Role implements Serializable {
    private static final long serialVersionUID = 1095290600377937708L;

    private String id;

    private String name;

    private String parentID;

    /**
     * type is a free string; this class does not limit its values.
     */
    private String type;

    private String systemName;

    private String systemCnName;

    /**
     * customID is an identifier kept apart from id.
     */
    private String customID;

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

    public String getTenantID() {
        return tenantID;
    }

    public void setTenantID(String tenantID) {
        this.tenantID = tenantID;
    }
}
