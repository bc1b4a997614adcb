/*
 * Spring Data repository for ACPersonMenu; it looks up one row by person ID and url, giving null
 * when no row matches.
 */
package net.garvolor.repository;

import net.garvolor.entity.ACPersonMenu;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ACPersonMenuRepository extends JpaRepository<ACPersonMenu, String> {

    ACPersonMenu findByPersonIDAndUrl(String personID, String url);
}
