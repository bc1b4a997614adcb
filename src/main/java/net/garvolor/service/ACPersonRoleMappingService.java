/*
 * Builds paged tables of a person's roles and, for each role, its resource permissions. roleRows
 * gets the person's role IDs from ACRoleNodeMappingService, loads each role node, takes its parent
 * node's name as the app name and applies the filters. getPersonAccessPermission expands each role
 * row with the role's permission records. page then sorts by one column and cuts out the requested
 * page. All filtering, sorting and paging happen in memory on the full lists.
 */
package net.garvolor.service;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.garvolor.entity.ACRolePermission;
import net.garvolor.pojo.Y9Page;
import net.garvolor.repository.ACRolePermissionRepository;
import net.garvolor.y9public.entity.ACResource;
import net.garvolor.y9public.entity.ACRoleNode;
import net.garvolor.y9public.repository.ACResourceRepository;
import net.garvolor.y9public.repository.ACRoleNodeRepository;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 人员的角色与权限一览：按类型（1 分配的，2 自建的）、系统中文名、应用名（角色的上级节点名）、角色名过滤，
 * 按 sort 列排序后分页。人员的角色都是经授予得到的，没有自建的
 */
@Service
public class ACPersonRoleMappingService {

    /** type 的取值：分配的 */
    private static final String ASSIGNED = "1";

    @Autowired
    private ACRoleNodeMappingService acRoleNodeMappingService;

    @Autowired
    private ACRoleNodeRepository acRoleNodeRepository;

    @Autowired
    private ACRolePermissionRepository acRolePermissionRepository;

    @Autowired
    private ACResourceRepository acResourceRepository;

    /** 人员拥有的角色，每行为角色的 id、name、systemName、systemCnName、appName */
    public Y9Page<Map<String, Object>> getPersonPermission(String personID, String type, String systemCnName,
        String appName, String roleName, int page, int rows, String sort) {
        return page(roleRows(personID, type, systemCnName, appName, roleName), page, rows, sort);
    }

    /** 人员拥有的角色对资源的权限（含负权限），每行为角色的各列及 resourceID、resourceName、code、negative */
    public Y9Page<Map<String, Object>> getPersonAccessPermission(String personID, String type, String systemCnName,
        String appName, String roleName, int page, int rows, String sort) {
        // There is one output row per permission record, each copying the role columns. A role
        // with three permissions gives three rows, and a role with none gives no row at all.
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> role : roleRows(personID, type, systemCnName, appName, roleName)) {
            // Permissions are fetched one role at a time and resource names one permission at a
            // time. A resource that is not found gives a null resourceName but keeps the row.
            for (ACRolePermission p : acRolePermissionRepository.findByRoleNodeIDIn(List.of((String)role.get("id")))) {
                Map<String, Object> row = new HashMap<>(role);
                row.put("resourceID", p.getResourceID());
                row.put("resourceName", acResourceRepository.findById(p.getResourceID()).map(ACResource::getName).orElse(null));
                row.put("code", p.getCode());
                row.put("negative", p.getNegative());
                list.add(row);
            }
        }
        return page(list, page, rows, sort);
    }

    /**
     * Counts every role the person holds and ignores the type and name filters used by the page
     * methods, so it can be larger than a filtered total.
     */
    public long getCountByPersonID(String personID) {
        return acRoleNodeMappingService.listRoleIDsByOrgUnitID(personID).size();
    }

    private List<Map<String, Object>> roleRows(String personID, String type, String systemCnName, String appName,
        String roleName) {
        List<Map<String, Object>> list = new ArrayList<>();
        // A non-blank type other than "1" returns an empty list at once. A blank or null type is
        // treated as assigned.
        if (StringUtils.isNotBlank(type) && !ASSIGNED.equals(type)) {
            return list;
        }
        for (ACRoleNode role : acRoleNodeRepository.findAllById(acRoleNodeMappingService.listRoleIDsByOrgUnitID(personID))) {
            // A null parent ID is replaced by an empty string before the lookup. A parent that is
            // not found leaves appName null.
            String app = acRoleNodeRepository.findById(StringUtils.defaultString(role.getParentID())).map(ACRoleNode::getName).orElse(null);
            // A blank systemCnName or appName means no filter. roleName matches as a substring,
            // and a null roleName becomes empty so that it matches any name. StringUtils.contains
            // is false for a null role name, so such a role is dropped even when no roleName is
            // given.
            if ((StringUtils.isBlank(systemCnName) || systemCnName.equals(role.getSystemCnName()))
                && (StringUtils.isBlank(appName) || appName.equals(app))
                && StringUtils.contains(role.getName(), StringUtils.defaultString(roleName))) {
                Map<String, Object> row = new HashMap<>();
                row.put("id", role.getId());
                row.put("name", role.getName());
                row.put("systemName", role.getSystemName());
                row.put("systemCnName", role.getSystemCnName());
                row.put("appName", app);
                list.add(row);
            }
        }
        return list;
    }

    /** 排序、分页（page 从 1 开始） */
    private Y9Page<Map<String, Object>> page(List<Map<String, Object>> list, int page, int rows, String sort) {
        // Rows sort ascending by the string form of the named column, with missing or null values
        // as empty strings. An unknown column makes every key empty, and because List.sort is
        // stable the input order is kept.
        if (StringUtils.isNotBlank(sort)) {
            list.sort(Comparator.comparing(row -> Objects.toString(row.get(sort), "")));
        }
        Y9Page<Map<String, Object>> result = new Y9Page<>();
        // page is 1-based, and values below 1 act as page 1. from is capped at the list size, so a
        // page past the end gives an empty slice. Example: 23 rows, rows=10, page=3 gives from=20,
        // a slice of rows 20 to 22, and totalPages=(23+9)/10=3.
        int from = Math.min(Math.max(page - 1, 0) * rows, list.size());
        // subList is a view backed by list, not a copy.
        result.setRows(list.subList(from, Math.min(from + rows, list.size())));
        result.setCurrPage(page);
        result.setTotal(list.size());
        // Ceiling division. A rows value of zero or less gives 0 pages instead of dividing by
        // zero.
        result.setTotalPages(rows > 0 ? (list.size() + rows - 1) / rows : 0);
        return result;
    }
}
