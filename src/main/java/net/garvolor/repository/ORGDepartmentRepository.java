/*
 * Spring Data repository for departments: children of a parent, exact dn lookup, and
 * guidPath-prefix lookup, ordered by tabIndex where named.
 */
package net.garvolor.repository;

import java.util.List;

import net.garvolor.entity.ORGDepartment;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ORGDepartmentRepository extends JpaRepository<ORGDepartment, String> {

    List<ORGDepartment> findByParentIDOrderByTabIndex(String parentID);

    List<ORGDepartment> findByDn(String dn);

    List<ORGDepartment> findByGuidPathStartingWithOrderByTabIndex(String guidPath);

    /**
     * Only departments with bureau true whose dn ends with the given string.
     */
    List<ORGDepartment> findByBureauTrueAndDnEndingWithOrderByTabIndex(String dn);
}
