package net.garvolor.model;

/**
 * 人员
 */
public class Person extends OrgUnit {
    private static final long serialVersionUID = 1095290600377937702L;

}
