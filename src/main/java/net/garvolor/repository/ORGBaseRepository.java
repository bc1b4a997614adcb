/*
 * Spring Data repository over ORGBase: children of a parentID and name-substring search, both in
 * tabIndex order, and nodes whose guidPath starts with a given prefix.
 */
package net.garvolor.repository;

import java.util.List;

import net.garvolor.entity.ORGBase;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 各类组织节点
 */
public interface ORGBaseRepository extends JpaRepository<ORGBase, String> {

    List<ORGBase> findByParentIDOrderByTabIndex(String parentID);

    List<ORGBase> findByNameContainingOrderByTabIndex(String name);

    List<ORGBase> findByGuidPathStartingWith(String guidPath);
}
