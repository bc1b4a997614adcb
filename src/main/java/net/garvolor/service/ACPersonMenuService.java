/*
 * Thin service over the person-menu repository: it looks up a person's menu entry by person ID and
 * URL and saves one, with no logic of its own beyond the repository calls.
 */
package net.garvolor.service;

import net.garvolor.entity.ACPersonMenu;
import net.garvolor.repository.ACPersonMenuRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 人员菜单的缓存
 */
@Service("acPersonMenuService")
public class ACPersonMenuService {

    @Autowired
    private ACPersonMenuRepository acPersonMenuRepository;

    public ACPersonMenu findByPersonIdAndUrl(String personID, String url) {
        return acPersonMenuRepository.findByPersonIDAndUrl(personID, url);
    }

    /**
     * Spring Data save inserts or updates depending on the entity's state; keep using the returned
     * instance.
     */
    public ACPersonMenu saveOrUpdate(ACPersonMenu personMenu) {
        return acPersonMenuRepository.save(personMenu);
    }
}
