/*
 * Person service over the person repository: lookups and paged lists by parent, name, login name
 * or mobile, saving and deleting people, tenant-manager flags, and login checks. Every write goes
 * through save, which stores the person row and then registers it with ORGUserService, so both
 * stores change inside the caller's transaction. Deletion removes memberships, extension data and
 * the user registration before the person row. Each authenticate variant resolves one person and
 * passes it to check, which builds the result message.
 */
package net.garvolor.service;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.entity.ORGBase;
import net.garvolor.entity.ORGPerson;
import net.garvolor.entity.ORGPersonExt;
import net.garvolor.entity.ORGPersonLink;
import net.garvolor.model.Message;
import net.garvolor.model.OrgType;
import net.garvolor.repository.ORGPersonExtRepository;
import net.garvolor.repository.ORGPersonRepository;
import net.garvolor.repository.ORGUnitMemberRepository;
import net.garvolor.y9public.service.ORGUserService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 人员：查询、维护和登录认证。密码按调用方给出的原样保存和比对
 */
@Service("orgPersonService")
public class ORGPersonService {

    @Autowired
    private ORGPersonRepository orgPersonRepository;

    @Autowired
    private ORGUnitMemberRepository orgUnitMemberRepository;

    @Autowired
    private ORGPersonExtRepository orgPersonExtRepository;

    @Autowired
    private ORGOrganizationService orgOrganizationService;

    @Autowired
    private ORGPersonExtService orgPersonExtService;

    @Autowired
    private ORGPersonLinkService orgPersonLinkService;

    @Autowired
    private ACRoleNodeMappingService acRoleNodeMappingService;

    @Autowired
    private ORGUserService orgUserService;

    /**
     * A null id is turned into an empty string before lookup; an unknown id yields null rather
     * than an exception.
     */
    public ORGPerson get(String id) {
        return orgPersonRepository.findById(StringUtils.defaultString(id)).orElse(null);
    }

    /** 取人员，并填上他拥有的角色ID */
    public ORGPerson getPersonById(String id) {
        ORGPerson person = get(id);
        if (person != null) {
            // Roles are looked up by the same id and joined with commas: role IDs r1 and r2 give
            // "r1,r2", and no roles give an empty string. Nothing is set when the person does not
            // exist.
            person.setRoles(String.join(",", acRoleNodeMappingService.listRoleIDsByOrgUnitID(id)));
        }
        return person;
    }

    public List<ORGPerson> list() {
        return orgPersonRepository.findAll(Sort.by("tabIndex"));
    }

    public List<ORGPerson> search(String whereClause) {
        // The where clause is handed unchanged to ORGOrganizationService.searchWhere together with
        // the person entity class.
        return orgOrganizationService.searchWhere(ORGPerson.class, whereClause);
    }

    public List<ORGPerson> findByParentID(String parentID) {
        return orgPersonRepository.findByParentIDOrderByTabIndex(parentID);
    }

    public List<ORGPerson> findByParentIDAndDisabled(String parentID, Boolean disabled) {
        return orgPersonRepository.findByParentIDAndDisabledOrderByTabIndex(parentID, disabled);
    }

    /** 部门下的人员，分页（page 从 1 开始） */
    public Page<ORGPerson> findAllByParentID(String parentID, boolean disabled, int page, int rows) {
        return orgPersonRepository.findByParentIDAndDisabled(parentID, disabled, pageRequest(page, rows));
    }

    /**
     * Same paging as the overload above, but also filters on names containing userName; a null
     * userName becomes an empty string, which every name contains.
     */
    public Page<ORGPerson> findAllByParentID(String parentID, boolean disabled, String userName, int page, int rows) {
        return orgPersonRepository.findByParentIDAndDisabledAndNameContaining(parentID, disabled,
            StringUtils.defaultString(userName), pageRequest(page, rows));
    }

    private PageRequest pageRequest(int page, int rows) {
        // Converts the 1-based page used by callers into Spring's 0-based index and sorts by
        // tabIndex. Page 3 with 20 rows asks for index 2, which is records 41 to 60; page 0 or a
        // negative page clamps to the first page. Spring rejects rows below 1.
        return PageRequest.of(Math.max(page - 1, 0), rows, Sort.by("tabIndex"));
    }

    /**
     * Groups and positions share one lookup, resolved by unit ID through findByUnitID.
     */
    public List<ORGPerson> findByGroupID(String groupID) {
        return orgPersonRepository.findByUnitID(groupID);
    }

    /**
     * Same repository query as findByGroupID; the unit ID here is a position ID.
     */
    public List<ORGPerson> findByPositionID(String positionID) {
        return orgPersonRepository.findByUnitID(positionID);
    }

    public List<ORGPerson> findByNameLike(String name) {
        return orgPersonRepository.findByNameContainingOrderByTabIndex(StringUtils.defaultString(name));
    }

    public ORGPerson getPersonByLoginName(String loginName) {
        return first(orgPersonRepository.findByLoginName(StringUtils.defaultString(loginName)));
    }

    public ORGPerson getPersonByMobile(String mobile) {
        return first(orgPersonRepository.findByMobile(StringUtils.defaultString(mobile)));
    }

    public ORGPerson getByLoginNameAndParentId(String loginName, String parentID) {
        return first(orgPersonRepository.findByLoginNameAndParentID(StringUtils.defaultString(loginName), parentID));
    }

    /**
     * Returns the first row in the order the repository gives, or null when nothing matched;
     * further matches for the same login name or mobile are ignored.
     */
    private ORGPerson first(List<ORGPerson> persons) {
        return persons.isEmpty() ? null : persons.get(0);
    }

    /** 登录名是否已被其他人员使用 */
    public boolean checkLoginName(String personID, String loginName) {
        // True when any person holding this login name has a different ID. For a new person with
        // no ID yet (personID null), any existing holder counts, since equals(null) is false; a
        // person who alone owns the name gets false.
        return orgPersonRepository.findByLoginName(loginName).stream().anyMatch(p -> !p.getId().equals(personID));
    }

    /** 人员所在的部门，及其兼职的部门 */
    public List<String> getParentIDsByPersonID(String personID) {
        // The person's own parentID comes first, followed by the parent of each enabled link.
        // Duplicates are kept, and an unknown personID gives an empty list.
        List<String> parentIDs = new ArrayList<>();
        ORGPerson person = get(personID);
        if (person != null) {
            parentIDs.add(person.getParentID());
            for (ORGPersonLink link : orgPersonLinkService.findByPersonIdAndDisabled(personID, false)) {
                parentIDs.add(link.getParentID());
            }
        }
        return parentIDs;
    }

    public ORGBase getBureau(String personID) {
        return orgOrganizationService.getBureau(personID);
    }

    /** 保存人员，并在全体用户中登记 */
    @Transactional
    public ORGPerson save(ORGPerson person) {
        // The instance returned by the repository is used from here on, so the registration below
        // sees the entity as persisted.
        person = orgPersonRepository.save(person);
        // The user registry is written with the person's own tenantID; because this runs in the
        // same transaction, a runtime exception here also rolls back the person save.
        orgUserService.saveUser(person, person.getTenantID());
        return person;
    }

    @Transactional
    public ORGPerson createPerson(ORGPerson person, ORGBase parent) {
        // A null tenantManager becomes false, so saved persons carry an explicit flag.
        person.setTenantManager(Boolean.TRUE.equals(person.getTenantManager()));
        // The person is passed with its parent and the person org type through
        // ORGOrganizationService.place before being saved.
        return save(ORGOrganizationService.place(person, parent, OrgType.ORG_TYPE_Person));
    }

    @Transactional
    public ORGPerson saveOrUpdate(ORGPerson person, ORGPersonExt personExt, ORGBase parent) {
        // New and existing persons both go through createPerson; the extension record is then
        // saved against the person returned by save.
        person = createPerson(person, parent);
        orgPersonExtService.saveOrUpdate(person, personExt);
        return person;
    }

    public ORGPerson modifyPassword(String personID, String newPassword) {
        // personID must name an existing person: get returns null for unknown IDs, and the setter
        // is called on the result directly.
        ORGPerson person = get(personID);
        person.setPassword(newPassword);
        return save(person);
    }

    /** 改登录名和（或）密码，为空的不改 */
    public ORGPerson modifyLoginNameOrPassword(String personID, String newLoginName, String newPassword) {
        ORGPerson person = get(personID);
        // isNotBlank skips null, empty and whitespace-only values, so passing "  " as the login
        // name keeps the current one.
        if (StringUtils.isNotBlank(newLoginName)) {
            person.setLoginName(newLoginName);
        }
        if (StringUtils.isNotBlank(newPassword)) {
            person.setPassword(newPassword);
        }
        return save(person);
    }

    /** 删除人员，连同其成员关系、扩展信息和全体用户中的登记 */
    @Transactional
    public void delete(String personID) {
        // Removes memberships where the person is either the unit or the member. This and the
        // steps below share one transaction, so a runtime failure rolls back the steps already
        // done.
        orgUnitMemberRepository.deleteByUnitIDOrMemberID(personID, personID);
        ORGPersonExt ext = orgPersonExtRepository.findByPersonId(personID);
        if (ext != null) {
            orgPersonExtRepository.delete(ext);
        }
        orgUserService.delete(personID);
        orgPersonRepository.deleteById(personID);
    }

    /** 把租户的所有人员登记到全体用户中 */
    @Transactional
    public void removeToAllUsers(String tenantID) {
        // Each person returned by list, in tabIndex order, is registered under the tenantID
        // argument rather than the person's own tenantID.
        for (ORGPerson person : list()) {
            orgUserService.saveUser(person, tenantID);
        }
    }

    @Transactional
    public void setTenantManagers(String[] personIDs) {
        setTenantManager(personIDs, true);
    }

    @Transactional
    public void removeTenantManagers(String[] personIDs) {
        setTenantManager(personIDs, false);
    }

    /**
     * Persons are loaded and saved one at a time through save, so each is also re-registered in
     * the user registry. Every ID must exist, since get returns null for an unknown one. The
     * public callers supply the transaction.
     */
    private void setTenantManager(String[] personIDs, boolean tenantManager) {
        for (String personID : personIDs) {
            ORGPerson person = get(personID);
            person.setTenantManager(tenantManager);
            save(person);
        }
    }

    /** 检查人员可否登录：存在、未禁用、（checkPassword 时）密码一致；成功时 msg 为人员ID */
    private Message check(ORGPerson person, String password, boolean checkPassword) {
        // The result starts as fail and becomes success only on the last branch. The checks run in
        // order, so a missing person is reported before a disabled one, and a disabled one before
        // a wrong password. A null disabled flag counts as enabled, and the password comparison is
        // exact and case-sensitive.
        Message message = new Message();
        message.setStatus("fail");
        if (person == null) {
            message.setMsg("person not found");
        } else if (Boolean.TRUE.equals(person.getDisabled())) {
            message.setMsg("person is disabled");
        } else if (checkPassword && !StringUtils.equals(password, person.getPassword())) {
            message.setMsg("wrong password");
        } else {
            message.setStatus("success");
            message.setMsg(person.getId());
        }
        return message;
    }

    public Message authenticate(String loginName, String password) {
        // The login-name lookup takes the first match, as first does.
        return check(getPersonByLoginName(loginName), password, true);
    }

    public Message authenticate2(String tenantName, String loginName, String password) {
        return authenticate(loginName, password);
    }

    /** 验证原密码 */
    public Message authenticate3(String tenantLoginName, String loginName, String password) {
        return authenticate(loginName, password);
    }

    /** 不验密码的登录 */
    public Message authenticate4(String tenantName, String loginName) {
        // checkPassword is false, so success needs only an existing, enabled person with this
        // login name.
        return check(getPersonByLoginName(loginName), null, false);
    }

    /** 用手机号登录 */
    public Message authenticate5(String tenantLoginName, String mobile, String password) {
        // Same checks as authenticate, but the person is found by mobile number.
        return check(getPersonByMobile(mobile), password, true);
    }

    /** 用部门 parentID 下的登录名登录 */
    public Message authenticate6(String tenantLoginName, String loginName, String password, String parentID) {
        // Only a person whose parentID equals the given department is considered; the same login
        // name under another department does not match.
        return check(getByLoginNameAndParentId(loginName, parentID), password, true);
    }
}
