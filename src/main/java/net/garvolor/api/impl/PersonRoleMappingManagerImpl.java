/*
 * Returns a person's permissions for a tenant as a flat map, after setting the tenant on
 * Y9LoginPersonHolder and delegating the paged query to ACPersonRoleMappingService. Both
 * permission methods copy the current page, total and total pages from the Y9Page and store its
 * rows as a JSON string.
 */
package net.garvolor.api.impl;

import java.util.HashMap;
import java.util.Map;

import net.garvolor.api.PersonRoleMappingManager;
import net.garvolor.pojo.Y9Page;
import net.garvolor.service.ACPersonRoleMappingService;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9.json.Y9JacksonUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("personRoleMappingManager")
public class PersonRoleMappingManagerImpl implements PersonRoleMappingManager {

    @Autowired
    private ACPersonRoleMappingService acPersonRoleMappingService;

    @Override
    public Map<String, Object> getPersonPermission(String tenantId, String personId, String type, String systemCnName,
        String appName, String roleName, int page, int rows, String sort) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        Map<String, Object> re_map = new HashMap<>();
        Y9Page<Map<String, Object>> result = acPersonRoleMappingService.getPersonPermission(personId, type, systemCnName,
            appName, roleName, page, rows, sort);
        re_map.put("currpage", result.getCurrPage());
        re_map.put("total", result.getTotal());
        re_map.put("totalpages", result.getTotalPages());
        // rows holds JSON text, not a list. Null rows are replaced by an empty string before
        // serialization, so the key is always present.
        re_map.put("rows", Y9JacksonUtil.writeValueAsString(result.getRows() != null ? result.getRows() : ""));
        return re_map;
    }

    @Override
    public Map<String, Object> getPersonPermissionWithSpecial(String tenantId, String personId, String type,
        String systemCnName, String appName, String roleName, int page, int rows, String sort) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        Map<String, Object> re_map = new HashMap<>();
        // Same map shape as getPersonPermission, but the rows come from the service's
        // access-permission query.
        Y9Page<Map<String, Object>> result = acPersonRoleMappingService.getPersonAccessPermission(personId, type,
            systemCnName, appName, roleName, page, rows, sort);
        re_map.put("currpage", result.getCurrPage());
        re_map.put("total", result.getTotal());
        re_map.put("totalpages", result.getTotalPages());
        re_map.put("rows", Y9JacksonUtil.writeValueAsString(result.getRows() != null ? result.getRows() : ""));
        return re_map;
    }

    @Override
    public long getCountByPersonID(String tenantId, String personId) {
        // The tenant must be set first, because the service counts within that tenant.
        Y9LoginPersonHolder.setTenantId(tenantId);
        return acPersonRoleMappingService.getCountByPersonID(personId);
    }
}
