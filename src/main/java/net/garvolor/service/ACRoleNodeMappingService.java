/*
 * Stores which organization nodes a role is granted to, and works out the role IDs a node holds.
 * Granting and revoking go through the mapping repository one node at a time.
 * listRoleIDsByOrgUnitID first asks ORGOrganizationService for the node's own ID, its memberships
 * and its ancestors. It then loads all mappings for those IDs and subtracts the negatively granted
 * roles.
 */
package net.garvolor.service;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.garvolor.entity.ACRoleNodeMapping;
import net.garvolor.repository.ACRoleNodeMappingRepository;
import net.garvolor.y9.util.Y9Guid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 角色授予组织节点
 */
@Service("acRoleNodeMappingService")
public class ACRoleNodeMappingService {

    /** negative 的取值：负授权 */
    public static final Integer NEGATIVE = 1;

    @Autowired
    private ACRoleNodeMappingRepository acRoleNodeMappingRepository;

    @Autowired
    private ORGOrganizationService orgOrganizationService;

    public List<ACRoleNodeMapping> listByRoleNodeID(String roleNodeID) {
        return acRoleNodeMappingRepository.findByRoleNodeID(roleNodeID);
    }

    /** 角色授予这些节点，已授予的不重复授予 */
    @Transactional
    public void addOrgUnits(String roleNodeID, String[] orgUnitIDs) {
        // Each pair is checked before saving, so a node that already has this role gets no second
        // row. The whole loop runs in one transaction, so a failure rolls back the rows added
        // earlier in the same call.
        for (String orgUnitID : orgUnitIDs) {
            if (acRoleNodeMappingRepository.findByRoleNodeIDAndOrgUnitID(roleNodeID, orgUnitID).isEmpty()) {
                ACRoleNodeMapping mapping = new ACRoleNodeMapping();
                mapping.setId(Y9Guid.genGuid());
                mapping.setRoleNodeID(roleNodeID);
                mapping.setOrgUnitID(orgUnitID);
                acRoleNodeMappingRepository.save(mapping);
            }
        }
    }

    @Transactional
    public void removeOrgUnits(String roleNodeID, String[] orgUnitIDs) {
        // Deletes every mapping for the pair, positive or negative. A node with no mapping is a
        // no-op.
        for (String orgUnitID : orgUnitIDs) {
            acRoleNodeMappingRepository.deleteAll(acRoleNodeMappingRepository.findByRoleNodeIDAndOrgUnitID(roleNodeID, orgUnitID));
        }
    }

    public long getCountByRoleNodeIDAndOrgUnitIDsWithoutNegative(String roleNodeID, List<String> orgUnitIDs) {
        // Counts the role's mappings on the given nodes whose negative value is not 1.
        return acRoleNodeMappingRepository.countByRoleNodeIDAndOrgUnitIDInAndNegativeNot(roleNodeID, orgUnitIDs, NEGATIVE);
    }

    /**
     * 组织节点拥有的角色ID：授予它、它所在的群组和岗位、它的各级上级节点的角色，减去这些节点上负授权的角色
     */
    public List<String> listRoleIDsByOrgUnitID(String orgUnitID) {
        List<String> orgUnitIDs = new ArrayList<>();
        orgOrganizationService.recursionUpOrgUnitIDs(orgUnitIDs, orgUnitID);
        // LinkedHashSet keeps first-seen order from the mapping query and drops a role granted
        // through several nodes down to one entry.
        Set<String> roleIDs = new LinkedHashSet<>();
        Set<String> negativeRoleIDs = new LinkedHashSet<>();
        // Negatives win wherever they sit in the chain. A role granted to a department but
        // negatively granted to a person in it ends up absent for that person.
        for (ACRoleNodeMapping mapping : acRoleNodeMappingRepository.findByOrgUnitIDIn(orgUnitIDs)) {
            (NEGATIVE.equals(mapping.getNegative()) ? negativeRoleIDs : roleIDs).add(mapping.getRoleNodeID());
        }
        roleIDs.removeAll(negativeRoleIDs);
        return new ArrayList<>(roleIDs);
    }
}
