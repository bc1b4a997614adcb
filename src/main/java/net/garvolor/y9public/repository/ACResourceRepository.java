/*
 * Spring Data JPA repository for resource rows keyed by string ID; each query is derived from its
 * method name, and the lists ordered by tab index become ordered children, menus or ID sets in the
 * resource service.
 */
package net.garvolor.y9public.repository;

import java.util.Collection;
import java.util.List;

import net.garvolor.y9public.entity.ACResource;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ACResourceRepository extends JpaRepository<ACResource, String> {

    List<ACResource> findByParentIDOrderByTabIndex(String parentID);

    List<ACResource> findByParentIDAndIsMenuOrderByTabIndex(String parentID, Integer isMenu);

    List<ACResource> findByUrlAndSystemName(String url, String systemName);

    List<ACResource> findBySystemNameAndIsMenuOrderByTabIndex(String systemName, Integer isMenu);

    List<ACResource> findByParentIDAndSystemNameAndIsMenuOrderByTabIndex(String parentID, String systemName,
        Integer isMenu);

    List<ACResource> findByCustomID(String customID);

    List<ACResource> findByCustomIDAndParentID(String customID, String parentID);

    /**
     * When called with a path P and with P plus a comma, it matches the resource at P and every
     * resource below it, but not one whose path merely starts with the same characters.
     */
    List<ACResource> findByGuidPathOrGuidPathStartingWith(String guidPath, String childPrefix);

    List<ACResource> findByIdInOrderByTabIndex(Collection<String> ids);
}
