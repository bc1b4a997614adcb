/*
 * Declares tenant-scoped reads of the organization tree: a node, its parent, subtrees and name
 * searches by tree type, department trees, searches by where clause and by DN, and the owning
 * organization. The getManager variants add a personUID to the subtree and search calls.
 */
package net.garvolor.api.org;

import java.util.List;

import net.garvolor.model.Department;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Organization;

/**
 * 组织节点服务接口
 */
public interface OrgUnitManager {

    OrgUnit getOrgUnit(String tenantId, String orgUnitUID);

    OrgUnit getParent(String tenantId, String orgUnitUID);

    /**
     * treeType is a plain String, so the allowed values are defined by the implementation.
     */
    List<OrgUnit> getSubTree(String tenantId, String orgUnitUID, String treeType);

    List<OrgUnit> treeSearch(String tenantId, String name, String treeType);

    /**
     * Adds a dnName string to the arguments of treeSearch.
     */
    List<OrgUnit> treeSearchByDn(String tenantId, String name, String treeType, String dnName);

    List<Department> getDeptTrees(String tenantId, String orgUnitUID);

    List<OrgUnit> search(String tenantId, String whereClause);

    /**
     * Returns a list, so one DN string can match several nodes or none.
     */
    List<OrgUnit> getByDN(String tenantId, String DN);

    Organization getOrganization(String tenantId, String orgUnitUID);

    /**
     * Takes the arguments of getSubTree plus personUID. getManagerTreeSearch extends treeSearch
     * the same way.
     */
    List<OrgUnit> getManagerSubTree(String tenantId, String orgUnitUID, String treeType, String personUID);

    List<OrgUnit> getManagerTreeSearch(String tenantId, String name, String treeType, String personUID);
}
