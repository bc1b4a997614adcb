/*
 * Serves permission queries over REST: which resources, sub-resources, menus and operations an
 * actor may use, whether a permission is granted, which people in a department hold one, and
 * saving a new grant. The public endpoints store the tenant ID in Y9LoginPersonHolder before
 * querying. Every grant decision goes through resolvePermission: a resource is granted only when
 * at least one role-permission record exists for it and none has negative equal to 1. The bulk
 * endpoints fetch all records in one query and group them by resource ID. The per-item endpoints
 * query once for each resource.
 */
package net.garvolor.api.spring;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Lists;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import net.garvolor.api.AccessControlManager;
import net.garvolor.entity.ACPersonMenu;
import net.garvolor.entity.ACRolePermission;
import net.garvolor.entity.ORGBase;
import net.garvolor.entity.ORGDepartment;
import net.garvolor.entity.ORGPerson;
import net.garvolor.model.Message;
import net.garvolor.model.Person;
import net.garvolor.service.ACPersonMenuService;
import net.garvolor.service.ACRoleNodeMappingService;
import net.garvolor.service.ACRolePermissionService;
import net.garvolor.service.ORGDepartmentService;
import net.garvolor.service.ORGOrganizationService;
import net.garvolor.service.ORGPersonService;
import net.garvolor.util.ModelConvertUtil;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9.configuration.Y9ConfigurationProperties;
import net.garvolor.y9.util.Y9Guid;
import net.garvolor.y9.util.Y9Util;
import net.garvolor.y9public.entity.ACResource;
import net.garvolor.y9public.service.ACOperationService;
import net.garvolor.y9public.service.ACResourceService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController("accessControl")
@RequestMapping(value = "/services/rest/accessControl")
public class AccessControlManagerController implements AccessControlManager {

    /**
     * Collaborators are injected by bean name, so each field needs a bean registered under exactly
     * that name.
     */
    @Resource(name = "acRolePermissionService")
    private ACRolePermissionService acRolePermissionService;

    @Resource(name = "acRoleNodeMappingService")
    private ACRoleNodeMappingService acRoleNodeMappingService;

    @Resource(name = "acOperationService")
    private ACOperationService acOperationService;

    @Resource(name = "acResourceService")
    private ACResourceService acResourceService;

    @Resource(name = "orgOrganizationService")
    private ORGOrganizationService orgOrganizationService;

    @Resource(name = "orgDepartmentService")
    private ORGDepartmentService orgDepartmentService;

    @Resource(name = "acPersonMenuService")
    private ACPersonMenuService personMenuService;
    
    @Resource(name = "orgPersonService")
    private ORGPersonService personService;

    /**
     * Supplies the organization base URL that saveOrUpdatePersonMenu builds its lookup key from.
     */
    @Autowired
    Y9ConfigurationProperties y9config;

    /**
     * Prints a line to standard output when Spring creates the bean and does no other setup.
     */
    public AccessControlManagerController() {
        System.out.println("create net.garvolor.api.impl.AccessControlManagerImpl...");
    }

    /**
     * 得到某人指定权限可以访问的资源列表
     * 
     * @param tenantId
     * @param actorUID
     * @param code
     * @param resourceUID
     */
    @Override
    @GetMapping(value = "/getResources")
    public List<net.garvolor.model.Resource> getResources(String tenantId, String actorUID, String code, String resourceUID) {
        // A null resource UID yields null rather than an empty list, and returns before the tenant
        // is set.
        if (resourceUID == null) {
            return null;
        }

        // 设置tenantId标示，保证系统互调不产生多租用数据隔离问题
        Y9LoginPersonHolder.setTenantId(tenantId);

        // The resource's guid path locates it in the tree, and the service turns that path into
        // the set of matching resource IDs. Only permissions on those IDs are considered below.
        ACResource acResource = acResourceService.get(resourceUID);
        if (acResource == null) {
            return null;
        }
        String guidPath = acResource.getGuidPath();

        Set<String> resourceIDSet = acResourceService.findResourceIDByGuidPathLike(guidPath);

        // 获取user拥有的所有ACRolePermission
        List<ACRolePermission> permissionList =
            acRolePermissionService.listByResourceIDsAndCodeAndPersonID(resourceIDSet, code, actorUID);

        HashMap<String, List<ACRolePermission>> map = new HashMap<>();// 用于存放acResource在人员身上的所有关联角色的ACRolePermission
        // Groups the actor's records by resource ID and ignores IDs outside the set. For example,
        // records A(negative 0), A(negative 1) and B(negative 0) give A with 2 records and B with
        // 1.
        for (ACRolePermission rp : permissionList) {
            String resourceID = rp.getResourceID();
            if (resourceIDSet.contains(resourceID)) {
                if (map.containsKey(resourceID)) {
                    List<ACRolePermission> list = map.get(resourceID);
                    list.add(rp);
                    map.put(resourceID, list);
                } else {
                    map.put(resourceID, Lists.newArrayList(rp));
                }
            }
        }

        // 返回值过滤逻辑，过滤规则：ACResource push到返回集合的条件：该ACResource的ACRolePermission不为空，并且没有一条ACRolePermission的negative值为1
        List<ACResource> acResourceList = new ArrayList<>();
        Set<String> keySet = map.keySet();
        // Each group is judged as a whole. In the example, A is dropped for its negative record
        // and only B is loaded and kept. Resources with no records never enter the map, so they
        // are excluded.
        for (Iterator<String> it = keySet.iterator(); it.hasNext();) {
            String resourceID = it.next();
            List<ACRolePermission> list = map.get(resourceID);
            if (resolvePermission(list)) {
                acResourceList.add(acResourceService.get(resourceID));
            }
        }
        // Sorting uses ACResource's natural ordering. If it throws, the trace is printed and the
        // list stays in map iteration order.
        try {
            Collections.sort(acResourceList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 组装成API返回值
        List<net.garvolor.model.Resource> resourceList = new ArrayList<>();
        if (!acResourceList.isEmpty()) {
            for (ACResource resource : acResourceList) {
                resourceList.add(ModelConvertUtil.acResourceToResource(resource));
            }
        }
        // An existing resource with nothing granted beneath it gives an empty list, not null.
        return resourceList;
    }

    /**
     * 更新人员的menu - json
     * 
     * @param tenantId
     * @param actorUID
     * @param code
     * @param resourceUID
     * @param resourceList
     */
    private void saveOrUpdatePersonMenu(String tenantId, String actorUID, String code, String resourceUID,
        List<net.garvolor.model.Resource> resourceList) {
        // The stored menu is looked up by this URL, built from the configured org base URL plus
        // the same query parameters getResources takes. Each person and parameter combination
        // therefore has its own key.
        String url = y9config.getCommon().getOrgBaseURL() + "/accessControl/getResources.json?tenantId=" + tenantId
            + "&actorUID=" + actorUID + "&code=" + code + "&resourceUID=" + resourceUID;

        // json序列化
        ObjectMapper om = new ObjectMapper();
        om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Dates inside the serialized resource models are written as yyyy-MM-dd HH:mm:ss text.
        om.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

        // The existing record is fetched before the org type is checked, so it is discarded unused
        // for non-person actors.
        ACPersonMenu oldPersonMenu = personMenuService.findByPersonIdAndUrl(actorUID, url);

        ORGBase orgBase = orgOrganizationService.getORGBaseByID(actorUID);
        // Only actors whose org record exists and whose orgType equals "Person" get a menu record.
        // Other org types are skipped without any error.
        if (orgBase != null && orgBase.getId() != null) {
            if (Person.class.getSimpleName().equals(orgBase.getOrgType())) {
                // A missing record is created with a fresh GUID and bound to this person and URL.
                if (oldPersonMenu == null || oldPersonMenu.getId() == null) {
                    oldPersonMenu = new ACPersonMenu();
                    oldPersonMenu.setId(Y9Guid.genGuid());
                    oldPersonMenu.setPersonID(actorUID);
                    oldPersonMenu.setUrl(url);
                }
                String json;
                // The JSON is replaced only for a non-empty list. On a null or empty list, or a
                // serialization failure, the record keeps its earlier JSON (none for a new record)
                // but is still saved.
                if (resourceList != null && resourceList.size() > 0) {
                    try {
                        json = om.writeValueAsString(resourceList);
                        oldPersonMenu.setJson(json);
                    } catch (JsonProcessingException e) {
                    }
                }
                personMenuService.saveOrUpdate(oldPersonMenu);
            }
        }
    }

    /**
     * 是否拥有某种权限
     * 
     * @param tenantId
     * @param actorUID
     * @param platCode
     * @param resourceUrl
     * @param code
     * @return
     */
    @Override
    @GetMapping(value = "/checkPermission")
    public Message checkPermission(String tenantId, String actorUID, String platCode, String resourceUrl,
        String code) {

        // 设置tenantId标示，保证系统互调不产生多租用数据隔离问题
        Y9LoginPersonHolder.setTenantId(tenantId);

        Message returnMsg = new Message();
        // Maps the URL and system name to a resource ID. An empty result fails here; otherwise the
        // check goes to hasPermission, which sets the same tenant again.
        String resourceID = acResourceService.getResourceIDByUrlAndSystemName(resourceUrl, platCode);
        if (StringUtils.isEmpty(resourceID)) {
            returnMsg.setStatus("fail");
            returnMsg.setMsg("cannt find the resource by this platCode and resourceUrl");
            return returnMsg;
        }
        return hasPermission(tenantId, actorUID, resourceID, code);
    }

    /**
     * 是否拥有某种权限
     * 
     * @param tenantId
     * @param actorUID
     * @param resourceUID
     * @param code
     */
    @Override
    @GetMapping(value = "/hasPermission")
    public Message hasPermission(String tenantId, String actorUID, String resourceUID, String code) {

        // 设置tenantId标示，保证系统互调不产生多租用数据隔离问题
        Y9LoginPersonHolder.setTenantId(tenantId);

        Message returnMsg = new Message();
        // There are three failure cases, each with its own message so callers can tell them apart:
        // unknown resource, no records at all, and records present but denied.
        ACResource acResource = acResourceService.get(resourceUID);
        if (acResource == null) {
            returnMsg.setStatus("fail");
            returnMsg.setMsg("cannt find the resource by this resourceUID");
            return returnMsg;
        }
        // 获取user拥有的所有ACRolePermission
        List<ACRolePermission> permissionList =
            acRolePermissionService.listByResourceIDAndCodeAndPersonID(resourceUID, code, actorUID);
        if (permissionList.isEmpty()) {
            returnMsg.setStatus("fail");
            returnMsg.setMsg("no permission record found");
            return returnMsg;
        } else {
            if (resolvePermission(permissionList)) {
                returnMsg.setStatus("success");
                returnMsg.setMsg("success");
                return returnMsg;
            }
        }

        // Reached only when records exist and at least one of them is negative.
        returnMsg.setStatus("fail");
        returnMsg.setMsg("the actor:'" + actorUID + "' has no permission:'" + code + "' for the resource:'" + resourceUID
            + "';");
        return returnMsg;
    }

    /**
     * 根据给出的List逐一判断权限的正负，逐一检查ACRolePermission，只要有一个检查出来为负，就返回false，否则返回true
     * 
     * @param permissionList 需要核验的List
     * @return 是否拥有该权限
     */
    private boolean resolvePermission(List<ACRolePermission> permissionList) {
        // Null or empty means no grant, because permission must come from an explicit record.
        if (permissionList == null || permissionList.isEmpty()) {
            return false;
        }
        boolean isFind = false;
        // A deny wins. The first record whose negative equals 1 ends the check with false,
        // whatever the other records grant. Integer.valueOf(1).equals avoids unboxing, so a null
        // negative simply counts as not negative. For example, negatives [0, null] give true and
        // [0, 1] give false.
        for (ACRolePermission acRolePerm : permissionList) {
            isFind = true;
            if (Integer.valueOf(1).equals(acRolePerm.getNegative())) {// 如果有一条记录是负，直接返回false
                isFind = false;
                return isFind;
            }
        }
        // Reaching this point means the list was non-empty and had no negative record, so the
        // result is true.
        if (permissionList.size() > 0) {
            isFind = true;
        }
        return isFind;
    }

    /**
     * 得到某人可以访问的资源
     * 
     * @param tenantId 租户id
     * @param actorUID 用户
     * @param resourceUIDs 要检查的资源id
     * @param code 权限类型
     * @return 有权限的resourceUid
     */
    @Override
    @PostMapping(value = "/hasPermissions")
    public String[] hasPermissions(String tenantId, String actorUID, String[] resourceUIDs, String code) {

        // 设置tenantId标示，保证系统互调不产生多租用数据隔离问题
        Y9LoginPersonHolder.setTenantId(tenantId);

        // Turning the array into a set gives quick membership checks below and makes duplicate IDs
        // count once.
        Set<String> resourceIDSet = Y9Util.StringArrayToSet(resourceUIDs);
        // 获取user拥有的所有ACRolePermission

        // 一次性核验所有的ACRolePermission，将有权限的resourceID进行返回
        List<ACRolePermission> permissionList =
            acRolePermissionService.listByResourceIDsAndCodeAndPersonID(resourceIDSet, code, actorUID);

        HashMap<String, List<ACRolePermission>> map = new HashMap<>();// 用于存放acResource在人员身上的所有关联角色的ACRolePermission
        // Uses the same grouping as getResources: one permission query for all IDs, then the
        // records collected per resource.
        for (ACRolePermission rp : permissionList) {
            String resourceID = rp.getResourceID();
            if (resourceIDSet.contains(resourceID)) {
                if (map.containsKey(resourceID)) {
                    List<ACRolePermission> list = map.get(resourceID);
                    list.add(rp);
                    map.put(resourceID, list);
                } else {
                    map.put(resourceID, Lists.newArrayList(rp));
                }
            }
        }

        // 返回值过滤逻辑，过滤规则：资源ID push到返回集合的String[] 条件：该resourceID的ACRolePermission不为空，并且没有一条ACRolePermission的negative值为1
        List<String> resourceIDList = new ArrayList<>();
        Set<String> keySet = map.keySet();
        // IDs with no records, or with any negative record, are left out of the result.
        for (Iterator<String> it = keySet.iterator(); it.hasNext();) {
            String resourceID = it.next();
            List<ACRolePermission> list = map.get(resourceID);
            if (resolvePermission(list)) {
                resourceIDList.add(resourceID);
            }
        }
        // 组装成API返回值
        String[] returnStrArray = new String[resourceIDList.size()];
        // The result follows HashMap iteration order, not the order of resourceUIDs.
        return resourceIDList.toArray(returnStrArray);
    }

    /**
     * 得到某人对某资源的权限
     * 
     * @param tenantId 租户id
     * @param actorUID 用户
     * @param resourceUID 资源
     * @return
     */
    @Override
    @GetMapping(value = "/getOperations")
    public Set<String> getOperations(String tenantId, String actorUID, String resourceUID) {

        // 设置tenantId标示，保证系统互调不产生多租用数据隔离问题
        Y9LoginPersonHolder.setTenantId(tenantId);

        // An unknown resource gives null, while a known resource with no records gives an empty
        // set.
        ACResource acResource = acResourceService.get(resourceUID);
        if (acResource == null) {
            return null;
        }
        Set<String> opeSet = new HashSet<>();
        // 获取user拥有的所有ACRolePermission
        List<ACRolePermission> permissionList =
            acRolePermissionService.listByResourceIDAndPersonID(resourceUID, actorUID);
        // Codes are taken from every record for this person and resource, whatever its negative
        // flag, and duplicate codes collapse in the set.
        for (ACRolePermission acRolePermission : permissionList) {
            opeSet.add(acRolePermission.getCode());
        }
        return opeSet;
    }

    /**
     * 得到某人对某资源的权限
     * 
     * @param tenantId 租户id
     * @param actorUID 用户
     * @param platCode 系统标识
     * @param resourceUrl 资源url
     * @return
     */
    @Override
    @GetMapping(value = "/findOperations")
    public Set<String> findOperations(String tenantId, String actorUID, String platCode, String resourceUrl) {

        // 设置tenantId标示，保证系统互调不产生多租用数据隔离问题
        Y9LoginPersonHolder.setTenantId(tenantId);

        // Unlike getOperations, an unresolved URL yields an empty set rather than null.
        String resourceID = acResourceService.getResourceIDByUrlAndSystemName(resourceUrl, platCode);
        if (StringUtils.isEmpty(resourceID)) {
            return new HashSet<>();
        }
        return getOperations(tenantId, actorUID, resourceID);
    }

    /**
     * 根据资源ID得到有权限的子资源
     * 
     * @param actorUID 用户
     * @param code 权限类型
     * @param resourceUID 父资源
     * @return
     */
    @Override
    @GetMapping(value = "/getSubResources")
    public List<net.garvolor.model.Resource> getSubResources(String tenantId, String actorUID, String code, String resourceUID) {

        // 设置tenantId标示，保证系统互调不产生多租用数据隔离问题
        Y9LoginPersonHolder.setTenantId(tenantId);

        List<net.garvolor.model.Resource> returnResourceList = new ArrayList<>();
        // Runs one permission query per direct child and keeps a child only if resolvePermission
        // grants it for the given code.
        List<ACResource> subACResourcesList = acResourceService.getChildsById(resourceUID);
        for (ACResource acResource : subACResourcesList) {
            List<ACRolePermission> permissionList =
                this.acRolePermissionService.listByResourceIDAndCodeAndPersonID(acResource.getId(), code, actorUID);
            if (resolvePermission(permissionList)) {
                returnResourceList.add(ModelConvertUtil.acResourceToResource(acResource));
            }
        }
        return returnResourceList;
    }

    /**
     * 根据资源ID得到有权限的子菜单
     * 
     * @param actorUID 用户
     * @param code 权限类型
     * @param resourceUID 父资源
     * @return
     */
    @Override
    @GetMapping(value = "/getSubMenus")
    public List<net.garvolor.model.Resource> getSubMenus(String tenantId, String actorUID, String code, String resourceUID) {

        // 设置tenantId标示，保证系统互调不产生多租用数据隔离问题
        Y9LoginPersonHolder.setTenantId(tenantId);

        List<net.garvolor.model.Resource> returnResourceList = new ArrayList<>();
        // Uses the same filter as getSubResources, but asks the service only for children matching
        // the menu argument 1.
        List<ACResource> subACResourcesList = acResourceService.getChildsByIdAndIsMenu(resourceUID, 1);
        for (ACResource acResource : subACResourcesList) {
            List<ACRolePermission> permissionList =
                this.acRolePermissionService.listByResourceIDAndCodeAndPersonID(acResource.getId(), code, actorUID);
            if (resolvePermission(permissionList)) {
                returnResourceList.add(ModelConvertUtil.acResourceToResource(acResource));
            }
        }
        return returnResourceList;
    }

    /**
     * 得到系统中有权限的菜单
     * 
     * @param platCode 系统标识
     * @param code 权限类型
     * @return 菜单列表
     */
    @Override
    @GetMapping(value = "/findMenus")
    public List<net.garvolor.model.Resource> findMenus(String tenantId, String actorUID, String platCode, String code) {

        // 设置tenantId标示，保证系统互调不产生多租用数据隔离问题
        Y9LoginPersonHolder.setTenantId(tenantId);

        List<net.garvolor.model.Resource> resourceList = new ArrayList<>();
        // Starts from the system's menu resource IDs and prunes that returned set in place.
        // Removal goes through the iterator, because removing from the set directly while
        // iterating would throw ConcurrentModificationException.
        Set<String> platCodeResourceIDSet = acResourceService.findResourceIDsBySystemNameAndIsMenu(platCode, 1);
        Set<String> codeResourceIDSet = acOperationService.findResourceIDsByCode(code);

        // 移除不在codeResourceIDSet中或没有权限的资源
        for (Iterator<String> it = platCodeResourceIDSet.iterator(); it.hasNext();) {
            String resourceID = it.next();
            // The in-memory check against resources that define this operation code comes first.
            // The permission query then runs only for candidates that pass it.
            if (!codeResourceIDSet.contains(resourceID)) {
                it.remove();
                continue;
            } else {// 进行权限校验
                List<ACRolePermission> permissionList =
                    this.acRolePermissionService.listByResourceIDAndCodeAndPersonID(resourceID, code, actorUID);
                if (!resolvePermission(permissionList)) {
                    it.remove();
                }
            }
        }
        // Survivors are loaded one by one and converted, in the order of the service's set.
        for (String resourceID : platCodeResourceIDSet) {
            resourceList.add(ModelConvertUtil.acResourceToResource(acResourceService.get(resourceID)));
        }
        return resourceList;

    }

    /**
     * 得到上级菜单下有权限的子菜单
     * 
     * @param platCode 系统标识
     * @param parentMenuId 上级resourceUID
     * @param code 权限类型
     * @return 菜单列表
     */
    @Override
    @GetMapping(value = "/findSubMenus")
    public List<net.garvolor.model.Resource> findSubMenus(String tenantId, String actorUID, String platCode, String parentMenuId,
        String code) {

        // 设置tenantId标示，保证系统互调不产生多租用数据隔离问题
        Y9LoginPersonHolder.setTenantId(tenantId);

        // Uses the same pruning as findMenus, limited to menus under parentMenuId in this system.
        Set<String> platCodeResourceIDSet =
            acResourceService.findMenuIDsByParentIDAndSystemName(parentMenuId, platCode, 1);
        Set<String> codeResourceIDSet = acOperationService.findResourceIDsByCode(code);

        // 移除不在codeResourceIDSet中或没有权限的资源
        for (Iterator<String> it = platCodeResourceIDSet.iterator(); it.hasNext();) {
            String resourceID = it.next();
            if (!codeResourceIDSet.contains(resourceID)) {
                it.remove();
                continue;
            } else {// 进行权限校验
                List<ACRolePermission> permissionList =
                    this.acRolePermissionService.listByResourceIDAndCodeAndPersonID(resourceID, code, actorUID);
                if (!resolvePermission(permissionList)) {
                    it.remove();
                }
            }
        }
        List<net.garvolor.model.Resource> resourceList = new ArrayList<>();
        for (String resourceID : platCodeResourceIDSet) {
            resourceList.add(ModelConvertUtil.acResourceToResource(acResourceService.get(resourceID)));
        }
        return resourceList;
    }

    /**
     * 取得有分配某权限的人员
     * 
     * @param parentActorUID 部门标识
     * @param code 权限标识
     * @param resourceUID 资源标识
     * @return 人员列表
     */
    @Override
    @GetMapping(value = "/getActors")
    public List<Person> getActors(String tenantId, String parentActorUID, String resourceUID, String code) {

        // 设置tenantId标示，保证系统互调不产生多租用数据隔离问题
        Y9LoginPersonHolder.setTenantId(tenantId);

        List<Person> personList = new ArrayList<>();
        // parentActorUID must resolve to a department. Otherwise the result is an empty list.
        ORGDepartment parentDept = orgDepartmentService.get(parentActorUID);
        if (parentDept != null) {
            // Each person the organization service returns for the department gets its own
            // permission query, and those granted are converted to Person models.
            List<ORGPerson> allPersons = orgOrganizationService.getAllPersons(parentActorUID);
            for (ORGPerson orgPerson : allPersons) {
                List<ACRolePermission> permissionList = acRolePermissionService.listByResourceIDAndCodeAndPersonID(resourceUID, code, orgPerson.getId());
                if (resolvePermission(permissionList)) {
                    personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
                }
            }
        }
        return personList;
    }

    @Override
    @PostMapping({"/save"})
    public void save(String tenantId, String personId, String resourceUID, String roleId, String code) {
        // 设置tenantId标示，保证系统互调不产生多租用数据隔离问题
        Y9LoginPersonHolder.setTenantId(tenantId);
        
        // The person is also set as the current login person before saving, and its name becomes
        // the record's authorizer.
        ORGPerson  orgPerson= personService.get(personId);
        Y9LoginPersonHolder.setPerson( ModelConvertUtil.orgPersonToPerson(orgPerson));

        // Builds a fresh grant linking role node roleId to resourceUID for code. It gets a new
        // GUID, a current timestamp and type 0, and negative 0 so that resolvePermission treats it
        // as positive.
        ACRolePermission newAC = new ACRolePermission();

        newAC.setAuthorizer(orgPerson.getName());
        newAC.setCode(code);
        newAC.setCreateDateTime(new Date());
        newAC.setId(Y9Guid.genGuid());
        newAC.setNegative(0);
        newAC.setResourceID(resourceUID);
        newAC.setRoleNodeID(roleId);
        newAC.setTenantID(tenantId);
        newAC.setType(0);

        acRolePermissionService.saveOrUpdate2(newAC);
    }

}
