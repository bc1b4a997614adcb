/*
 * Answers permission questions for an actor by matching two sets of organization unit IDs. The
 * first is the actor's own unit and its ancestors, including role nodes, which
 * recursionUpOrgUnitIDs collects. The second is the units mapped to the role nodes of the
 * permission records that list the requested operation code for a resource. The private
 * getPermissionList narrows a resource's records to that code, and the private hasPermission
 * reports whether the two unit sets overlap. The public methods build candidate resources and keep
 * those that pass this check, or gather the granted operations; the actor's units are looked up
 * again on every call and nothing is kept between calls.
 */
package net.garvolor.api.jersey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import jodd.util.StringUtil;

import net.garvolor.api.AccessControlService;
import net.garvolor.entity.jpa.ACResource;
import net.garvolor.entity.jpa.ACRolePermission;
import net.garvolor.entity.jpa.ORGDepartment;
import net.garvolor.entity.jpa.ORGPerson;
import net.garvolor.model.Message;
import net.garvolor.model.Person;
import net.garvolor.service.ACOperationService;
import net.garvolor.service.ACResourceService;
import net.garvolor.service.ACRoleNodeMappingService;
import net.garvolor.service.ACRolePermissionService;
import net.garvolor.service.ORGDepartmentService;
import net.garvolor.service.ORGOrganizationService;
import net.garvolor.util.ModelConvertUtil;

import org.springframework.stereotype.Service;

@Service("accessControl")
public class AccessControlServiceImpl implements AccessControlService {

    // 角色权限服务
    @Resource(name = "acRolePermissionService")
    private ACRolePermissionService acRolePermissionService;

    // 角色节点映射服务
    @Resource(name = "acRoleNodeMappingService")
    private ACRoleNodeMappingService acRoleNodeMappingService;

    // 操作服务
    @Resource(name = "acOperationService")
    private ACOperationService acOperationService;

    // 资源服务
    @Resource(name = "acResourceService")
    private ACResourceService acResourceService;

    // 组织服务
    @Resource(name = "orgOrganizationService")
    private ORGOrganizationService orgOrganizationService;

    // 部门服务
    @Resource(name = "orgDepartmentService")
    private ORGDepartmentService orgDepartmentService;

    /**
     * Returns the resources that recursionDownResourcesByID collects from resourceUID, keeping
     * only those that have an operation with this code and on which the actor holds it. An actor
     * with no units gets an empty list before any resource is queried. Result order follows the
     * LinkedHashSet, so it matches the order of the recursive walk.
     */
    @Override
    public List<net.garvolor.model.Resource> getResources(String actorUID, String code, String resourceUID) {
        // 返回值
        List<net.garvolor.model.Resource> resourceList = new ArrayList<net.garvolor.model.Resource>();
        // 节点UID集合（包括各级角色节点）
        List<String> orgUnitIDs = new ArrayList<String>();
        // 递归向上获取节点父级节点集合（包括各级角色节点）
        orgOrganizationService.recursionUpOrgUnitIDs(orgUnitIDs, actorUID);
        if (orgUnitIDs.isEmpty()) {
            return resourceList;
        }
        // 递归获取资源的子孙资源集合
        Set<String> recursionResourceIDSet = new LinkedHashSet<String>();
        // The set is filled in place and then pruned in place by the loop below, so after the loop
        // it already holds exactly the result IDs.
        acResourceService.recursionDownResourcesByID(resourceUID, recursionResourceIDSet);
        // 根据code获取的资源ID集合
        Set<String> codeResourceIDSet = acOperationService.findResourceIDsByCode(code);
        // 求交集
        Iterator<String> it = recursionResourceIDSet.iterator();
        // Removing through the iterator, not the set, lets the loop prune while it walks without a
        // ConcurrentModificationException.
        while (it.hasNext()) {
            String resourceID = it.next();
            // The cheap set lookup runs first, so the per-record queries in getPermissionList and
            // hasPermission are made only for resources that carry the code.
            if (codeResourceIDSet.contains(resourceID)) {
                // 根据resourceUID及其操作Code获取所有权限列表
                List<ACRolePermission> permissionList = getPermissionList(resourceID, code);
                if (!hasPermission(permissionList, orgUnitIDs)) {
                    // 删除没有权限的数据
                    it.remove();
                }
            } else {
                it.remove();
            }
        }
        // 组装模型对象返回
        for (String resourceID : recursionResourceIDSet) {
            resourceList.add(ModelConvertUtil.acResourceToResource(acResourceService.get(resourceID)));
        }
        return resourceList;
    }

    /**
     * The checks run in a fixed order: the resource exists, at least one record grants the code,
     * the actor has units, and then the units match. Each failure returns a fail Message with its
     * own text. The case of no matching records and the case of an actor with no units share the
     * text "no permission record found". On success both status and msg are "success".
     */
    @Override
    public Message hasPermission(String actorUID, String resourceUID, String code) {
        Message returnMsg = new Message();
        ACResource acResource = acResourceService.get(resourceUID);
        if (acResource == null) {
            returnMsg.setStatus("fail");
            returnMsg.setMsg("cannt find the resource by this resourceUID");
            return returnMsg;
        }

        // 根据resourceUID及其操作Code获取所有权限列表
        List<ACRolePermission> permissionList = getPermissionList(resourceUID, code);
        if (permissionList.isEmpty()) {
            returnMsg.setStatus("fail");
            returnMsg.setMsg("no permission record found");
            return returnMsg;
        }
        // 节点UID集合（包括各级角色节点）
        List<String> orgUnitIDs = new ArrayList<String>();
        // 递归向上获取节点父级节点集合（包括各级角色节点）
        orgOrganizationService.recursionUpOrgUnitIDs(orgUnitIDs, actorUID);
        if (orgUnitIDs.isEmpty()) {
            returnMsg.setStatus("fail");
            returnMsg.setMsg("no permission record found");
            return returnMsg;
        }

        // 判断是否有权限
        if (hasPermission(permissionList, orgUnitIDs)) {
            returnMsg.setStatus("success");
            returnMsg.setMsg("success");
            return returnMsg;
        }
        returnMsg.setStatus("fail");
        returnMsg.setMsg("the actor:'" + actorUID + "' has no permission:'" + code + "' for the resource:'"
                + resourceUID + "';");
        return returnMsg;
    }

    /**
     * 获取权限列表
     * 
     * @Description: 根据resourceUID及其操作Code获取所有权限列表
     */
    private List<ACRolePermission> getPermissionList(String resourceUID, String code) {
        // 获取所有的权限列表
        List<ACRolePermission> permissionList = acRolePermissionService.listByResourceID(resourceUID);
        // Records whose operations lack the code are removed from the list that listByResourceID
        // returns, so that list must be modifiable, since iterator.remove on a fixed list throws
        // UnsupportedOperationException.
        Iterator<ACRolePermission> it = permissionList.iterator();
        while (it.hasNext()) {
            ACRolePermission acRolePerm = it.next();
            // Matching is exact per comma-separated token with no trimming. With operations
            // "view,edit" the code "edit" is kept but "ed" is not, and with "view, edit" the token
            // is " edit", so "edit" does not match.
            if (!Arrays.asList(acRolePerm.getResourceOperations().split(",")).contains(code)) {
                // 删除不需要的操作的权限
                it.remove();
            }
        }
        return permissionList;
    }

    /**
     * 是否有权限
     * 
     * @Description: 判断权限列表中的权限单元是否有包括了orgUnitIDs中的其中一个节点
     */
    private boolean hasPermission(List<ACRolePermission> permissionList, List<String> orgUnitIDs) {
        // Gathers the units of every record's role node into one set, with one mapping query per
        // record, then returns true at the first actor unit found in it. An empty permission list
        // gives an empty set and therefore false.
        Set<String> permissionUnitIDs = new HashSet<String>();
        for (ACRolePermission acRolePerm : permissionList) {
            List<String> orgUnits = acRoleNodeMappingService.listOrgUnitIDsByRoleNodeID(acRolePerm
                    .getRolePermissionPK().getRoleNodeID());
            permissionUnitIDs.addAll(orgUnits);
        }
        for (String orgUnitID : orgUnitIDs) {
            if (permissionUnitIDs.contains(orgUnitID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves the resource ID from the URL and the platform code, then defers to
     * hasPermission(actorUID, resourceID, code). A null or empty ID, as tested by
     * StringUtil.isEmpty, returns a fail Message without any permission lookup.
     */
    @Override
    public Message checkPermission(String actorUID, String platCode, String resourceUrl, String code) {
        Message returnMsg = new Message();
        String resourceID = acResourceService.getResourceIDByUrlAndSystemName(resourceUrl, platCode);
        if (StringUtil.isEmpty(resourceID)) {
            returnMsg.setStatus("fail");
            returnMsg.setMsg("cannt find the resource by this platCode and resourceUrl");
            return returnMsg;
        }
        return hasPermission(actorUID, resourceID, code);
    }

    /**
     * Keeps the IDs in resourceUIDs on which the actor holds the code, in input order and with
     * duplicates kept. There is no early return for an actor with no units; hasPermission then
     * finds no match, so the result is empty. An unknown ID has no permission records and is
     * dropped the same way.
     */
    @Override
    public List<String> hasPermissions(String actorUID, List<String> resourceUIDs, String code) {
        List<String> permList = new ArrayList<String>();
        // 节点UID集合（包括各级角色节点）
        List<String> orgUnitIDs = new ArrayList<String>();
        // 递归向上获取节点父级节点集合（包括各级角色节点）
        orgOrganizationService.recursionUpOrgUnitIDs(orgUnitIDs, actorUID);
        for (String resourceID : resourceUIDs) {
            // 根据resourceUID及其操作Code获取所有权限列表
            List<ACRolePermission> permissionList = getPermissionList(resourceID, code);
            if (hasPermission(permissionList, orgUnitIDs)) {
                permList.add(resourceID);
            }
        }
        return permList;
    }

    /**
     * Returns null when the resource does not exist but an empty set when the actor has no units,
     * so callers must handle both results. Every record on the resource is examined without
     * filtering by code. When any actor unit maps to a record's role node, all of that record's
     * comma-separated operations are added.
     */
    @Override
    public Set<String> getOperations(String actorUID, String resourceUID) {
        ACResource acResource = acResourceService.get(resourceUID);
        if (acResource == null) {
            return null;
        }
        Set<String> opeSet = new HashSet<String>();
        // 节点UID集合（包括各级角色节点）
        List<String> orgUnitIDs = new ArrayList<String>();
        // 递归向上获取节点父级节点集合（包括各级角色节点）
        orgOrganizationService.recursionUpOrgUnitIDs(orgUnitIDs, actorUID);
        if (orgUnitIDs.isEmpty()) {
            return opeSet;
        }
        // 根据resourceUID获取所有权限列表
        List<ACRolePermission> permissionList = acRolePermissionService.listByResourceID(resourceUID);
        // 判断每一个权限

        for (ACRolePermission acRolePermission : permissionList) {
            Set<String> permOrgUnitIDSet = new HashSet<String>();
            permOrgUnitIDSet.addAll(acRoleNodeMappingService.listOrgUnitIDsByRoleNodeID(acRolePermission
                    .getRolePermissionPK().getRoleNodeID()));
            // 包含则加入该权限的操作
            for (String orgUnitID : orgUnitIDs) {
                // The loop keeps checking units after a match, and adding the same operations
                // again does nothing to a set. Example: record R1 grants "view,edit" and record R2
                // grants "delete"; if the actor matches only R1, the result is {view, edit}.
                if (permOrgUnitIDSet.contains(orgUnitID)) {
                    opeSet.addAll(Arrays.asList(acRolePermission.getResourceOperations().split(",")));
                }
            }
        }
        return opeSet;
    }

    /**
     * A URL and platform code that resolve to no resource ID give an empty set here instead of the
     * null that getOperations returns for an unknown resource.
     */
    @Override
    public Set<String> findOperations(String actorUID, String platCode, String resourceUrl) {
        String resourceID = acResourceService.getResourceIDByUrlAndSystemName(resourceUrl, platCode);
        if (StringUtil.isEmpty(resourceID)) {
            return new HashSet<String>();
        }
        return getOperations(actorUID, resourceID);
    }

    /**
     * Unlike getResources, the candidates are the resources that getChildsById returns, and no
     * acOperationService pre-filter is applied. A child with no record for the code gets an empty
     * permission list, and hasPermission drops it. The result keeps the order the service returns.
     */
    @Override
    public List<net.garvolor.model.Resource> getSubResources(String actorUID, String code, String resourceUID) {
        // 返回值
        List<net.garvolor.model.Resource> returnResourceList = new ArrayList<net.garvolor.model.Resource>();
        // 节点UID集合（包括各级角色节点）
        List<String> orgUnitIDs = new ArrayList<String>();
        // 递归向上获取节点父级节点集合（包括各级角色节点）
        orgOrganizationService.recursionUpOrgUnitIDs(orgUnitIDs, actorUID);
        if (orgUnitIDs.isEmpty()) {
            return returnResourceList;
        }
        // 所有下级资源
        List<ACResource> subACResourcesList = acResourceService.getChildsById(resourceUID);
        for (ACResource acResource : subACResourcesList) {
            List<ACRolePermission> permissionList = getPermissionList(acResource.getID(), code);
            // 保留有权限的资源
            if (hasPermission(permissionList, orgUnitIDs)) {
                returnResourceList.add(ModelConvertUtil.acResourceToResource(acResource));
            }
        }
        return returnResourceList;
    }

    /**
     * Same check as getSubResources, except that the candidates come from getChildsByIdAndIsMenu
     * with the menu flag set to 1.
     */
    @Override
    public List<net.garvolor.model.Resource> getSubMenus(String actorUID, String code, String resourceUID) {
        // 返回值
        List<net.garvolor.model.Resource> returnResourceList = new ArrayList<net.garvolor.model.Resource>();
        // 节点UID集合（包括各级角色节点）
        List<String> orgUnitIDs = new ArrayList<String>();
        // 递归向上获取节点父级节点集合（包括各级角色节点）
        orgOrganizationService.recursionUpOrgUnitIDs(orgUnitIDs, actorUID);
        if (orgUnitIDs.isEmpty()) {
            return returnResourceList;
        }
        // 所有下级菜单资源
        List<ACResource> subACResourcesList = acResourceService.getChildsByIdAndIsMenu(resourceUID, 1);
        for (ACResource acResource : subACResourcesList) {
            List<ACRolePermission> permissionList = getPermissionList(acResource.getID(), code);
            // 保留有权限的资源
            if (hasPermission(permissionList, orgUnitIDs)) {
                returnResourceList.add(ModelConvertUtil.acResourceToResource(acResource));
            }
        }
        return returnResourceList;
    }

    /**
     * Uses the same in-place pruning as getResources, with the platform's resources whose menu
     * flag is 1 as the candidates. The set from findResourceIDsBySystemNameAndIsMenu is pruned
     * through its iterator, so it must be modifiable.
     */
    @Override
    public List<net.garvolor.model.Resource> findMenus(String actorUID, String platCode, String code) {
        // 返回值
        List<net.garvolor.model.Resource> resourceList = new ArrayList<net.garvolor.model.Resource>();
        // 节点UID集合（包括各级角色节点）
        List<String> orgUnitIDs = new ArrayList<String>();
        // 递归向上获取节点父级节点集合（包括各级角色节点）
        orgOrganizationService.recursionUpOrgUnitIDs(orgUnitIDs, actorUID);
        if (orgUnitIDs.isEmpty()) {
            return resourceList;
        }
        // 根据platCode和IsMenu=1获取的资源ID集合
        Set<String> platCodeResourceIDSet = acResourceService.findResourceIDsBySystemNameAndIsMenu(platCode, 1);
        // 根据code获取的资源ID集合
        Set<String> codeResourceIDSet = acOperationService.findResourceIDsByCode(code);
        // 求交集
        Iterator<String> it = platCodeResourceIDSet.iterator();
        while (it.hasNext()) {
            String resourceID = it.next();
            if (codeResourceIDSet.contains(resourceID)) {
                // 根据resourceUID及其操作Code获取所有权限列表
                List<ACRolePermission> permissionList = getPermissionList(resourceID, code);
                if (!hasPermission(permissionList, orgUnitIDs)) {
                    // 删除没有权限的数据
                    it.remove();
                }
            } else {
                it.remove();
            }
        }
        // 组装模型对象返回
        for (String resourceID : platCodeResourceIDSet) {
            resourceList.add(ModelConvertUtil.acResourceToResource(acResourceService.get(resourceID)));
        }
        return resourceList;
    }

    /**
     * Same pruning as findMenus, with the candidates narrowed to the menus under parentMenuId
     * within the platform. The set returned by the service is modified in place.
     */
    @Override
    public List<net.garvolor.model.Resource> findSubMenus(String actorUID, String platCode, String parentMenuId,
            String code) {
        // 返回值
        List<net.garvolor.model.Resource> resourceList = new ArrayList<net.garvolor.model.Resource>();
        // 节点UID集合（包括各级角色节点）
        List<String> orgUnitIDs = new ArrayList<String>();
        // 递归向上获取节点父级节点集合（包括各级角色节点）
        orgOrganizationService.recursionUpOrgUnitIDs(orgUnitIDs, actorUID);
        if (orgUnitIDs.isEmpty()) {
            return resourceList;
        }
        // 根据系统父菜单ID和systemName和IsMenu=1获取的资源ID集合
        Set<String> platCodeResourceIDSet = acResourceService.findMenuIDsByParentIDAndSystemName(parentMenuId,
                platCode, 1);
        // 根据code获取的资源ID集合
        Set<String> codeResourceIDSet = acOperationService.findResourceIDsByCode(code);
        // 求交集
        Iterator<String> it = platCodeResourceIDSet.iterator();
        while (it.hasNext()) {
            String resourceID = it.next();
            if (codeResourceIDSet.contains(resourceID)) {
                // 根据resourceUID及其操作Code获取所有权限列表
                List<ACRolePermission> permissionList = getPermissionList(resourceID, code);
                if (!hasPermission(permissionList, orgUnitIDs)) {
                    // 删除没有权限的数据
                    it.remove();
                }
            } else {
                it.remove();
            }
        }
        // 组装模型对象返回
        for (String resourceID : platCodeResourceIDSet) {
            resourceList.add(ModelConvertUtil.acResourceToResource(acResourceService.get(resourceID)));
        }
        return resourceList;
    }

    /**
     * Returns the persons that getAllPersons yields for parentActorUID who hold the code on
     * resourceUID. It proceeds only when parentActorUID resolves to a department and otherwise
     * returns an empty list. The permission list is built once and reused, while each person's
     * units are walked separately.
     */
    @Override
    public List<Person> getActors(String parentActorUID, String resourceUID, String code) {
        List<Person> personList = new ArrayList<Person>();
        ORGDepartment parentDept = orgDepartmentService.get(parentActorUID);
        if (parentDept != null) {
            List<ORGPerson> allPersons = orgOrganizationService.getAllPersons(parentActorUID);
            List<ACRolePermission> permissionList = getPermissionList(resourceUID, code);
            for (ORGPerson orgPerson : allPersons) {
                // 节点UID集合（包括各级角色节点）
                List<String> orgUnitIDs = new ArrayList<String>();
                // 递归向上获取节点父级节点集合（包括各级角色节点）
                orgOrganizationService.recursionUpOrgUnitIDs(orgUnitIDs, orgPerson.getID());
                // A person with no units is skipped, and the short-circuit avoids the mapping
                // queries inside hasPermission for that person.
                if (!orgUnitIDs.isEmpty() && hasPermission(permissionList, orgUnitIDs)) {
                    personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
                }
            }
        }
        return personList;
    }

}
