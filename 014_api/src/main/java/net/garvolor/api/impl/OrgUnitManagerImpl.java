/*
 * Exposes read and search operations over one tenant's organization tree, returning model objects
 * instead of persistence entities. Each method first stores the tenant id in the thread-local
 * holder, so that any service call later on the same thread sees it; the value is never cleared
 * here. The method then asks the organization or department service for entities and passes each
 * one through ModelConvertUtil, keeping the service's order. getOrganization climbs the tree by
 * calling getParent repeatedly until it reaches an Organization node.
 */
package net.garvolor.api.impl;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import net.garvolor.api.OrgUnitManager;
import net.garvolor.entity.ORGBase;
import net.garvolor.entity.ORGDepartment;
import net.garvolor.entity.ORGGroup;
import net.garvolor.entity.ORGOrganization;
import net.garvolor.entity.ORGPerson;
import net.garvolor.entity.ORGPosition;
import net.garvolor.model.Department;
import net.garvolor.model.OrgType;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Organization;
import net.garvolor.service.ORGDepartmentService;
import net.garvolor.service.ORGGroupService;
import net.garvolor.service.ORGOrganizationService;
import net.garvolor.service.ORGPersonService;
import net.garvolor.service.ORGPositionService;
import net.garvolor.util.ModelConvertUtil;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.springframework.stereotype.Service;

/**
 * Registered as the Spring bean "orgUnitManager", so callers can look it up by that name.
 */
@Service("orgUnitManager")
public class OrgUnitManagerImpl implements OrgUnitManager {

    @Resource(name = "orgOrganizationService")
    private ORGOrganizationService orgOrganizationService;

    @Resource(name = "orgDepartmentService")
    private ORGDepartmentService orgDepartmentService;

    @Resource(name = "orgGroupService")
    private ORGGroupService orgGroupService;

    @Resource(name = "orgPositionService")
    private ORGPositionService orgPositionService;

    @Resource(name = "orgPersonService")
    private ORGPersonService orgPersonService;

    /**
     * Any node type (organization, department, group, position or person) is fetched through the
     * organization service's generic getORGBaseByID and converted to the common OrgUnit model.
     */
    @Override
    public OrgUnit getOrgUnit(String tenantId, String orgUnitUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        return ModelConvertUtil.orgBaseToOrgUnit(this.orgOrganizationService.getORGBaseByID(orgUnitUID));
    }

    /**
     * Finds a node's direct parent from the node's orgType string. Organization nodes return null.
     * Departments, groups, positions and persons use their own parentID for the lookup. Any other
     * type leaves parent null, and that null is handed to the converter.
     */
    @Override
    public OrgUnit getParent(String tenantId, String orgUnitUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ORGBase orgBase = this.orgOrganizationService.getORGBaseByID(orgUnitUID);
        // This stays null when the type matches none of the four branches below.
        ORGBase parent = null;
        // 组织本身没有父节点
        if (orgBase.getOrgType().equals(OrgType.ORG_TYPE_Organization.getEnName())) {
            return null;
        }
        // 如果当前节点是部门
        if (orgBase.getOrgType().equals(OrgType.ORG_TYPE_Department.getEnName())) {
            // The cast depends on the orgType string agreeing with the entity's runtime class.
            // Each branch below has the same dependency.
            ORGDepartment orgDepartment = (ORGDepartment)orgBase;
            parent = this.orgOrganizationService.getParent(orgDepartment.getParentID());
        }
        // 如果当前节点是群组
        else if (orgBase.getOrgType().equals(OrgType.ORG_TYPE_Group.getEnName())) {
            ORGGroup orgGroup = (ORGGroup)orgBase;
            parent = this.orgOrganizationService.getParent(orgGroup.getParentID());
        }
        // 如果当前节点是岗位
        else if (orgBase.getOrgType().equals(OrgType.ORG_TYPE_Position.getEnName())) {
            ORGPosition orgPosition = (ORGPosition)orgBase;
            parent = this.orgOrganizationService.getParent(orgPosition.getParentID());
        }
        // 如果当前节点是人员
        else if (orgBase.getOrgType().equals(OrgType.ORG_TYPE_Person.getEnName())) {
            ORGPerson orgPerson = (ORGPerson)orgBase;
            parent = this.orgOrganizationService.getParent(orgPerson.getParentID());
        }
        // For example, a person whose parentID holds a department's id gets that department back,
        // converted to OrgUnit.
        return ModelConvertUtil.orgBaseToOrgUnit(parent);
    }

    /**
     * Passes an empty string as the service's third getTree argument. The flat list that comes
     * back is converted one by one, in order.
     */
    @Override
    public List<OrgUnit> getSubTree(String tenantId, String orgUnitUID, String treeType) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<ORGBase> baseList = this.orgOrganizationService.getTree(orgUnitUID, treeType, "");
        List<OrgUnit> orgUnitList = new ArrayList<OrgUnit>();
        for (ORGBase base : baseList) {
            orgUnitList.add(ModelConvertUtil.orgBaseToOrgUnit(base));
        }
        return orgUnitList;
    }

    /**
     * The department service builds the department tree under orgUnitUID, and each ORGDepartment
     * is turned into a Department model.
     */
    @Override
    public List<Department> getDeptTrees(String tenantId, String orgUnitUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<ORGDepartment> orgDeptList = this.orgDepartmentService.getDeptTrees(orgUnitUID);
        List<Department> deptList = new ArrayList<Department>();
        for (ORGDepartment orgDept : orgDeptList) {
            deptList.add(ModelConvertUtil.orgDeptToDept(orgDept));
        }
        return deptList;
    }

    /**
     * Differs from treeSearch only in passing dnName to the three-argument treeSearch, which lets
     * the service narrow the search by DN.
     */
    @Override
    public List<OrgUnit> treeSearchByDn(String tenantId, String name, String treeType, String dnName) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<ORGBase> baseList = this.orgOrganizationService.treeSearch(name, treeType, dnName);
        List<OrgUnit> orgUnitList = new ArrayList<OrgUnit>();
        for (ORGBase base : baseList) {
            orgUnitList.add(ModelConvertUtil.orgBaseToOrgUnit(base));
        }
        return orgUnitList;
    }

    /**
     * Climbs the tree until it finds an Organization. An unknown id returns null at any level. For
     * example, with person → department → organization, the person and the department each trigger
     * one recursive step, and the third call converts the organization.
     */
    @Override
    public Organization getOrganization(String tenantId, String orgUnitUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ORGBase orgbase = this.orgOrganizationService.getORGBaseByID(orgUnitUID);
        if (orgbase == null) {
            return null;
        }
        // The type is checked against the literal "Organization" here, whereas getParent checks
        // against OrgType.ORG_TYPE_Organization.getEnName().
        if ("Organization".equals(orgbase.getOrgType())) {
            return ModelConvertUtil.orgOrganizationToOrganization((ORGOrganization)orgbase);
        } else {
            // Each level fetches the node twice: once above, and once more inside getParent.
            return getOrganization(tenantId, getParent(tenantId, orgUnitUID).getId());
        }
    }

    /**
     * Searches the whole tree by name and tree type only, with no DN restriction.
     */
    @Override
    public List<OrgUnit> treeSearch(String tenantId, String name, String treeType) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<ORGBase> baseList = this.orgOrganizationService.treeSearch(name, treeType);
        List<OrgUnit> orgUnitList = new ArrayList<OrgUnit>();
        for (ORGBase base : baseList) {
            orgUnitList.add(ModelConvertUtil.orgBaseToOrgUnit(base));
        }
        return orgUnitList;
    }

    /**
     * The tenant id reaches the service twice: through the thread-local holder and as an explicit
     * argument, together with personUID.
     */
    @Override
    public List<OrgUnit> getManagerSubTree(String tenantId, String orgUnitUID, String treeType, String personUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<ORGBase> baseList = this.orgOrganizationService.getDeptTree(orgUnitUID, treeType, personUID, tenantId);
        List<OrgUnit> orgUnitList = new ArrayList<OrgUnit>();
        for (ORGBase base : baseList) {
            orgUnitList.add(ModelConvertUtil.orgBaseToOrgUnit(base));
        }
        return orgUnitList;
    }

    /**
     * Search counterpart of getManagerSubTree. It passes name, treeType, personUID and tenantId to
     * deptTreeSearch and converts each result.
     */
    @Override
    public List<OrgUnit> getManagerTreeSearch(String tenantId, String name, String treeType, String personUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<ORGBase> baseList = this.orgOrganizationService.deptTreeSearch(name, treeType, personUID, tenantId);
        List<OrgUnit> orgUnitList = new ArrayList<OrgUnit>();
        for (ORGBase base : baseList) {
            orgUnitList.add(ModelConvertUtil.orgBaseToOrgUnit(base));
        }
        return orgUnitList;
    }

}
