/*
 * Checks and changes whether a person belongs to a tenant, tells whether they manage a department,
 * lists their department ids, and loads the person by tenant and id.
 */
package net.garvolor.api.org;

import java.util.List;

import net.garvolor.model.Person;

/**
 * 租户人员服务接口
 */
public interface TenantPersonManager {

    boolean isTenantPerson(String tenantId, String personId);

    boolean isDeptManager(String tenantId, String personId);

    List<String> getDeptIDListByPersonID(String tenantId, String personId);

    Person findByPersonIDAndTenantID(String tenantId, String personId);

    boolean setTenantPerson(String tenantId, String personId);

    boolean deleteTenantPerson(String tenantId, String personId);
}
