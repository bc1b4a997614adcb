/*
 * Serves lookups over the organization tree under /services/rest/orgUnit: single units, parents,
 * the enclosing organization, subtrees, department trees and name searches. Each endpoint stores
 * the tenant id through Y9LoginPersonHolder, calls orgOrganizationService or orgDepartmentService,
 * and converts the results through ModelConvertUtil, keeping list order. getParent is the one
 * place that inspects a unit's type. getOrganization builds on it by climbing parents until it
 * reaches an organization.
 */
package net.garvolor.api.spring;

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
import net.garvolor.y9.Y9LoginPersonHolder;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController("orgUnitManager")
@RequestMapping(value = "/services/rest/orgUnit")
public class OrgUnitManagerController implements OrgUnitManager {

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
     * Resolves the id against any unit type through getORGBaseByID and converts the result
     * directly.
     */
    @Override
    @GetMapping(value = "/get")
    public OrgUnit getOrgUnit(String tenantId, String orgUnitUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        return ModelConvertUtil.orgBaseToOrgUnit(orgOrganizationService.getORGBaseByID(orgUnitUID));
    }

    /**
     * Chooses a branch by comparing the unit's orgType string with each OrgType's English name,
     * then casts to the matching entity class to read parentID. Each cast depends on the stored
     * type name agreeing with the entity's class. An organization is the top of the chain and
     * returns null at once, while a type that matches no branch leaves parent null and that null
     * is converted. Example: a person whose parentID names a department yields that department as
     * an OrgUnit.
     */
    @Override
    @GetMapping(value = "/getParent")
    public OrgUnit getParent(String tenantId, String orgUnitUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        ORGBase orgBase = orgOrganizationService.getORGBaseByID(orgUnitUID);
        ORGBase parent = null;
        if (orgBase.getOrgType().equals(OrgType.ORG_TYPE_Organization.getEnName())) {
            return null;
        } else if (orgBase.getOrgType().equals(OrgType.ORG_TYPE_Department.getEnName())) {
            ORGDepartment orgDepartment = (ORGDepartment)orgBase;
            parent = orgOrganizationService.getParent(orgDepartment.getParentID());
        } else if (orgBase.getOrgType().equals(OrgType.ORG_TYPE_Group.getEnName())) {
            ORGGroup orgGroup = (ORGGroup)orgBase;
            parent = orgOrganizationService.getParent(orgGroup.getParentID());
        } else if (orgBase.getOrgType().equals(OrgType.ORG_TYPE_Position.getEnName())) {
            ORGPosition orgPosition = (ORGPosition)orgBase;
            parent = orgOrganizationService.getParent(orgPosition.getParentID());
        } else if (orgBase.getOrgType().equals(OrgType.ORG_TYPE_Person.getEnName())) {
            ORGPerson orgPerson = (ORGPerson)orgBase;
            parent = orgOrganizationService.getParent(orgPerson.getParentID());
        }
        return ModelConvertUtil.orgBaseToOrgUnit(parent);
    }

    /**
     * Forwards treeType unchanged with an empty string as getTree's third argument, then converts
     * the returned flat list one-to-one.
     */
    @Override
    @GetMapping(value = "/getSubTree")
    public List<OrgUnit> getSubTree(String tenantId, String orgUnitUID, String treeType) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<ORGBase> baseList = orgOrganizationService.getTree(orgUnitUID, treeType, "");
        List<OrgUnit> orgUnitList = new ArrayList<OrgUnit>();
        for (ORGBase base : baseList) {
            orgUnitList.add(ModelConvertUtil.orgBaseToOrgUnit(base));
        }
        return orgUnitList;
    }

    /**
     * Walks up the tree by recursion. A unit whose orgType is the literal Organization is
     * converted and returned; any other unit makes the method call itself with its parent's id.
     * Example: person p under department d under organization o takes three calls, for p, then d,
     * then o. A missing unit ends the walk with null, and each step sets the same tenant id again.
     */
    @Override
    @GetMapping(value = "/getOrganization")
    public Organization getOrganization(String tenantId, String orgUnitUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        ORGBase orgbase = orgOrganizationService.getORGBaseByID(orgUnitUID);
        if (orgbase == null) {
            return null;
        }
        if ("Organization".equals(orgbase.getOrgType())) {
            return ModelConvertUtil.orgOrganizationToOrganization((ORGOrganization)orgbase);
        } else {
            return getOrganization(tenantId, this.getParent(tenantId, orgUnitUID).getId());
        }
    }

    /**
     * Uses the two-argument treeSearch. treeSearchByDn below does the same with dnName passed as a
     * third argument.
     */
    @Override
    @GetMapping(value = "/treeSearch")
    public List<OrgUnit> treeSearch(String tenantId, String name, String treeType) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<ORGBase> baseList = orgOrganizationService.treeSearch(name, treeType);
        List<OrgUnit> orgUnitList = new ArrayList<OrgUnit>();
        for (ORGBase base : baseList) {
            orgUnitList.add(ModelConvertUtil.orgBaseToOrgUnit(base));
        }
        return orgUnitList;
    }

    @Override
    @GetMapping(value = "/treeSearchByDn")
    public List<OrgUnit> treeSearchByDn(String tenantId, String name, String treeType, String dnName) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<ORGBase> baseList = orgOrganizationService.treeSearch(name, treeType, dnName);
        List<OrgUnit> orgUnitList = new ArrayList<OrgUnit>();
        for (ORGBase base : baseList) {
            orgUnitList.add(ModelConvertUtil.orgBaseToOrgUnit(base));
        }
        return orgUnitList;
    }

    /**
     * Returns departments only, converted with orgDeptToDept rather than the generic OrgUnit
     * converter.
     */
    @Override
    @GetMapping(value = "/getDeptTrees")
    public List<Department> getDeptTrees(String tenantId, String orgUnitUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<ORGDepartment> orgDeptList = orgDepartmentService.getDeptTrees(orgUnitUID);
        List<Department> deptList = new ArrayList<Department>();
        for (ORGDepartment orgDept : orgDeptList) {
            deptList.add(ModelConvertUtil.orgDeptToDept(orgDept));
        }
        return deptList;
    }

    /**
     * Returns organizations only, converting each ORGOrganization to an Organization.
     */
    @Override
    @GetMapping(value = "/getByDN")
    public List<Organization> getByDN(String tenantId, String DN) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<ORGOrganization> baseList = orgOrganizationService.getByDN(DN);
        List<Organization> orgUnitList = new ArrayList<Organization>();
        for (ORGOrganization base : baseList) {
            orgUnitList.add(ModelConvertUtil.orgOrganizationToOrganization(base));
        }
        return orgUnitList;
    }

    /**
     * Unlike getSubTree, goes through getDeptTree with the person id and also passes tenantId
     * directly to the service, besides setting it on the holder.
     */
    @Override
    @GetMapping(value = "/getManagerSubTree")
    public List<OrgUnit> getManagerSubTree(String tenantId, String orgUnitUID, String treeType, String personUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<ORGBase> baseList = orgOrganizationService.getDeptTree(orgUnitUID, treeType, personUID, tenantId);
        List<OrgUnit> orgUnitList = new ArrayList<OrgUnit>();
        for (ORGBase base : baseList) {
            orgUnitList.add(ModelConvertUtil.orgBaseToOrgUnit(base));
        }
        return orgUnitList;
    }

    /**
     * Does for name searches what getManagerSubTree does for subtrees: personUID and tenantId are
     * both passed to deptTreeSearch.
     */
    @Override
    @GetMapping(value = "/getManagerTreeSearch")
    public List<OrgUnit> getManagerTreeSearch(String tenantId, String name, String treeType, String personUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<ORGBase> baseList = orgOrganizationService.deptTreeSearch(name, treeType, personUID, tenantId);
        List<OrgUnit> orgUnitList = new ArrayList<OrgUnit>();
        for (ORGBase base : baseList) {
            orgUnitList.add(ModelConvertUtil.orgBaseToOrgUnit(base));
        }
        return orgUnitList;
    }

}
