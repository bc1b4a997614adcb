/*
 * Manages organization nodes and the tree logic that all node types share. Nodes form a tree
 * through a parent ID and a comma-joined ID path from the root, for example "org,dept,person".
 * Descendant queries match that path followed by a comma, and place derives the path and DN from
 * the parent. Tree listing and search filter nodes by type and deleted flag in memory. The
 * department-manager variants also keep only nodes under the nodes mapped to a person by
 * PersonNodeMappingService.
 */
package net.garvolor.service;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import net.garvolor.entity.ORGBase;
import net.garvolor.entity.ORGDepartment;
import net.garvolor.entity.ORGOrganization;
import net.garvolor.entity.ORGPerson;
import net.garvolor.model.OrgType;
import net.garvolor.repository.ORGBaseRepository;
import net.garvolor.repository.ORGOrganizationRepository;
import net.garvolor.repository.ORGPersonRepository;
import net.garvolor.repository.ORGUnitMemberRepository;
import net.garvolor.y9.util.Y9Guid;
import net.garvolor.y9public.service.PersonNodeMappingService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 组织机构，以及各类组织节点共用的树、DN、查询
 */
@Service("orgOrganizationService")
public class ORGOrganizationService {

    /** 部门管理员与其管理部门的关联类型 */
    public static final String DEPT_MANAGER = "1";

    @Autowired
    private ORGBaseRepository orgBaseRepository;

    @Autowired
    private ORGOrganizationRepository orgOrganizationRepository;

    @Autowired
    private ORGPersonRepository orgPersonRepository;

    @Autowired
    private ORGUnitMemberRepository orgUnitMemberRepository;

    @Autowired
    private PersonNodeMappingService personNodeMappingService;

    @PersistenceContext
    private EntityManager entityManager;

    /**
     * 把节点放到上级节点下：补齐ID、类型、DN、ID路径和缺省值
     */
    public static <T extends ORGBase> T place(T unit, ORGBase parent, OrgType orgType) {
        // An ID is generated only for new nodes, so an update keeps its ID and with it the last
        // segment of the ID path.
        if (unit.getId() == null) {
            unit.setId(Y9Guid.genGuid());
        }
        unit.setOrgType(orgType.getEnName());
        // The DN is this node's level prefix and name, followed by the parent's full DN. Under a
        // parent with DN "P", a node named "N" gets prefix + "N,P". A top-level node has no parent
        // part.
        unit.setDn(OrgType.getORGLevelSignal(orgType) + unit.getName() + (parent == null ? "" : "," + parent.getDn()));
        if (parent != null) {
            unit.setParentID(parent.getId());
            // Parent path plus own ID: parent path "a,b" and ID "c" give "a,b,c". The parent's
            // path must already be set.
            unit.setGuidPath(parent.getGuidPath() + "," + unit.getId());
        } else {
            unit.setGuidPath(unit.getId());
        }
        if (unit.getTabIndex() == null) {
            unit.setTabIndex(0);
        }
        if (unit.getCreateTime() == null) {
            unit.setCreateTime(new Date());
        }
        // Null flags become false, so later Boolean checks always see a definite value.
        unit.setDisabled(Boolean.TRUE.equals(unit.getDisabled()));
        unit.setDeleted(Boolean.TRUE.equals(unit.getDeleted()));
        return unit;
    }

    /** unit 是否为 guidPath 所指节点或其下级 */
    public static boolean isUnder(ORGBase unit, String guidPath) {
        // Adding a comma to both sides makes the match whole-segment. Path "a,b" is under "a" and
        // under "a,b", but "a,bc" is not under "a,b". A null path is never under anything.
        return unit.getGuidPath() != null && (unit.getGuidPath() + ",").startsWith(guidPath + ",");
    }

    /** 按条件查询，whereClause 为 HQL 条件（如 name like '%办公%'） */
    @SuppressWarnings("unchecked")
    public <T> List<T> searchWhere(Class<T> entityClass, String whereClause) {
        // whereClause is appended as-is to an HQL query over the entity's simple class name. It
        // must be valid HQL over that entity's fields, and a blank clause returns all rows.
        String where = StringUtils.isBlank(whereClause) ? "" : " where " + whereClause;
        return entityManager.createQuery("from " + entityClass.getSimpleName() + where).getResultList();
    }

    public ORGOrganization get(String id) {
        return orgOrganizationRepository.findById(StringUtils.defaultString(id)).orElse(null);
    }

    public List<ORGOrganization> list() {
        return orgOrganizationRepository.findAllByOrderByTabIndex();
    }

    public List<ORGOrganization> search(String whereClause) {
        return searchWhere(ORGOrganization.class, whereClause);
    }

    public List<ORGOrganization> getByDN(String dn) {
        return orgOrganizationRepository.findByDn(dn);
    }

    public List<ORGOrganization> getListByType(Integer type) {
        return orgOrganizationRepository.findByTypeOrderByTabIndex(type);
    }

    public ORGOrganization saveOrUpdate(ORGOrganization organization) {
        // An organization with no ID path becomes a root whose path is its own ID, which the
        // descendant prefix queries depend on. Unlike place, this does not generate an ID.
        if (organization.getGuidPath() == null) {
            organization.setGuidPath(organization.getId());
        }
        return orgOrganizationRepository.save(organization);
    }

    /** 删除组织及其下的所有节点，组织不存在时抛出异常 */
    @Transactional
    public void remove(String organizationID) {
        ORGOrganization organization = get(organizationID);
        if (organization != null) {
            // Descendants are all base nodes whose path starts with the organization's path plus a
            // comma. The organization itself is deleted by ID afterwards.
            orgBaseRepository.deleteAll(orgBaseRepository.findByGuidPathStartingWith(organization.getGuidPath() + ","));
        }
        orgOrganizationRepository.deleteById(organizationID);
    }

    public ORGBase getORGBaseByID(String id) {
        return orgBaseRepository.findById(StringUtils.defaultString(id)).orElse(null);
    }

    public ORGBase getParent(String parentID) {
        return getORGBaseByID(parentID);
    }

    /** 树中显示的节点：未删除的组织、部门，及树类型名中提到的群组、岗位、人员（如 tree_type_person） */
    private boolean inTree(ORGBase unit, String treeType) {
        String type = unit.getOrgType();
        // Deleted nodes never show. Organizations and departments show whenever they are not
        // deleted. Other types show only when their type name occurs in treeType, ignoring case,
        // so a null treeType shows only organizations and departments.
        return !Boolean.TRUE.equals(unit.getDeleted()) && (OrgType.ORG_TYPE_Organization.getEnName().equals(type)
            || OrgType.ORG_TYPE_Department.getEnName().equals(type) || StringUtils.containsIgnoreCase(treeType, type));
    }

    /** 下一级节点，name 不为空时只取名称含 name 的 */
    public List<ORGBase> getTree(String id, String treeType, String name) {
        List<ORGBase> list = new ArrayList<>();
        for (ORGBase unit : orgBaseRepository.findByParentIDOrderByTabIndex(id)) {
            // name filters by substring of the node name. A null or empty name keeps every node
            // whose name is not null.
            if (inTree(unit, treeType) && StringUtils.contains(unit.getName(), StringUtils.defaultString(name))) {
                list.add(unit);
            }
        }
        return list;
    }

    public List<ORGBase> treeSearch(String name, String treeType) {
        return treeSearch(name, treeType, "");
    }

    /** 名称含 name、DN 含 dnName 的节点 */
    public List<ORGBase> treeSearch(String name, String treeType, String dnName) {
        List<ORGBase> list = new ArrayList<>();
        // The repository narrows by name, then inTree and the DN substring filter run in memory.
        // With an empty dnName, every node with a non-null DN passes.
        for (ORGBase unit : orgBaseRepository.findByNameContainingOrderByTabIndex(StringUtils.defaultString(name))) {
            if (inTree(unit, treeType) && StringUtils.contains(unit.getDn(), StringUtils.defaultString(dnName))) {
                list.add(unit);
            }
        }
        return list;
    }

    /** 部门管理员的树：在组织下看到的是他管理的部门，其余同 getTree */
    public List<ORGBase> getDeptTree(String id, String treeType, String personID, String tenantID) {
        ORGBase unit = getORGBaseByID(id);
        // Only an organization ID changes the result. Departments, other nodes and unknown IDs get
        // the ordinary one-level tree.
        if (!(unit instanceof ORGOrganization)) {
            return getTree(id, treeType, "");
        }
        List<ORGBase> list = new ArrayList<>();
        // Returns the managed nodes themselves that lie under this organization, not its direct
        // children, and without the treeType filter. isUnder also passes a managed node that is
        // the organization itself.
        for (ORGBase node : getManagedNodes(personID, tenantID)) {
            if (isUnder(node, unit.getGuidPath())) {
                list.add(node);
            }
        }
        return list;
    }

    /** 部门管理员的树中查找：只在他管理的部门下找 */
    public List<ORGBase> deptTreeSearch(String name, String treeType, String personID, String tenantID) {
        List<ORGBase> nodes = getManagedNodes(personID, tenantID);
        List<ORGBase> list = new ArrayList<>();
        for (ORGBase unit : treeSearch(name, treeType)) {
            // A hit is kept if it is a managed node or lies under one. With no managed nodes,
            // nothing is returned.
            if (nodes.stream().anyMatch(node -> isUnder(unit, node.getGuidPath()))) {
                list.add(unit);
            }
        }
        return list;
    }

    private List<ORGBase> getManagedNodes(String personID, String tenantID) {
        List<ORGBase> nodes = new ArrayList<>();
        // Mapped node IDs that no longer find a node are skipped.
        for (String nodeId : personNodeMappingService.getNodeIdListByPersonIdAndTenantIDAndType(personID, tenantID,
            DEPT_MANAGER)) {
            ORGBase node = getORGBaseByID(nodeId);
            if (node != null) {
                nodes.add(node);
            }
        }
        return nodes;
    }

    /** 收集本节点、人员所在的群组和岗位、以及各级上级节点的ID */
    public void recursionUpOrgUnitIDs(List<String> orgUnitIDs, String orgUnitID) {
        ORGBase unit = getORGBaseByID(orgUnitID);
        // The visited check stops the walk from re-entering a node, so cycles in parent links end
        // here. The walk also ends when a lookup finds no node.
        if (unit == null || orgUnitIDs.contains(unit.getId())) {
            return;
        }
        orgUnitIDs.add(unit.getId());
        if (unit instanceof ORGPerson) {
            // Only a person's memberships are added, and only their unit IDs; the parents of those
            // units are not walked. Trace: person p in dept d under org o and member of group g
            // gives [p, g, d, o].
            orgUnitMemberRepository.findByMemberID(unit.getId()).forEach(m -> orgUnitIDs.add(m.getUnitID()));
        }
        recursionUpOrgUnitIDs(orgUnitIDs, unit.getParentID());
    }

    public List<ORGPerson> getAllPersons(String orgUnitID) {
        return getAllPersonsByDisabledAndName(orgUnitID, null, null);
    }

    public List<ORGPerson> getAllPersonsByDisabled(String orgUnitID, Boolean disabled) {
        return getAllPersonsByDisabledAndName(orgUnitID, disabled, null);
    }

    /** 节点下各级的人员，disabled、name 不为空时按其过滤 */
    public List<ORGPerson> getAllPersonsByDisabledAndName(String orgUnitID, Boolean disabled, String name) {
        ORGBase unit = getORGBaseByID(orgUnitID);
        List<ORGPerson> list = new ArrayList<>();
        if (unit != null) {
            // The path prefix with a trailing comma takes persons at any depth below the node, but
            // never the node itself.
            for (ORGPerson person : orgPersonRepository.findByGuidPathStartingWithOrderByTabIndex(unit.getGuidPath() + ",")) {
                // A null disabled includes both enabled and disabled persons. Otherwise the value
                // must equal the person's flag, so a person with a null flag matches neither true
                // nor false.
                if ((disabled == null || disabled.equals(person.getDisabled()))
                    && StringUtils.contains(person.getName(), StringUtils.defaultString(name))) {
                    list.add(person);
                }
            }
        }
        return list;
    }

    /** 节点所属的委办局：向上找到的第一个委办局部门，没有时为组织 */
    public ORGBase getBureau(String orgUnitID) {
        ORGBase unit = getORGBaseByID(orgUnitID);
        // Walks up parent links until it reaches an organization or a department whose bureau flag
        // is true; a null bureau value counts as false. Returns null if the chain breaks before
        // either is found. For person → section → bureau dept → org, it returns the bureau dept.
        while (unit != null && !(unit instanceof ORGOrganization)
            && !(unit instanceof ORGDepartment && Boolean.TRUE.equals(((ORGDepartment)unit).getBureau()))) {
            unit = getORGBaseByID(unit.getParentID());
        }
        return unit;
    }
}
