/*
 * Serializable bean for a link that places a person under another parent node. personId names the
 * person, parentID names the node where the link appears, and the link has its own id and name. It
 * is separate from the person's own OrgUnit parentID.
 */
package net.garvolor.model;

import java.io.Serializable;

/**
 * 人员在其他部门的关联（兼职）
 */
public class PersonLink implements Serializable {
    private static final long serialVersionUID = 1095290600377937706L;

    private String id;

    private String name;

    private String personId;

    private String parentID;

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
}
