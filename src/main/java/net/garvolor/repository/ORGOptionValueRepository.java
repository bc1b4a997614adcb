/*
 * Spring Data repository for dictionary options, listing the options of one type in tabIndex
 * order.
 */
package net.garvolor.repository;

import java.util.List;

import net.garvolor.entity.ORGOptionValue;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ORGOptionValueRepository extends JpaRepository<ORGOptionValue, String> {

    List<ORGOptionValue> findByTypeOrderByTabIndex(String type);
}
