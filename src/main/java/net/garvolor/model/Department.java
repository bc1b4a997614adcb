package net.garvolor.model;

/**
 * 部门
 */
public class Department extends OrgUnit {
    private static final long serialVersionUID = 1L;
}
