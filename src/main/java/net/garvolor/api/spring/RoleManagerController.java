/*
 * A Spring REST controller that implements RoleManager over a tree of role nodes and the mappings
 * that tie those nodes to organization units. Lookup endpoints fetch ACRoleNode records from the
 * role node service and convert each one to a Role through ModelConvertUtil. Create endpoints find
 * an existing node, by id or by custom id plus parent, and overwrite some of its fields, or build
 * a new node, before calling saveOrUpdate. Membership and permission endpoints read mapping
 * records, resolve their org units through the organization and person services, and check or
 * expand the negative flag. Before any mapping or organization call, these endpoints store the
 * tenant id in Y9LoginPersonHolder.
 */
package net.garvolor.api.spring;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import net.garvolor.api.RoleManager;
import net.garvolor.entity.ACRoleNodeMapping;
import net.garvolor.entity.ORGBase;
import net.garvolor.entity.ORGPerson;
import net.garvolor.model.OrgType;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Role;
import net.garvolor.service.ACRoleNodeMappingService;
import net.garvolor.service.ORGOrganizationService;
import net.garvolor.service.ORGPersonService;
import net.garvolor.util.ModelConvertUtil;
import net.garvolor.util.Y9PlatformUtil;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9public.entity.ACRoleNode;
import net.garvolor.y9public.service.ACRoleNodeService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**角色接口
 * 
 */
@RestController("roleManager")
@RequestMapping("/services/rest/role")
public class RoleManagerController implements RoleManager {

    /**
     * Injected by bean name; every role node read, lookup and write in this controller goes
     * through this service.
     */
    @Resource(name = "acRoleNodeService")
    private ACRoleNodeService acRoleNodeService;

    /**
     * Reads, counts, adds and removes the mappings between a role node and org units; each caller
     * sets the tenant first.
     */
    @Resource(name = "acRoleNodeMappingService")
    private ACRoleNodeMappingService acRoleNodeMappingService;

    /**
     * Resolves an org unit id to its ORGBase, expands departments to persons and fills upward org
     * unit id lists for the permission checks.
     */
    @Resource(name = "orgOrganizationService")
    private ORGOrganizationService orgOrganizationService;

    /**
     * Loads single persons and the persons of groups and positions.
     */
    @Resource(name = "orgPersonService")
    private ORGPersonService orgPersonService;

    /**
     * 根据标识获取角色
     * 
     * @param roleUID 角色标识
     * @return 角色
     */
    @Override
    @GetMapping("/get")
    public Role getRole(String roleUID) {
        // A missing node does not reach the converter; getRole throws the prepared not-found
        // exception instead.
        ACRoleNode acRoleNode = acRoleNodeService.get(roleUID);
        if (acRoleNode == null) {
            throw roleNotFound();
        } else {
            return ModelConvertUtil.acRoleNodeRoleToRole(acRoleNode);
        }
    }

    /** 角色不存在：404 及错误内容 */
    private static WebApplicationException roleNotFound() {
        // Shared by getRole, updateRole and updateRoleBySystemName; it builds a 404 response with
        // a fixed body and wraps it so callers can throw the result.
        Response.ResponseBuilder builder = Response.status(Response.Status.NOT_FOUND);
        builder.type("application/json");
        builder.entity("<error>Role Not Found</error>");
        return new WebApplicationException(builder.build());
    }

    /**
     * 
     * 根据用户自定义标识和父节点获取角色
     * 
     * @param customID 用户自定义标识
     * @param parentID 父节点
     * @return Role 角色
     */
    @Override
    @GetMapping("/get/{customID}/{parentID}")
    public Role findByCustomIDAndParentID(@PathVariable String customID, @PathVariable String parentID) {
        ACRoleNode roleNode = this.acRoleNodeService.findByCustomIDAndParentID(customID, parentID);
        return ModelConvertUtil.acRoleNodeRoleToRole(roleNode);
    }

    /**
     * 
     * 根据用户自定义标识获取角色列表
     * 
     * @param customID 用户自定义标识
     * @return List<Role>
     */
    @Override
    @GetMapping("/get/{customID}")
    public List<Role> findByCustomID(@PathVariable String customID) {
        // Like the other list lookups in this controller, the result is null, not an empty list,
        // when the service returns null or no nodes, so callers must check for null.
        List<ACRoleNode> roleNodeList = this.acRoleNodeService.findByCustomID(customID);
        List<Role> roleList = null;
        if (null != roleNodeList && roleNodeList.size() > 0) {
            roleList = new ArrayList<Role>();
            for (ACRoleNode acRoleNode : roleNodeList) {
                roleList.add(ModelConvertUtil.acRoleNodeRoleToRole(acRoleNode));
            }
        }
        return roleList;
    }

    /**
     * 通过父角色获取所有角色
     * 
     * @param roleUID 父角色标识
     * @return List<Role> 角色列表
     */
    @Override
    @GetMapping("/getRoleByParent")
    public List<Role> getRoleByParent(String roleUID) {
        // Only the direct children whose parent id equals roleUID are returned, as given by
        // findByParentID; the same null-on-empty rule applies.
        List<ACRoleNode> roleNodeList = this.acRoleNodeService.findByParentID(roleUID);
        List<Role> roleList = null;
        if (null != roleNodeList && roleNodeList.size() > 0) {
            roleList = new ArrayList<Role>();
            for (ACRoleNode acRoleNode : roleNodeList) {
                roleList.add(ModelConvertUtil.acRoleNodeRoleToRole(acRoleNode));
            }
        }
        return roleList;
    }

    /**
     * 通过角色ID获取人员
     * 
     * @param tenantId 租户标识
     * @param roleUID 角色标识
     * @return List<Person> 人员列表
     */
    @Override
    @GetMapping("/getPersonsByID")
    public List<Person> getPersonsByID(String tenantId, String roleUID) {
        // The tenant must be set before the mapping query, because the mapping and organization
        // services read it from Y9LoginPersonHolder.
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<ACRoleNodeMapping> roleMappingList = acRoleNodeMappingService.listByRoleNodeID(roleUID);
        List<Person> persons = new ArrayList<Person>();
        for (ACRoleNodeMapping roleMapping : roleMappingList) {
            // Mappings with negative flag 1 are skipped, and so are org units that no longer
            // resolve or whose type is not exactly "Person". A department or group mapped to the
            // role adds no one here; getAllPersonsByID expands those.
            if (roleMapping.getNegative() != 1) {
                ORGBase orgBase = this.orgOrganizationService.getORGBaseByID(roleMapping.getOrgUnitID());
                if (orgBase != null) {
                    if ("Person".equals(orgBase.getOrgType())) {
                        // The person is loaded again through the person service by the same id
                        // instead of casting orgBase, and then converted.
                        ORGPerson orgPerson = orgPersonService.get(roleMapping.getOrgUnitID());
                        persons.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
                    }
                }
            }
        }
        return persons;
    }

    /**
     * 通过角色ID获取所有人员(包括处理部门数下的所有人员)<br>
     * 其中剔除所有负面关联的人员
     * 
     * @param tenantId 租户标识
     * @param roleID 角色标识
     * @return List<Person> 人员列表
     */
    @Override
    @GetMapping("/getAllPersonsByID")
    public List<Person> getAllPersonsByID(String tenantId, String roleID) {
        // Two passes over the same mapping list. The first collects every person reached through a
        // negative mapping, and the second collects every person reached through the other
        // mappings. Persons whose id is in the first set are then dropped.
        Y9LoginPersonHolder.setTenantId(tenantId);
        Set<ORGPerson> personSet = new HashSet<ORGPerson>();
        List<Person> personList = new ArrayList<Person>();
        Set<ORGPerson> negativePersonSet = new HashSet<ORGPerson>();
        List<ACRoleNodeMapping> roleMappingList = acRoleNodeMappingService.listByRoleNodeID(roleID);
        for (ACRoleNodeMapping roleMapping : roleMappingList) {
            // The first pass covers only negative mappings. Each org unit is expanded by type: a
            // person is added directly, a department adds the persons returned by
            // getAllPersonsByDisabled with false, and a group or position adds its members. Any
            // other type adds nothing.
            if (roleMapping.getNegative() == 1) {
                ORGBase orgBase = this.orgOrganizationService.getORGBaseByID(roleMapping.getOrgUnitID());
                // A mapping whose org unit no longer resolves is ignored in both passes.
                if (orgBase == null) {
                    continue;
                }
                if (OrgType.ORG_TYPE_Person.getEnName().equals(orgBase.getOrgType())) {
                    // The cast relies on getORGBaseByID returning an ORGPerson instance whenever
                    // the org type is Person.
                    ORGPerson person = (ORGPerson)orgBase;
                    negativePersonSet.add(person);
                } else if (OrgType.ORG_TYPE_Department.getEnName().equals(orgBase.getOrgType())) {
                    negativePersonSet.addAll(orgOrganizationService.getAllPersonsByDisabled(orgBase.getId(), false));
                } else if (OrgType.ORG_TYPE_Group.getEnName().equals(orgBase.getOrgType())) {
                    negativePersonSet.addAll(orgPersonService.findByGroupID(orgBase.getId()));
                } else if (OrgType.ORG_TYPE_Position.getEnName().equals(orgBase.getOrgType())) {
                    negativePersonSet.addAll(orgPersonService.findByPositionID(orgBase.getId()));
                }
            }
        }
        // The second pass expands every mapping without negative flag 1 by the same type rules
        // into personSet.
        for (ACRoleNodeMapping roleMapping : roleMappingList) {
            if (roleMapping.getNegative() != 1) {
                ORGBase orgBase = this.orgOrganizationService.getORGBaseByID(roleMapping.getOrgUnitID());
                if (orgBase == null) {
                    continue;
                }
                if (OrgType.ORG_TYPE_Person.getEnName().equals(orgBase.getOrgType())) {
                    ORGPerson person = (ORGPerson)orgBase;
                    personSet.add(person);
                } else if (OrgType.ORG_TYPE_Department.getEnName().equals(orgBase.getOrgType())) {
                    personSet.addAll(orgOrganizationService.getAllPersonsByDisabled(orgBase.getId(), false));
                } else if (OrgType.ORG_TYPE_Group.getEnName().equals(orgBase.getOrgType())) {
                    personSet.addAll(orgPersonService.findByGroupID(orgBase.getId()));
                } else if (OrgType.ORG_TYPE_Position.getEnName().equals(orgBase.getOrgType())) {
                    personSet.addAll(orgPersonService.findByPositionID(orgBase.getId()));
                }
            }
        }
        // Exclusion compares person ids, not the person objects. For example, a department with A,
        // B and C mapped positively, plus person B mapped negatively, yields A and C.
        Set<String> negativePersonIDList = negativePersonSet.stream().map(p -> p.getId()).collect(Collectors.toSet());
        Iterator<ORGPerson> is = personSet.iterator();
        while (is.hasNext()) {
            ORGPerson orgPerson = is.next();
            // A person whose id was reached by any negative mapping is left out, even when a
            // positive mapping reaches them as well.
            if ((!negativePersonIDList.isEmpty() && negativePersonIDList.contains(orgPerson.getId()))) {
                continue;
            }
            // Output order follows HashSet iteration, so the list has no defined order.
            personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
        }
        return personList;
    }

    /**
     * 通过角色标识获取组织机构
     * 
     * @param tenantId 租户标识
     * @param roleUID 角色标识
     * @param orgType 组织机构类型
     * @return List<OrgUnit> 组织机构
     */
    @Override
    @GetMapping("/getOrgUnitsByID")
    public List<OrgUnit> getOrgUnitsByID(String tenantId, String roleUID, String orgType) {
        // The tenant is set before the mapping lookup, as in the other membership queries.
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<ACRoleNodeMapping> roleMappingList = acRoleNodeMappingService.listByRoleNodeID(roleUID);
        List<OrgUnit> orgunits = new ArrayList<OrgUnit>();
        for (ACRoleNodeMapping roleMapping : roleMappingList) {
            if (roleMapping.getNegative() != 1) {
                ORGBase orgBase = this.orgOrganizationService.getORGBaseByID(roleMapping.getOrgUnitID());
                if (orgBase != null) {
                    // orgType must not be null, because it is the receiver of equals. Only org
                    // units whose type string matches it exactly are kept, and negative mappings
                    // are skipped.
                    if (orgType.equals(orgBase.getOrgType())) {
                        // The OrgUnit is built by hand: the id comes from the mapping, dn and name
                        // come from the resolved ORGBase, and the type is the requested one.
                        OrgUnit org = new OrgUnit();
                        org.setId(roleMapping.getOrgUnitID());
                        org.setDn(orgBase.getDn());
                        org.setName(orgBase.getName());
                        org.setOrgType(orgType);
                        orgunits.add(org);
                    }
                }
            }
        }
        return orgunits;
    }

    /**
     * 添加角色节点
     * 
     * @param acRoleNodeUID 角色节点标识
     * @param acRoleNodeName 角色节点名称
     * @param parentId 角色节点父标识
     * @param type 类型
     * @param systemName 系统名
     * @param systemCNName 系统中文名
     * @return Role
     */
    @Override
    @PostMapping("/createRoleNode")
    public Role createRoleNode(String acRoleNodeUID, String acRoleNodeName, String parentId, String type, String systemName, String systemCNName) {
        // The upsert is keyed by node id. System name and system Chinese name are set only when
        // the node is created, while name, parent and type are overwritten on every call.
        ACRoleNode roleNode = this.acRoleNodeService.get(acRoleNodeUID);
        if (roleNode == null) {
            roleNode = new ACRoleNode();
            roleNode.setId(acRoleNodeUID);
            roleNode.setSystemName(systemName);
            roleNode.setSystemCnName(systemCNName);
        }
        roleNode.setName(acRoleNodeName);
        roleNode.setParentID(parentId);
        roleNode.setType(type);
        roleNode = this.acRoleNodeService.saveOrUpdate(roleNode);
        return ModelConvertUtil.acRoleNodeRoleToRole(roleNode);
    }

    /**
     * 添加角色节点 addCustomID
     * 
     * @param acRoleNodeUID 角色节点标识
     * @param acRoleNodeName 角色节点名称
     * @param parentId 角色节点父标识
     * @param customID 用户自定义标识
     * @param type 类型
     * @param systemName 系统名
     * @param systemCNName 系统中文名
     * @return Role
     */
    @Override
    @PostMapping("/createRoleNodeAddCustomID")
    public Role createRoleNodeAddCustomID(String acRoleNodeUID, String acRoleNodeName, String parentId, String customID, String type, String systemName, String systemCNName) {
        // The upsert is keyed by customID plus parentId, so acRoleNodeUID is used only when no
        // match exists. An existing node gets only its name replaced, and its type and system
        // names stay as they were.
        ACRoleNode roleNode = this.acRoleNodeService.findByCustomIDAndParentID(customID, parentId);
        if (roleNode == null) {
            roleNode = new ACRoleNode();
            roleNode.setId(acRoleNodeUID);
            roleNode.setCustomID(customID);
            roleNode.setParentID(parentId);
            roleNode.setType(type);
            roleNode.setSystemName(systemName);
            roleNode.setSystemCnName(systemCNName);
        }
        roleNode.setName(acRoleNodeName);
        roleNode = this.acRoleNodeService.saveOrUpdate(roleNode);
        return ModelConvertUtil.acRoleNodeRoleToRole(roleNode);
    }

    /**
     * 创建角色
     * 
     * @param acRoleNodeUID 角色标识
     * @param acRoleNodeName 角色名称
     * @param type 类型
     * @return Role
     */
    @Override
    @PostMapping("/createRole")
    public Role createRole(String acRoleNodeUID, String acRoleNodeName, String type) {
        // The upsert is keyed by id. Name and type are always written, and parent and system
        // fields are touched only through other endpoints.
        ACRoleNode roleNode = this.acRoleNodeService.get(acRoleNodeUID);
        if (roleNode == null) {
            roleNode = new ACRoleNode();
            roleNode.setId(acRoleNodeUID);
        }
        roleNode.setName(acRoleNodeName);
        roleNode.setType(type);
        roleNode = this.acRoleNodeService.saveOrUpdate(roleNode);
        return ModelConvertUtil.acRoleNodeRoleToRole(roleNode);
    }

    /**
     * 创建系统角色
     * 
     * @param acRoleNodeUID 角色标识
     * @param acRoleNodeName 角色名称
     * @param systemName 系统名
     * @param systemCNName 系统中文名
     * @param type 类型
     * @return Role
     */
    @Override
    @PostMapping("/createRoleBySystemName")
    public Role createRoleBySystemName(String acRoleNodeUID, String acRoleNodeName, String systemName, String systemCNName, String type) {
        // Same as createRole, except that the system name and the system Chinese name are also
        // overwritten on an existing node.
        ACRoleNode roleNode = this.acRoleNodeService.get(acRoleNodeUID);
        if (roleNode == null) {
            roleNode = new ACRoleNode();
            roleNode.setId(acRoleNodeUID);
        }
        roleNode.setName(acRoleNodeName);
        roleNode.setSystemName(systemName);
        roleNode.setSystemCnName(systemCNName);
        roleNode.setType(type);
        roleNode = this.acRoleNodeService.saveOrUpdate(roleNode);
        return ModelConvertUtil.acRoleNodeRoleToRole(roleNode);
    }

    /**
     * 更新角色
     * 
     * @param acRoleNodeUID 角色标识
     * @param acRoleNodeName 角色名称
     * @return Role
     */
    @Override
    @PostMapping("/updateRole")
    public Role updateRole(String acRoleNodeUID, String acRoleNodeName) {
        ACRoleNode roleNode = this.acRoleNodeService.get(acRoleNodeUID);
        // Unlike the create endpoints, the update endpoints never create a node; an unknown id
        // ends in the not-found exception.
        if (roleNode == null) {
            throw roleNotFound();
        }
        roleNode.setName(acRoleNodeName);
        roleNode = this.acRoleNodeService.saveOrUpdate(roleNode);
        return ModelConvertUtil.acRoleNodeRoleToRole(roleNode);
    }

    /**
     * 
     * 通过SystemName更新角色
     * 
     * @param acRoleNodeUID 角色标识
     * @param acRoleNodeName 角色名称
     * @param systemName 系统名
     * @param systemCNName 系统中文名
     * @return Role
     */
    @Override
    @PostMapping("/updateRoleBySystemName")
    public Role updateRoleBySystemName(String acRoleNodeUID, String acRoleNodeName, String systemName, String systemCNName) {
        // Only the name and the two system name fields change; parent, type and custom id are
        // kept.
        ACRoleNode roleNode = this.acRoleNodeService.get(acRoleNodeUID);
        if (roleNode == null) {
            throw roleNotFound();
        }
        roleNode.setName(acRoleNodeName);
        roleNode.setSystemName(systemName);
        roleNode.setSystemCnName(systemCNName);
        roleNode = this.acRoleNodeService.saveOrUpdate(roleNode);
        return ModelConvertUtil.acRoleNodeRoleToRole(roleNode);
    }

    /**
     * 删除角色
     * 
     * @param acRoleNodeUID 角色标识
     * @return true or false
     */
    @Override
    @PostMapping("/deleteRole")
    public Boolean deleteRole(String acRoleNodeUID) {
        boolean flag = false;
        try {
            // Any exception from remove is swallowed and reported as false; true only means remove
            // returned without throwing.
            this.acRoleNodeService.remove(acRoleNodeUID);
            flag = true;
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * 
     * 获取用户是否拥有某角色权限
     * 
     * @param tenantId 租户标识
     * @param systemName 系统名
     * @param properties 角色节点的附加属性
     * @param roleName 角色名
     * @param personUID 人员UID
     * @return true or false
     */
    @Override
    @GetMapping("/hasRole")
    public Boolean hasRole(String tenantId, String systemName, String properties, String roleName, String personUID) {
        List<ACRoleNode> list = null;
        // A blank properties value (null, empty or whitespace) selects the lookup without
        // properties. Both lookups are fixed to type "role".
        if (StringUtils.isBlank(properties)) {
            list = acRoleNodeService.findByNameAndSystemNameAndType(roleName, systemName, "role");
        } else {
            list = acRoleNodeService.findByNameAndSystemNameAndPropertiesAndType(roleName, systemName, properties, "role");
        }
        // Only the first matching node is checked when several nodes share the name and system.
        if (list.size() > 0) {
            ACRoleNode node = list.get(0);
            List<String> orgUnitIDs = new ArrayList<String>();
            // The tenant is set only after the role node lookup and only when a node is found. The
            // org unit id list is then filled from personUID by recursionUpOrgUnitIDs.
            Y9LoginPersonHolder.setTenantId(tenantId);
            orgOrganizationService.recursionUpOrgUnitIDs(orgUnitIDs, personUID);
            // The user has the role when the count of mappings for this node among the collected
            // org unit ids, as returned by getCountByRoleNodeIDAndOrgUnitIDsWithoutNegative, is
            // above zero.
            long count = this.acRoleNodeMappingService.getCountByRoleNodeIDAndOrgUnitIDsWithoutNegative(node.getId(), orgUnitIDs);
            if (count > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通过租户ID，角色ID，组织ID，判断是否分配某一个角色
     * 
     * @param tenantId 租户标识
     * @param roleId 角色标识
     * @param orgUnitUID 单位部门标识
     * @return true or false
     */
    @Override
    @GetMapping("/hasRoleByTenantIdAndRoleIdAndOrgUnitUID")
    public Boolean hasRoleByTenantIdAndRoleIdAndOrgUnitUID(String tenantId, String roleId, String orgUnitUID) {
        List<String> orgUnitIDs = new ArrayList<String>();
        Y9LoginPersonHolder.setTenantId(tenantId);
        // Same check as hasRole, but the role id is given directly, so no role lookup is needed
        // and the ids are collected from orgUnitUID instead of a person.
        orgOrganizationService.recursionUpOrgUnitIDs(orgUnitIDs, orgUnitUID);
        long count = this.acRoleNodeMappingService.getCountByRoleNodeIDAndOrgUnitIDsWithoutNegative(roleId, orgUnitIDs);
        if (count > 0) {
            return true;
        }
        return false;
    }

    /**
     * 通过父节点和用户自定义标识判断角色
     * 
     * @param tenantId 租户标识
     * @param systemName 系统名
     * @param parentID 角色节点父标识
     * @param customID 用户自定义标识
     * @param personUID 人员UID
     * @param type 类型
     * @return true or false
     */
    @Override
    @GetMapping("/hasRoleByParentIDAndCustomIDAndSystemNameAndType")
    public Boolean hasRoleByParentIDAndCustomIDAndSystemNameAndType(String tenantId, String systemName, String parentID, String customID, String personUID, String type) {
        // The role is found by parent, custom id, system name and type; as in hasRole, only the
        // first match is checked against the person's collected org unit ids.
        List<ACRoleNode> list = acRoleNodeService.findByParentIDAndCustomIDAndSystemNameAndType(parentID, customID, systemName, type);
        if (list.size() > 0) {
            ACRoleNode node = list.get(0);
            List<String> orgUnitIDs = new ArrayList<String>();
            Y9LoginPersonHolder.setTenantId(tenantId);
            orgOrganizationService.recursionUpOrgUnitIDs(orgUnitIDs, personUID);
            long count = this.acRoleNodeMappingService.getCountByRoleNodeIDAndOrgUnitIDsWithoutNegative(node.getId(), orgUnitIDs);
            if (count > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取角色树信息
     *
     * @param roleUID 角色标识
     * @return List<Role>
     */
    @Override
    @GetMapping("/getRoleTree")
    public List<Role> getRoleTree(String roleUID) {
        // The nodes come from the service's getRoleTree for roleUID, and each one is converted in
        // the order returned; null is returned when there are none.
        List<ACRoleNode> roleNodeList = this.acRoleNodeService.getRoleTree(roleUID);
        List<Role> roleList = null;
        if (null != roleNodeList && roleNodeList.size() > 0) {
            roleList = new ArrayList<Role>();
            for (ACRoleNode acRoleNode : roleNodeList) {
                roleList.add(ModelConvertUtil.acRoleNodeRoleToRole(acRoleNode));
            }
        }
        return roleList;
    }

    /**
     * 获取所有角色信息
     *
     * @return List<Role>
     */
    @Override
    @GetMapping("/getAllRole")
    public List<Role> getAllRole() {
        // All role nodes are converted in a single list, with null instead of an empty list when
        // there are none.
        List<ACRoleNode> roleNodeList = this.acRoleNodeService.getAll();
        List<Role> roleList = null;
        if (null != roleNodeList && roleNodeList.size() > 0) {
            roleList = new ArrayList<Role>();
            for (ACRoleNode acRoleNode : roleNodeList) {
                roleList.add(ModelConvertUtil.acRoleNodeRoleToRole(acRoleNode));
            }
        }
        return roleList;
    }

    /**
     * 根据组织机构ID获取角色（不含负面关联）
     * 
     * @param tenantId 租户标识
     * @param orgUnitID 组织机构标识
     * @return List<Role>
     */
    @Override
    @GetMapping("/getRoleByOrgUnitID")
    public List<Role> getRoleByOrgUnitID(String tenantId, String orgUnitID) {
        // The tenant is set first, then the nodes come from listByOrgUnitIDWithoutNegative for
        // this org unit id.
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<ACRoleNode> roleNodeList = this.acRoleNodeService.listByOrgUnitIDWithoutNegative(orgUnitID);
        List<Role> roleList = null;
        if (null != roleNodeList && roleNodeList.size() > 0) {
            roleList = new ArrayList<>();
            for (ACRoleNode acRoleNode : roleNodeList) {
                roleList.add(ModelConvertUtil.acRoleNodeRoleToRole(acRoleNode));
            }
        }
        return roleList;

    }

    /**
     * 通过用户标识获取与人员的相关的角色信息
     *
     * @param tenantId 租户标识
     * @param personId 人员标识
     * @return List<Role>
     */
    @Override
    @GetMapping("/getRelateRoleByPersonID")
    public List<Role> getRelateRoleByPersonID(String tenantId, String personID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // The roles related to the person come from getRelateRoleByPersonIDWithoutNegative after
        // the tenant is set; the same null-on-empty rule applies.
        List<ACRoleNode> roleNodeList = this.acRoleNodeService.getRelateRoleByPersonIDWithoutNegative(personID);
        List<Role> roleList = null;
        if (null != roleNodeList && roleNodeList.size() > 0) {
            roleList = new ArrayList<Role>();
            for (ACRoleNode acRoleNode : roleNodeList) {
                roleList.add(ModelConvertUtil.acRoleNodeRoleToRole(acRoleNode));
            }
        }
        return roleList;
    }

    /**
     * 创建应用角色
     * 
     * @param acRoleNodeUID 角色节点标识
     * @param acRoleNodeName 节点中文名
     * @param parentId 角色节点父标识
     * @param systemName 系统名
     * @param systemCNName 系统中文名
     * @param type 类型
     * @return Role
     */
    @Override
    @PostMapping("/createAppRole")
    public Role createAppRole(String acRoleNodeUID, String acRoleNodeName, String parentId, String systemName, String systemCNName, String type) {
        // The stored name always gets the suffix 角色; for example, "Finance" is saved as
        // "Finance角色".
        String roleName = acRoleNodeName + "角色";
        Boolean flag = false;
        ACRoleNode parentRoleNode = this.acRoleNodeService.get(parentId);
        ACRoleNode roleNode = new ACRoleNode();
        // flag becomes true only when the parent exists and none of its children already has
        // exactly the suffixed name. For example, parent P with children "HR角色" and "Finance角色"
        // and input "Finance" leaves flag false, so nothing is saved.
        if (parentRoleNode != null) {
            List<ACRoleNode> list = this.acRoleNodeService.findByParentID(parentId);
            if (list.size() == 0) {
                flag = true;
            } else {
                // 仅当父节点下没有同名角色时才创建
                flag = true;
                for (ACRoleNode ac : list) {
                    if (ac.getName().equals(roleName)) {
                        flag = false;
                        break;
                    }
                }
            }
        }
        // The node is built and saved only when flag is true.
        if (flag) {
            roleNode.setId(acRoleNodeUID);
            roleNode.setParentID(parentId);
            roleNode.setName(roleName);
            roleNode.setSystemName(systemName);
            roleNode.setSystemCnName(systemCNName);
            roleNode.setType(type);
            roleNode = this.acRoleNodeService.saveOrUpdate(roleNode);

        }
        return ModelConvertUtil.acRoleNodeRoleToRole(roleNode);
    }

    /**
     * 创建所选节点下的应用节点角色
     * 
     * @param acRoleNodeUID 角色节点标识
     * @param acRoleNodeName 角色节点中文名
     * @param parentId 角色节点父标识
     * @param customID 用户自定义标识
     * @param type 类型
     * @param systemName 系统名
     * @param systemCNName 系统中文名
     * @return Role
     */
    @Override
    @PostMapping("/createAppRoleAddCustomID")
    public Role createAppRoleAddCustomID(String acRoleNodeUID, String acRoleNodeName, String parentId, String customID, String type, String systemName, String systemCNName) {
        // The same suffix rule as createAppRole applies, but existence is keyed by customID plus
        // parentId instead of a name check. An existing node is renamed, while its other fields
        // and id are kept.
        String roleName = acRoleNodeName + "角色";
        ACRoleNode roleNode = this.acRoleNodeService.findByCustomIDAndParentID(customID, parentId);
        if (null == roleNode) {
            roleNode = new ACRoleNode();
            roleNode.setId(acRoleNodeUID);
            roleNode.setParentID(parentId);
            roleNode.setCustomID(customID);
            roleNode.setSystemName(systemName);
            roleNode.setSystemCnName(systemCNName);
            roleNode.setType(type);
        }
        roleNode.setName(roleName);
        roleNode = this.acRoleNodeService.saveOrUpdate(roleNode);
        return ModelConvertUtil.acRoleNodeRoleToRole(roleNode);
    }

    /**
     * 根据条件搜索角色
     * 
     * @param whereClause 条件名字
     * @return List<Role>
     */
    @Override
    @GetMapping("/searchRole")
    public List<Role> searchRole(String whereClause) {
        try {
            // The clause arrives URL-encoded and is decoded as UTF-8, so "a%20b" and "a+b" both
            // become "a b". UTF-8 is a charset every JVM must support, so the catch branch is not
            // reached in practice.
            whereClause = URLDecoder.decode(whereClause, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            whereClause = "";
            e.printStackTrace();
        }
        List<ACRoleNode> acRoleList = acRoleNodeService.searchRole(whereClause);
        // Unlike the other list endpoints, this one returns an empty list instead of null when
        // nothing matches.
        List<Role> roleList = new ArrayList<Role>();
        for (ACRoleNode acRole : acRoleList) {
            roleList.add(ModelConvertUtil.acRoleNodeRoleToRole(acRole));
        }
        return roleList;

    }

    /**
     * findByNameAndSystemNameAndType
     * 
     * @param name 角色名称
     * @param systemName 系统名
     * @param type 类型
     * @return List<Role>
     */
    @Override
    @GetMapping("/findByNameAndSystemNameAndType")
    public List<Role> findByNameAndSystemNameAndType(String name, String systemName, String type) {
        // The exact-match lookup is converted one node at a time; an empty match gives an empty
        // list, not null.
        List<ACRoleNode> acRoleList = acRoleNodeService.findByNameAndSystemNameAndType(name, systemName, type);
        List<Role> roleList = new ArrayList<Role>();
        for (ACRoleNode acRole : acRoleList) {
            roleList.add(ModelConvertUtil.acRoleNodeRoleToRole(acRole));
        }
        return roleList;
    }

    /**
     * 
     * 添加人到角色
     * 
     * @param personID 人员标识
     * @param roleID 角色标识
     * @param tenantID 租户标识
     * @return true or false
     */
    @Override
    @GetMapping("/addPerson")
    public boolean addPerson(String personID, String roleID, String tenantID) {
        // All three ids must be non-null; otherwise the call returns false without touching the
        // tenant or the mappings.
        if (personID != null && roleID != null && tenantID != null) {
            Y9LoginPersonHolder.setTenantId(tenantID);
            try {
                // The single person id is wrapped in a one-element array for the batch method. Any
                // exception is printed and mapped to false, so true only means no exception was
                // thrown.
                acRoleNodeMappingService.addOrgUnits(roleID, new String[] {personID});
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 
     * 从角色中移除人
     * 
     * @param personID 人员标识
     * @param roleID 角色标识
     * @param tenantID 租户标识
     * @return true or false
     */
    @Override
    @GetMapping("/removePerson")
    public boolean removePerson(String personID, String roleID, String tenantID) {
        // The same null guard and exception handling as addPerson apply, here around
        // removeOrgUnits.
        if (personID != null && roleID != null && tenantID != null) {
            Y9LoginPersonHolder.setTenantId(tenantID);
            try {
                acRoleNodeMappingService.removeOrgUnits(roleID, new String[] {personID});
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 
     * 添加角色
     * 
     * @param acRoleNodeUID 角色标识
     * @param acRoleNodeName 角色名称
     * @param parentId 父标识
     * @param type 类型
     * @param systemName 系统名
     * @param systemCNName 系统中文名
     * @param tenantId 租户标识
     * @return Role
     */
    @Override
    @PostMapping("/createTenantRoleNode")
    public Role createTenantRoleNode(String acRoleNodeUID, String acRoleNodeName, String parentId, String type, String systemName, String systemCNName, String tenantId) {
        // Like createRoleNode, but tenantId is also stored on the node, and only when the node is
        // created. The tenant holder is not set, and an existing node keeps its tenant.
        ACRoleNode roleNode = this.acRoleNodeService.get(acRoleNodeUID);
        if (roleNode == null) {
            roleNode = new ACRoleNode();
            roleNode.setId(acRoleNodeUID);
            roleNode.setSystemName(systemName);
            roleNode.setSystemCnName(systemCNName);
            roleNode.setTenantID(tenantId);
        }
        roleNode.setName(acRoleNodeName);
        roleNode.setParentID(parentId);
        roleNode.setType(type);
        roleNode = this.acRoleNodeService.saveOrUpdate(roleNode);
        return ModelConvertUtil.acRoleNodeRoleToRole(roleNode);
    }

    /**
     * 
     * 在父角色节点下创建角色
     * 
     * @param acRoleNodeUID 角色标识
     * @param acRoleNodeName 角色名称
     * @param parentId 角色父标识
     * @param customID 用户自定义标识
     * @param type 类型
     * @param systemName 系统名
     * @param systemCNName 系统中文名
     * @param tenantId 租户标识
     * @return Role
     */
    @Override
    @PostMapping("/createTenantRoleNodeAddCustomID")
    public Role createTenantRoleNodeAddCustomID(String acRoleNodeUID, String acRoleNodeName, String parentId, String customID, String type, String systemName, String systemCNName, String tenantId) {
        // The upsert is keyed by customID plus parentId. On a match, unlike
        // createRoleNodeAddCustomID, parent and type are overwritten along with the name, while
        // custom id, system names and tenant id are set only when the node is created.
        ACRoleNode roleNode = this.acRoleNodeService.findByCustomIDAndParentID(customID, parentId);
        if (roleNode == null) {
            roleNode = new ACRoleNode();
            roleNode.setId(acRoleNodeUID);
            roleNode.setCustomID(customID);
            roleNode.setSystemName(systemName);
            roleNode.setSystemCnName(systemCNName);
            roleNode.setTenantID(tenantId);
        }
        roleNode.setName(acRoleNodeName);
        roleNode.setParentID(parentId);
        roleNode.setType(type);
        roleNode = this.acRoleNodeService.saveOrUpdate(roleNode);
        return ModelConvertUtil.acRoleNodeRoleToRole(roleNode);
    }

    /**
     * 根据系统名称获取一级角色根节点
     * 
     * @param systemName 系统名
     * @return Role
     */
    @Override
    @GetMapping("/getRootRoleBySystemName")
    public Role getRootRoleBySystemName(String systemName) {
        // The system name is mapped to a system id, and that id is then used as the role node id
        // of the system's root role.
        String systemId = Y9PlatformUtil.getSystemIdByName(systemName);
        // Null is returned when the system id is blank or no node has that id.
        if (StringUtils.isNotBlank(systemId)) {
            ACRoleNode role = this.acRoleNodeService.get(systemId);
            if (null != role) {
                return ModelConvertUtil.acRoleNodeRoleToRole(role);
            }
        }
        return null;
    }

}
