/*
 * Spring Data JPA repository for role tree nodes; every finder returns a list, and the service
 * reduces some of them to a single node by taking the first row.
 */
package net.garvolor.y9public.repository;

import java.util.List;

import net.garvolor.y9public.entity.ACRoleNode;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ACRoleNodeRepository extends JpaRepository<ACRoleNode, String> {

    List<ACRoleNode> findByParentID(String parentID);

    List<ACRoleNode> findByCustomID(String customID);

    List<ACRoleNode> findByCustomIDAndParentID(String customID, String parentID);

    List<ACRoleNode> findByNameAndSystemNameAndType(String name, String systemName, String type);

    List<ACRoleNode> findByNameAndSystemNameAndPropertiesAndType(String name, String systemName, String properties,
        String type);

    /**
     * Parent, custom ID, system name and type must all match at once.
     */
    List<ACRoleNode> findByParentIDAndCustomIDAndSystemNameAndType(String parentID, String customID,
        String systemName, String type);
}
