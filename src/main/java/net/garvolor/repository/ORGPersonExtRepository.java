/*
 * Spring Data repository for person extension rows, found by person or by identification pair.
 */
package net.garvolor.repository;

import java.util.List;

import net.garvolor.entity.ORGPersonExt;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ORGPersonExtRepository extends JpaRepository<ORGPersonExt, String> {

    /**
     * Single-result lookup: null when the person has no row, an exception when there are several.
     */
    ORGPersonExt findByPersonId(String personId);

    List<ORGPersonExt> findByIdTypeAndIdNum(String idType, String idNum);
}
