/*
 * Turns the person-role mapping service's paged permission queries into plain maps. Both methods
 * set the tenant first, query a Y9Page, and copy its current page, total and total pages into the
 * map. The rows are serialized to a JSON string under "rows", so callers get text instead of a
 * list.
 */
package net.garvolor.api.impl;

import java.util.HashMap;
import java.util.Map;

import net.garvolor.api.PersonRoleMappingManager;
import net.garvolor.service.ACPersonRoleMappingService;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.json.Y9JacksonUtil;
import net.garvolor.y9.util.Y9Page;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("personRoleMappingManager")
public class PersonRoleMappingManagerImpl implements PersonRoleMappingManager {

    @Autowired
    private ACPersonRoleMappingService acPersonRoleMappingService;

    @Override
    public Map<String, Object> getPersonPermission(String tenantId, String personId, String type, String systemCnName,
        String appName, String roleName, int page, int rows, String sort) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Map<String, Object> re_map = new HashMap<String, Object>();
        Y9Page<Map<String, Object>> result =
            acPersonRoleMappingService.getPersonPermission(personId, type, systemCnName, appName, roleName, page, rows,
                sort);
        re_map.put("currpage", result.getCurrpage());
        re_map.put("total", result.getTotal());
        re_map.put("totalpages", result.getTotalpages());
        // When the page has no rows, an empty string is serialized instead of a list, so "rows"
        // then holds a JSON string value rather than an array.
        re_map.put("rows", Y9JacksonUtil.writeValueAsString(result.getRows() != null ? result.getRows() : ""));
        return re_map;
    }

    @Override
    public Map<String, Object> getPersonPermissionWithSpecial(String tenantId, String personId, String type,
        String systemCnName, String appName, String roleName, int page, int rows, String sort) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Map<String, Object> re_map = new HashMap<String, Object>();
        // This method only differs from getPersonPermission in calling getPersonAccessPermission;
        // the map is built the same way.
        Y9Page<Map<String, Object>> result = acPersonRoleMappingService.getPersonAccessPermission(personId, type,
            systemCnName, appName, roleName, page, rows, sort);
        re_map.put("currpage", result.getCurrpage());
        re_map.put("total", result.getTotal());
        re_map.put("totalpages", result.getTotalpages());
        re_map.put("rows", Y9JacksonUtil.writeValueAsString(result.getRows() != null ? result.getRows() : ""));
        return re_map;
    }
}
