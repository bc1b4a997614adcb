/*
 * Serves REST calls under /services/rest/organization that read, create, rename and delete
 * organizations and list the departments, groups, positions and persons under one organization.
 * Every handler first stores the request's tenantId in Y9LoginPersonHolder and only then calls one
 * of the injected services, so keep that order in any new handler. Service entities (ORG*) are
 * then passed one by one through ModelConvertUtil into model objects, and the resulting list or
 * object is returned. Lists are built fresh per call, so an empty service result yields an empty
 * list.
 */
package net.garvolor.api.spring;

import java.util.ArrayList;
import java.util.Collections;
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
import net.garvolor.y9.Y9LoginPersonHolder;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 组织机构接口实现
 *
 */

@RestController("organizationManager")
@RequestMapping(value = "/services/rest/organization")
public class OrganizationManagerController implements OrganizationManager {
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

    @Override
    @GetMapping(value = "/get")
    public Organization getOrganization(String tenantId, String organizationUID) {
        // Looks the organization up by its id in the current tenant and converts it. What comes
        // back for an unknown id depends on the service's get and the converter.
        Y9LoginPersonHolder.setTenantId(tenantId);
        ORGOrganization orgOrganization = orgOrganizationService.get(organizationUID);
        return ModelConvertUtil.orgOrganizationToOrganization(orgOrganization);
    }

    @Override
    @GetMapping(value = "/search")
    public List<Organization> search(String tenantId, String whereClause) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<ORGOrganization> orgOrganizationList = orgOrganizationService.search(whereClause);
        // Sorts the service's list in place by the natural ordering of ORGOrganization. Only
        // search sorts its result; the other list handlers keep the service's order.
        Collections.sort(orgOrganizationList);
        List<Organization> organizationList = new ArrayList<Organization>();
        // The loop variable is named orgPerson but holds organizations; each one is converted the
        // same way as in getOrganization.
        for (ORGOrganization orgPerson : orgOrganizationList) {
            organizationList.add(ModelConvertUtil.orgOrganizationToOrganization(orgPerson));
        }
        return organizationList;
    }

    @Override
    @GetMapping(value = "/getByDN")
    public List<Organization> getByDN(String tenantId, String DN) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // The DN string is passed through unchanged, and the result is a list because the service
        // may return several organizations for one DN.
        List<ORGOrganization> list = orgOrganizationService.getByDN(DN);

        List<Organization> list2 = new ArrayList<Organization>();
        for (ORGOrganization o : list) {
            list2.add(ModelConvertUtil.orgOrganizationToOrganization(o));
        }
        return list2;
    }

    @Override
    @GetMapping(value = "/getAll")
    public List<Organization> getAllOrganizations(String tenantId) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<ORGOrganization> orgOrganizationList = orgOrganizationService.list();
        List<Organization> organizationList = new ArrayList<Organization>();
        for (ORGOrganization orgOrganization : orgOrganizationList) {
            organizationList.add(ModelConvertUtil.orgOrganizationToOrganization(orgOrganization));
        }
        return organizationList;
    }

    /**
     * 获取组织下部门
     *
     * @param organizationUID
     * @return
     */
    @Override
    @GetMapping(value = "/getDepartments")
    public List<Department> getDepartments(String tenantId, String organizationUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // Children are found by parent id, so this lists the departments whose parent is the given
        // organization. The same pattern is used for groups, positions and persons below.
        List<ORGDepartment> orgDeptList = orgDepartmentService.findByParentID(organizationUID);
        List<Department> deptList = new ArrayList<Department>();
        for (ORGDepartment orgDept : orgDeptList) {
            deptList.add(ModelConvertUtil.orgDeptToDept(orgDept));
        }
        return deptList;
    }

    /**
     * 获取组织下群组
     *
     * @param organizationUID
     * @return
     */
    @Override
    @GetMapping(value = "/getGroups")
    public List<Group> getGroups(String tenantId, String organizationUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<ORGGroup> orgGroupList = orgGroupService.findByParentID(organizationUID);
        List<Group> groupList = new ArrayList<Group>();
        for (ORGGroup orgGroup : orgGroupList) {
            groupList.add(ModelConvertUtil.orgGroupToGroup(orgGroup));
        }
        return groupList;
    }

    /**
     * 获取组织下岗位
     *
     * @param organizationUID
     * @return
     */
    @Override
    @GetMapping(value = "/getPositions")
    public List<Position> getPositions(String tenantId, String organizationUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<ORGPosition> orgPositionList = orgPositionService.findByParentID(organizationUID);
        List<Position> positionList = new ArrayList<Position>();
        for (ORGPosition orgPosition : orgPositionList) {
            positionList.add(ModelConvertUtil.orgPositionToPosition(orgPosition));
        }
        return positionList;
    }

    /**
     * 获取组织下人员
     *
     * @param organizationUID
     * @return
     */
    @Override
    @GetMapping(value = "/getPersons")
    public List<Person> getPersons(String tenantId, String organizationUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<ORGPerson> orgPersonList = orgPersonService.findByParentID(organizationUID);
        List<Person> personList = new ArrayList<net.garvolor.model.Person>();
        for (ORGPerson orgPerson : orgPersonList) {
            personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
        }
        return personList;
    }

    @Override
    @PostMapping(value = "/createOrganization")
    public Organization createOrganization(String tenantId, String organizationUID, String organizationName) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // The lookup by id makes this an upsert. If an organization with this id already exists it
        // is reused and its fields below are overwritten; otherwise a new entity is created with
        // the caller's id, so the caller chooses the key.
        ORGOrganization organization = orgOrganizationService.get(organizationUID);
        if (organization == null) {
            organization = new ORGOrganization();
            organization.setId(organizationUID);
        }
        organization.setName(organizationName);
        // Every organization made here gets the fixed tab index 9999, whether it is new or
        // existing.
        organization.setTabIndex(9999);
        organization.setVersion(OrgType.RC8_VERSION);
        organization.setOrgType(OrgType.ORG_TYPE_Organization.getEnName());
        // The DN is the organization-level signal from OrgType followed by the name. For a name
        // "Acme" it becomes that signal plus "Acme", and shortDN is set to the identical value on
        // the next line.
        organization.setDn(OrgType.getORGLevelSignal(OrgType.ORG_TYPE_Organization) + organization.getName());
        organization.setShortDN(OrgType.getORGLevelSignal(OrgType.ORG_TYPE_Organization) + organization.getName());
        // Create time is set to now even when an existing organization is being overwritten, and
        // the deleted and disabled flags are cleared, so calling create on a removed or disabled
        // record brings it back as active.
        organization.setCreateTime(new Date());
        organization.setDeleted(false);
        organization.setDisabled(false);
        // The entity returned by saveOrUpdate replaces the local one, so the converted result
        // reflects what the service saved.
        organization = orgOrganizationService.saveOrUpdate(organization);
        return ModelConvertUtil.orgOrganizationToOrganization(organization);
    }

    @Override
    @PostMapping(value = "/updateOrganization")
    public Organization updateOrganization(String tenantId, String organizationUID, String organizationName) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        ORGOrganization organization = orgOrganizationService.get(organizationUID);
        // Only the name is changed here. The DN, shortDN and other fields keep their stored
        // values, unlike createOrganization, which derives the DN from the name.
        organization.setName(organizationName);
        organization = orgOrganizationService.saveOrUpdate(organization);
        return ModelConvertUtil.orgOrganizationToOrganization(organization);
    }

    @Override
    @PostMapping(value = "/deleteOrganization")
    public Boolean deleteOrganization(String tenantId, String organizationUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // Success is reported as a Boolean instead of an exception. The result is true only when
        // remove returns normally, and any exception it throws is swallowed and turned into false.
        boolean flag = false;
        try {
            orgOrganizationService.remove(organizationUID);
            flag = true;
        } catch (Exception e) {
            flag = false;
        }

        return flag;
    }

    /**
     * 获得组织下所有的委办局
     */
    @Override
    @GetMapping(value = "/getAllBureaus")
    public List<Department> getAllBureaus(String tenantId, String organizationUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // Bureaus are found by the organization's DN, not its id, so the organization is loaded
        // first and its getDn() value is handed to listBureau.
        ORGOrganization orgOrganization = orgOrganizationService.get(organizationUID);
        List<ORGDepartment> orgDeptList = orgDepartmentService.listBureau(orgOrganization.getDn());
        List<Department> deptList = new ArrayList<Department>();
        for (ORGDepartment orgDept : orgDeptList) {
            deptList.add(ModelConvertUtil.orgDeptToDept(orgDept));
        }
        return deptList;
    }

    @Override
    @GetMapping(value = "/getByType")
    public List<Organization> getByType(String tenantId, Integer type) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // The integer type is passed to the service as is, and each matching organization is
        // converted in the order the service returns it.
        List<ORGOrganization> orgOrganizationList = orgOrganizationService.getListByType(type);
        List<Organization> organizationList = new ArrayList<Organization>();
        for (ORGOrganization orgOrganization : orgOrganizationList) {
            organizationList.add(ModelConvertUtil.orgOrganizationToOrganization(orgOrganization));
        }
        return organizationList;
    }

}
