/*
 * Spring Data JPA repository for positions, with derived queries by parent, dn and name fragment.
 * Two JPQL queries go through ORGUnitMember in opposite directions: by member finds positions that
 * hold the person, and by unit finds positions that are members of the group. All ordered results
 * sort by tabIndex.
 */
package net.garvolor.repository;

import java.util.List;

import net.garvolor.entity.ORGPosition;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface ORGPositionRepository extends JpaRepository<ORGPosition, String> {

    List<ORGPosition> findByParentIDOrderByTabIndex(String parentID);

    List<ORGPosition> findByDn(String dn);

    /**
     * Containing wraps name in wildcards, so this is a substring match.
     */
    List<ORGPosition> findByNameContainingOrderByTabIndex(String name);

    /** 人员担任的岗位 */
    @Query("select p from ORGPosition p where p.id in (select m.unitID from ORGUnitMember m where m.memberID = ?1) order by p.tabIndex")
    List<ORGPosition> findByMemberID(String memberID);

    /** 群组的岗位 */
    @Query("select p from ORGPosition p where p.id in (select m.memberID from ORGUnitMember m where m.unitID = ?1) order by p.tabIndex")
    List<ORGPosition> findByUnitID(String unitID);
}
