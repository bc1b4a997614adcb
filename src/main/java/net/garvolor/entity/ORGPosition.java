/*
 * Position node in ORG_BASE through single-table inheritance. It adds a duty type, a duty, a
 * numeric duty level and a name for that level.
 */
package net.garvolor.entity;

import javax.persistence.Entity;

/**
 * 岗位，任职人员见 ORGUnitMember
 */
@Entity
public class ORGPosition extends ORGBase {
    private static final long serialVersionUID = 3871541329453524574L;

    private String dutyType;

    private String dutyLevelName;

    /**
     * Primitive int, so a new position starts at level 0 and the field can never hold null.
     */
    private int dutyLevel;

    private String duty;

    public String getDutyType() {
        return dutyType;
    }

    public void setDutyType(String dutyType) {
        this.dutyType = dutyType;
    }

    public String getDutyLevelName() {
        return dutyLevelName;
    }

    public void setDutyLevelName(String dutyLevelName) {
        this.dutyLevelName = dutyLevelName;
    }

    public int getDutyLevel() {
        return dutyLevel;
    }

    public void setDutyLevel(int dutyLevel) {
        this.dutyLevel = dutyLevel;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }
}
