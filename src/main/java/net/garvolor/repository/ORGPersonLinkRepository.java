/*
 * Spring Data repository for person links, by person or by parent, filtered on disabled; a null
 * disabled argument becomes an IS NULL condition.
 */
package net.garvolor.repository;

import java.util.List;

import net.garvolor.entity.ORGPersonLink;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ORGPersonLinkRepository extends JpaRepository<ORGPersonLink, String> {

    List<ORGPersonLink> findByPersonIdAndDisabled(String personId, Boolean disabled);

    List<ORGPersonLink> findByParentIDAndDisabled(String parentID, Boolean disabled);
}
