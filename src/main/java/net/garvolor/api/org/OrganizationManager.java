/*
 * Declares tenant-scoped operations on organizations: lookup by id, by a where clause or by DN,
 * listing the departments, groups, positions and persons under one organization, and create,
 * rename and delete. Every method takes the tenant id first, so each call works inside a single
 * tenant.
 */
package net.garvolor.api.org;

import java.util.List;

import net.garvolor.model.Department;
import net.garvolor.model.Group;
import net.garvolor.model.Organization;
import net.garvolor.model.Person;
import net.garvolor.model.Position;

/**
 * 机构服务接口
 */
public interface OrganizationManager {

    Organization getOrganization(String tenantId, String organizationUID);

    List<Organization> search(String tenantId, String whereClause);

    List<Organization> getAllOrganizations(String tenantId);

    List<Department> getDepartments(String tenantId, String organizationUID);

    List<Group> getGroups(String tenantId, String organizationUID);

    List<Position> getPositions(String tenantId, String organizationUID);

    List<Person> getPersons(String tenantId, String organizationUID);

    /**
     * Returns a list, so a caller must handle both no match and several matches for one DN.
     */
    List<Organization> getByDN(String tenantId, String DN);

    Organization createOrganization(String tenantId, String organizationUID, String organizationName);

    Organization updateOrganization(String tenantId, String organizationUID, String organizationName);

    Boolean deleteOrganization(String tenantId, String organizationUID);
}
