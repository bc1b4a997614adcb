/*
 * JPA entity in ORG_PERSON_LINK that ties a personId to another parent unit, with its own id, name
 * and disabled flag. Both ids are plain strings, not mapped relations, so nothing in this class
 * checks that they exist.
 */
package net.garvolor.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 人员在其他部门（parentID）的关联（兼职）
 */
@Entity
@Table(name = "ORG_PERSON_LINK")
public class ORGPersonLink extends TenantEntity implements Serializable {
    private static final long serialVersionUID = 3871541329453524577L;

    @Id
    private String id;

    /**
     * Stored apart from the person's own name in ORG_BASE, so the two values can differ.
     */
    private String name;

    private String personId;

    private String parentID;

    private Boolean disabled;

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

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public Boolean getDisabled() {
        return disabled;
    }

    public void setDisabled(Boolean disabled) {
        this.disabled = disabled;
    }
}
