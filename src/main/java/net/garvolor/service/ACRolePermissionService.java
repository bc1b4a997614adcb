/*
 * Stores role-to-resource permission records and answers which resources a person may act on.
 * Person queries first get the person's role IDs from ACRoleNodeMappingService, which has already
 * removed negatively granted roles. They then fetch the permission records for those roles,
 * narrowed by operation code in the by-code variants. The GroupByResourceID variants reduce the
 * records to distinct resource IDs. The negative lookups work on given role IDs and keep the
 * records whose negative value is 1.
 */
package net.garvolor.service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import net.garvolor.entity.ACRolePermission;
import net.garvolor.repository.ACRolePermissionRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 角色对资源的权限；人员的权限为他所拥有角色（见 ACRoleNodeMappingService）的权限
 */
@Service("acRolePermissionService")
public class ACRolePermissionService {

    @Autowired
    private ACRolePermissionRepository acRolePermissionRepository;

    @Autowired
    private ACRoleNodeMappingService acRoleNodeMappingService;

    /** 保存权限，同一角色、资源、操作已有记录时更新它 */
    public ACRolePermission saveOrUpdate2(ACRolePermission permission) {
        // A match is by role, resource and code. When one is found, the incoming entity takes the
        // stored ID, so save updates that row instead of inserting another, and the row takes all
        // of the incoming field values. Only the first match is reused.
        acRolePermissionRepository.findByRoleNodeIDAndResourceIDAndCode(permission.getRoleNodeID(),
            permission.getResourceID(), permission.getCode()).stream().findFirst().ifPresent(p -> permission.setId(p.getId()));
        return acRolePermissionRepository.save(permission);
    }

    /** 人员对这些资源的权限，code 不为 null 时只取该操作的 */
    private List<ACRolePermission> list(Collection<String> resourceIDs, String code, boolean byCode, String personID) {
        List<String> roleIDs = acRoleNodeMappingService.listRoleIDsByOrgUnitID(personID);
        // The byCode flag, not whether code is null, picks the query. A by-code call with a null
        // code passes null as the code value.
        return byCode ? acRolePermissionRepository.findByResourceIDInAndCodeAndRoleNodeIDIn(resourceIDs, code, roleIDs)
            : acRolePermissionRepository.findByResourceIDInAndRoleNodeIDIn(resourceIDs, roleIDs);
    }

    public List<ACRolePermission> listByResourceIDAndCodeAndPersonID(String resourceID, String code, String personID) {
        return list(Collections.singletonList(resourceID), code, true, personID);
    }

    public List<ACRolePermission> listByResourceIDAndPersonID(String resourceID, String personID) {
        return list(Collections.singletonList(resourceID), null, false, personID);
    }

    public List<ACRolePermission> listByResourceIDsAndCodeAndPersonID(Collection<String> resourceIDs, String code,
        String personID) {
        return list(resourceIDs, code, true, personID);
    }

    public List<String> listByResourceIDsAndCodeAndPersonIDGroupByResourceID(Collection<String> resourceIDs,
        String code, String personID) {
        // Same records as the by-code list, reduced to distinct resource IDs in first-seen order.
        return resourceIDs(list(resourceIDs, code, true, personID));
    }

    public List<String> listByResourceIDsAndPersonIDGroupByResourceID(Collection<String> resourceIDs, String personID) {
        return resourceIDs(list(resourceIDs, null, false, personID));
    }

    /** 人员有权限记录的资源ID */
    public List<String> findResourceIDsByPersonID(String personID) {
        return resourceIDs(
            acRolePermissionRepository.findByRoleNodeIDIn(acRoleNodeMappingService.listRoleIDsByOrgUnitID(personID)));
    }

    /** 这些角色负权限的资源ID */
    public List<String> getNegativeResourceIDsByRoleNodeID(List<String> roleNodeIDs) {
        return getNegativeResourceIDs(roleNodeIDs, null, false);
    }

    public List<String> getNegativeResourceIDsByRoleNodeIDAndCode(List<String> roleNodeIDs, String code) {
        return getNegativeResourceIDs(roleNodeIDs, code, true);
    }

    /**
     * All records of the roles are loaded, and the negative records are filtered in memory. With
     * byCode the code must match exactly, and a null code matches only null.
     */
    private List<String> getNegativeResourceIDs(List<String> roleNodeIDs, String code, boolean byCode) {
        return resourceIDs(acRolePermissionRepository.findByRoleNodeIDIn(roleNodeIDs).stream()
            .filter(p -> ACRoleNodeMappingService.NEGATIVE.equals(p.getNegative()) && (!byCode || Objects.equals(code, p.getCode())))
            .collect(Collectors.toList()));
    }

    private List<String> resourceIDs(List<ACRolePermission> permissions) {
        // distinct keeps the first occurrence, so the order follows the repository's result order.
        return permissions.stream().map(ACRolePermission::getResourceID).distinct()
            .collect(Collectors.toCollection(ArrayList::new));
    }
}
