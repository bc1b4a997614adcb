/*
 * JPA entity in AC_PERSON_MENU that ties one personID to a url and the stored text result. No
 * generator is declared for the id, so it must be set before the entity is persisted.
 */
package net.garvolor.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * 人员菜单的缓存：url 为取菜单的接口地址，json 为其结果
 */
@Entity
@Table(name = "AC_PERSON_MENU")
public class ACPersonMenu extends TenantEntity implements Serializable {
    private static final long serialVersionUID = 3871541329453524582L;

    @Id
    private String id;

    private String personID;

    /**
     * The column is declared with length 1000, so a longer url does not fit the schema JPA
     * generates.
     */
    @Column(length = 1000)
    private String url;

    @Lob
    private String json;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPersonID() {
        return personID;
    }

    public void setPersonID(String personID) {
        this.personID = personID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
