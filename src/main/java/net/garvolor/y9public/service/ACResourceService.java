/*
 * Manages the resource tree, where each resource stores a comma-separated guidPath of IDs from the
 * root down to itself. saveOrUpdate builds that path, and the subtree lookup and the recursive
 * delete depend on it. Reads go through the resource repository, while deletion also clears
 * permissions through the role-permission repository inside one transaction. Single-result lookups
 * take the first row of a list query and return null when there is none, and the ID-set helpers
 * keep the repository's order.
 */
package net.garvolor.y9public.service;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.garvolor.repository.ACRolePermissionRepository;
import net.garvolor.y9public.entity.ACResource;
import net.garvolor.y9public.repository.ACResourceRepository;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 资源树
 */
@Service("acResourceService")
public class ACResourceService {

    @Autowired
    private ACResourceRepository acResourceRepository;

    @Autowired
    private ACRolePermissionRepository acRolePermissionRepository;

    public ACResource get(String id) {
        // defaultString turns a null id into an empty string, because findById rejects null; a
        // missing row yields null.
        return acResourceRepository.findById(StringUtils.defaultString(id)).orElse(null);
    }

    /** 保存资源，ID路径接在上级资源之后 */
    public ACResource saveOrUpdate(ACResource resource) {
        ACResource parent = get(resource.getParentID());
        // The parent must already carry its own path: parent path "r,a" and new ID "b" give
        // "r,a,b". When no parent is found, the path is only the resource's own ID, which makes it
        // a root.
        resource.setGuidPath(parent == null ? resource.getId() : parent.getGuidPath() + "," + resource.getId());
        return acResourceRepository.save(resource);
    }

    /** 删除资源及其下各级资源，连同它们的权限；资源不存在时返回 false */
    @Transactional
    public Boolean recursiveDeleteByID(String id) {
        ACResource resource = get(id);
        if (resource == null) {
            return false;
        }
        // Matching the path itself, or the path plus a comma, selects the resource and all of its
        // descendants in one query.
        for (ACResource r : acResourceRepository.findByGuidPathOrGuidPathStartingWith(resource.getGuidPath(),
            resource.getGuidPath() + ",")) {
            // Permissions that reference this resource are deleted before the resource row, in the
            // same transaction.
            acRolePermissionRepository.deleteByResourceID(r.getId());
            acResourceRepository.delete(r);
        }
        return true;
    }

    public List<ACResource> getChildsById(String id) {
        return acResourceRepository.findByParentIDOrderByTabIndex(id);
    }

    public List<ACResource> getChildsByIdAndIsMenu(String id, Integer isMenu) {
        return acResourceRepository.findByParentIDAndIsMenuOrderByTabIndex(id, isMenu);
    }

    public String getResourceIDByUrlAndSystemName(String url, String systemName) {
        // Several resources may share a URL and system name; the first row returned wins, and null
        // means there is no match.
        return acResourceRepository.findByUrlAndSystemName(url, systemName).stream().map(ACResource::getId)
            .findFirst().orElse(null);
    }

    /** guidPath 所指资源及其下各级资源的ID */
    public Set<String> findResourceIDByGuidPathLike(String guidPath) {
        // Appending the comma keeps resources with a path such as "a1" out of the subtree of "a".
        return ids(acResourceRepository.findByGuidPathOrGuidPathStartingWith(guidPath, guidPath + ","));
    }

    public Set<String> findResourceIDsBySystemNameAndIsMenu(String systemName, Integer isMenu) {
        return ids(acResourceRepository.findBySystemNameAndIsMenuOrderByTabIndex(systemName, isMenu));
    }

    public Set<String> findMenuIDsByParentIDAndSystemName(String parentID, String systemName, Integer isMenu) {
        return ids(acResourceRepository.findByParentIDAndSystemNameAndIsMenuOrderByTabIndex(parentID, systemName, isMenu));
    }

    private Set<String> ids(List<ACResource> resources) {
        // LinkedHashSet drops repeated IDs while keeping the order in which the query returned
        // them, for example by tab index.
        Set<String> ids = new LinkedHashSet<>();
        resources.forEach(r -> ids.add(r.getId()));
        return ids;
    }

    public ACResource findByCustomID(String customID) {
        return acResourceRepository.findByCustomID(customID).stream().findFirst().orElse(null);
    }

    public ACResource findByCustomIDAndParentId(String customID, String parentID) {
        return acResourceRepository.findByCustomIDAndParentID(customID, parentID).stream().findFirst().orElse(null);
    }

    public Integer getCountByCustomID(String customID) {
        // Loads every matching row just to count them; the count is 0 when the custom ID is
        // unused.
        return acResourceRepository.findByCustomID(customID).size();
    }

    public List<ACResource> findByResourceIDs(List<String> resourceIDs) {
        return acResourceRepository.findByIdInOrderByTabIndex(resourceIDs);
    }
}
