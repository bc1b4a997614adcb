/*
 * Serves group queries by loading group and person entities through the organization services and
 * converting them into API models with ModelConvertUtil. Nothing is cached between calls, and
 * getGroup returns null for an unknown ID.
 */
package net.garvolor.api.jersey;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import net.garvolor.api.GroupManager;
import net.garvolor.entity.jpa.ORGBase;
import net.garvolor.entity.jpa.ORGGroup;
import net.garvolor.entity.jpa.ORGPerson;
import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.service.ORGGroupService;
import net.garvolor.service.ORGOrganizationService;
import net.garvolor.service.ORGPersonService;
import net.garvolor.util.ModelConvertUtil;

import org.springframework.stereotype.Service;

@Service("groupManager")
public class GroupManagerImpl implements GroupManager {

    @Resource(name = "orgOrganizationService")
    private ORGOrganizationService orgOrganizationService;

    @Resource(name = "orgGroupService")
    private ORGGroupService orgGroupService;

    @Resource(name = "orgPersonService")
    private ORGPersonService orgPersonService;

    @Override
    public Group getGroup(String groupUID) {
        ORGGroup orgGroup = orgGroupService.get(groupUID);
        if (orgGroup != null) {
            return ModelConvertUtil.orgGroupToGroup(orgGroup);
        }
        return null;
    }

    /**
     * Persons come from findByGroupID and are converted in the order the service returns them.
     */
    @Override
    public List<Person> getPersons(String groupUID) {
        List<ORGPerson> orgPersonList = orgPersonService.findByGroupID(groupUID);
        List<Person> personList = new ArrayList<Person>();
        for (ORGPerson orgPerson : orgPersonList) {
            personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
        }
        return personList;
    }

    /**
     * The group must exist, because its parent ID is read without a null check. The parent is
     * resolved as a general ORGBase and converted to OrgUnit.
     */
    @Override
    public OrgUnit getParent(String groupUID) {
        ORGGroup orgGroup = orgGroupService.get(groupUID);
        ORGBase parent = orgOrganizationService.getParent(orgGroup.getParentID());
        return ModelConvertUtil.orgBaseToOrgUnit(parent);
    }

    /**
     * Every group the DN lookup returns is converted, so no match gives an empty list.
     */
    @Override
    public List<Group> getByDN(String DN) {
        List<ORGGroup> list = orgGroupService.getByDN(DN);
        List<Group> list2 = new ArrayList<Group>();
        for (ORGGroup o : list) {
            list2.add(ModelConvertUtil.orgGroupToGroup(o));
        }
        return list2;
    }

}
