/*
 * Abstract JPA entity holding the columns that every organization node shares. Single-table
 * inheritance stores each concrete subclass as rows of ORG_BASE, told apart by a discriminator
 * column that JPA adds. Nodes sort by tabIndex with unset values last. Two nodes are equal only
 * when both carry the same non-null id, whatever their subclass.
 */
package net.garvolor.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

/**
 * 组织节点的公共属性。组织、部门、群组、岗位、人员存于一张表，orgType 区分类型；
 * dn 为从本节点到组织的名称路径（cn=张三,ou=办公室,o=某单位），guidPath 为从组织到本节点的ID路径（逗号分隔）
 */
@Entity
@Table(name = "ORG_BASE")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
public abstract class ORGBase extends TenantEntity implements Serializable, Comparable<ORGBase> {
    private static final long serialVersionUID = 3871541329453524570L;

    /**
     * No generator is declared, so the id must be set before persisting; equals and hashCode both
     * depend on it.
     */
    @Id
    private String id;

    private String name;

    private String orgType;

    private String parentID;

    /**
     * Capped at 1000 characters, so the full name path of a deep node must fit within that length.
     */
    @Column(length = 1000)
    private String dn;

    private String shortDN;

    @Column(length = 1000)
    private String guidPath;

    private Integer tabIndex;

    /**
     * Boolean wrapper, like deleted, so each flag can be true, false or null.
     */
    private Boolean disabled;

    private Boolean deleted;

    private Date createTime;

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

    public String getShortDN() {
        return shortDN;
    }

    public void setShortDN(String shortDN) {
        this.shortDN = shortDN;
    }

    public String getGuidPath() {
        return guidPath;
    }

    public void setGuidPath(String guidPath) {
        this.guidPath = guidPath;
    }

    public Integer getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(Integer tabIndex) {
        this.tabIndex = tabIndex;
    }

    public Boolean getDisabled() {
        return disabled;
    }

    public void setDisabled(Boolean disabled) {
        this.disabled = disabled;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Sorts ascending by tabIndex, with null mapped to Integer.MAX_VALUE. For example, 3 against
     * null compares 3 with 2147483647, so 3 comes first; two nulls compare as 0. Integer.compare
     * avoids the overflow that subtraction would hit. Only tabIndex is compared, so two different
     * nodes can still compare as 0.
     */
    @Override
    public int compareTo(ORGBase o) {
        return Integer.compare(tabIndex == null ? Integer.MAX_VALUE : tabIndex,
            o.tabIndex == null ? Integer.MAX_VALUE : o.tabIndex);
    }

    /**
     * Matches any ORGBase, including a different subclass, that has the same id. It returns false
     * whenever this node's id is null.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ORGBase && id != null && id.equals(((ORGBase)o).id);
    }

    /**
     * Hashes id alone to match equals; Objects.hashCode gives 0 for a null id.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
