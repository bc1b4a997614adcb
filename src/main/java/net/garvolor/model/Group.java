/*
 * Declares Group as an OrgUnit subtype that adds no fields.
 */
package net.garvolor.model;

/**
 * 工作组实体类
 *
 */
public class Group extends OrgUnit {

	/**
	 * Fixed serialization id keeps stored Group objects readable after recompiling.
	 */
	private static final long serialVersionUID = 1095290600377937717L;

}
