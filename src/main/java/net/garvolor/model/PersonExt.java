/*
 * Serializable bean with extended person data: personId refers to the owning person's id, and
 * idType with idNum form an identification pair. Each field is set on its own, and nothing here
 * keeps them consistent.
 */
package net.garvolor.model;

import java.io.Serializable;

/**
 * 人员扩展信息
 */
public class PersonExt implements Serializable {
    private static final long serialVersionUID = 1095290600377937705L;

    private String id;

    private String personId;

    private String idType;

    private String idNum;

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

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }
}
