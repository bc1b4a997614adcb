/*
 * Serves a person's role permissions over REST under /services/rest/personRoleMapping. The tenant
 * is stored in Y9LoginPersonHolder before each call to ACPersonRoleMappingService. The two
 * permission endpoints share one shape: the service returns a Y9Page, and the handler copies its
 * current page, total and page count into a map, with the rows turned into a JSON string. A third
 * endpoint returns how many mappings a person has.
 */
package net.garvolor.api.spring;

import java.util.HashMap;
import java.util.Map;

import net.garvolor.api.PersonRoleMappingManager;
import net.garvolor.pojo.Y9Page;
import net.garvolor.service.ACPersonRoleMappingService;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9.json.Y9JacksonUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController("personRoleMappingManager")
@RequestMapping("/services/rest/personRoleMapping")
public class PersonRoleMappingManagerController implements PersonRoleMappingManager {

    @Autowired
    private ACPersonRoleMappingService acPersonRoleMappingService;

    @Override
    @GetMapping(value = "/getPersonPermission")
    public Map<String, Object> getPersonPermission(String tenantId, String personId, String type, String systemCnName,
        String appName, String roleName, int page, int rows, String sort) {

        Y9LoginPersonHolder.setTenantId(tenantId);

        Map<String, Object> re_map = new HashMap<>();

        // The filters and the page, rows and sort values go to the service as received, so the
        // service handles paging.
        Y9Page<Map<String, Object>> result =
            acPersonRoleMappingService.getPersonPermission(personId, type, systemCnName, appName, roleName, page, rows,
                sort);

        re_map.put("currpage", result.getCurrPage());
        re_map.put("total", result.getTotal());
        re_map.put("totalpages", result.getTotalPages());
        // Rows come back as a JSON string, not a nested structure. When the page has no row list,
        // an empty string is written instead, so the rows key is always present.
        re_map.put("rows", Y9JacksonUtil.writeValueAsString(result.getRows() != null ? result.getRows() : ""));

        return re_map;
    }

    @Override
    @GetMapping(value = "/getPersonPermissionWithSpecial")
    public Map<String, Object> getPersonPermissionWithSpecial(String tenantId, String personId, String type,
        String systemCnName, String appName, String roleName, int page, int rows, String sort) {

        Y9LoginPersonHolder.setTenantId(tenantId);

        Map<String, Object> re_map = new HashMap<>();

        // This is the same as getPersonPermission except that it calls getPersonAccessPermission.
        Y9Page<Map<String, Object>> result = acPersonRoleMappingService.getPersonAccessPermission(personId, type,
            systemCnName, appName, roleName, page, rows, sort);

        re_map.put("currpage", result.getCurrPage());
        re_map.put("total", result.getTotal());
        re_map.put("totalpages", result.getTotalPages());
        re_map.put("rows", Y9JacksonUtil.writeValueAsString(result.getRows() != null ? result.getRows() : ""));

        return re_map;
    }

    @Override
    @GetMapping(value = "/getCountByPersonID")
    public long getCountByPersonID(String tenantId, String personId) {
        Y9LoginPersonHolder.setTenantId(tenantId);

        // The service's count is returned directly as a long, with no paging.
        return acPersonRoleMappingService.getCountByPersonID(personId);
    }

}
