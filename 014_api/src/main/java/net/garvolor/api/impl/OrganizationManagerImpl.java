/*
 * Provides create, read, update and delete for top-level organizations, plus lookups of the
 * departments, groups, positions and persons filed under an organization's id. Every method first
 * puts the tenant id into the thread-local holder and then calls the matching entity service.
 * Entities are converted to model objects through ModelConvertUtil. Writes go through the
 * organization service's saveOrUpdate, and the method returns the converted instance that
 * saveOrUpdate hands back.
 */
package net.garvolor.api.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import net.garvolor.api.OrganizationManager;
import net.garvolor.entity.ORGDepartment;
import net.garvolor.entity.ORGGroup;
import net.garvolor.entity.ORGOrganization;
import net.garvolor.entity.ORGPerson;
import net.garvolor.entity.ORGPosition;
import net.garvolor.model.Department;
import net.garvolor.model.Group;
import net.garvolor.model.OrgType;
import net.garvolor.model.Organization;
import net.garvolor.model.Person;
import net.garvolor.model.Position;
import net.garvolor.service.ORGDepartmentService;
import net.garvolor.service.ORGGroupService;
import net.garvolor.service.ORGOrganizationService;
import net.garvolor.service.ORGPersonService;
import net.garvolor.service.ORGPositionService;
import net.garvolor.util.ModelConvertUtil;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.springframework.stereotype.Service;

/**
 * Registered as the Spring bean "organizationManager".
 */
@Service("organizationManager")
public class OrganizationManagerImpl implements OrganizationManager {

    /**
     * All five services are injected by bean name, so each name must match a defined bean.
     */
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
     * Looks the organization up by primary key with the service's get and converts it, including
     * whatever get returns when the id is absent.
     */
    @Override
    public Organization getOrganization(String tenantId, String organizationUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ORGOrganization orgOrganization = this.orgOrganizationService.get(organizationUID);
        return ModelConvertUtil.orgOrganizationToOrganization(orgOrganization);
    }

    /**
     * Converts every organization returned by the service's list(), keeping its order.
     */
    @Override
    public List<Organization> getAllOrganizations(String tenantId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<ORGOrganization> orgOrganizationList = orgOrganizationService.list();
        List<Organization> organizationList = new ArrayList<Organization>();
        for (ORGOrganization orgOrganization : orgOrganizationList) {
            organizationList.add(ModelConvertUtil.orgOrganizationToOrganization(orgOrganization));
        }
        return organizationList;
    }

    /**
     * Returns the departments that the department service finds for this parent id, converted one
     * by one. The three methods below work the same way for groups, positions and persons.
     */
    @Override
    public List<Department> getDepartments(String tenantId, String organizationUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<ORGDepartment> orgDeptList = orgDepartmentService.findByParentID(organizationUID);
        List<Department> deptList = new ArrayList<Department>();
        for (ORGDepartment orgDept : orgDeptList) {
            deptList.add(ModelConvertUtil.orgDeptToDept(orgDept));
        }
        return deptList;
    }

    @Override
    public List<Group> getGroups(String tenantId, String organizationUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<ORGGroup> orgGroupList = orgGroupService.findByParentID(organizationUID);
        List<Group> groupList = new ArrayList<Group>();
        for (ORGGroup orgGroup : orgGroupList) {
            groupList.add(ModelConvertUtil.orgGroupToGroup(orgGroup));
        }
        return groupList;
    }

    @Override
    public List<Position> getPositions(String tenantId, String organizationUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<ORGPosition> orgPositionList = orgPositionService.findByParentID(organizationUID);
        List<Position> positionList = new ArrayList<Position>();
        for (ORGPosition orgPosition : orgPositionList) {
            positionList.add(ModelConvertUtil.orgPositionToPosition(orgPosition));
        }
        return positionList;
    }

    @Override
    public List<Person> getPersons(String tenantId, String organizationUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<ORGPerson> orgPersonList = orgPersonService.findByParentID(organizationUID);
        List<Person> personList = new ArrayList<Person>();
        for (ORGPerson orgPerson : orgPersonList) {
            personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
        }
        return personList;
    }

    /**
     * The service can return several organizations for one DN, so the result is a list.
     */
    @Override
    public List<Organization> getByDN(String tenantId, String DN) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<ORGOrganization> list = orgOrganizationService.getByDN(DN);
        List<Organization> list2 = new ArrayList<Organization>();
        for (ORGOrganization o : list) {
            list2.add(ModelConvertUtil.orgOrganizationToOrganization(o));
        }
        return list2;
    }

    /**
     * Acts as an upsert. An existing organization with this id is reused and overwritten.
     * Otherwise a new entity gets the caller's id. On both paths the tab index becomes 9999, the
     * version, type and flags are reset, and the create time becomes now.
     */
    @Override
    public Organization createOrganization(String tenantId, String organizationUID, String organizationName) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ORGOrganization organization = orgOrganizationService.get(organizationUID);
        if (organization == null) {
            organization = new ORGOrganization();
            organization.setId(organizationUID);
        }
        organization.setName(organizationName);
        organization.setTabIndex(9999);
        organization.setVersion(OrgType.RC8_VERSION);
        organization.setOrgType(OrgType.ORG_TYPE_Organization.getEnName());
        // The name is set above this line, so both dn and shortDN are built from the new name.
        // Each is the organization level signal followed by the name, so the two values are
        // identical.
        organization.setDn(OrgType.getORGLevelSignal(OrgType.ORG_TYPE_Organization) + organization.getName());
        organization.setShortDN(OrgType.getORGLevelSignal(OrgType.ORG_TYPE_Organization) + organization.getName());
        // This overwrites the create time even when an existing record is being reused.
        organization.setCreateTime(new Date());
        organization.setDeleted(false);
        organization.setDisabled(false);
        // The instance returned by saveOrUpdate is the one that gets converted and returned.
        organization = orgOrganizationService.saveOrUpdate(organization);
        return ModelConvertUtil.orgOrganizationToOrganization(organization);
    }

    /**
     * Only the name is changed. The dn and shortDN, which createOrganization derives from the
     * name, are saved unchanged.
     */
    @Override
    public Organization updateOrganization(String tenantId, String organizationUID, String organizationName) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ORGOrganization organization = orgOrganizationService.get(organizationUID);
        organization.setName(organizationName);
        organization = orgOrganizationService.saveOrUpdate(organization);
        return ModelConvertUtil.orgOrganizationToOrganization(organization);
    }

    /**
     * Returns true when remove completes and false when it throws any Exception; the exception
     * itself is discarded, so callers see only the flag.
     */
    @Override
    public Boolean deleteOrganization(String tenantId, String organizationUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        boolean flag = false;
        try {
            orgOrganizationService.remove(organizationUID);
            flag = true;
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }
}
