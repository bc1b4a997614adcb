/*
 * Spring Data repository for links between role nodes and org units, with derived lookups by role,
 * by role and unit, and by a set of units.
 */
package net.garvolor.repository;

import java.util.Collection;
import java.util.List;

import net.garvolor.entity.ACRoleNodeMapping;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.transaction.annotation.Transactional;

public interface ACRoleNodeMappingRepository extends JpaRepository<ACRoleNodeMapping, String> {

    List<ACRoleNodeMapping> findByRoleNodeID(String roleNodeID);

    List<ACRoleNodeMapping> findByRoleNodeIDAndOrgUnitID(String roleNodeID, String orgUnitID);

    List<ACRoleNodeMapping> findByOrgUnitIDIn(Collection<String> orgUnitIDs);

    /**
     * Counts the role's mappings to any of the given units whose negative value differs from the
     * argument; rows with a null negative are not counted, because SQL <> skips null.
     */
    long countByRoleNodeIDAndOrgUnitIDInAndNegativeNot(String roleNodeID, Collection<String> orgUnitIDs,
        Integer negative);

    /**
     * The derived delete loads the matching rows and removes each one.
     */
    @Transactional
    void deleteByRoleNodeID(String roleNodeID);
}
