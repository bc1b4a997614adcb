/*
 * Declares person operations keyed by string IDs. It covers lookup by ID or login name, the parent
 * unit, positions and groups, and two writes that change a password or save a person; each write
 * returns a Person.
 */
package net.garvolor.api.org;

import java.util.List;

import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Position;

/**
 * GarvoLor 人员服务接口
 *
 */
public interface PersonManager {

    public Person getPerson(String id);

    public Person getPersonByLoginName(String loginName);

    public OrgUnit getParent(String id);

    public List<Position> getPositions(String id);

    public List<Group> getGroups(String id);

    public Person modifyPassword(String userID, String newPassword);
    public Person savePerson(Person Person);
}
