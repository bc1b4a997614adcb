/*
 * Spring bean "organizationManager" that reads organizations and the units listed under them.
 * Single lookups and full listings use orgOrganizationService. Departments, groups, positions and
 * persons are each fetched by a separate call to their own service's findByParentID, using the
 * organization ID as the parent key. Each result is converted by ModelConvertUtil into a fresh
 * list, except getTree, which returns entities unconverted. The class has no state besides the
 * five injected services.
 */
package net.garvolor.api.jersey;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import net.garvolor.api.OrganizationManager;
import net.garvolor.entity.jpa.ORGBase;
import net.garvolor.entity.jpa.ORGDepartment;
import net.garvolor.entity.jpa.ORGGroup;
import net.garvolor.entity.jpa.ORGOrganization;
import net.garvolor.entity.jpa.ORGPerson;
import net.garvolor.entity.jpa.ORGPosition;
import net.garvolor.model.Department;
import net.garvolor.model.Group;
import net.garvolor.model.Organization;
import net.garvolor.model.Person;
import net.garvolor.model.Position;
import net.garvolor.service.ORGDepartmentService;
import net.garvolor.service.ORGGroupService;
import net.garvolor.service.ORGOrganizationService;
import net.garvolor.service.ORGPersonService;
import net.garvolor.service.ORGPositionService;
import net.garvolor.util.ModelConvertUtil;

import org.springframework.stereotype.Service;

@Service("organizationManager")
public class OrganizationManagerImpl implements OrganizationManager {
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
    public Organization getOrganization(String organizationUID) {
        // null is returned when no organization has this ID, so the converter is never handed a
        // missing entity.
        ORGOrganization orgOrganization = this.orgOrganizationService.get(organizationUID);
        if (orgOrganization != null) {
            return ModelConvertUtil.orgOrganizationToOrganization(orgOrganization);
        }
        return null;
    }

    @Override
    public List<Organization> getAllOrganizations() {
        // Every organization the service lists is converted. An empty store yields an empty list,
        // never null from this method.
        List<ORGOrganization> orgOrganizationList = this.orgOrganizationService.list();
        List<Organization> organizationList = new ArrayList<Organization>();
        for (ORGOrganization orgOrganization : orgOrganizationList) {
            organizationList.add(ModelConvertUtil.orgOrganizationToOrganization(orgOrganization));
        }
        return organizationList;
    }

    @Override
    public List<Department> getDepartments(String organizationUID) {
        // Only departments whose parent ID equals organizationUID are returned. The three methods
        // below use the same parent-ID query on their own entity types.
        List<ORGDepartment> orgDeptList = this.orgDepartmentService.findByParentID(organizationUID);
        List<Department> deptList = new ArrayList<Department>();
        for (ORGDepartment orgDept : orgDeptList) {
            deptList.add(ModelConvertUtil.orgDeptToDept(orgDept));
        }
        return deptList;
    }

    @Override
    public List<Group> getGroups(String organizationUID) {
        List<ORGGroup> orgGroupList = this.orgGroupService.findByParentID(organizationUID);
        List<Group> groupList = new ArrayList<Group>();
        for (ORGGroup orgGroup : orgGroupList) {
            groupList.add(ModelConvertUtil.orgGroupToGroup(orgGroup));
        }
        return groupList;
    }

    @Override
    public List<Position> getPositions(String organizationUID) {
        List<ORGPosition> orgPositionList = this.orgPositionService.findByParentID(organizationUID);
        List<Position> positionList = new ArrayList<Position>();
        for (ORGPosition orgPosition : orgPositionList) {
            positionList.add(ModelConvertUtil.orgPositionToPosition(orgPosition));
        }
        return positionList;
    }

    @Override
    public List<Person> getPersons(String organizationUID) {
        List<ORGPerson> orgPersonList = this.orgPersonService.findByParentID(organizationUID);
        List<Person> personList = new ArrayList<Person>();
        for (ORGPerson orgPerson : orgPersonList) {
            personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
        }
        return personList;
    }

    @Override
    public List<Organization> getByDN(String DN) {
        // The DN string is forwarded as given. Zero, one or many organizations can match, and each
        // one is converted.
        List<ORGOrganization> list = this.orgOrganizationService.getByDN(DN);
        List<Organization> list2 = new ArrayList<Organization>();
        for (ORGOrganization o : list) {
            list2.add(ModelConvertUtil.orgOrganizationToOrganization(o));
        }
        return list2;
    }

    @Override
    public List<ORGBase> getTree(String treeID, String treeType) {
        // Unlike every other method here, this one returns raw ORGBase entities with no model
        // conversion, so callers receive persistence objects directly.
        return orgOrganizationService.getTree(treeID, treeType);
    }

}
