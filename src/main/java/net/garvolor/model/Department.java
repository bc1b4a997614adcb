/*
 * Department model: it has the OrgUnit fields plus its own serialVersionUID.
 */
package net.garvolor.model;

/**
 * 部门
 */
public class Department extends OrgUnit {
    private static final long serialVersionUID = 1095290600377937703L;
}
