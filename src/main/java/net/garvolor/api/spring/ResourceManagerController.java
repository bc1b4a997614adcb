/*
 * Exposes access-control resources (ACResource) over REST under /services/rest/resource. It offers
 * single lookups by ID, URL, custom ID or system name, child and menu listings, upserts, and
 * permission-filtered listings for a person. Most handlers call ACResourceService directly and
 * convert results with ModelConvertUtil. Only getSubResources3 and getResourcesByPersonID set a
 * tenant on Y9LoginPersonHolder, and they are also the only ones that consult
 * ACRolePermissionService and ORGPersonService. Both compute a person's visible resources the same
 * way: gather the resource IDs the person holds permission on, then drop any ID that the person's
 * roles mark with a negative permission.
 */
package net.garvolor.api.spring;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import net.garvolor.api.ResourceManager;
import net.garvolor.entity.ORGPerson;
import net.garvolor.service.ACRolePermissionService;
import net.garvolor.service.ORGPersonService;
import net.garvolor.util.ModelConvertUtil;
import net.garvolor.util.Y9PlatformUtil;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9.util.Y9Util;
import net.garvolor.y9public.entity.ACResource;
import net.garvolor.y9public.service.ACResourceService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController("resourceManager")
@RequestMapping(value = "/services/rest/resource")
public class ResourceManagerController implements ResourceManager {
    /**
     * ACResourceService backs every handler. The permission and person services are used only by
     * the two permission-filtered listings.
     */
    @Resource(name = "acResourceService")
    private ACResourceService acResourceService;
    @Resource(name = "orgPersonService")
    private ORGPersonService orgPersonService;
    @Resource(name = "acRolePermissionService")
    private ACRolePermissionService acRolePermissionService;


    @Override
    @GetMapping(value = "/get/{resourceUID}")
    public net.garvolor.model.Resource getResource(@PathVariable("resourceUID") String resourceUID) {

        // Unlike getParentResource, a missing resource here is signalled by throwing a
        // WebApplicationException that carries a 404 response, not by returning null.
        ACResource acResource = acResourceService.get(resourceUID);
        if (acResource == null) {// 资源不存在
            Response.ResponseBuilder builder = Response.status(Response.Status.NOT_FOUND);
            builder.type("application/json");
            builder.entity("<error>Resource Not Found</error>");
            throw new WebApplicationException(builder.build());
        }
        return ModelConvertUtil.acResourceToResource(acResource);
    }

    @Override
    @GetMapping(value = "/findResource")
    public net.garvolor.model.Resource findResource(String platCode, String resourceUrl) {
        // Works in two steps: the service maps the URL plus the system name (platCode) to an ID,
        // then the resource is loaded by that ID.
        String resourceID = acResourceService.getResourceIDByUrlAndSystemName(resourceUrl, platCode);
        return ModelConvertUtil.acResourceToResource(acResourceService.get(resourceID));
    }

    @Override
    @GetMapping(value = "/subResources")
    public List<net.garvolor.model.Resource> getSubResources(String resourceUID) {
        List<ACResource> acResourceList = acResourceService.getChildsById(resourceUID);

        List<net.garvolor.model.Resource> resourceList = new ArrayList<net.garvolor.model.Resource>();
        for (ACResource acResource : acResourceList) {
            resourceList.add(ModelConvertUtil.acResourceToResource(acResource));
        }
        return resourceList;
    }

    @Override
    @GetMapping(value = "/subMenus")
    public List<net.garvolor.model.Resource> getSubMenus(String resourceUID) {
        // The value 1 selects children whose menu flag is set, which is the same integer form that
        // the create methods store through setIsMenu.
        List<ACResource> acResourceList = acResourceService.getChildsByIdAndIsMenu(resourceUID, 1);

        List<net.garvolor.model.Resource> resourceList = new ArrayList<net.garvolor.model.Resource>();
        for (ACResource acResource : acResourceList) {
            resourceList.add(ModelConvertUtil.acResourceToResource(acResource));
        }
        return resourceList;
    }

    @Override
    @GetMapping(value = "/parentResource")
    public net.garvolor.model.Resource getParentResource(String resourceUID) {
        // A missing resource gives null. Otherwise the resource's parentID is loaded and
        // converted.
        ACResource acResource = acResourceService.get(resourceUID);
        if (acResource == null) {// 资源不存在
            return null;
        }
        ACResource parent = acResourceService.get(acResource.getParentID());
        return ModelConvertUtil.acResourceToResource(parent);
    }

    @Override
    @PostMapping(value = "/createResourceNodeAddCustomID")
    public net.garvolor.model.Resource createResourceNodeAddCustomID(String resourceUID, String resourceName, String parentResourceUID,
        String customID, String isMenu, String systemName) {
        // This is an upsert keyed by resourceUID: an existing record has its fields overwritten,
        // otherwise a new one is created with the caller's ID.
        ACResource acResource = acResourceService.get(resourceUID);
        if (acResource == null) {
            acResource = new ACResource();
            acResource.setId(resourceUID);
        }
        acResource.setName(resourceName);
        // Integer.valueOf throws NumberFormatException for a null or non-numeric isMenu, so such a
        // call fails before saveOrUpdate and nothing is stored.
        acResource.setIsMenu(Integer.valueOf(isMenu));
        acResource.setSystemName(systemName);
        acResource.setCustomID(customID);
        acResource.setParentID(parentResourceUID);
        acResource = acResourceService.saveOrUpdate(acResource);
        return ModelConvertUtil.acResourceToResource(acResource);
    }

    @Override
    @PostMapping(value = "/createResource")
    public net.garvolor.model.Resource createResource(String resourceUID, String resourceName, String parentResourceUID, String isMenu,
        String systemName) {
        // The same upsert as createResourceNodeAddCustomID, but without customID, so an existing
        // record keeps its stored customID and url.
        ACResource acResource = acResourceService.get(resourceUID);
        if (acResource == null) {
            acResource = new ACResource();
            acResource.setId(resourceUID);
        }
        acResource.setName(resourceName);
        acResource.setIsMenu(Integer.valueOf(isMenu));
        acResource.setSystemName(systemName);
        acResource.setParentID(parentResourceUID);
        acResource = acResourceService.saveOrUpdate(acResource);
        return ModelConvertUtil.acResourceToResource(acResource);
    }

    @Override
    @PostMapping(value = "/createResourceDetail")
    public net.garvolor.model.Resource createResourceDetail(String resourceUID, String resourceName, String parentResourceUID,
        String isMenu, String systemName, String url, String customID) {

        // The fullest variant of the upsert, which also writes url and customID. All fields are
        // saved together in one saveOrUpdate call.
        ACResource acResource = acResourceService.get(resourceUID);
        if (acResource == null) {
            acResource = new ACResource();
            acResource.setId(resourceUID);
        }
        acResource.setName(resourceName);
        acResource.setIsMenu(Integer.valueOf(isMenu));
        acResource.setSystemName(systemName);
        acResource.setUrl(url);
        acResource.setCustomID(customID);
        acResource.setParentID(parentResourceUID);
        acResource = acResourceService.saveOrUpdate(acResource);
        return ModelConvertUtil.acResourceToResource(acResource);
    }

    @Override
    @PostMapping(value = "/updateResource")
    public net.garvolor.model.Resource updateResource(String resourceUID, String resourceName) {
        // resourceUID must name a stored resource. Only the name is changed before the record is
        // saved back.
        ACResource acResource = acResourceService.get(resourceUID);
        acResource.setName(resourceName);
        acResource = acResourceService.saveOrUpdate(acResource);
        return ModelConvertUtil.acResourceToResource(acResource);
    }

    @Override
    @PostMapping(value = "/updateResource2")
    public net.garvolor.model.Resource updateResource2(String resourceUID, String resourceName, String systemName) {
        // resourceUID must name a stored resource. Only the name and systemName are changed before
        // the record is saved back.
        ACResource acResource = acResourceService.get(resourceUID);
        acResource.setName(resourceName);
        acResource.setSystemName(systemName);
        acResource = acResourceService.saveOrUpdate(acResource);
        return ModelConvertUtil.acResourceToResource(acResource);
    }

    @Override
    @PostMapping(value = "/deleteResource")
    public Boolean deleteResource(String resourceUID) {
        // The service's Boolean result is passed through unchanged.
        Boolean result = acResourceService.recursiveDeleteByID(resourceUID);
        return result;
    }

    @Override
    @GetMapping(value = "/getCountByCustomID")
    public Integer getCountByCustomID(String customID) {
        return acResourceService.getCountByCustomID(customID);
    }

    @Override
    @GetMapping(value = "/findByCustomID")
    public net.garvolor.model.Resource findByCustomID(String customID) {
        ACResource acResource = acResourceService.findByCustomID(customID);
        return ModelConvertUtil.acResourceToResource(acResource);
    }

    @Override
    @GetMapping(value = "/findByCustomIDAndParentId")
    public net.garvolor.model.Resource findByCustomIDAndParentId(String customID, String parentId) {
        ACResource acResource = acResourceService.findByCustomIDAndParentId(customID, parentId);
        return ModelConvertUtil.acResourceToResource(acResource);
    }

    @GetMapping(value = "/getSubResources2")
    @Override
    public List<net.garvolor.model.Resource> getSubResources2(String tenantID, String actorUID, String resourceUID, String propertiesKey,
        String propertiesValue) {
        // Delegates with a null operation key. This makes getSubResources3 use the permission and
        // negative-permission queries that take no operation code.
        return this.getSubResources3(tenantID, actorUID, null, resourceUID, propertiesKey, propertiesValue);
    }

    @GetMapping(value = "/getSubResources3")
    @Override
    public List<net.garvolor.model.Resource> getSubResources3(String tenantID, String actorUID, String opretionKey, String resourceUID,
        String propertiesKey, String propertiesValue) {
        // Tenant, actor and root resource are required, and a null in any of them gives null
        // rather than an empty list. The operation key and the property filters are optional.
        if (tenantID == null || actorUID == null || resourceUID == null) {
            return null;
        }
        Y9LoginPersonHolder.setTenantId(tenantID);
        try {
            // Parameters arrive percent-encoded and are decoded here, so for example a%2Cb becomes
            // a,b. Optional parameters stay null when absent. Every JVM supports UTF-8, so the
            // catch branch is not expected to run.
            actorUID = URLDecoder.decode(actorUID, "UTF-8");
            opretionKey = (opretionKey != null) ? URLDecoder.decode(opretionKey, "UTF-8") : null;
            resourceUID = URLDecoder.decode(resourceUID, "UTF-8");
            propertiesKey = (propertiesKey != null) ? URLDecoder.decode(propertiesKey, "UTF-8") : null;
            propertiesValue = (propertiesValue != null) ? URLDecoder.decode(propertiesValue, "UTF-8") : null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // An unknown root resource gives null.
        ACResource resource = acResourceService.get(resourceUID);
        if (resource == null) {
            return null;
        }
        // Entries are later removed through this list's iterator, which a LinkedList does in
        // constant time.
        List<net.garvolor.model.Resource> resourceList = new LinkedList<net.garvolor.model.Resource>();
        // Candidate IDs come from a match on the root's guidPath. The permission queries then
        // narrow them to the IDs the actor holds, filtered by the operation code when one is
        // given.
        Set<String> resourceIDSet = acResourceService.findResourceIDByGuidPathLike(resource.getGuidPath());
        List<String> resourceIDList = null;
        if (opretionKey != null) {
            resourceIDList =
                acRolePermissionService.listByResourceIDsAndCodeAndPersonIDGroupByResourceID(resourceIDSet,
                    opretionKey, actorUID);
        } else {
            resourceIDList = acRolePermissionService.listByResourceIDsAndPersonIDGroupByResourceID(resourceIDSet,
                actorUID);
        }
        ACResource acResource;
        for (String resourceID : resourceIDList) {
            acResource = acResourceService.get(resourceID);
            // The property filter is a plain substring test on the raw properties text, not a
            // key-value parse. With properties "type=menu", key "type" and value "menu" keep the
            // resource, and so would key "ype". When a key is given, a null or blank properties
            // string drops the resource.
            if (propertiesKey != null && propertiesKey.length() > 0) {// 过滤属性
                String properties = acResource.getProperties();
                if (properties != null && properties.trim().length() > 0 && properties.contains(propertiesKey)
                    && (propertiesValue == null || properties.contains(propertiesValue))) {
                    resourceList.add(ModelConvertUtil.acResourceToResource(acResource));
                }
            } else {
                resourceList.add(ModelConvertUtil.acResourceToResource(acResource));
            }
        }
        // 过滤角色负权限
        if (!resourceIDList.isEmpty()) {
            ORGPerson person = orgPersonService.getPersonById(actorUID);
            if (person != null) {
                String roles = person.getRoles();
                List<String> roleNodeIDs = Y9Util.StringToList(roles, ",");
                List<String> negativePermissionResourceIDList;
                if (opretionKey != null) {
                    negativePermissionResourceIDList =
                        acRolePermissionService.getNegativeResourceIDsByRoleNodeIDAndCode(roleNodeIDs, opretionKey);
                } else {
                    negativePermissionResourceIDList =
                        acRolePermissionService.getNegativeResourceIDsByRoleNodeID(roleNodeIDs);
                }

                // Each kept resource is compared with every negative ID and removed through the
                // outer iterator when its ID matches.
                Iterator<net.garvolor.model.Resource> it = resourceList.iterator();
                while (it.hasNext()) {
                    net.garvolor.model.Resource res = it.next();
                    String resourceID = res.getId();
                    Iterator<String> it2 = negativePermissionResourceIDList.iterator();
                    while (it2.hasNext()) {
                        String id = it2.next();
                        if (resourceID.equals(id)) {
                            it.remove();
                        }
                    }
                }
            }
        }
        return resourceList;
    }

    @GetMapping(value = "/getResourcesByPersonID")
    @Override
    public List<net.garvolor.model.Resource> getResourcesByPersonID(String tenantID, String personID) {
        // Tenant and person are both required, and a null in either gives null.
        if (tenantID == null || personID == null) {
            return null;
        }
        Y9LoginPersonHolder.setTenantId(tenantID);

        // Starts from every resource ID the person holds permission on. removeAll then drops each
        // occurrence of any ID in the negative list: grants [r1, r2, r3] with negatives [r2] leave
        // [r1, r3].
        List<String> resourceIDs = acRolePermissionService.findResourceIDsByPersonID(personID);
        // 过滤角色负权限
        ORGPerson person = orgPersonService.getPersonById(personID);
        if (person != null) {
            String roles = person.getRoles();
            // A person with a null or blank roles field, or no person record at all, keeps the
            // full grant list.
            if (roles != null && roles.trim().length() > 0) {
                List<String> roleNodeIDs = Y9Util.StringToList(roles, ",");
                List<String> negativeResourceIDsList =
                    acRolePermissionService.getNegativeResourceIDsByRoleNodeID(roleNodeIDs);
                resourceIDs.removeAll(negativeResourceIDsList);
            }
        }
        List<net.garvolor.model.Resource> resourcesList = new LinkedList<net.garvolor.model.Resource>();
        // The surviving IDs are loaded in one batch call and then converted.
        List<ACResource> resourceList = acResourceService.findByResourceIDs(resourceIDs);
        for (ACResource acResource : resourceList) {
            resourcesList.add(ModelConvertUtil.acResourceToResource(acResource));
        }
        return resourcesList;
    }

    @Override
    @GetMapping(value = "/getRootResourceBySystemName")
    public net.garvolor.model.Resource getRootResourceBySystemName(String systemName) {
        // The system name is resolved to a system ID, and that same ID is loaded directly as the
        // root resource's ID. A blank ID or a missing resource gives null.
        String systemId = Y9PlatformUtil.getSystemIdByName(systemName);
        if (StringUtils.isNotBlank(systemId)) {
            ACResource resource = acResourceService.get(systemId);
            if (null != resource) {
                return ModelConvertUtil.acResourceToResource(resource);
            }
        }
        return null;
    }

}
