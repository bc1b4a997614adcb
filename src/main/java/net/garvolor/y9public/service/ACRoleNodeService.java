/*
 * Manages the role tree and looks up which roles are granted to organization units. Nodes link to
 * their parent through parentID, and both remove and getRoleTree walk that link recursively, with
 * one query per node. Grants are role-node mappings that may be flagged negative: the org-unit
 * listings filter those mappings and then load the role nodes by ID, while the per-person listing
 * lets the mapping service collect the role IDs. Removal runs in one transaction, so a node, its
 * descendants, and their grants and permissions are deleted together.
 */
package net.garvolor.y9public.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.garvolor.entity.ACRoleNodeMapping;
import net.garvolor.repository.ACRoleNodeMappingRepository;
import net.garvolor.repository.ACRolePermissionRepository;
import net.garvolor.service.ACRoleNodeMappingService;
import net.garvolor.service.ORGOrganizationService;
import net.garvolor.y9public.entity.ACRoleNode;
import net.garvolor.y9public.repository.ACRoleNodeRepository;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 角色树
 */
@Service("acRoleNodeService")
public class ACRoleNodeService {

    @Autowired
    private ACRoleNodeRepository acRoleNodeRepository;

    @Autowired
    private ACRoleNodeMappingRepository acRoleNodeMappingRepository;

    @Autowired
    private ACRolePermissionRepository acRolePermissionRepository;

    @Autowired
    private ACRoleNodeMappingService acRoleNodeMappingService;

    @Autowired
    private ORGOrganizationService orgOrganizationService;

    public ACRoleNode get(String id) {
        // A null id becomes an empty string, because findById rejects null; a missing row yields
        // null.
        return acRoleNodeRepository.findById(StringUtils.defaultString(id)).orElse(null);
    }

    public List<ACRoleNode> getAll() {
        return acRoleNodeRepository.findAll();
    }

    public ACRoleNode saveOrUpdate(ACRoleNode roleNode) {
        return acRoleNodeRepository.save(roleNode);
    }

    /** 删除节点及其下各级节点，连同它们的授予和权限 */
    @Transactional
    public void remove(String id) {
        // Children are removed depth first, so each descendant's mappings, permissions and row are
        // deleted before the parent's.
        for (ACRoleNode child : findByParentID(id)) {
            remove(child.getId());
        }
        // The node's grants and permissions are cleared before the node row itself is deleted.
        acRoleNodeMappingRepository.deleteByRoleNodeID(id);
        acRolePermissionRepository.deleteByRoleNodeID(id);
        acRoleNodeRepository.deleteById(id);
    }

    public List<ACRoleNode> findByParentID(String parentID) {
        return acRoleNodeRepository.findByParentID(parentID);
    }

    public List<ACRoleNode> findByCustomID(String customID) {
        return acRoleNodeRepository.findByCustomID(customID);
    }

    public ACRoleNode findByCustomIDAndParentID(String customID, String parentID) {
        return acRoleNodeRepository.findByCustomIDAndParentID(customID, parentID).stream().findFirst().orElse(null);
    }

    public List<ACRoleNode> findByNameAndSystemNameAndType(String name, String systemName, String type) {
        return acRoleNodeRepository.findByNameAndSystemNameAndType(name, systemName, type);
    }

    public List<ACRoleNode> findByNameAndSystemNameAndPropertiesAndType(String name, String systemName,
        String properties, String type) {
        return acRoleNodeRepository.findByNameAndSystemNameAndPropertiesAndType(name, systemName, properties, type);
    }

    public List<ACRoleNode> findByParentIDAndCustomIDAndSystemNameAndType(String parentID, String customID,
        String systemName, String type) {
        return acRoleNodeRepository.findByParentIDAndCustomIDAndSystemNameAndType(parentID, customID, systemName, type);
    }

    /** 节点下的各级节点 */
    public List<ACRoleNode> getRoleTree(String id) {
        // Pre-order walk: each child is followed by its whole subtree, so children A and B, with
        // A1 under A, give [A, A1, B]. The starting node itself is not included.
        List<ACRoleNode> list = new ArrayList<>();
        for (ACRoleNode child : findByParentID(id)) {
            list.add(child);
            list.addAll(getRoleTree(child.getId()));
        }
        return list;
    }

    /** 直接授予组织节点的角色（含负授权） */
    public List<ACRoleNode> listByOrgUnitID(String orgUnitID) {
        return listByOrgUnitID(orgUnitID, true);
    }

    public List<ACRoleNode> listByOrgUnitIDWithoutNegative(String orgUnitID) {
        return listByOrgUnitID(orgUnitID, false);
    }

    private List<ACRoleNode> listByOrgUnitID(String orgUnitID, boolean withNegative) {
        List<String> roleIDs = new ArrayList<>();
        // Only mappings placed directly on this one unit are read; nothing is inherited from
        // parents or groups here.
        for (ACRoleNodeMapping mapping : acRoleNodeMappingRepository.findByOrgUnitIDIn(Collections.singletonList(orgUnitID))) {
            // A mapping whose negative flag equals NEGATIVE is skipped unless negatives were
            // requested; a null flag counts as not negative.
            if (withNegative || !ACRoleNodeMappingService.NEGATIVE.equals(mapping.getNegative())) {
                roleIDs.add(mapping.getRoleNodeID());
            }
        }
        // findAllById returns only IDs that have a row, in the order the database returns them,
        // not in mapping order.
        return acRoleNodeRepository.findAllById(roleIDs);
    }

    /** 人员拥有的角色：经由其群组、岗位、各级上级节点授予，去掉负授权的 */
    public List<ACRoleNode> getRelateRoleByPersonIDWithoutNegative(String personID) {
        // The mapping service works out the person's role IDs; this method only loads the matching
        // nodes.
        return acRoleNodeRepository.findAllById(acRoleNodeMappingService.listRoleIDsByOrgUnitID(personID));
    }

    /** 按条件查询，whereClause 为 HQL 条件 */
    public List<ACRoleNode> searchRole(String whereClause) {
        // The clause is passed as it stands to the organization service's searchWhere, so callers
        // must supply a valid HQL condition on ACRoleNode.
        return orgOrganizationService.searchWhere(ACRoleNode.class, whereClause);
    }
}
