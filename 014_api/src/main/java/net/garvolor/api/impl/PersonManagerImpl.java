/*
 * Exposes person lookups and edits on top of the organization services, and converts each
 * ORGPerson entity to a Person model through ModelConvertUtil. Most methods first store the tenant
 * id in Y9ThreadLocalHolder so that the service calls after it run against that tenant, so that
 * step must come before any service call. Lookups by tenant name or tenant login name resolve the
 * tenant through Y9PlatformUtil and use the first match. Save and create take a JSON string, bind
 * it to an ORGPerson and pass it on together with the parent unit from the organization service.
 * Several methods print failures and return null, false or an empty string instead of throwing.
 */
package net.garvolor.api.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import net.garvolor.api.PersonManager;
import net.garvolor.entity.ORGBase;
import net.garvolor.entity.ORGDepartment;
import net.garvolor.entity.ORGGroup;
import net.garvolor.entity.ORGPerson;
import net.garvolor.entity.ORGPosition;
import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Position;
import net.garvolor.model.Role;
import net.garvolor.service.ACRoleNodeService;
import net.garvolor.service.ORGDepartmentService;
import net.garvolor.service.ORGGroupService;
import net.garvolor.service.ORGOrganizationService;
import net.garvolor.service.ORGPersonExtService;
import net.garvolor.service.ORGPersonService;
import net.garvolor.service.ORGPositionService;
import net.garvolor.util.ModelConvertUtil;
import net.garvolor.util.Y9PlatformUtil;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9BeanUtil;
import net.garvolor.y9public.entity.ACRoleNode;
import net.garvolor.y9public.service.ORGUserService;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("personManager")
public class PersonManagerImpl implements PersonManager {

    @Resource(name = "orgOrganizationService")
    private ORGOrganizationService orgOrganizationService;

    @Resource(name = "orgGroupService")
    private ORGGroupService orgGroupService;

    @Resource(name = "orgPositionService")
    private ORGPositionService orgPositionService;

    @Resource(name = "orgPersonService")
    private ORGPersonService orgPersonService;

    @Resource(name = "acRoleNodeService")
    private ACRoleNodeService acRoleNodeService;

    @Resource(name = "orgUserService")
    private ORGUserService orgUserService;

    @Resource(name = "orgDepartmentService")
    private ORGDepartmentService orgDepartmentService;

    @Autowired
    private ORGPersonExtService orgPersonExtService;

    @Override
    public Person getPerson(String tenantId, String personUID) {
        // The tenant is only replaced when a non-blank id is given; otherwise the lookup uses
        // whatever tenant Y9ThreadLocalHolder already holds.
        if (StringUtils.isNotBlank(tenantId)) {
            Y9ThreadLocalHolder.setTenantId(tenantId);
        }
        ORGPerson orgPerson = this.orgPersonService.get(personUID);
        return ModelConvertUtil.orgPersonToPerson(orgPerson);
    }

    @Override
    public Person getPersonById(String tenantId, String personUID) {
        if (StringUtils.isNotBlank(tenantId)) {
            Y9ThreadLocalHolder.setTenantId(tenantId);
        }
        ORGPerson orgPerson = this.orgPersonService.getPersonById(personUID);
        return ModelConvertUtil.orgPersonToPerson(orgPerson);
    }

    /**
     * No tenant is set here, so the lookup runs against the tenant already held in
     * Y9ThreadLocalHolder for the current thread.
     */
    @Override
    public Person getPersonByLoginName(String loginName) {
        ORGPerson orgPerson = this.orgPersonService.getPersonByLoginName(loginName);
        return ModelConvertUtil.orgPersonToPerson(orgPerson);
    }

    @Override
    public Person getPersonByLoginNameAndTenantId(String loginName, String tenantId) {
        if (StringUtils.isNotBlank(tenantId)) {
            Y9ThreadLocalHolder.setTenantId(tenantId);
        }
        ORGPerson orgPerson = this.orgPersonService.getPersonByLoginName(loginName);
        return ModelConvertUtil.orgPersonToPerson(orgPerson);
    }

    @Override
    public Person getPersonByLoginNameAndTenantName(String loginName, String tenantName) {
        // The name can match several tenants; only the first one is used, and no match at all
        // returns null.
        List<String> tenantIds = Y9PlatformUtil.getTenantByName(tenantName);
        if (tenantIds.size() == 0) {
            return null;
        }
        String tenantId = tenantIds.get(0);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ORGPerson orgPerson = this.orgPersonService.getPersonByLoginName(loginName);
        // Callers can tell the cases apart: null means the tenant name matched nothing, while an
        // empty Person means the tenant exists but the login name does not.
        if (orgPerson == null) {
            return new Person();
        }
        // The resolved tenant id is written onto the entity before conversion, so the returned
        // Person carries the tenant it was found in.
        orgPerson.setTenantID(tenantId);
        Person person = ModelConvertUtil.orgPersonToPerson(orgPerson);
        return person;
    }

    @Override
    public Person getByLoginNameAndTenantLoginName(String loginName, String tenantName) {
        // Same flow as the lookup by tenant name, but the tenant is resolved by its login name;
        // null means no tenant and an empty Person means no such login name.
        List<String> tenantIds = Y9PlatformUtil.getTenantByLoginName(tenantName);
        if (tenantIds.size() == 0) {
            return null;
        }
        String tenantId = tenantIds.get(0);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ORGPerson orgPerson = this.orgPersonService.getPersonByLoginName(loginName);
        if (orgPerson == null) {
            return new Person();
        }
        orgPerson.setTenantID(tenantId);
        Person person = ModelConvertUtil.orgPersonToPerson(orgPerson);
        return person;
    }

    @Override
    public Person getPersonByMobileAndTenantName(String mobile, String tenantName) {
        // The tenant is resolved by login name, as in getByLoginNameAndTenantLoginName, and the
        // person is then found by mobile number instead of login name.
        List<String> tenantIds = Y9PlatformUtil.getTenantByLoginName(tenantName);
        if (tenantIds.size() == 0) {
            return null;
        }
        String tenantId = tenantIds.get(0);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ORGPerson orgPerson = this.orgPersonService.getPersonByMobile(mobile);
        if (orgPerson == null) {
            return new Person();
        }
        orgPerson.setTenantID(tenantId);
        Person person = ModelConvertUtil.orgPersonToPerson(orgPerson);
        return person;
    }

    @Override
    public OrgUnit getParent(String tenantId, String personUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ORGPerson orgPerson = this.orgPersonService.get(personUID);
        // The parent unit is found from the person's parentID through the organization service
        // rather than the person service.
        ORGBase parent = this.orgOrganizationService.getParent(orgPerson.getParentID());
        return ModelConvertUtil.orgBaseToOrgUnit(parent);
    }

    @Override
    public List<Position> getPositions(String tenantId, String personUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        // Each position held by the person is converted in service order, and an empty service
        // list gives an empty result.
        List<ORGPosition> orgPositionList = this.orgPositionService.findByPersonID(personUID);
        List<Position> positionList = new ArrayList<Position>();
        for (ORGPosition orgPosition : orgPositionList) {
            positionList.add(ModelConvertUtil.orgPositionToPosition(orgPosition));
        }
        return positionList;
    }

    @Override
    public List<Group> getGroups(String tenantId, String personUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<ORGGroup> orgGroupList = this.orgGroupService.findByPersonID(personUID);
        List<Group> groupList = new ArrayList<Group>();
        for (ORGGroup orgGroup : orgGroupList) {
            groupList.add(ModelConvertUtil.orgGroupToGroup(orgGroup));
        }
        return groupList;
    }

    @Override
    public Person modifyPassword(String tenantId, String personUID, String newPassword) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ORGPerson orgPerson = this.orgPersonService.modifyPassword(personUID, newPassword);
        return ModelConvertUtil.orgPersonToPerson(orgPerson);
    }

    @Override
    public Person modifyLoginNameOrPassword(String tenantId, String personUID, String newLoginName,
            String newPassword) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ORGPerson orgPerson = this.orgPersonService.modifyLoginNameOrPassword(personUID, newLoginName, newPassword);
        return ModelConvertUtil.orgPersonToPerson(orgPerson);
    }

    @Override
    public List<Role> getRoles(String tenantId, String personUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        // The person's id is passed as the org unit id for the role node lookup.
        List<ACRoleNode> roleNodeList = this.acRoleNodeService.listByOrgUnitID(personUID);
        List<Role> roleList = new ArrayList<Role>();
        for (ACRoleNode acRoleNode : roleNodeList) {
            roleList.add(ModelConvertUtil.acRoleNodeRoleToRole(acRoleNode));
        }
        return roleList;
    }

    @Override
    public OrgUnit getBureau(String tenantId, String personUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ORGBase bureau = this.orgPersonService.getBureau(personUID);
        return ModelConvertUtil.orgBaseToOrgUnit(bureau);
    }

    @Override
    public Person savePerson(String tenantId, String pjson) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        // A new ObjectMapper is built on each call. The tree is read first, and the mapper is then
        // set to ignore unknown properties and to parse dates as yyyy-MM-dd before the tree is
        // bound to ORGPerson.
        ObjectMapper om = new ObjectMapper();
        try {
            JsonNode jn = om.readTree(pjson);
            // This setting only needs to be in place before readValue, because readTree does not
            // bind to a class.
            om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
            om.setDateFormat(myFmt2);
            ORGPerson orgPersonsrc = om.readValue(jn.toString(), ORGPerson.class);

            ORGPerson orgPerson = null;
            // With an id, the stored person is loaded and the incoming fields are copied onto it,
            // which makes this an update. With no id, or an id that matches nothing, a new
            // ORGPerson receives the fields, which makes it an insert.
            if (orgPersonsrc.getId() != null) {
                orgPerson = this.orgPersonService.get(orgPersonsrc.getId());
            }
            if (orgPerson == null) {
                orgPerson = new ORGPerson();
            }
            // A DateConverter with a null default is registered in ConvertUtils, so a date that
            // cannot be converted during the property copy becomes null instead of throwing.
            ConvertUtils.register(new DateConverter(null), Date.class);
            Y9BeanUtil.copyProperties(orgPersonsrc, orgPerson);
            // The parent unit is resolved from the parentID after the copy, so a parentID sent in
            // the JSON takes effect for the save.
            orgPerson =
                this.orgPersonService.saveOrUpdate(orgPerson, orgOrganizationService.getParent(orgPerson.getParentID()));
            return ModelConvertUtil.orgPersonToPerson(orgPerson);
        }
        catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        // JSON parse and binding errors are printed, and null is returned instead.
        return null;
    }

    @Override
    public boolean checkLoginName(String personUID, String loginName) {
        // No tenant is set, so the check runs against the tenant already held for the thread.
        return this.orgPersonService.checkLoginName(personUID, loginName);
    }

    @Override
    public boolean checkMobile(String personUID, String mobile) {
        // The person is loaded by id, and the entity itself is handed to the user service, which
        // compares it with the mobile number.
        ORGPerson orgPerson = this.orgPersonService.get(personUID);
        return this.orgUserService.checkMobile(orgPerson, mobile);
    }

    @Override
    public Person savePersonAvator(String tenantId, String personUID, String avator) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        try {
            ORGPerson orgPerson = this.orgPersonService.get(personUID);
            // Any exception here, including one raised for an id that matches no person, is
            // printed and turns into a null result.
            orgPerson.setAvator(avator);
            orgPerson = this.orgPersonService.save(orgPerson);
            return ModelConvertUtil.orgPersonToPerson(orgPerson);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Person createPerson(String tenantId, String pjson) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ObjectMapper om = new ObjectMapper();
        try {
            JsonNode jn = om.readTree(pjson);
            om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
            om.setDateFormat(myFmt2);
            ORGPerson orgPerson = om.readValue(jn.toString(), ORGPerson.class);
            // Same global date converter registration as in savePerson. Here the bound entity goes
            // straight to createPerson, with no lookup of an existing record.
            ConvertUtils.register(new DateConverter(null), Date.class);
            orgPerson =
                this.orgPersonService.createPerson(orgPerson, orgOrganizationService.getParent(orgPerson.getParentID()));
            return ModelConvertUtil.orgPersonToPerson(orgPerson);
        }
        catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean disablePerson(String tenantID, String personID) {
        // Returns false for a blank tenant or person id, or for a person that is not found;
        // otherwise it returns true after saving.
        if (StringUtils.isBlank(tenantID) || StringUtils.isBlank(personID)) {
            return false;
        }
        else {
            Y9ThreadLocalHolder.setTenantId(tenantID);
            ORGPerson orgPerson = this.orgPersonService.get(personID);
            if (orgPerson == null || orgPerson.getId() == null) {
                return false;
            }
            else {
                // This flips the disabled flag on every call instead of setting it. A person with
                // disabled=false becomes disabled, and a second call enables them again.
                if (orgPerson.getDisabled()) {
                    orgPerson.setDisabled(false);
                }
                else {
                    orgPerson.setDisabled(true);
                }
                this.orgPersonService.save(orgPerson);
            }
        }
        return true;
    }

    @Override
    public List<Person> getAllPersons(String tenantID) {
        Y9ThreadLocalHolder.setTenantId(tenantID);
        List<ORGPerson> orgPersonList = this.orgPersonService.list();
        // The list is sorted in ORGPerson's natural order before conversion, so the result order
        // does not depend on the order the service returns.
        Collections.sort(orgPersonList);
        List<Person> personList = new ArrayList<Person>();
        for (ORGPerson orgPerson : orgPersonList) {
            personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
        }
        return personList;
    }

    @Override
    public Person saveWeixinId(String tenantId, String personUID, String weixinId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ORGPerson orgPerson = this.orgPersonService.get(personUID);
        orgPerson.setWeixinId(weixinId);
        // The return value of save is ignored, and the entity that was changed in memory is what
        // gets converted.
        this.orgPersonService.save(orgPerson);
        return ModelConvertUtil.orgPersonToPerson(orgPerson);
    }

    @Override
    public Boolean savePersonPhoto(String tenantId, String personUID, String photo) {
        // Any failure while loading the person or saving the photo returns false.
        try {
            System.out.println(tenantId + " " + personUID + " " + photo);
            Y9ThreadLocalHolder.setTenantId(tenantId);
            ORGPerson orgPerson = this.orgPersonService.get(personUID);
            this.orgPersonExtService.savePersonPhoto(orgPerson, photo);
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean removeToAllUsers(String tenantID) {
        Y9ThreadLocalHolder.setTenantId(tenantID);
        try {
            // The tenant id is held in the thread-local and is also passed to the service as an
            // explicit argument.
            this.orgPersonService.removeToAllUsers(tenantID);
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public String getPersonPhoto(String tenantId, String personUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        try {
            // The photo comes back encoded from the extension service; any exception yields an
            // empty string instead of null.
            return this.orgPersonExtService.getEncodePhotoByPersonId(personUID);
        }
        catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public List<HashMap<String, Object>> personSearch(String tenantId, String name) {
        List<HashMap<String, Object>> list_Map = new ArrayList<HashMap<String, Object>>();
        Y9ThreadLocalHolder.setTenantId(tenantId);
        // Only persons whose parentID resolves to a department are kept. Persons directly under
        // any other kind of unit are left out of the result.
        List<ORGPerson> orgPersonList = this.orgPersonService.findByNameLike(name);
        for (ORGPerson orgPerson : orgPersonList) {
            ORGDepartment orgDept = this.orgDepartmentService.get(orgPerson.getParentID());
            if (orgDept != null) {
                // Each hit becomes a map with id, tenantId, name and departmentName, where the
                // last one comes from the parent department.
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("id", orgPerson.getId());
                map.put("tenantId", orgPerson.getTenantID());
                map.put("name", orgPerson.getName());
                map.put("departmentName", orgDept.getName());
                list_Map.add(map);
            }
        }
        return list_Map;
    }

}
