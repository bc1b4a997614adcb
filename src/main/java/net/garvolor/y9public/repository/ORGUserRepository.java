/*
 * Spring Data JPA repository for the shared user records; lookups by login name and by mobile
 * return lists, since neither value is declared unique here.
 */
package net.garvolor.y9public.repository;

import java.util.List;

import net.garvolor.y9public.entity.ORGUser;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ORGUserRepository extends JpaRepository<ORGUser, String> {

    List<ORGUser> findByLoginName(String loginName);

    List<ORGUser> findByMobile(String mobile);
}
