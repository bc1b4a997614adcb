/*
 * Serializable bean for the fields that every organization node shares: id, name, orgType,
 * parentID, dn and tabIndex. Department and Person extend it, so these fields travel with them.
 * orgType is a plain string that is meant to hold an OrgType enName, but the setter accepts any
 * value.
 */
package net.garvolor.model;

import java.io.Serializable;

/**
 * 组织节点的公共属性：组织、部门、群组、岗位、人员都是组织节点
 */
public class OrgUnit implements Serializable {
    private static final long serialVersionUID = 1095290600377937701L;

    private String id;
    private String name;
    private String orgType;
    /**
     * parentID holds the id of the parent node; with dn it places the node in the tree.
     */
    private String parentID;
    private String dn;
    /**
     * Boxed Integer sort key, null until set.
     */
    private Integer tabIndex;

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

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public Integer getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(Integer tabIndex) {
        this.tabIndex = tabIndex;
    }
}
