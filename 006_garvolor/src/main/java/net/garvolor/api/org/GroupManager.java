/*
 * Declares lookups for groups, keyed by string: one group by UID, a list by DN, the persons in a
 * group, and its parent org unit.
 */
package net.garvolor.api.org;

import java.util.List;

import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;

public interface GroupManager {
    public Group getGroup(String groupUID);
    public List<Group> getByDN(String groupDN);
    public List<Person> getPersons(String groupUID);
    public OrgUnit getParent(String groupUID);
}
