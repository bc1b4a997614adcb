/*
 * Spring Data repository for persons. It lists the children of a parent, with or without a
 * disabled filter, and pages them with an optional name search. It also finds persons by guidPath
 * prefix, name, login name, mobile or ID list. The unit lookup is a JPQL subquery over
 * ORGUnitMember memberIDs.
 */
package net.garvolor.repository;

import java.util.List;

import net.garvolor.entity.ORGPerson;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface ORGPersonRepository extends JpaRepository<ORGPerson, String> {

    List<ORGPerson> findByParentIDOrderByTabIndex(String parentID);

    List<ORGPerson> findByParentIDAndDisabledOrderByTabIndex(String parentID, Boolean disabled);

    /**
     * Paged variants take page size and sorting from the Pageable, not from the method name.
     */
    Page<ORGPerson> findByParentIDAndDisabled(String parentID, Boolean disabled, Pageable pageable);

    Page<ORGPerson> findByParentIDAndDisabledAndNameContaining(String parentID, Boolean disabled, String name,
        Pageable pageable);

    List<ORGPerson> findByGuidPathStartingWithOrderByTabIndex(String guidPath);

    List<ORGPerson> findByNameContainingOrderByTabIndex(String name);

    /**
     * Returns a list, so several persons sharing a login name all come back; an empty list means
     * no match.
     */
    List<ORGPerson> findByLoginName(String loginName);

    List<ORGPerson> findByMobile(String mobile);

    List<ORGPerson> findByLoginNameAndParentID(String loginName, String parentID);

    List<ORGPerson> findByIdIn(List<String> ids);

    /** 群组或岗位的人员 */
    @Query("select p from ORGPerson p where p.id in (select m.memberID from ORGUnitMember m where m.unitID = ?1) order by p.tabIndex")
    List<ORGPerson> findByUnitID(String unitID);
}
