/*
 * JPA entity for one row of PERSON_NODE_MAPPING, linking a person ID to an organization node ID
 * within a tenant, with a type string that classifies the link. Both ends are stored as plain ID
 * strings rather than entity relations, so nothing here checks that either one exists.
 */
package net.garvolor.y9public.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 人员与其管理的组织节点，type 为 1 时是部门管理员管理的部门
 */
@Entity
@Table(name = "PERSON_NODE_MAPPING")
public class PersonNodeMapping implements Serializable {
    private static final long serialVersionUID = 3871541329453524586L;

    /**
     * No generation strategy is declared; callers must assign the ID before saving.
     */
    @Id
    private String id;

    private String personId;

    private String tenantID;

    private String nodeId;

    /**
     * Held as a string, so the department-manager value is the text "1", not a number.
     */
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getTenantID() {
        return tenantID;
    }

    public void setTenantID(String tenantID) {
        this.tenantID = tenantID;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
