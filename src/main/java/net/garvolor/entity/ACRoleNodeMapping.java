/*
 * JPA entity in AC_ROLE_NODE_MAPPING that links one role node id to one org unit id, with a flag
 * that turns the grant into an exclusion. The id has no generator and must be set before the
 * entity is persisted.
 */
package net.garvolor.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 角色授予组织节点；negative 为 1 时是负授权：该节点及其下的人员不拥有此角色
 */
@Entity
@Table(name = "AC_ROLE_NODE_MAPPING")
public class ACRoleNodeMapping extends TenantEntity implements Serializable {
    private static final long serialVersionUID = 3871541329453524580L;

    @Id
    private String id;

    private String roleNodeID;

    private String orgUnitID;

    /**
     * New mappings start at 0, meaning a normal grant. As an Integer it can also hold null, which
     * is neither 0 nor 1.
     */
    private Integer negative = 0;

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

    public String getOrgUnitID() {
        return orgUnitID;
    }

    public void setOrgUnitID(String orgUnitID) {
        this.orgUnitID = orgUnitID;
    }

    public Integer getNegative() {
        return negative;
    }

    public void setNegative(Integer negative) {
        this.negative = negative;
    }
}
