/*
 * Reads, saves and removes group nodes. Saves get their ID, DN and ID path from the parent through
 * ORGOrganizationService.place. Membership rows live in the unit-member repository, and remove
 * clears them together with the group.
 */
package net.garvolor.service;

import java.util.List;

import net.garvolor.entity.ORGBase;
import net.garvolor.entity.ORGGroup;
import net.garvolor.model.OrgType;
import net.garvolor.repository.ORGGroupRepository;
import net.garvolor.repository.ORGUnitMemberRepository;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 群组
 */
@Service("orgGroupService")
public class ORGGroupService {

    @Autowired
    private ORGGroupRepository orgGroupRepository;

    @Autowired
    private ORGUnitMemberRepository orgUnitMemberRepository;

    public ORGGroup get(String id) {
        return orgGroupRepository.findById(StringUtils.defaultString(id)).orElse(null);
    }

    public List<ORGGroup> getByDN(String dn) {
        return orgGroupRepository.findByDn(dn);
    }

    public List<ORGGroup> findByParentID(String parentID) {
        return orgGroupRepository.findByParentIDOrderByTabIndex(parentID);
    }

    public List<ORGGroup> findByPersonID(String personID) {
        // Groups are found through the member table, using the person's ID as the member.
        return orgGroupRepository.findByMemberID(personID);
    }

    public ORGGroup createGroup(ORGGroup group, ORGBase parent) {
        return saveOrUpdate(group, parent);
    }

    public ORGGroup saveOrUpdate(ORGGroup group, ORGBase parent) {
        // createGroup and saveOrUpdate do the same thing. An existing ID is kept, so this updates
        // a group that already exists.
        return orgGroupRepository.save(ORGOrganizationService.place(group, parent, OrgType.ORG_TYPE_Group));
    }

    /** 删除群组及其成员关系 */
    @Transactional
    public void remove(String id) {
        // Clears rows where the group is the unit and rows where it is a member, then deletes the
        // group. Both steps run in one transaction, so a failed delete also keeps the memberships.
        orgUnitMemberRepository.deleteByUnitIDOrMemberID(id, id);
        orgGroupRepository.deleteById(id);
    }
}
