/*
 * Spring bean "personManager" that handles a person's lookup, parent unit, positions, groups,
 * password change and saving from JSON. Person data comes from orgPersonService. The parent unit
 * is resolved through orgOrganizationService. Positions and groups come from their own services,
 * keyed by the person ID. savePerson parses the JSON into an entity, merges it into the stored
 * person when the ID already exists, and saves it together with its resolved parent unit.
 */
package net.garvolor.api.jersey;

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

import net.garvolor.api.PersonManager;
import net.garvolor.common.util.RiseBeanUtil;
import net.garvolor.entity.jpa.ORGBase;
import net.garvolor.entity.jpa.ORGGroup;
import net.garvolor.entity.jpa.ORGPerson;
import net.garvolor.entity.jpa.ORGPosition;
import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Position;
import net.garvolor.service.ORGGroupService;
import net.garvolor.service.ORGOrganizationService;
import net.garvolor.service.ORGPersonService;
import net.garvolor.service.ORGPositionService;
import net.garvolor.util.ModelConvertUtil;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.DateConverter;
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

    @Override
    public Person getPerson(String personUID) {
        // null is returned when the ID matches no person, instead of calling the converter.
        ORGPerson orgPerson = this.orgPersonService.get(personUID);
        if (orgPerson != null) {
            return ModelConvertUtil.orgPersonToPerson(orgPerson);
        } else {
            return null;
        }
    }

    @Override
    public Person getPersonByLoginName(String loginName) {
        // The entity found by login name is converted directly, with no null branch like the one
        // in getPerson.
        ORGPerson orgPerson = this.orgPersonService.getPersonByLoginName(loginName);
        return ModelConvertUtil.orgPersonToPerson(orgPerson);
    }

    @Override
    public OrgUnit getParent(String personUID) {
        ORGPerson orgPerson = this.orgPersonService.get(personUID);
        // The person must exist, because its parentID is read before the parent lookup.
        ORGBase parent = this.orgOrganizationService.getParent(orgPerson.getParentID());
        return ModelConvertUtil.orgBaseToOrgUnit(parent);
    }

    @Override
    public List<Position> getPositions(String personUID) {
        // Positions are looked up by the person's ID, which yields the positions this person
        // holds, not the units under it.
        List<ORGPosition> orgPositionList = this.orgPositionService.findByPersonID(personUID);
        List<Position> positionList = new ArrayList<Position>();
        for (ORGPosition orgPosition : orgPositionList) {
            positionList.add(ModelConvertUtil.orgPositionToPosition(orgPosition));
        }
        return positionList;
    }

    @Override
    public List<Group> getGroups(String personUID) {
        List<ORGGroup> orgGroupList = this.orgGroupService.findByPersonID(personUID);
        List<Group> groupList = new ArrayList<Group>();
        for (ORGGroup orgGroup : orgGroupList) {
            groupList.add(ModelConvertUtil.orgGroupToGroup(orgGroup));
        }
        return groupList;
    }

    @Override
    public Person modifyPassword(String personUID, String newPassword) {
        // The service performs the change and returns the updated entity, which is then converted
        // for the caller.
        ORGPerson orgPerson = orgPersonService.modifyPassword(personUID, newPassword);
        return ModelConvertUtil.orgPersonToPerson(orgPerson);
    }

    @Override
    public Person savePerson(String pjson) {
        // A new mapper is built on each call, so its settings for unknown properties and date
        // format do not leak to other callers.
        ObjectMapper om = new ObjectMapper();
        try {
            JsonNode jn = om.readTree(pjson);
            // This runs after readTree but before readValue, so fields in the JSON that are not in
            // ORGPerson are ignored when the entity is bound.
            om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            // Date fields in the JSON must follow this pattern, with 24-hour hours and seconds. A
            // new SimpleDateFormat per call avoids sharing that non-thread-safe class across
            // requests.
            SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            om.setDateFormat(myFmt2);

            ORGPerson orgPersonsrc = om.readValue(jn.toString(), ORGPerson.class);
            // A JSON body without an ID is treated as a new person. A body whose ID is not stored
            // also leaves orgPerson null, so the parsed object is saved as a new record.
            ORGPerson orgPerson = orgPersonsrc.getID() == null ? null : orgPersonService.get(orgPersonsrc.getID());
            // This writes to the static commons-beanutils converter registry, so it affects every
            // later bean copy in the same class loader. With a null default, dates that cannot be
            // converted become null instead of throwing.
            ConvertUtils.register(new DateConverter(null), Date.class);
            if (orgPerson == null) {
                orgPerson = orgPersonsrc;
            } else {
                // The stored entity, not the parsed one, is what gets saved below, so incoming
                // values reach an existing record only through this copy.
                RiseBeanUtil.copyProperties(orgPersonsrc, orgPerson);
            }

            // The parent unit is resolved from the parentID after merging, and it is passed to the
            // service along with the person.
            orgPerson = orgPersonService.saveOrUpdate(orgPerson, orgOrganizationService.getParent(orgPerson.getParentID()));
            return ModelConvertUtil.orgPersonToPerson(orgPerson);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
