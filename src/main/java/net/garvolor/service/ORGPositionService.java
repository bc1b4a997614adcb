/*
 * Position service: lookups by ID, DN, parent, name and member, and deletion together with unit
 * memberships. Saving passes each position through ORGOrganizationService.place with the position
 * org type. The department and parent lookups run one query, and createPosition and saveOrUpdate
 * take the same path.
 */
package net.garvolor.service;

import java.util.List;

import net.garvolor.entity.ORGBase;
import net.garvolor.entity.ORGPosition;
import net.garvolor.model.OrgType;
import net.garvolor.repository.ORGPositionRepository;
import net.garvolor.repository.ORGUnitMemberRepository;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 岗位
 */
@Service("orgPositionService")
public class ORGPositionService {

    @Autowired
    private ORGPositionRepository orgPositionRepository;

    @Autowired
    private ORGUnitMemberRepository orgUnitMemberRepository;

    public ORGPosition get(String id) {
        // A null id becomes an empty string before lookup; an unknown id gives null.
        return orgPositionRepository.findById(StringUtils.defaultString(id)).orElse(null);
    }

    public List<ORGPosition> getByDN(String dn) {
        return orgPositionRepository.findByDn(dn);
    }

    public List<ORGPosition> findByParentID(String parentID) {
        return orgPositionRepository.findByParentIDOrderByTabIndex(parentID);
    }

    public List<ORGPosition> findByDepartmentId(String departmentID) {
        return findByParentID(departmentID);
    }

    public List<ORGPosition> findByNameLike(String name) {
        return orgPositionRepository.findByNameContainingOrderByTabIndex(StringUtils.defaultString(name));
    }

    public List<ORGPosition> findByPersonID(String personID) {
        // Positions are found through membership rows whose member is the person.
        return orgPositionRepository.findByMemberID(personID);
    }

    /** 人员是否担任名为 positionName 的岗位 */
    public Boolean hasPosition(String positionName, String personID) {
        // Compares names exactly and case-sensitively; a person with no positions gives false.
        return findByPersonID(personID).stream().anyMatch(p -> StringUtils.equals(p.getName(), positionName));
    }

    public ORGPosition createPosition(ORGPosition position, ORGBase parent) {
        return saveOrUpdate(position, parent);
    }

    public ORGPosition saveOrUpdate(ORGPosition position, ORGBase parent) {
        return orgPositionRepository.save(ORGOrganizationService.place(position, parent, OrgType.ORG_TYPE_Position));
    }

    /** 删除岗位及其成员关系 */
    @Transactional
    public void remove(String id) {
        // Memberships where the position is the unit or the member are removed first, in the same
        // transaction as the position row.
        orgUnitMemberRepository.deleteByUnitIDOrMemberID(id, id);
        orgPositionRepository.deleteById(id);
    }
}
