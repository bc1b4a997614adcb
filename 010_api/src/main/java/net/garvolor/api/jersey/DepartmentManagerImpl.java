/*
 * Serves department queries by reading department, person, group and position entities through the
 * organization services. Each result is converted by ModelConvertUtil into the API model types.
 * Each method makes its own lookups and keeps no state, and every list is built fresh in the order
 * the service returns. A single-department lookup gives null when nothing is found, while
 * getParent needs an existing department.
 */
package net.garvolor.api.jersey;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import net.garvolor.api.DepartmentManager;
import net.garvolor.entity.jpa.ORGBase;
import net.garvolor.entity.jpa.ORGDepartment;
import net.garvolor.entity.jpa.ORGGroup;
import net.garvolor.entity.jpa.ORGPerson;
import net.garvolor.entity.jpa.ORGPosition;
import net.garvolor.model.Department;
import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Position;
import net.garvolor.service.ORGDepartmentService;
import net.garvolor.service.ORGGroupService;
import net.garvolor.service.ORGOrganizationService;
import net.garvolor.service.ORGPersonService;
import net.garvolor.service.ORGPositionService;
import net.garvolor.util.ModelConvertUtil;

import org.springframework.stereotype.Service;

@Service("departmentManager")
public class DepartmentManagerImpl implements DepartmentManager {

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
    public Department getDepartment(String departmentUID) {
        ORGDepartment orgDepartment = orgDepartmentService.get(departmentUID);
        if (orgDepartment != null) {
            return ModelConvertUtil.orgDeptToDept(orgDepartment);
        }
        return null;
    }

    /**
     * Makes one lookup per ID in input order. An ID with no department adds a null entry, so the
     * result always has the same size as ids.
     */
    @Override
    public List<Department> getDepartments(List<String> ids) {
        List<Department> deptList = new ArrayList<Department>();
        for (String id : ids) {
            deptList.add(getDepartment(id));
        }
        return deptList;
    }

    @Override
    public List<Person> getLeaders(String departmentUID) {
        List<Person> personList = new ArrayList<Person>();
        List<ORGPerson> orgPersonList = orgDepartmentService.getLeaders(departmentUID);
        for (ORGPerson orgPerson : orgPersonList) {
            personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
        }
        return personList;
    }

    @Override
    public List<Person> getManagers(String departmentUID) {
        List<Person> personList = new ArrayList<Person>();
        List<ORGPerson> orgPersonList = orgDepartmentService.getManagers(departmentUID);
        for (ORGPerson orgPerson : orgPersonList) {
            personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
        }
        return personList;
    }

    @Override
    public List<Department> getSubDepartments(String departmentUID) {
        List<ORGDepartment> orgDeptList = orgDepartmentService.findByParentID(departmentUID);
        List<Department> deptList = new ArrayList<Department>();
        for (ORGDepartment orgDept : orgDeptList) {
            deptList.add(ModelConvertUtil.orgDeptToDept(orgDept));
        }
        return deptList;
    }

    @Override
    public List<Group> getGroups(String departmentUID) {
        List<ORGGroup> orgGroupList = orgGroupService.findByParentID(departmentUID);
        List<Group> groupList = new ArrayList<Group>();
        for (ORGGroup orgGroup : orgGroupList) {
            groupList.add(ModelConvertUtil.orgGroupToGroup(orgGroup));
        }
        return groupList;
    }

    @Override
    public List<Position> getPositions(String departmentUID) {
        List<ORGPosition> orgPositionList = orgPositionService.findByParentID(departmentUID);
        List<Position> positionList = new ArrayList<Position>();
        for (ORGPosition orgPosition : orgPositionList) {
            positionList.add(ModelConvertUtil.orgPositionToPosition(orgPosition));
        }
        return positionList;
    }

    /**
     * Persons come from orgOrganizationService.getAllPersons, the same source
     * AccessControlServiceImpl.getActors uses, rather than from the parent-ID query in getPersons.
     */
    @Override
    public List<Person> getAllPersons(String departmentUID) {

        List<ORGPerson> orgPersonList = orgOrganizationService.getAllPersons(departmentUID);
        List<Person> personList = new ArrayList<Person>();
        for (ORGPerson orgPerson : orgPersonList) {
            personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
        }
        return personList;
    }

    /**
     * Persons come from orgPersonService.findByParentID, unlike getAllPersons, which uses the
     * organization service.
     */
    @Override
    public List<Person> getPersons(String departmentUID) {

        List<ORGPerson> orgPersonList = orgPersonService.findByParentID(departmentUID);
        List<Person> personList = new ArrayList<Person>();
        for (ORGPerson orgPerson : orgPersonList) {
            personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
        }
        return personList;
    }

    /**
     * Reads the department's parent ID, resolves that ID through the organization service as a
     * general ORGBase, and converts the result to the OrgUnit model. The department must exist,
     * because its parent ID is read without a null check.
     */
    @Override
    public OrgUnit getParent(String departmentUID) {
        ORGDepartment orgDept = orgDepartmentService.get(departmentUID);
        ORGBase parent = orgOrganizationService.getParent(orgDept.getParentID());
        return ModelConvertUtil.orgBaseToOrgUnit(parent);
    }

    /**
     * Converts every department that the DN lookup returns, so an empty lookup gives an empty
     * list, not null.
     */
    @Override
    public List<Department> getByDN(String DN) {
        List<ORGDepartment> list = orgDepartmentService.getByDN(DN);
        List<Department> list2 = new ArrayList<Department>();
        for (ORGDepartment o : list) {
            list2.add(ModelConvertUtil.orgDeptToDept(o));
        }
        return list2;
    }
}
