/*
 * Group node that adds no columns, only its own discriminator value in ORG_BASE.
 */
package net.garvolor.entity;

import javax.persistence.Entity;

/**
 * 群组，成员见 ORGUnitMember
 */
@Entity
public class ORGGroup extends ORGBase {
    private static final long serialVersionUID = 3871541329453524573L;
}
