/*
 * JPA entity in ORG_OPTION_VALUE holding one code and name entry of a dictionary type, so rows
 * that share a type make up one option list. The id has no generator. This class stores tabIndex
 * but implements no ordering of its own.
 */
package net.garvolor.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 数据字典的选项值，type 为字典类型
 */
@Entity
@Table(name = "ORG_OPTION_VALUE")
public class ORGOptionValue extends TenantEntity implements Serializable {
    private static final long serialVersionUID = 3871541329453524578L;

    @Id
    private String id;

    private String type;

    /**
     * No unique constraint is declared on type and code together.
     */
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
