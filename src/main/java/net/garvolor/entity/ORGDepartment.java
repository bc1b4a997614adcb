/*
 * Department node, a JPA subclass of ORGBase, so its rows live in ORG_BASE and its three extra
 * columns stay null for the rows of other node types.
 */
package net.garvolor.entity;

import javax.persistence.Entity;

/**
 * 部门，bureau 表示是否为委办局；leaderIDs、managerIDs 为分管领导、部门负责人的人员ID（逗号分隔）
 */
@Entity
public class ORGDepartment extends ORGBase {
    private static final long serialVersionUID = 3871541329453524572L;

    /**
     * Boolean wrapper, so besides true and false the flag can be null.
     */
    private Boolean bureau;

    private String leaderIDs;

    private String managerIDs;

    public Boolean getBureau() {
        return bureau;
    }

    public void setBureau(Boolean bureau) {
        this.bureau = bureau;
    }

    public String getLeaderIDs() {
        return leaderIDs;
    }

    public void setLeaderIDs(String leaderIDs) {
        this.leaderIDs = leaderIDs;
    }

    public String getManagerIDs() {
        return managerIDs;
    }

    public void setManagerIDs(String managerIDs) {
        this.managerIDs = managerIDs;
    }
}
