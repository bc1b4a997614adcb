/*
 * Spring Data JPA repository for mappings between a person and organization nodes, filtered by
 * person, tenant ID and mapping type together.
 */
package net.garvolor.y9public.repository;

import java.util.List;

import net.garvolor.y9public.entity.PersonNodeMapping;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PersonNodeMappingRepository extends JpaRepository<PersonNodeMapping, String> {

    List<PersonNodeMapping> findByPersonIdAndTenantIDAndType(String personId, String tenantID, String type);
}
