/*
 * Spring Data repository for groups, found by parent or by exact dn. A JPQL member lookup selects
 * the groups whose id appears as unitID in ORGUnitMember rows for the given memberID, ordered by
 * tabIndex.
 */
package net.garvolor.repository;

import java.util.List;

import net.garvolor.entity.ORGGroup;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface ORGGroupRepository extends JpaRepository<ORGGroup, String> {

    List<ORGGroup> findByParentIDOrderByTabIndex(String parentID);

    List<ORGGroup> findByDn(String dn);

    /** 人员所在的群组 */
    @Query("select g from ORGGroup g where g.id in (select m.unitID from ORGUnitMember m where m.memberID = ?1) order by g.tabIndex")
    List<ORGGroup> findByMemberID(String memberID);
}
