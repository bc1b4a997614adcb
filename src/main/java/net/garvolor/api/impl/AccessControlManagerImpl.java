/*
 * Answers resource access questions for a tenant: whether an actor may apply an operation code to
 * a resource, which child resources or menus it may see, which operation codes it holds, and which
 * people in a department qualify. Public methods store the tenant on Y9LoginPersonHolder before
 * their first service call, then fetch role-permission records for the actor and pass them to
 * resolvePermission, the one place that decides allow or deny. Where many resources are checked at
 * once, records are grouped by resource ID so each resource is judged on its own list. save writes
 * a new grant record, and a private helper stores a person's resource list as JSON.
 */
package net.garvolor.api.impl;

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
import org.springframework.stereotype.Service;

/**
 * 资源模块的对外API安全管理实现
 *
 */
@Service("accessControl")
public class AccessControlManagerImpl implements AccessControlManager {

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
     * Supplies the org base URL that prefixes the person-menu key built in saveOrUpdatePersonMenu.
     */
    @Autowired
    Y9ConfigurationProperties y9config;

    public AccessControlManagerImpl() {
        // Prints a line to standard output each time the container builds this bean.
        System.out.println("create net.garvolor.api.impl.AccessControlManagerImpl...");
    }

    /**
     * 获取该权限下的子资源
     */
    @Override
    public List<net.garvolor.model.Resource> getResources(String tenantId, String actorUID, String code, String resourceUID) {
        // A null resourceUID returns null before the tenant is set, and so does an unknown
        // resource below; callers must tell null apart from the empty list returned when nothing
        // is granted.
        if (resourceUID == null) {
            return null;
        }

        Y9LoginPersonHolder.setTenantId(tenantId);
        ACResource acResource = acResourceService.get(resourceUID);
        if (acResource == null) {
            return null;
        }

        // The parent's guid path selects the candidate IDs in one query, and their records for
        // this code and actor are then fetched in a single batch rather than one call per
        // resource.
        String guidPath = acResource.getGuidPath();
        Set<String> resourceIDSet = acResourceService.findResourceIDByGuidPathLike(guidPath);
        List<ACRolePermission> permissionList = acRolePermissionService.listByResourceIDsAndCodeAndPersonID(resourceIDSet,
                code, actorUID);

        // 根据ResourceID进行分组
        HashMap<String, List<ACRolePermission>> map = new HashMap<String, List<ACRolePermission>>();
        for (ACRolePermission rp : permissionList) {
            String resourceID = rp.getResourceID();

            // 过滤掉不在父资源路径下的子资源
            if (!resourceIDSet.contains(resourceID)) {
                continue;
            }

            // Builds resourceID to records, e.g. records for R1, R1, R2 give {R1: two records, R2:
            // one record}, so each resource is judged only on its own records.
            if (map.containsKey(resourceID)) {
                List<ACRolePermission> list = map.get(resourceID);
                list.add(rp);
                map.put(resourceID, list);
            } else {
                map.put(resourceID, Lists.newArrayList(rp));
            }
        }

        // 对资源进行权限裁决
        List<ACResource> acResourceList = new ArrayList<ACResource>();
        Set<String> keySet = map.keySet();
        Iterator<String> it = keySet.iterator();
        while (it.hasNext()) {
            String resourceID = it.next();
            List<ACRolePermission> list = map.get(resourceID);
            // A resource is kept only when resolvePermission finds no negative record in its
            // group; it is then reloaded by ID, one service call per granted resource.
            if (resolvePermission(list)) {
                acResourceList.add(acResourceService.get(resourceID));
            }
        }

        // HashMap order is arbitrary, so sorting by ACResource's natural ordering gives a stable
        // result; if a comparison throws, the stack trace is printed and the list is returned
        // unsorted instead of failing the call.
        try {
            Collections.sort(acResourceList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<net.garvolor.model.Resource> resourceList = new ArrayList<net.garvolor.model.Resource>();
        if (!acResourceList.isEmpty()) {
            for (ACResource resource : acResourceList) {
                resourceList.add(ModelConvertUtil.acResourceToResource(resource));
            }
        }
        return resourceList;
    }

    /**
     * Stores a person's resource list as JSON under a key URL that mirrors the getResources.json
     * query for the same arguments, so the same person and query reuse one record.
     */
    private void saveOrUpdatePersonMenu(String tenantId, String actorUID, String code, String resourceUID,
            List<net.garvolor.model.Resource> resourceList) {
        String url = y9config.getCommon().getOrgBaseURL() + "/accessControl/getResources.json?tenantId=" + tenantId
                + "&actorUID=" + actorUID + "&code=" + code + "&resourceUID=" + resourceUID;
        // The mapper is set to ignore unknown properties and to write dates as yyyy-MM-dd HH:mm:ss
        // inside the stored JSON.
        ObjectMapper om = new ObjectMapper();
        om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        om.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        ACPersonMenu oldPersonMenu = personMenuService.findByPersonIdAndUrl(actorUID, url);
        // 非人员不记录
        ORGBase orgBase = orgOrganizationService.getORGBaseByID(actorUID);
        // Only actors whose org entry has type Person are recorded; departments, unknown IDs and
        // other org types return without writing.
        if (orgBase == null || orgBase.getId() == null || !"Person".equals(orgBase.getOrgType())) {
            return;
        }
        // When no record exists for this person and URL, a new one with a fresh GUID is prepared;
        // otherwise the found record is updated.
        if (oldPersonMenu == null || oldPersonMenu.getId() == null) {
            oldPersonMenu = new ACPersonMenu();
            oldPersonMenu.setId(Y9Guid.genGuid());
            oldPersonMenu.setPersonID(actorUID);
            oldPersonMenu.setUrl(url);
        }
        // JSON is replaced only for a non-empty list; a null or empty list, or a serialization
        // error, keeps any earlier JSON while the record is still saved.
        if (resourceList != null && resourceList.size() > 0) {
            try {
                String json = om.writeValueAsString(resourceList);
                oldPersonMenu.setJson(json);
            } catch (JsonProcessingException e) {
            }
        }
        personMenuService.saveOrUpdate(oldPersonMenu);
    }

    @Override
    public Message checkPermission(String tenantId, String actorUID, String platCode, String resourceUrl, String code) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        Message returnMsg = new Message();

        // Maps the URL and system code to a resource ID; on no match it reports fail here,
        // otherwise the full check, including a second resource lookup, runs in hasPermission.
        String resourceID = acResourceService.getResourceIDByUrlAndSystemName(resourceUrl, platCode);
        if (StringUtils.isEmpty(resourceID)) {
            returnMsg.setStatus("fail");
            returnMsg.setMsg("cannt find the resource by this platCode and resourceUrl");
            return returnMsg;
        }

        return hasPermission(tenantId, actorUID, resourceID, code);
    }

    @Override
    public Message hasPermission(String tenantId, String actorUID, String resourceUID, String code) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        Message returnMsg = new Message();

        // Status is success or fail, with three distinct fail messages: unknown resource, no
        // records for this actor and code, and a deny from a negative record.
        ACResource acResource = acResourceService.get(resourceUID);
        if (acResource == null) {
            returnMsg.setStatus("fail");
            returnMsg.setMsg("cannt find the resource by this resourceUID");
            return returnMsg;
        }

        List<ACRolePermission> permissionList = acRolePermissionService.listByResourceIDAndCodeAndPersonID(resourceUID, code, actorUID);
        // An empty list is reported here before resolvePermission, which would also deny it, so
        // callers get the more specific message.
        if (permissionList.isEmpty()) {
            returnMsg.setStatus("fail");
            returnMsg.setMsg("no permission record found");
            return returnMsg;
        }

        if (resolvePermission(permissionList)) {
            returnMsg.setStatus("success");
            returnMsg.setMsg("success");
            return returnMsg;
        } else {
            returnMsg.setStatus("fail");
            returnMsg.setMsg("the actor:'" + actorUID + "' has no permission:'" + code + "' for the resource:'" + resourceUID + "';");
            return returnMsg;
        }
    }

    /**
     * 权限裁决
     * 
     * @param permissionList
     * @return true 有权限
     */
    private boolean resolvePermission(List<ACRolePermission> permissionList) {
        // Deny wins: any record whose negative equals 1 denies the whole list, and a null or empty
        // list denies too. Example: flags [0, 1] give false, while [0, null] give true, since a
        // null flag is not equal to 1.
        if (permissionList == null || permissionList.isEmpty()) {
            return false;
        }

        // 权限裁决
        for (ACRolePermission acRolePerm : permissionList) {
            if (Integer.valueOf(1).equals(acRolePerm.getNegative())) {
                return false;
            }
        }

        if (permissionList.size() > 0) {
            return true;
        }

        return false;
    }

    @Override
    public String[] hasPermissions(String tenantId, String actorUID, String[] resourceUIDs, String code) {
        Y9LoginPersonHolder.setTenantId(tenantId);

        // Every requested ID is checked with one batch query, and the records are then grouped per
        // ID the same way as in getResources.
        Set<String> resourceIDSet = Y9Util.StringArrayToSet(resourceUIDs);
        List<ACRolePermission> permissionList = acRolePermissionService.listByResourceIDsAndCodeAndPersonID(resourceIDSet, code, actorUID);

        // 根据ResourceID进行分组
        HashMap<String, List<ACRolePermission>> map = new HashMap<String, List<ACRolePermission>>();
        for (ACRolePermission rp : permissionList) {
            String resourceID = rp.getResourceID();

            // 过滤掉不在所请求资源ID中的资源
            if (!resourceIDSet.contains(resourceID)) {
                continue;
            }

            if (map.containsKey(resourceID)) {
                List<ACRolePermission> list = map.get(resourceID);
                list.add(rp);
                map.put(resourceID, list);
            } else {
                map.put(resourceID, Lists.newArrayList(rp));
            }
        }

        // 对资源进行权限裁决
        List<String> resourceIDList = new ArrayList<String>();

        Set<String> keySet = map.keySet();
        Iterator<String> it = keySet.iterator();
        while (it.hasNext()) {
            String resourceID = it.next();
            List<ACRolePermission> list = map.get(resourceID);
            if (resolvePermission(list)) {
                resourceIDList.add(resourceID);
            }
        }

        // The result holds only granted IDs, in HashMap order rather than input order, and an ID
        // with no records is absent. Example: request [A, B, C] with records A:0, B:0 and 1, none
        // for C returns [A].
        String[] returnStrArray = new String[resourceIDList.size()];
        return resourceIDList.toArray(returnStrArray);
    }

    /**
     * 获取该权限下的操作
     * <p>
     * 返回该actorUID授权到该资源下的所有ACRolePermission的code
     */
    @Override
    public Set<String> getOperations(String tenantId, String actorUID, String resourceUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        ACResource acResource = acResourceService.get(resourceUID);
        if (acResource == null) {
            return null;
        }

        Set<String> opeSet = new HashSet<String>();

        // Codes are collected from every record the actor holds on the resource without calling
        // resolvePermission, so a code carried only by a negative record still appears; duplicates
        // collapse in the set.
        List<ACRolePermission> permissionList = acRolePermissionService.listByResourceIDAndPersonID(resourceUID, actorUID);

        for (ACRolePermission acRolePermission : permissionList) {
            opeSet.add(acRolePermission.getCode());
        }

        return opeSet;
    }

    @Override
    public Set<String> findOperations(String tenantId, String actorUID, String platCode, String resourceUrl) {
        Y9LoginPersonHolder.setTenantId(tenantId);

        String resourceID = acResourceService.getResourceIDByUrlAndSystemName(resourceUrl, platCode);
        // An unmatched URL yields an empty set here, whereas getOperations returns null for an
        // unknown resource ID.
        if (StringUtils.isEmpty(resourceID)) {
            return new HashSet<String>();
        }

        return getOperations(tenantId, actorUID, resourceID);
    }

    @Override
    public List<net.garvolor.model.Resource> getSubResources(String tenantId, String actorUID, String code, String resourceUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<net.garvolor.model.Resource> returnResourceList = new ArrayList<net.garvolor.model.Resource>();

        // Each child from getChildsById gets its own permission query, so cost grows with the
        // number of children; order follows the service's list.
        List<ACResource> subACResourcesList = acResourceService.getChildsById(resourceUID);

        for (ACResource acResource : subACResourcesList) {
            List<ACRolePermission> permissionList = acRolePermissionService.listByResourceIDAndCodeAndPersonID(acResource.getId(), code, actorUID);
            if (resolvePermission(permissionList)) {
                returnResourceList.add(ModelConvertUtil.acResourceToResource(acResource));
            }
        }

        return returnResourceList;
    }

    @Override
    public List<net.garvolor.model.Resource> getSubMenus(String tenantId, String actorUID, String code, String resourceUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<net.garvolor.model.Resource> returnResourceList = new ArrayList<net.garvolor.model.Resource>();

        // Same per-child check as getSubResources, but the child list is narrowed by passing 1 to
        // getChildsByIdAndIsMenu.
        List<ACResource> subACResourcesList = acResourceService.getChildsByIdAndIsMenu(resourceUID, 1);

        for (ACResource acResource : subACResourcesList) {
            List<ACRolePermission> permissionList = acRolePermissionService.listByResourceIDAndCodeAndPersonID(acResource.getId(), code, actorUID);
            if (resolvePermission(permissionList)) {
                returnResourceList.add(ModelConvertUtil.acResourceToResource(acResource));
            }
        }

        return returnResourceList;
    }

    @Override
    public List<net.garvolor.model.Resource> findMenus(String tenantId, String actorUID, String platCode, String code) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<net.garvolor.model.Resource> resourceList = new ArrayList<net.garvolor.model.Resource>();

        // A menu is kept only if it belongs to the system code, its ID is among those carrying the
        // operation code, and resolvePermission grants the actor that code on it.
        Set<String> platCodeResourceIDSet = acResourceService.findResourceIDsBySystemNameAndIsMenu(platCode, 1);
        Set<String> codeResourceIDSet = acOperationService.findResourceIDsByCode(code);

        // Pruning goes through it.remove() so the set can shrink while iterated; the set returned
        // by the service is changed in place and then holds just the granted IDs.
        Iterator<String> it = platCodeResourceIDSet.iterator();
        while (it.hasNext()) {
            String resourceID = it.next();

            if (codeResourceIDSet.contains(resourceID)) {
                List<ACRolePermission> permissionList = acRolePermissionService.listByResourceIDAndCodeAndPersonID(resourceID, code, actorUID);
                if (!resolvePermission(permissionList)) {
                    it.remove();
                }
            } else {
                it.remove();
            }
        }

        // Each remaining ID is loaded again by ID and converted, in the set's iteration order.
        for (String resourceID : platCodeResourceIDSet) {
            resourceList.add(ModelConvertUtil.acResourceToResource(acResourceService.get(resourceID)));
        }

        return resourceList;
    }

    @Override
    public List<net.garvolor.model.Resource> findSubMenus(String tenantId, String actorUID, String platCode, String parentMenuId, String code) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // Same filtering as findMenus, but the candidates are the menus under parentMenuId in this
        // system.
        Set<String> platCodeResourceIDSet = acResourceService.findMenuIDsByParentIDAndSystemName(parentMenuId, platCode, 1);
        Set<String> codeResourceIDSet = acOperationService.findResourceIDsByCode(code);

        Iterator<String> it = platCodeResourceIDSet.iterator();
        while (it.hasNext()) {
            String resourceID = it.next();

            if (codeResourceIDSet.contains(resourceID)) {
                List<ACRolePermission> permissionList = acRolePermissionService.listByResourceIDAndCodeAndPersonID(resourceID, code, actorUID);
                if (!resolvePermission(permissionList)) {
                    it.remove();
                }
            } else {
                it.remove();
            }
        }

        List<net.garvolor.model.Resource> resourceList = new ArrayList<net.garvolor.model.Resource>();
        for (String resourceID : platCodeResourceIDSet) {
            resourceList.add(ModelConvertUtil.acResourceToResource(acResourceService.get(resourceID)));
        }

        return resourceList;
    }

    @Override
    public List<Person> getActors(String tenantId, String parentActorUID, String resourceUID, String code) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<Person> personList = new ArrayList<Person>();

        // 如果为部门ID获取部门下的所有人员
        ORGDepartment parentDept = orgDepartmentService.get(parentActorUID);
        if (parentDept != null) {
            List<ORGPerson> allPersons = orgOrganizationService.getAllPersons(parentActorUID);

            for (ORGPerson orgPerson : allPersons) {
                // Each person from getAllPersons costs one permission query, and is listed only
                // when the resolved result grants the code on resourceUID.
                List<ACRolePermission> permissionList = acRolePermissionService.listByResourceIDAndCodeAndPersonID(resourceUID, code, orgPerson.getId());
                if (resolvePermission(permissionList)) {
                    personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
                }
            }
        }
        return personList;
    }

    /**
     * 往个人添加对应的权限
     */
    @Override
    public void save(String tenantId, String personId, String resourceUID, String roleId, String code) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // The person must exist: its name becomes the authorizer, and it is set as the current
        // person on Y9LoginPersonHolder before saving.
        ORGPerson orgPerson = personService.get(personId);
        Y9LoginPersonHolder.setPerson(ModelConvertUtil.orgPersonToPerson(orgPerson));
        ACRolePermission newAC = new ACRolePermission();
        newAC.setAuthorizer(orgPerson.getName());
        newAC.setCode(code);
        newAC.setCreateDateTime(new Date());
        newAC.setId(Y9Guid.genGuid());
        // negative 0 makes this a grant that resolvePermission allows; a fresh GUID is generated
        // on each call.
        newAC.setNegative(0);
        newAC.setResourceID(resourceUID);
        newAC.setRoleNodeID(roleId);
        newAC.setTenantID(tenantId);
        newAC.setType(0);
        acRolePermissionService.saveOrUpdate2(newAC);
    }

}
