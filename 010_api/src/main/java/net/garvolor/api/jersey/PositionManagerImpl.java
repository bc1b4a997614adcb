/*
 * Spring bean "positionManager" that reads positions by ID or DN, lists the persons holding a
 * position and resolves a position's parent unit. Position entities come from orgPositionService
 * and persons from orgPersonService. Parents are resolved through orgOrganizationService from the
 * stored parentID. Every entity returned is converted by ModelConvertUtil.
 */
package net.garvolor.api.jersey;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import net.garvolor.api.PositionManager;
import net.garvolor.entity.jpa.ORGBase;
import net.garvolor.entity.jpa.ORGPerson;
import net.garvolor.entity.jpa.ORGPosition;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Position;
import net.garvolor.service.ORGOrganizationService;
import net.garvolor.service.ORGPersonService;
import net.garvolor.service.ORGPositionService;
import net.garvolor.util.ModelConvertUtil;

import org.springframework.stereotype.Service;

@Service("positionManager")
public class PositionManagerImpl implements PositionManager {
    @Resource(name = "orgOrganizationService")
    private ORGOrganizationService orgOrganizationService;
    @Resource(name = "orgPositionService")
    private ORGPositionService orgPositionService;
    @Resource(name = "orgPersonService")
    private ORGPersonService orgPersonService;

    @Override
    public Position getPosition(String positionUID) {
        // null is returned for an unknown ID rather than a converted object.
        ORGPosition orgPosition = this.orgPositionService.get(positionUID);
        if (orgPosition != null) {
            return ModelConvertUtil.orgPositionToPosition(orgPosition);
        }
        return null;
    }

    @Override
    public List<Position> getByDN(String DN) {
        // The DN is forwarded as given, and all matching positions are converted in the order the
        // service returns them.
        List<ORGPosition> orgPositionList = this.orgPositionService.getByDN(DN);
        List<Position> positionList = new ArrayList<Position>();
        for (ORGPosition position : orgPositionList) {
            positionList.add(ModelConvertUtil.orgPositionToPosition(position));
        }
        return positionList;
    }

    @Override
    public List<Person> getPersons(String positionUID) {
        // Persons are found by position ID, so the result lists the people holding this position.
        List<ORGPerson> orgPersonList = this.orgPersonService.findByPositionID(positionUID);
        List<Person> personList = new ArrayList<Person>();
        for (ORGPerson orgPerson : orgPersonList) {
            personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
        }
        return personList;
    }

    @Override
    public OrgUnit getParent(String positionUID) {
        // The position must exist, since its parentID is read before the parent lookup.
        ORGPosition orgPosition = this.orgPositionService.get(positionUID);
        ORGBase parent = orgOrganizationService.getParent(orgPosition.getParentID());
        return ModelConvertUtil.orgBaseToOrgUnit(parent);
    }

}
