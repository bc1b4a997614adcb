/*
 * JPA entity for one row of AC_RESOURCE, a node in a resource tree linked to its parent through
 * parentID. Besides the tree links it holds a display name, a custom ID, a menu flag, the owning
 * system's name, a URL, a properties text and an ordering index. Instances are Comparable, so
 * lists of resources can be sorted by tabIndex.
 */
package net.garvolor.y9public.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 资源树的节点，isMenu 为 1 的是菜单；guidPath 为从根到本节点的ID路径（逗号分隔）
 */
@Entity
@Table(name = "AC_RESOURCE")
public class ACResource implements Serializable, Comparable<ACResource> {
    private static final long serialVersionUID = 3871541329453524584L;

    /**
     * No generation strategy is declared, so the ID must be set before the entity is persisted.
     */
    @Id
    private String id;

    private String name;

    private String parentID;

    private String customID;

    /**
     * An Integer rather than a boolean: the menu value is 1, and null is possible.
     */
    private Integer isMenu;

    private String systemName;

    /**
     * url is mapped to a 1000-character column; the other string fields use the provider's default
     * length.
     */
    @Column(length = 1000)
    private String url;

    private String properties;

    /**
     * guidPath also gets a 1000-character column, since it grows by one ID with each tree level.
     */
    @Column(length = 1000)
    private String guidPath;

    /**
     * Sort key for compareTo; null sorts after every set value.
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

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getCustomID() {
        return customID;
    }

    public void setCustomID(String customID) {
        this.customID = customID;
    }

    public Integer getIsMenu() {
        return isMenu;
    }

    public void setIsMenu(Integer isMenu) {
        this.isMenu = isMenu;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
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

    @Override
    public int compareTo(ACResource o) {
        // A null tabIndex is treated as Integer.MAX_VALUE, so a node with index 3 sorts before one
        // with none, and two nodes without an index compare as equal. Integer.compare is used
        // rather than subtraction, which could overflow with MAX_VALUE.
        return Integer.compare(tabIndex == null ? Integer.MAX_VALUE : tabIndex,
            o.tabIndex == null ? Integer.MAX_VALUE : o.tabIndex);
    }
}
