/*
 * Serializable bean for a resource node such as a menu. parentID places it in a tree, and
 * systemName and url tie it to a system and an address.
 */
package net.garvolor.model;

import java.io.Serializable;

/**
 * 资源（菜单等）
 */
public class Resource implements Serializable {
    private static final long serialVersionUID = 1095290600377937709L;

    private String id;

    private String name;

    private String parentID;

    /**
     * customID is an identifier separate from id; nothing here links the two.
     */
    private String customID;

    /**
     * isMenu is an Integer rather than a Boolean, so its meaning depends on the values that
     * callers store; it is null until set.
     */
    private Integer isMenu;

    private String systemName;

    private String url;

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
}
