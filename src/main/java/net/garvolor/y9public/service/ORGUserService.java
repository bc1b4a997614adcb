/*
 * Keeps the shared user table in step with person records. Each save writes a user row holding the
 * person's ID, login name, name, mobile and tenant, and the lookups match login names and mobile
 * numbers without filtering by tenant.
 */
package net.garvolor.y9public.service;

import java.util.List;

import net.garvolor.entity.ORGPerson;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9public.entity.ORGUser;
import net.garvolor.y9public.repository.ORGUserRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 全体用户：人员保存时登记其登录名、手机号和租户
 */
@Service("orgUserService")
public class ORGUserService {

    @Autowired
    private ORGUserRepository orgUserRepository;

    public List<ORGUser> findByLoginName(String loginName) {
        return orgUserRepository.findByLoginName(loginName);
    }

    /** 手机号是否已被其他人员使用 */
    public boolean checkMobile(ORGPerson person, String mobile) {
        String personID = person == null ? null : person.getId();
        // Returns true when any user with this mobile has a different ID. With a null person,
        // every holder counts as someone else, so any existing use of the mobile gives true.
        return orgUserRepository.findByMobile(mobile).stream().anyMatch(u -> !u.getId().equals(personID));
    }

    public void saveUser(ORGPerson person, String tenantID) {
        ORGUser user = new ORGUser();
        user.setId(person.getId());
        user.setLoginName(person.getLoginName());
        user.setName(person.getName());
        user.setMobile(person.getMobile());
        // An explicit tenant ID wins; otherwise the tenant of the current login is used.
        user.setTenantID(tenantID != null ? tenantID : Y9LoginPersonHolder.getTenantId());
        orgUserRepository.save(user);
    }

    public void delete(String personID) {
        // A person with no user row is ignored.
        orgUserRepository.findById(personID).ifPresent(orgUserRepository::delete);
    }
}
