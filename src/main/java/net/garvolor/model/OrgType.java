/*
 * Enum of the five organization node kinds, each pairing the orgType string with the prefix that
 * its level uses in a DN.
 */
package net.garvolor.model;

/**
 * 组织节点类型：enName 是 orgType 的取值，层级标识是该类节点在 DN 中的前缀
 */
public enum OrgType {
    ORG_TYPE_Organization("Organization", "o="), ORG_TYPE_Department("Department", "ou="),
    /**
     * Group, Position and Person all use cn=, so a DN prefix alone cannot tell these three kinds
     * apart.
     */
    ORG_TYPE_Group("Group", "cn="), ORG_TYPE_Position("Position", "cn="), ORG_TYPE_Person("Person", "cn=");

    /** 组织机构的版本号 */
    public static final int RC8_VERSION = 8;

    private final String enName;

    private final String levelSignal;

    OrgType(String enName, String levelSignal) {
        this.enName = enName;
        this.levelSignal = levelSignal;
    }

    public String getEnName() {
        return enName;
    }

    /**
     * Static lookup of the prefix; a null orgType throws NullPointerException.
     */
    public static String getORGLevelSignal(OrgType orgType) {
        return orgType.levelSignal;
    }
}
