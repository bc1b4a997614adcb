/*
 * Declares lookups over the organization tree by string ID: a single unit, its parent, a subtree
 * filtered by a unit-type string, key or DN searches inside a tree, and the department trees of an
 * organization.
 */
package net.garvolor.api.org;

import java.util.List;

import net.garvolor.model.Department;
import net.garvolor.model.OrgUnit;

/**
 * GarvoLor 组织单元服务接口
 *
 */
public interface OrgUnitManager {

    public OrgUnit getOrgUnit(String id);

    public OrgUnit getParent(String id);

    public List<OrgUnit> getSubTree(String id, String orgUnitTypes);

    public List<OrgUnit> treeSearch(String id, String searchKey);

    public List<OrgUnit> treeSearchByDN(String id, String searchDN,
            String orgUnitTypes);
    public List<Department> getDeptTrees(String organID);
}
