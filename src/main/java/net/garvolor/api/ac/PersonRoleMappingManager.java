/*
 * Declares paged queries of a person's role permissions, returned as untyped maps, plus a count
 * per person.
 */
package net.garvolor.api.ac;

import java.util.Map;

/**
 * 人员角色权限服务接口
 */
public interface PersonRoleMappingManager {

    /**
     * Filters by system display name, app name and role name. The keys of the returned map are
     * defined by the implementation.
     */
    Map<String, Object> getPersonPermission(String tenantId, String personId, String type, String systemCnName,
        String appName, String roleName, int page, int rows, String sort);

    Map<String, Object> getPersonPermissionWithSpecial(String tenantId, String personId, String type,
        String systemCnName, String appName, String roleName, int page, int rows, String sort);

    long getCountByPersonID(String tenantId, String personId);
}
