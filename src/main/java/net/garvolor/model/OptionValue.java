/*
 * Serializable bean for one data-dictionary option with id, type, code, name and tabIndex, each
 * set through its own setter. tabIndex is a boxed Integer, so it stays null until set, and code
 * that unboxes it for sorting must handle null.
 */
package net.garvolor.model;

import java.io.Serializable;

/**
 * 数据字典的选项值
 */
public class OptionValue implements Serializable {
    private static final long serialVersionUID = 1095290600377937704L;

    private String id;

    private String type;

    private String code;

    private String name;

    private Integer tabIndex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(Integer tabIndex) {
        this.tabIndex = tabIndex;
    }
}
