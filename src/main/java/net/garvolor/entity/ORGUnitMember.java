/*
 * JPA entity for one row of ORG_UNIT_MEMBER, pairing a unit ID with a member ID and inheriting the
 * tenant column and filter from TenantEntity. ORGUnitMemberRepository.addMembers creates these
 * rows with a fresh id. ORGGroupRepository and ORGPersonRepository query these rows through unitID
 * and memberID.
 */
package net.garvolor.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 成员关系：群组的人员、岗位的人员、群组的岗位（unitID 为群组或岗位，memberID 为人员或岗位）
 */
@Entity
@Table(name = "ORG_UNIT_MEMBER")
public class ORGUnitMember extends TenantEntity implements Serializable {
    private static final long serialVersionUID = 3871541329453524579L;

    @Id
    private String id;

    private String unitID;

    private String memberID;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnitID() {
        return unitID;
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }
}
