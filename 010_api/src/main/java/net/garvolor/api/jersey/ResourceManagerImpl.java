/*
 * Spring bean "resourceManager" that manages access-control resources arranged as a tree through
 * their parentID. All persistence goes through acResourceService, and each ACResource returned is
 * converted to a model Resource by ModelConvertUtil. Reads cover single lookup, lookup by URL and
 * system, children, menu children and the parent. Writes create or overwrite a resource, update
 * its name and system, delete a resource by ID, and run a paged search from a URL-encoded where
 * clause.
 */
package net.garvolor.api.jersey;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import net.garvolor.api.ResourceManager;
import net.garvolor.common.util.GuidUtil;
import net.garvolor.entity.jpa.ACResource;
import net.garvolor.service.ACResourceService;
import net.garvolor.util.ModelConvertUtil;

import org.springframework.stereotype.Service;

@Service("resourceManager")
public class ResourceManagerImpl implements ResourceManager {
    @Resource(name = "acResourceService")
    private ACResourceService acResourceService;

    @Override
    public net.garvolor.model.Resource getResource(String resourceUID) {
        ACResource resource = this.acResourceService.get(resourceUID);
        if (resource != null) {
            return ModelConvertUtil.acResourceToResource(resource);
        }
        return null;
    }

    @Override
    public net.garvolor.model.Resource findResource(String platCode, String resourceUrl) {
        // The service takes the URL first and the system name second, the reverse of this method's
        // parameter order.
        String resourceID = this.acResourceService.getResourceIDByUrlAndSystemName(resourceUrl, platCode);
        if (resourceID == null) {
            // On a miss this returns an empty Resource rather than null, unlike getResource, so
            // callers see a non-null object with unset fields.
            return new net.garvolor.model.Resource();
        }
        return ModelConvertUtil.acResourceToResource(this.acResourceService.get(resourceID));
    }

    @Override
    public List<net.garvolor.model.Resource> getSubResources(String resourceUID) {
        List<ACResource> acResourceList = this.acResourceService.getChildsById(resourceUID);
        List<net.garvolor.model.Resource> resourceList = new ArrayList<net.garvolor.model.Resource>();
        for (ACResource acResource : acResourceList) {
            resourceList.add(ModelConvertUtil.acResourceToResource(acResource));
        }
        return resourceList;
    }

    @Override
    public List<net.garvolor.model.Resource> getSubMenus(String resourceUID) {
        // The flag value 1 limits the children to those marked as menus, matching the integer
        // stored by createResource.
        List<ACResource> acResourceList = this.acResourceService.getChildsByIdAndIsMenu(resourceUID, 1);
        List<net.garvolor.model.Resource> resourceList = new ArrayList<net.garvolor.model.Resource>();
        for (ACResource acResource : acResourceList) {
            resourceList.add(ModelConvertUtil.acResourceToResource(acResource));
        }
        return resourceList;
    }

    @Override
    public net.garvolor.model.Resource getParentResource(String resourceUID) {
        ACResource acResource = this.acResourceService.get(resourceUID);
        // null is returned only when the resource itself is missing. The parent is then fetched by
        // the stored parentID, and that result goes to the converter as it is.
        if (acResource == null) {
            return null;
        }
        ACResource parent = this.acResourceService.get(acResource.getParentID());
        return ModelConvertUtil.acResourceToResource(parent);

    }

    @Override
    public net.garvolor.model.Resource createResource(String resourceUID, String resourceName, String parentResourceUID, String isMenu, String systemName) {
        // A null ID gets a newly generated GUID. A given ID that already exists makes this an
        // overwrite of name, menu flag, system and parent, so the method acts as create-or-update.
        if (resourceUID == null) {
            resourceUID = GuidUtil.genGuid();
        }
        ACResource acResource = this.acResourceService.get(resourceUID);
        if (acResource == null) {
            acResource = new ACResource();
            acResource.setID(resourceUID);
        }
        acResource.setName(resourceName);
        // isMenu must be a decimal integer string, for example "1" gives 1. null or non-numeric
        // text throws NumberFormatException before anything is saved.
        acResource.setIsMenu(Integer.valueOf(isMenu));
        acResource.setSystemName(systemName);
        acResource.setParentID(parentResourceUID);

        acResource = this.acResourceService.saveOrUpdate(acResource);

        return ModelConvertUtil.acResourceToResource(acResource);
    }

    @Override
    public net.garvolor.model.Resource updateResource(String resourceUID, String resourceName, String systemName) {
        // Only a null ID is rejected here. For any other ID the resource must exist, because its
        // fields are set right away.
        if (resourceUID == null) {
            return null;
        }
        ACResource acResource = this.acResourceService.get(resourceUID);
        // Only the name and system name change. The parent and menu flag keep their stored values.
        acResource.setName(resourceName);
        acResource.setSystemName(systemName);

        acResource = this.acResourceService.saveOrUpdate(acResource);

        return ModelConvertUtil.acResourceToResource(acResource);

    }

    @Override
    public Boolean deleteResource(String resourceUID) {
        // A null or all-whitespace ID, for example "  ", returns false without calling the
        // service. Otherwise the service's result is returned unchanged.
        if (resourceUID == null || resourceUID.trim().length() == 0) {
            return false;
        }
        Boolean deleted = this.acResourceService.recursiveDeleteByID(resourceUID);
        return deleted;
    }

    @Override
    public List<net.garvolor.model.Resource> searchResource(String whereClause, int pageSize, int pageNo) {
        try {
            // The clause arrives URL-encoded, so "%3D" becomes "=" and "+" becomes a space. UTF-8
            // is a charset every Java platform must support, so the empty-clause fallback is not
            // expected to run.
            whereClause = URLDecoder.decode(whereClause, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            whereClause = "";
            e.printStackTrace();
        }
        // pageSize and pageNo are forwarded unchanged, and their base and limits are set by the
        // service.
        List<ACResource> acResourceList = this.acResourceService.searchResource(whereClause, pageSize, pageNo);
        List<net.garvolor.model.Resource> resourceList = new ArrayList<net.garvolor.model.Resource>();
        for (ACResource acResource : acResourceList) {
            resourceList.add(ModelConvertUtil.acResourceToResource(acResource));
        }
        return resourceList;
    }

}
