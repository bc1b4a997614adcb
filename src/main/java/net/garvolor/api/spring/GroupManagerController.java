/*
 * Exposes group operations as REST endpoints under /services/rest/group. It hands storage work to
 * the injected ORG services and converts ORGGroup, ORGPerson, ORGPosition and ORGBase entities to
 * the API's model types through ModelConvertUtil. Every endpoint stores the tenant id through
 * Y9LoginPersonHolder before its first service call. Read endpoints pass their ids straight to the
 * services, while the write endpoints return null or false on blank arguments without calling any
 * service. Create and update parse a JSON body into an ORGGroup, resolve its parent through
 * orgOrganizationService, and pass both to the group service.
 */
package net.garvolor.api.spring;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import net.garvolor.api.GroupManager;
import net.garvolor.entity.ORGBase;
import net.garvolor.entity.ORGGroup;
import net.garvolor.entity.ORGPerson;
import net.garvolor.entity.ORGPosition;
import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Position;
import net.garvolor.service.ORGGroupPositionService;
import net.garvolor.service.ORGGroupService;
import net.garvolor.service.ORGGroupsPersonsService;
import net.garvolor.service.ORGOrganizationService;
import net.garvolor.service.ORGPersonService;
import net.garvolor.util.ModelConvertUtil;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9.util.Y9BeanUtil;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController("groupManager")
@RequestMapping(value = "/services/rest/group")
public class GroupManagerController implements GroupManager {

    @Resource(name = "orgOrganizationService")
    private ORGOrganizationService orgOrganizationService;
    @Resource(name = "orgGroupService")
    private ORGGroupService orgGroupService;
    @Resource(name = "orgPersonService")
    private ORGPersonService orgPersonService;
    @Resource(name = "orgGroupsPersonsService")
    private ORGGroupsPersonsService orgGroupsPersonsService;
    @Resource(name = "orgGroupPositionService")
    private ORGGroupPositionService orgGroupPositionService;

    /**
     * Converts whatever orgGroupService.get returns for the id, with no existence check here.
     */
    @Override
    @GetMapping(value = "/get")
    public Group getGroup(String tenantId, String groupUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        ORGGroup orgGroup = orgGroupService.get(groupUID);
        return ModelConvertUtil.orgGroupToGroup(orgGroup);
    }

    /**
     * Maps each group found for the DN to a model Group in the service's order; no matches give an
     * empty list.
     */
    @Override
    @GetMapping(value = "/getByDN")
    public List<Group> getByDN(String tenantId, String DN) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<ORGGroup> list = orgGroupService.getByDN(DN);
        List<Group> list2 = new ArrayList<Group>();
        for (ORGGroup o : list) {
            list2.add(ModelConvertUtil.orgGroupToGroup(o));
        }
        return list2;
    }

    @Override
    @GetMapping(value = "/getPersons")
    public List<Person> getPersons(String tenantId, String groupUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<ORGPerson> orgPersonList = orgPersonService.findByGroupID(groupUID);
        List<Person> personList = new ArrayList<Person>();
        for (ORGPerson orgPerson : orgPersonList) {
            personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
        }
        return personList;
    }

    /**
     * Two lookups: the group is loaded to read its parentID, then that id is resolved to a generic
     * ORGBase and converted to an OrgUnit.
     */
    @Override
    @GetMapping(value = "/getParent")
    public OrgUnit getParent(String tenantId, String groupUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        ORGGroup orgGroup = orgGroupService.get(groupUID);
        ORGBase parent = orgOrganizationService.getParent(orgGroup.getParentID());
        return ModelConvertUtil.orgBaseToOrgUnit(parent);
    }

    /**
     * Returns null when either argument is blank or when parsing or saving throws; otherwise
     * returns the converted result of the service's createGroup.
     */
    @Override
    @PostMapping(value = "/createGroup")
    public Group createGroup(String tenantId, String groupJson) {
        if (StringUtils.isBlank(tenantId) || StringUtils.isBlank(groupJson)) {
            return null;
        }
        Y9LoginPersonHolder.setTenantId(tenantId);
        ObjectMapper om = new ObjectMapper();
        try {
            // The body is parsed to a tree first. Unknown-property tolerance is set afterwards but
            // before readValue, the only step that binds to ORGGroup, so extra JSON fields are
            // ignored there.
            JsonNode jn = om.readTree(groupJson);
            om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            // Date fields in the body must be in year-month-day form, or readValue throws and the
            // request returns null.
            SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
            om.setDateFormat(myFmt2);
            ORGGroup orgGroup = om.readValue(jn.toString(), ORGGroup.class);
            // Registers a DateConverter with a null default in the process-wide commons-beanutils
            // ConvertUtils registry. Later bean conversions then map missing or unconvertible
            // dates to null instead of throwing, for every caller and not only this request.
            ConvertUtils.register(new DateConverter(null), Date.class);
            orgGroup = orgGroupService.createGroup(orgGroup,
                    orgOrganizationService.getParent(orgGroup.getParentID()));
            return ModelConvertUtil.orgGroupToGroup(orgGroup);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns false for blank arguments or an id with no stored group, and true once remove has
     * been called. Exceptions from remove propagate to the caller.
     */
    @Override
    @GetMapping(value = "/deleteGroup")
    public boolean deleteGroup(String tenantId, String groupId) {
        if (StringUtils.isBlank(tenantId) || StringUtils.isBlank(groupId)) {
            return false;
        }
        Y9LoginPersonHolder.setTenantId(tenantId);
        ORGGroup orgGroup = orgGroupService.get(groupId);
        if (orgGroup != null) {
            orgGroupService.remove(groupId);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Behaves as an upsert and returns null on blank input or any exception; otherwise it returns
     * the saved group.
     */
    @Override
    @PostMapping(value = "/updateGroup")
    public Group updateGroup(String tenantId, String groupJson) {
        if (StringUtils.isBlank(tenantId) || StringUtils.isBlank(groupJson)) {
            return null;
        }
        Y9LoginPersonHolder.setTenantId(tenantId);
        ObjectMapper om = new ObjectMapper();
        try {
            JsonNode jn = om.readTree(groupJson);
            om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
            om.setDateFormat(myFmt2);
            ORGGroup orgGroupsrc = om.readValue(jn.toString(), ORGGroup.class);
            ORGGroup orgGroup = null;
            // The stored group is loaded only when the body carries an id. With no id, or an id
            // that matches nothing, a new ORGGroup is filled instead: a body for an existing group
            // updates that entity, and a body without an id produces a new one.
            if (orgGroupsrc.getId() != null) {
                orgGroup = orgGroupService.get(orgGroupsrc.getId());
            }
            if (orgGroup == null) {
                orgGroup = new ORGGroup();
            }
            ConvertUtils.register(new DateConverter(null), Date.class);
            // Copies the parsed values onto the loaded or new entity. parentID is read only after
            // this copy, so the parent is resolved from the entity as it stands after the copy.
            Y9BeanUtil.copyProperties(orgGroupsrc, orgGroup);
            orgGroup = orgGroupService.saveOrUpdate(orgGroup,
                    orgOrganizationService.getParent(orgGroup.getParentID()));
            return ModelConvertUtil.orgGroupToGroup(orgGroup);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Both ids must resolve to stored entities with non-null ids before the link is removed;
     * otherwise, or on any blank argument, the result is false. The service takes an array of
     * person ids, so the single id is wrapped in a one-element array.
     */
    @Override
    @GetMapping(value = "/removePersonFromGroup")
    public Boolean removePersonFromGroup(String tenantId, String groupId, String personId) {
        if (StringUtils.isBlank(tenantId) || StringUtils.isBlank(groupId) || StringUtils.isBlank(personId)) {
            return false;
        }
        Y9LoginPersonHolder.setTenantId(tenantId);
        ORGGroup group = orgGroupService.get(groupId);
        ORGPerson person = orgPersonService.get(personId);
        if (group != null && group.getId() != null && person != null && person.getId() != null) {
            orgGroupsPersonsService.removePersons(groupId, new String[]{personId});
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the same checks as removePersonFromGroup but adds the link. This method itself does not
     * check for existing membership.
     */
    @Override
    @GetMapping(value = "/addPerson2Group")
    public Boolean addPerson2Group(String tenantId, String groupId, String personId) {
        if (StringUtils.isBlank(tenantId) || StringUtils.isBlank(groupId) || StringUtils.isBlank(personId)) {
            return false;
        }
        Y9LoginPersonHolder.setTenantId(tenantId);
        ORGGroup group = orgGroupService.get(groupId);
        ORGPerson person = orgPersonService.get(personId);
        if (group != null && group.getId() != null && person != null && person.getId() != null) {
            orgGroupsPersonsService.addPersons(groupId, new String[]{personId});
            return true;
        } else {
            return false;
        }
    }

    /**
     * Converts each position that orgGroupPositionService links to the group, keeping the
     * service's order.
     */
    @Override
    @GetMapping(value = "/getPositions")
    public List<Position> getPositions(String tenantId, String groupUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<Position> positionsList = new ArrayList<Position>();
        List<ORGPosition> orgPositions = orgGroupPositionService.getPositionsByGroupID(groupUID);
        for (ORGPosition position : orgPositions) {
            positionsList.add(ModelConvertUtil.orgPositionToPosition(position));
        }
        return positionsList;
    }

}
