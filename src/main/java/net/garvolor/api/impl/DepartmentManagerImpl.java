/*
 * Exposes department operations for a tenant: reading the department, its leaders, managers,
 * sub-departments, groups, positions, persons, person links, parent and bureau, plus create, save,
 * delete and disable. Most methods first hand the tenant to Y9ThreadLocalHolder, then call an ORG
 * service and map each returned entity to an API model through ModelConvertUtil. The person
 * listings draw from different sources: two merge linked persons with directly attached ones,
 * three query the organization service, and one returns only directly attached persons. Save and
 * create bind a JSON string to ORGDepartment, merge it onto any stored department with the same
 * id, and resolve the parent before persisting.
 */
package net.garvolor.api.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import net.garvolor.api.DepartmentManager;
import net.garvolor.entity.ORGBase;
import net.garvolor.entity.ORGDepartment;
import net.garvolor.entity.ORGGroup;
import net.garvolor.entity.ORGPerson;
import net.garvolor.entity.ORGPersonLink;
import net.garvolor.entity.ORGPosition;
import net.garvolor.model.Department;
import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.PersonLink;
import net.garvolor.model.Position;
import net.garvolor.service.ORGDepartmentService;
import net.garvolor.service.ORGGroupService;
import net.garvolor.service.ORGOrganizationService;
import net.garvolor.service.ORGPersonLinkService;
import net.garvolor.service.ORGPersonService;
import net.garvolor.service.ORGPositionService;
import net.garvolor.util.ModelConvertUtil;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9BeanUtil;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.commons.lang3.StringUtils;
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

    @Resource(name = "orgPersonLinkService")
    private ORGPersonLinkService orgPersonLinkService;

    @Override
    public Department getDepartment(String tenantId, String departmentUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ORGDepartment orgDepartment = orgDepartmentService.get(departmentUID);

        return ModelConvertUtil.orgDeptToDept(orgDepartment);
    }

    @Override
    public List<Department> getDepartments(String tenantId, List<String> ids) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<Department> deptList = new ArrayList<Department>();
        // Produces one entry per ID in input order, duplicates included. Each getDepartment call
        // sets the tenant again, so the setting above is simply repeated.
        for (String id : ids) {
            deptList.add(this.getDepartment(tenantId, id));
        }
        return deptList;
    }

    @Override
    public List<Person> getLeaders(String tenantId, String departmentUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<Person> personList = new ArrayList<Person>();
        // Leaders and managers come from two separate department-service queries, and each entity
        // is converted in the order the service returns it.
        List<ORGPerson> orgPersonList = orgDepartmentService.getLeaders(departmentUID);
        for (ORGPerson orgPerson : orgPersonList) {
            personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
        }
        return personList;
    }

    @Override
    public List<Person> getManagers(String tenantId, String departmentUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<Person> personList = new ArrayList<Person>();
        List<ORGPerson> orgPersonList = orgDepartmentService.getManagers(departmentUID);
        for (ORGPerson orgPerson : orgPersonList) {
            personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
        }
        return personList;
    }

    @Override
    public List<Department> getSubDepartments(String tenantId, String departmentUID) {

        Y9ThreadLocalHolder.setTenantId(tenantId);
        // Children are looked up by parent ID, which here is the department's UID; groups and
        // positions below use the same kind of lookup.
        List<ORGDepartment> orgDeptList = orgDepartmentService.findByParentID(departmentUID);

        List<Department> deptList = new ArrayList<Department>();

        for (ORGDepartment orgDept : orgDeptList) {
            deptList.add(ModelConvertUtil.orgDeptToDept(orgDept));
        }

        return deptList;
    }

    @Override
    public List<Group> getGroups(String tenantId, String departmentUID) {

        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<ORGGroup> orgGroupList = orgGroupService.findByParentID(departmentUID);

        List<Group> groupList = new ArrayList<Group>();

        for (ORGGroup orgGroup : orgGroupList) {
            groupList.add(ModelConvertUtil.orgGroupToGroup(orgGroup));
        }
        return groupList;
    }

    @Override
    public List<Position> getPositions(String tenantId, String departmentUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<ORGPosition> orgPositionList = orgPositionService.findByParentID(departmentUID);

        List<Position> positionList = new ArrayList<Position>();

        for (ORGPosition orgPosition : orgPositionList) {
            positionList.add(ModelConvertUtil.orgPositionToPosition(orgPosition));
        }
        return positionList;
    }

    @Override
    public List<Person> getAllPersons(String tenantId, String departmentUID) {

        Y9ThreadLocalHolder.setTenantId(tenantId);
        // Persons come from the organization service's all-persons query. Unlike the other person
        // listings in this class, this one drops duplicates.
        List<ORGPerson> orgPersonList = orgOrganizationService.getAllPersons(departmentUID);

        List<Person> personList = new ArrayList<Person>();

        for (ORGPerson orgPerson : orgPersonList) {
            Person person = ModelConvertUtil.orgPersonToPerson(orgPerson);
            // Duplicates are detected with List.contains, meaning Person.equals on the converted
            // model. This scans the result list once per person, and the first occurrence keeps
            // its position.
            if (!personList.contains(person)) {
                personList.add(person);
            }
        }
        return personList;
    }

    @Override
    public List<Person> getAllPersonsByDisabled(String tenantId, String departmentUID, Boolean disabled) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        // Disabled filtering is left to the organization service, and duplicates are not removed
        // here, unlike in getAllPersons.
        List<ORGPerson> orgPersonList = orgOrganizationService.getAllPersonsByDisabled(departmentUID, disabled);
        List<Person> personList = new ArrayList<Person>();
        for (ORGPerson orgPerson : orgPersonList) {
            personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
        }
        return personList;
    }

    @Override
    public List<Person> getAllPersonsByDisabledAndName(String tenantId, String departmentUID, Boolean disabled,
                                                       String name) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<ORGPerson> orgPersonList = orgOrganizationService.getAllPersonsByDisabledAndName(departmentUID, disabled,
                name);
        List<Person> personList = new ArrayList<Person>();
        for (ORGPerson orgPerson : orgPersonList) {
            personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
        }
        return personList;
    }

    @Override
    public List<Person> getPersons(String tenantId, String departmentUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        // Linked persons are fetched first, and directly attached persons are appended to that
        // same list, so links come first in the result. Nothing is de-duplicated, so a person who
        // is both linked and attached appears twice.
        List<ORGPerson> orgPersonList = orgPersonLinkService.getPersonByParentID(departmentUID);
        orgPersonList.addAll(orgPersonService.findByParentID(departmentUID));

        List<Person> personList = new ArrayList<Person>();
        for (ORGPerson orgPerson : orgPersonList) {
            personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
        }
        return personList;
    }

    @Override
    public List<Person> getPersonsByDisabled(String tenantId, String departmentUID, Boolean disabled) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<ORGPerson> orgPersonList = orgPersonLinkService.getPersonByParentID(departmentUID);
        // The disabled flag filters only the directly attached persons; linked persons are fetched
        // without it.
        orgPersonList.addAll(orgPersonService.findByParentIDAndDisabled(departmentUID, disabled));
        List<Person> personList = new ArrayList<Person>();
        for (ORGPerson orgPerson : orgPersonList) {
            personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
        }
        return personList;
    }

    @Override
    public List<Person> getPersonsByParentID(String tenantId, String departmentUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        // Returns only directly attached persons, leaving out links, unlike getPersons.
        List<ORGPerson> orgPersonList = orgPersonService.findByParentID(departmentUID);
        List<Person> personList = new ArrayList<Person>();
        for (ORGPerson orgPerson : orgPersonList) {
            personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
        }
        return personList;
    }

    @Override
    public OrgUnit getParent(String tenantId, String departmentUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ORGDepartment orgDept = orgDepartmentService.get(departmentUID);
        // The parent is resolved from the department's stored parent ID and mapped as a generic
        // OrgUnit.
        ORGBase parent = orgOrganizationService.getParent(orgDept.getParentID());
        return ModelConvertUtil.orgBaseToOrgUnit(parent);
    }

    @Override
    public List<Department> getByDN(String tenantId, String DN) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<ORGDepartment> list = orgDepartmentService.getByDN(DN);
        List<Department> list2 = new ArrayList<Department>();
        for (ORGDepartment o : list) {
            list2.add(ModelConvertUtil.orgDeptToDept(o));
        }
        return list2;
    }

    /**
     * 获取当前单位所属的局
     *
     * @see net.garvolor.api.DepartmentManager#getBureau(java.lang.String, java.lang.String)
     */
    @Override
    public OrgUnit getBureau(String tenantId, String departmentUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ORGBase bureau = orgOrganizationService.getBureau(departmentUID);
        return ModelConvertUtil.orgBaseToOrgUnit(bureau);
    }

    /**
     * 保存部门
     */
    @Override
    public Department saveDepartment(String tenantId, String department) {
        // Unlike the group methods, there is no blank-input guard; a malformed JSON ends in the
        // null return below.
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ObjectMapper om = new ObjectMapper();
        try {
            JsonNode jn = om.readTree(department);
            // 忽略org中部分字段。
            om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
            om.setDateFormat(myFmt2);
            ORGDepartment orgDepartmentsrc = om.readValue(jn.toString(), ORGDepartment.class);

            ORGDepartment orgDepartment = null;
            // An id that matches a stored department loads it so the JSON fields are applied over
            // it. With no id, or an unknown one, a new ORGDepartment is filled, so saving can also
            // insert.
            if (orgDepartmentsrc.getId() != null) {
                orgDepartment = orgDepartmentService.get(orgDepartmentsrc.getId());
            }
            if (orgDepartment == null) {
                orgDepartment = new ORGDepartment();
            }
            // Registers the null-default Date converter in the shared commons-beanutils registry
            // before the property copy, so empty or unconvertible dates become null rather than
            // raising an exception.
            ConvertUtils.register(new DateConverter(null), Date.class);
            Y9BeanUtil.copyProperties(orgDepartmentsrc, orgDepartment);
            Y9ThreadLocalHolder.setTenantId(tenantId);
            // saveOrUpdate receives the target plus the parent resolved from its parentID after
            // the copy. The result is converted with orgDepartmentToDepartment, not the
            // orgDeptToDept used by the read methods.
            orgDepartment = orgDepartmentService.saveOrUpdate(orgDepartment,
                    orgOrganizationService.getParent(orgDepartment.getParentID()));
            return ModelConvertUtil.orgDepartmentToDepartment(orgDepartment);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除部门
     */
    @Override
    public boolean deleteDepartment(String tenantId, String departmentID) {
        // Passes the tenant to the service as an argument instead of setting it on
        // Y9ThreadLocalHolder, with no blank checks; the boolean is whatever the service reports.
        return orgDepartmentService.setDepartmentDeleted(tenantId, departmentID);
    }

    /**
     * 创建部门
     */
    @Override
    public Department createDepartment(String tenantId, String department) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ObjectMapper om = new ObjectMapper();
        try {
            JsonNode jn = om.readTree(department);
            // 忽略org中部分字段。
            om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
            om.setDateFormat(myFmt2);
            ORGDepartment orgDepartmentsrc = om.readValue(jn.toString(), ORGDepartment.class);

            ORGDepartment orgDepartment = null;
            // Parsing and merging match saveDepartment. A JSON id that matches a stored department
            // still loads it, and that loaded entity is what createDepartment receives.
            if (orgDepartmentsrc.getId() != null) {
                orgDepartment = orgDepartmentService.get(orgDepartmentsrc.getId());
            }
            if (orgDepartment == null) {
                orgDepartment = new ORGDepartment();
            }
            ConvertUtils.register(new DateConverter(null), Date.class);
            Y9BeanUtil.copyProperties(orgDepartmentsrc, orgDepartment);
            Y9ThreadLocalHolder.setTenantId(tenantId);
            orgDepartment = orgDepartmentService.createDepartment(orgDepartment,
                    orgOrganizationService.getParent(orgDepartment.getParentID()));
            return ModelConvertUtil.orgDepartmentToDepartment(orgDepartment);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean disableDepartment(String tenantID, String departmentID) {
        // A blank tenant or ID returns false before the tenant is set.
        if (StringUtils.isBlank(tenantID) || StringUtils.isBlank(departmentID)) {
            return false;
        }
        Y9ThreadLocalHolder.setTenantId(tenantID);
        ORGDepartment orgDepartment = orgDepartmentService.get(departmentID);
        // A missing department, or one without an id, returns false and nothing is saved.
        if (orgDepartment == null || orgDepartment.getId() == null) {
            return false;
        }
        // Sets only the disabled flag and saves the entity through save rather than saveOrUpdate,
        // so no parent is resolved; deletion goes through setDepartmentDeleted instead.
        orgDepartment.setDisabled(true);
        orgDepartmentService.save(orgDepartment);
        return true;
    }

    @Override
    public List<PersonLink> getPersonLinks(String tenantId, String departmentUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        // Returns only links whose disabled flag is false; no variant here takes the flag as a
        // parameter.
        List<ORGPersonLink> orgPersonLinkList = orgPersonLinkService.findByParentIDAndDisabled(departmentUID, false);
        List<PersonLink> personLinkList = new ArrayList<PersonLink>();
        for (ORGPersonLink personLink : orgPersonLinkList) {
            personLinkList.add(ModelConvertUtil.orgPersonLinkToPersonLink(personLink));
        }
        return personLinkList;
    }

}
