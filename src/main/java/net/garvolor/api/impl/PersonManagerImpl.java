/*
 * Exposes the organisation's person records to callers as model objects, backed by the org, group,
 * position, role, user, department and person-extension services. Most methods store the tenant id
 * in Y9LoginPersonHolder before they call any service, so the lookup that follows runs against
 * that tenant, and this order must be kept. Entities come back from the services and are turned
 * into Person, OrgUnit, Position, Group, Role or PersonExt models through ModelConvertUtil. The
 * JSON save and create paths parse the request with Jackson, merge it onto stored entities where
 * one exists, and pass the result to the person service together with the resolved parent. Several
 * write methods catch every exception and return null, false or an empty string instead of
 * throwing.
 */
package net.garvolor.api.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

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
import net.garvolor.entity.ORGPersonExt;
import net.garvolor.entity.ORGPosition;
import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.PersonExt;
import net.garvolor.model.Position;
import net.garvolor.model.Role;
import net.garvolor.pojo.Y9Page;
import net.garvolor.service.ORGDepartmentService;
import net.garvolor.service.ORGGroupService;
import net.garvolor.service.ORGOrganizationService;
import net.garvolor.service.ORGPersonExtService;
import net.garvolor.service.ORGPersonService;
import net.garvolor.service.ORGPositionService;
import net.garvolor.util.ModelConvertUtil;
import net.garvolor.util.Y9PlatformUtil;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9.util.Y9BeanUtil;
import net.garvolor.y9public.entity.ACRoleNode;
import net.garvolor.y9public.entity.ORGUser;
import net.garvolor.y9public.service.ACRoleNodeService;
import net.garvolor.y9public.service.ORGUserService;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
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
    /**
     * Injected by type, unlike the services above, which are looked up by bean name.
     */
    @Autowired
    private ORGPersonExtService orgPersonExtService;

    @Override
    public Person getPerson(String tenantId, String personUID) {
        // A blank tenantId leaves the holder unchanged, so the lookup uses whichever tenant was
        // already set.
        if (StringUtils.isNotBlank(tenantId)) {
            Y9LoginPersonHolder.setTenantId(tenantId);
        }
        ORGPerson orgPerson = orgPersonService.get(personUID);
        return ModelConvertUtil.orgPersonToPerson(orgPerson);
    }

    @Override
    public Person getPersonById(String tenantId, String personUID) {
        if (StringUtils.isNotBlank(tenantId)) {
            Y9LoginPersonHolder.setTenantId(tenantId);
        }
        ORGPerson orgPerson = orgPersonService.getPersonById(personUID);
        return ModelConvertUtil.orgPersonToPerson(orgPerson);
    }

    @Override
    public Person getPersonByLoginName(String loginName) {
        // Only the login name is known here, so the tenant is taken from the first matching user
        // account. If the same login name exists under two tenants, the first element of the list
        // decides which tenant is searched.
        List<ORGUser> users = orgUserService.findByLoginName(loginName);
        // No account with this login name yields null before any tenant is set.
        if (users.size() == 0) {
            return null;
        }
        Y9LoginPersonHolder.setTenantId(users.get(0).getTenantID());
        ORGPerson orgPerson = orgPersonService.getPersonByLoginName(loginName);
        return ModelConvertUtil.orgPersonToPerson(orgPerson);
    }

    @Override
    public Person getPersonByLoginNameAndTenantId(String loginName, String tenantId) {
        if (StringUtils.isNotBlank(tenantId)) {
            Y9LoginPersonHolder.setTenantId(tenantId);
        }
        ORGPerson orgPerson = orgPersonService.getPersonByLoginName(loginName);
        return ModelConvertUtil.orgPersonToPerson(orgPerson);
    }

    @Override
    public Person getPersonByLoginNameAndTenantName(String loginName, String tenantName) {
        // The tenant name is resolved to ids and the first id is used. An unknown tenant returns
        // null, while a known tenant with no such person returns an empty Person, so callers can
        // tell the two cases apart.
        List<String> tenantIds = Y9PlatformUtil.getTenantByName(tenantName);
        if (tenantIds.size() == 0) {
            return null;
        }
        String tenantId = tenantIds.get(0);
        Y9LoginPersonHolder.setTenantId(tenantId);
        ORGPerson orgPerson = orgPersonService.getPersonByLoginName(loginName);
        if (orgPerson == null) {
            return new Person();
        }
        // Stamps the resolved tenant on the entity so that the converted Person carries it.
        orgPerson.setTenantID(tenantId);
        Person person = ModelConvertUtil.orgPersonToPerson(orgPerson);
        return person;
    }

    @Override
    public Person getByLoginNameAndTenantLoginName(String loginName, String tenantLoginName) {
        // Same flow as the tenant-name variant, except that the tenant is found by its login name.
        List<String> tenantIds = Y9PlatformUtil.getTenantByLoginName(tenantLoginName);
        if (tenantIds.size() == 0) {
            return null;
        }
        String tenantId = tenantIds.get(0);
        Y9LoginPersonHolder.setTenantId(tenantId);
        ORGPerson orgPerson = orgPersonService.getPersonByLoginName(loginName);
        if (orgPerson == null) {
            return new Person();
        }
        orgPerson.setTenantID(tenantId);
        Person person = ModelConvertUtil.orgPersonToPerson(orgPerson);
        return person;
    }

    @Override
    public Person getPersonByMobileAndTenantName(String mobile, String tenantName) {
        // The tenantName argument goes through the tenant-login-name lookup, and the person is
        // then matched by mobile number instead of by login name. The null and empty-Person
        // results mean the same as in the methods above.
        List<String> tenantIds = Y9PlatformUtil.getTenantByLoginName(tenantName);
        if (tenantIds.size() == 0) {
            return null;
        }
        String tenantId = tenantIds.get(0);
        Y9LoginPersonHolder.setTenantId(tenantId);
        ORGPerson orgPerson = orgPersonService.getPersonByMobile(mobile);
        if (orgPerson == null) {
            return new Person();
        }
        orgPerson.setTenantID(tenantId);
        Person person = ModelConvertUtil.orgPersonToPerson(orgPerson);
        return person;
    }

    @Override
    public List<Person> search(String tenantId, String whereClause) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // whereClause is handed to the person service unchanged.
        List<ORGPerson> orgPersonList = orgPersonService.search(whereClause);
        // Sorted in place by ORGPerson's natural order, so the service must return a mutable list
        // of comparable entities.
        Collections.sort(orgPersonList);

        List<Person> personList = new ArrayList<Person>();
        for (ORGPerson orgPerson : orgPersonList) {
            personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
        }
        return personList;
    }

    @Override
    public OrgUnit getParent(String tenantId, String personUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // personUID must name an existing person, because the parent id is read straight from the
        // result. The parent may be any kind of org unit and is converted through ORGBase.
        ORGPerson orgPerson = orgPersonService.get(personUID);
        ORGBase parent = orgOrganizationService.getParent(orgPerson.getParentID());
        return ModelConvertUtil.orgBaseToOrgUnit(parent);
    }

    @Override
    public List<Position> getPositions(String tenantId, String personUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // Each position linked to the person id is converted one by one, keeping the service's
        // order.
        List<ORGPosition> orgPositionList = this.orgPositionService.findByPersonID(personUID);
        List<Position> positionList = new ArrayList<Position>();
        for (ORGPosition orgPosition : orgPositionList) {
            positionList.add(ModelConvertUtil.orgPositionToPosition(orgPosition));
        }
        return positionList;
    }

    @Override
    public List<Group> getGroups(String tenantId, String personUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<ORGGroup> orgGroupList = orgGroupService.findByPersonID(personUID);
        List<Group> groupList = new ArrayList<Group>();
        for (ORGGroup orgGroup : orgGroupList) {
            groupList.add(ModelConvertUtil.orgGroupToGroup(orgGroup));
        }
        return groupList;
    }

    @Override
    public Person modifyPassword(String tenantId, String personUID, String newPassword) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // The service applies the change and returns the updated entity, which is what gets
        // converted.
        ORGPerson orgPerson = orgPersonService.modifyPassword(personUID, newPassword);
        return ModelConvertUtil.orgPersonToPerson(orgPerson);
    }

    @Override
    public Person modifyLoginNameOrPassword(String tenantId, String personUID, String newLoginName, String newPassword) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        ORGPerson orgPerson = orgPersonService.modifyLoginNameOrPassword(personUID, newLoginName, newPassword);
        return ModelConvertUtil.orgPersonToPerson(orgPerson);
    }

    @Override
    public List<Role> getRoles(String tenantId, String personUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // The person id is passed as an org unit id, so the roles returned are those whose nodes
        // are attached directly to this person.
        List<ACRoleNode> roleNodeList = acRoleNodeService.listByOrgUnitID(personUID);
        List<Role> roleList = new ArrayList<Role>();
        for (ACRoleNode acRoleNode : roleNodeList) {
            roleList.add(ModelConvertUtil.acRoleNodeRoleToRole(acRoleNode));
        }
        return roleList;
    }

    @Override
    public OrgUnit getBureau(String tenantId, String personUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // The bureau is resolved by the person service from the person id.
        ORGBase bureau = orgPersonService.getBureau(personUID);
        return ModelConvertUtil.orgBaseToOrgUnit(bureau);
    }

    /**
     * Creates or updates a person from JSON. The same text is read twice, once as ORGPerson and
     * once as ORGPersonExt, so one payload carries both the person fields and the extension
     * fields. An id that matches a stored person makes this an update of that entity, and a
     * missing or unknown id starts from a new ORGPerson.
     */
    @Override
    public Person savePerson(String tenantId, String pjson) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        ObjectMapper om = new ObjectMapper();
        JsonNode jn;
        try {
            jn = om.readTree(pjson);
            // Unknown properties must be ignored because person and extension fields share one
            // document; without this, each readValue would fail on the other type's fields. The
            // setting is applied before the readValue calls that need it.
            om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            // Date fields in the JSON are parsed with the pattern yyyy-MM-dd.
            SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
            om.setDateFormat(myFmt2);
            ORGPerson orgPersonsrc = (ORGPerson)om.readValue(jn.toString(), ORGPerson.class);
            ORGPerson orgPerson = null;
            if (orgPersonsrc.getId() != null) {
                orgPerson = orgPersonService.get(orgPersonsrc.getId());
            }
            if (orgPerson == null) {
                orgPerson = new ORGPerson();
            }
            ORGPersonExt orgPersonExtsrc = (ORGPersonExt)om.readValue(jn.toString(), ORGPersonExt.class);
            // The extension is looked up by the stored person's id. For a new person the id of the
            // fresh ORGPerson is used, and when no extension is found a new one is created.
            ORGPersonExt orgPersonExt = orgPersonExtService.findByPersonID(orgPerson.getId());
            if (orgPersonExt == null) {
                orgPersonExt = new ORGPersonExt();
            }
            // Registers a commons-beanutils Date converter whose default value is null, so a date
            // that cannot be converted becomes null instead of raising an error. The registration
            // applies to ConvertUtils as a whole, not only to this call.
            ConvertUtils.register(new DateConverter(null), Date.class);
            // Request values are copied over the loaded entity, so the fields sent in the JSON
            // overlay the stored ones.
            Y9BeanUtil.copyProperties(orgPersonsrc, orgPerson);
            Y9BeanUtil.copyProperties(orgPersonExtsrc, orgPersonExt);
            // The extension id taken from the JSON is cleared before saving, so the payload's id
            // is not kept on the extension.
            orgPersonExt.setId(null);
            // The parent org unit is resolved from the merged parent id and saved in one call
            // together with the person and the extension.
            orgPerson = orgPersonService.saveOrUpdate(orgPerson, orgPersonExt,
                orgOrganizationService.getParent(orgPerson.getParentID()));
            return ModelConvertUtil.orgPersonToPerson(orgPerson);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean checkLoginName(String personUID, String loginName) {
        return orgPersonService.checkLoginName(personUID, loginName);
    }

    @Override
    public boolean checkMobile(String personUID, String mobile) {
        // Also uses the current tenant, and passes the stored person so the user service can check
        // the mobile number against it.
        ORGPerson orgPerson = orgPersonService.get(personUID);
        return orgUserService.checkMobile(orgPerson, mobile);
    }

    @Override
    public Person savePersonAvator(String tenantId, String personUID, String avator) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        try {
            // Any failure, including an unknown personUID, is printed and returns null.
            ORGPerson orgPerson = orgPersonService.get(personUID);
            orgPerson.setAvator(avator);
            orgPerson = orgPersonService.save(orgPerson);
            return ModelConvertUtil.orgPersonToPerson(orgPerson);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike savePerson, only ORGPerson is read from the JSON and no stored entity is merged. The
     * person service creates the record under the parent resolved from its parent id.
     */
    @Override
    public Person createPerson(String tenantId, String pjson) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        ObjectMapper om = new ObjectMapper();
        JsonNode jn;
        try {
            jn = om.readTree(pjson);
            om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
            om.setDateFormat(myFmt2);
            ORGPerson orgPerson = (ORGPerson)om.readValue(jn.toString(), ORGPerson.class);
            ConvertUtils.register(new DateConverter(null), Date.class);
            orgPerson = orgPersonService.createPerson(orgPerson, orgOrganizationService.getParent(orgPerson.getParentID()));
            return ModelConvertUtil.orgPersonToPerson(orgPerson);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Flips the disabled flag rather than only setting it: a disabled person becomes enabled, and
     * an enabled one becomes disabled. Blank ids or an unknown person return false; otherwise the
     * new flag is saved and true is returned.
     */
    @Override
    public boolean disablePerson(String tenantID, String personID) {
        if (StringUtils.isBlank(tenantID) || StringUtils.isBlank(personID)) {
            return false;
        }
        Y9LoginPersonHolder.setTenantId(tenantID);
        ORGPerson orgPerson = orgPersonService.get(personID);
        // A result with a null id is treated the same as no result.
        if (orgPerson == null || orgPerson.getId() == null) {
            return false;
        }
        // Example: getDisabled() true is saved as false, and false is saved as true.
        if (orgPerson.getDisabled()) {
            orgPerson.setDisabled(false);
        } else {
            orgPerson.setDisabled(true);
        }
        orgPersonService.save(orgPerson);
        return true;
    }

    public boolean changeDisabled(String tenantID, String personID) {
        if (StringUtils.isBlank(tenantID) || StringUtils.isBlank(personID)) {
            return false;
        }
        Y9LoginPersonHolder.setTenantId(tenantID);
        ORGPerson orgPerson = orgPersonService.get(personID);
        if (orgPerson == null || orgPerson.getId() == null) {
            return false;
        }
        if (orgPerson.getDisabled()) {
            orgPerson.setDisabled(false);
        } else {
            orgPerson.setDisabled(true);
        }
        orgPersonService.save(orgPerson);
        return true;
    }

    @Override
    public List<Person> getAllPersons(String tenantID) {
        Y9LoginPersonHolder.setTenantId(tenantID);
        // Every person of the tenant, sorted in place by ORGPerson's natural order before
        // conversion.
        List<ORGPerson> orgPersonList = orgPersonService.list();
        Collections.sort(orgPersonList);
        List<Person> personList = new ArrayList<Person>();
        for (ORGPerson orgPerson : orgPersonList) {
            personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
        }
        return personList;
    }

    @Override
    public Person saveWeixinId(String tenantId, String personUID, String weixinId) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // personUID must name an existing person, since the WeChat id is set directly on the
        // lookup result. The entity passed to save is the one that gets converted, not the value
        // save returns.
        ORGPerson orgPerson = orgPersonService.get(personUID);
        orgPerson.setWeixinId(weixinId);
        orgPersonService.save(orgPerson);
        return ModelConvertUtil.orgPersonToPerson(orgPerson);
    }

    @Override
    public Boolean savePersonPhoto(String tenantId, String personUID, String photo) {
        try {
            System.out.println(tenantId + " " + personUID + " " + photo);
            Y9LoginPersonHolder.setTenantId(tenantId);
            ORGPerson orgPerson = orgPersonService.get(personUID);
            // The photo is stored through the extension service against the person entity, and any
            // failure returns false.
            orgPersonExtService.savePersonPhoto(orgPerson, photo);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean removeToAllUsers(String tenantID) {
        Y9LoginPersonHolder.setTenantId(tenantID);
        try {
            // The tenant id is passed to the service as well as set on the holder; true only means
            // that no exception was thrown.
            orgPersonService.removeToAllUsers(tenantID);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 根据主键删除实体对象
     *
     * @param personID 主键
     */
    @Override
    public boolean deleteById(String tenantID, String personID) {
        Y9LoginPersonHolder.setTenantId(tenantID);
        try {
            // Returns false only when the service throws.
            orgPersonService.delete(personID);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public String getPersonPhoto(String tenantId, String personUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        try {
            // The encoded photo comes from the extension service. On failure the caller gets an
            // empty string rather than an exception.
            return orgPersonExtService.getEncodePhotoByPersonId(personUID);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public List<HashMap<String, Object>> personSearch(String tenantId, String name) {
        List<HashMap<String, Object>> list_Map = new ArrayList<>();
        Y9LoginPersonHolder.setTenantId(tenantId);
        // Matches persons by name, then keeps only those whose parent id resolves to a department.
        // A match filed under any other kind of unit is left out.
        List<ORGPerson> orgPersonList = orgPersonService.findByNameLike(name);
        for (ORGPerson orgPerson : orgPersonList) {
            ORGDepartment orgDept = orgDepartmentService.get(orgPerson.getParentID());
            if (null != orgDept) {
                // Each kept match becomes a map with the keys id, tenantId, name and
                // departmentName.
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", orgPerson.getId());
                map.put("tenantId", orgPerson.getTenantID());
                map.put("name", orgPerson.getName());
                map.put("departmentName", orgDept.getName());
                list_Map.add(map);
            }
        }
        return list_Map;
    }

    @Override
    public Person getByLoginNameAndParentId(String tenantId, String loginName, String parentID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // Finds the login name only within the given parent unit.
        ORGPerson person = orgPersonService.getByLoginNameAndParentId(loginName, parentID);
        return ModelConvertUtil.orgPersonToPerson(person);
    }

    @Override
    public List<OrgUnit> getParents(String tenantId, String personUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // Returns one OrgUnit for each parent id, in the order the service gives the ids, so a
        // person with several parents yields several entries.
        List<String> parentIDs = this.orgPersonService.getParentIDsByPersonID(personUID);
        List<OrgUnit> parentList = new ArrayList<OrgUnit>();
        for (String parentID : parentIDs) {
            ORGBase parent = orgOrganizationService.getORGBaseByID(parentID);
            parentList.add(ModelConvertUtil.orgBaseToOrgUnit(parent));
        }
        return parentList;
    }

    @Override
    public PersonExt getPersonExtByPersonId(String tenantId, String personUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // The extension row is looked up by person id and converted to the PersonExt model.
        ORGPersonExt orgPersonExt = orgPersonExtService.findByPersonID(personUID);
        return ModelConvertUtil.personExtToModel(orgPersonExt);
    }

    /**
     * Wraps a Spring Data page in a Y9Page with code 200 and a fixed success message. currPage is
     * Page.getNumber(), which counts from zero. Example: 45 persons with rows 20 give total 45 and
     * totalPages 3.
     */
    public Y9Page<Person> findAllByParentID(String tenantID, String parentId, boolean disabled, int page, int rows) {
        Y9Page<Person> personPage = new Y9Page<Person>();
        Y9LoginPersonHolder.setTenantId(tenantID);
        Page<ORGPerson> persons = orgPersonService.findAllByParentID(parentId, disabled, page, rows);
        personPage.setCode(200L);
        personPage.setMsg("操作成功");
        personPage.setCurrPage(persons.getNumber());
        personPage.setTotal(persons.getTotalElements());
        personPage.setTotalPages(persons.getTotalPages());
        List<ORGPerson> content = persons.getContent();
        List<Person> personList = new ArrayList<>();
        // rows is set before it is filled, so an empty page yields an empty list, never null; the
        // second setRows stores the same list again.
        personPage.setRows(personList);
        if (content.size() > 0) {
            for (ORGPerson orgPerson : content) {
                personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
            }
            personPage.setRows(personList);
        }
        return personPage;
    }

    /**
     * Same page building as findAllByParentID, using the service overload that also filters by
     * userName.
     */
    public Y9Page<Person> findAllByParentIDAndUserName(String tenantID, String parentId, boolean disabled,
        String userName, int page, int rows) {
        Y9Page<Person> personPage = new Y9Page<Person>();
        Y9LoginPersonHolder.setTenantId(tenantID);
        Page<ORGPerson> persons = orgPersonService.findAllByParentID(parentId, disabled, userName, page, rows);
        personPage.setCode(200L);
        personPage.setMsg("操作成功");
        personPage.setCurrPage(persons.getNumber());
        personPage.setTotal(persons.getTotalElements());
        personPage.setTotalPages(persons.getTotalPages());
        List<ORGPerson> content = persons.getContent();
        List<Person> personList = new ArrayList<>();
        personPage.setRows(personList);
        if (content.size() > 0) {
            for (ORGPerson orgPerson : content) {
                personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
            }
            personPage.setRows(personList);
        }
        return personPage;
    }

    @Override
    public List<Person> findByIDTypeAndIDNum(String tenantID, String idType, String idNum) {
        Y9LoginPersonHolder.setTenantId(tenantID);

        // Each matching extension row is mapped back to its person through personId. If two rows
        // share a personId, that person appears twice in the result.
        List<ORGPersonExt> extList = orgPersonExtService.findByIDTypeAndIDNum(idType, idNum);
        List<Person> personList = new ArrayList<>();
        if (!extList.isEmpty()) {
            for (ORGPersonExt ext : extList) {
                ORGPerson orgPerson = orgPersonService.get(ext.getPersonId());
                personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
            }
        }
        return personList;
    }
}
