/*
 * JPA entity in ORG_PERSON_EXT holding a person's identity document type and number and a photo.
 * It links to the person through personId, a plain string rather than a mapped relation. The id
 * has no generator and must be set before the entity is persisted.
 */
package net.garvolor.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * 人员扩展信息：证件、照片
 */
@Entity
@Table(name = "ORG_PERSON_EXT")
public class ORGPersonExt extends TenantEntity implements Serializable {
    private static final long serialVersionUID = 3871541329453524576L;

    @Id
    private String id;

    private String personId;

    private String idType;

    private String idNum;

    @Lob
    private byte[] photo;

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

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }
}
