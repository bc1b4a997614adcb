/*
 * Spring Data repository for permission rows, each tying a role node ID, a resource ID and a code.
 * Lookups filter by combinations of these, often using ID collections.
 */
package net.garvolor.repository;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import net.garvolor.entity.ACRolePermission;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface ACRolePermissionRepository extends JpaRepository<ACRolePermission, String> {

    List<ACRolePermission> findByRoleNodeIDAndResourceIDAndCode(String roleNodeID, String resourceID, String code);

    List<ACRolePermission> findByResourceIDInAndRoleNodeIDIn(Collection<String> resourceIDs,
        Collection<String> roleNodeIDs);

    List<ACRolePermission> findByResourceIDInAndCodeAndRoleNodeIDIn(Collection<String> resourceIDs, String code,
        Collection<String> roleNodeIDs);

    List<ACRolePermission> findByRoleNodeIDIn(Collection<String> roleNodeIDs);

    /**
     * JPQL with distinct, returned as a Set, so each resource ID appears once even when several
     * roles grant the code.
     */
    @Query("select distinct p.resourceID from ACRolePermission p where p.code = ?1")
    Set<String> findResourceIDsByCode(String code);

    /**
     * Both derived deletes load the matching rows and then remove them: this one by role node, the
     * next by resource.
     */
    @Transactional
    void deleteByRoleNodeID(String roleNodeID);

    @Transactional
    void deleteByResourceID(String resourceID);
}
