/*
 * Exposes group operations for one tenant: reading a group, its members, its parent and the groups
 * matching a DN, plus creating, updating and deleting groups and adding or removing a member. Each
 * method first passes the tenant to Y9ThreadLocalHolder, since the ORG service calls that follow
 * take no tenant argument. Entities returned by the services are mapped to API model objects
 * through ModelConvertUtil. Create and update bind a JSON string to ORGGroup with Jackson and
 * resolve the parent through the organization service before saving.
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

import net.garvolor.api.GroupManager;
import net.garvolor.entity.ORGBase;
import net.garvolor.entity.ORGGroup;
import net.garvolor.entity.ORGPerson;
import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.service.ORGGroupService;
import net.garvolor.service.ORGGroupsPersonsService;
import net.garvolor.service.ORGOrganizationService;
import net.garvolor.service.ORGPersonService;
import net.garvolor.util.ModelConvertUtil;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9BeanUtil;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service("groupManager")
public class GroupManagerImpl implements GroupManager {

    @Resource(name = "orgOrganizationService")
    private ORGOrganizationService orgOrganizationService;

    @Resource(name = "orgGroupService")
    private ORGGroupService orgGroupService;

    @Resource(name = "orgPersonService")
    private ORGPersonService orgPersonService;

    @Resource(name = "orgGroupsPersonsService")
    private ORGGroupsPersonsService orgGroupsPersonsService;

    @Override
    public Group getGroup(String tenantId, String groupUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ORGGroup orgGroup = orgGroupService.get(groupUID);
        return ModelConvertUtil.orgGroupToGroup(orgGroup);
    }

    @Override
    public List<Person> getPersons(String tenantId, String groupUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<ORGPerson> orgPersonList = orgPersonService.findByGroupID(groupUID);
        List<Person> personList = new ArrayList<Person>();
        for (ORGPerson orgPerson : orgPersonList) {
            personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
        }
        return personList;
    }

    @Override
    public OrgUnit getParent(String tenantId, String groupUID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ORGGroup orgGroup = orgGroupService.get(groupUID);
        // The parent is resolved from the group's stored parent ID and comes back as the general
        // ORGBase type, so it is mapped to an OrgUnit rather than a specific model.
        ORGBase parent = orgOrganizationService.getParent(orgGroup.getParentID());
        return ModelConvertUtil.orgBaseToOrgUnit(parent);
    }

    @Override
    public List<Group> getByDN(String tenantId, String DN) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<ORGGroup> list = orgGroupService.getByDN(DN);
        List<Group> list2 = new ArrayList<Group>();
        for (ORGGroup o : list) {
            list2.add(ModelConvertUtil.orgGroupToGroup(o));
        }
        return list2;
    }

    @Override
    public Group createGroup(String tenantId, String groupJson) {
        // A blank tenant or blank JSON returns null before the tenant is set or anything is
        // parsed; a JSON string of only spaces counts as blank.
        if (StringUtils.isBlank(tenantId) || StringUtils.isBlank(groupJson)) {
            return null;
        }
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ObjectMapper om = new ObjectMapper();
        try {
            // The JSON is parsed into a tree, then written back out with jn.toString() for
            // binding. A malformed string fails here with JsonProcessingException, and the method
            // returns null.
            JsonNode jn = om.readTree(groupJson);
            // 忽略org中部分字段。
            om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            // Dates in the JSON are read with the pattern yyyy-MM-dd, for example "2020-03-01".
            SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
            om.setDateFormat(myFmt2);
            ORGGroup orgGroup = om.readValue(jn.toString(), ORGGroup.class);
            // Registers a Date converter whose default is null in the shared commons-beanutils
            // converter registry, so an empty or unconvertible date becomes null instead of
            // throwing. The registration is global and also affects later ConvertUtils conversions
            // elsewhere.
            ConvertUtils.register(new DateConverter(null), Date.class);
            // The parent is looked up from the parentID bound from the JSON. The entity returned
            // by createGroup, not the bound one, is what gets converted.
            orgGroup = orgGroupService.createGroup(orgGroup,
                    orgOrganizationService.getParent(orgGroup.getParentID()));
            return ModelConvertUtil.orgGroupToGroup(orgGroup);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean deleteGroup(String tenantId, String groupId) {
        if (StringUtils.isBlank(tenantId) || StringUtils.isBlank(groupId)) {
            return false;
        }
        Y9ThreadLocalHolder.setTenantId(tenantId);
        // Returns false when no group has this ID, so deleting the same ID twice gives true, then
        // false.
        ORGGroup orgGroup = orgGroupService.get(groupId);
        if (orgGroup == null) {
            return false;
        }
        orgGroupService.remove(groupId);
        return true;
    }

    @Override
    public Group updateGroup(String tenantId, String groupJson) {
        if (StringUtils.isBlank(tenantId) || StringUtils.isBlank(groupJson)) {
            return null;
        }
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ObjectMapper om = new ObjectMapper();
        try {
            JsonNode jn = om.readTree(groupJson);
            // 忽略org中部分字段。
            om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
            om.setDateFormat(myFmt2);
            ORGGroup orgGroupsrc = om.readValue(jn.toString(), ORGGroup.class);
            ORGGroup orgGroup = null;
            // A JSON id that matches a stored group loads that entity, and the JSON fields then
            // overwrite it. With no id, or an unknown one, a new ORGGroup is filled instead, so an
            // update call can also create a group.
            if (orgGroupsrc.getId() != null) {
                orgGroup = orgGroupService.get(orgGroupsrc.getId());
            }
            if (orgGroup == null) {
                orgGroup = new ORGGroup();
            }
            ConvertUtils.register(new DateConverter(null), Date.class);
            // The parent below is read from the target after this copy, so it follows the JSON's
            // parentID.
            Y9BeanUtil.copyProperties(orgGroupsrc, orgGroup);
            orgGroup = orgGroupService.saveOrUpdate(orgGroup,
                    orgOrganizationService.getParent(orgGroup.getParentID()));
            return ModelConvertUtil.orgGroupToGroup(orgGroup);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Boolean addPerson2Group(String tenantId, String groupId, String personId) {
        if (StringUtils.isBlank(tenantId) || StringUtils.isBlank(groupId) || StringUtils.isBlank(personId)) {
            return false;
        }
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ORGGroup group = orgGroupService.get(groupId);
        ORGPerson person = orgPersonService.get(personId);
        // Both the group and the person must exist and carry an ID; otherwise nothing is changed
        // and false is returned.
        if (group == null || group.getId() == null || person == null || person.getId() == null) {
            return false;
        }
        orgGroupsPersonsService.addPersons(groupId, new String[]{personId});
        return true;
    }

    @Override
    public Boolean removePersonFromGroup(String tenantId, String groupId, String personId) {
        if (StringUtils.isBlank(tenantId) || StringUtils.isBlank(groupId) || StringUtils.isBlank(personId)) {
            return false;
        }
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ORGGroup group = orgGroupService.get(groupId);
        ORGPerson person = orgPersonService.get(personId);
        if (group == null || group.getId() == null || person == null || person.getId() == null) {
            return false;
        }
        // Returns true once both exist, whether or not the person was actually a member, so false
        // only signals a blank argument or a missing group or person.
        orgGroupsPersonsService.removePersons(groupId, new String[]{personId});
        return true;
    }

}
