/*
 * Tenant-scoped access to positions: lookup, search and DN queries, creation, update and deletion,
 * plus adding a person to a position and taking one off it.
 */
package net.garvolor.api.org;

import java.util.List;

import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Position;

/**
 * 岗位服务接口
 */
public interface PositionManager {

    Position getPosition(String tenantId, String positionUID);

    List<Position> search(String tenantId, String whereClause);

    List<Person> getPersons(String tenantId, String positionUID);

    OrgUnit getParent(String tenantId, String positionUID);

    List<Position> getByDN(String tenantId, String DN);

    /**
     * Create and update pass a whole Position in and get one back, while delete and the membership
     * calls take only ids and return a boolean.
     */
    Position createPosition(String tenantId, Position position);

    boolean deletePosition(String tenantId, String positoinId);

    Position updatePosition(String tenantId, Position position);

    boolean addPerson2Position(String tenantId, String positionId, String personId);

    boolean remorePersonFromPosition(String tenantId, String positionId, String personId);
}
