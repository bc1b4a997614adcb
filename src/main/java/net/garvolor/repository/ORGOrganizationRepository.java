/*
 * Spring Data repository for organizations: exact dn lookup, all organizations in tabIndex order,
 * or those of one Integer type.
 */
package net.garvolor.repository;

import java.util.List;

import net.garvolor.entity.ORGOrganization;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ORGOrganizationRepository extends JpaRepository<ORGOrganization, String> {

    List<ORGOrganization> findByDn(String dn);

    List<ORGOrganization> findAllByOrderByTabIndex();

    List<ORGOrganization> findByTypeOrderByTabIndex(Integer type);
}
