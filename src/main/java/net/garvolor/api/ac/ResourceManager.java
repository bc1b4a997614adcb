/*
 * Declares resource-tree operations: reads by UID, by platform code and URL, or by custom ID;
 * child, menu and parent lookups; creation, renaming, deletion and paged search. Most methods take
 * no tenant id. Only the two filtered getSubResources overloads and getResourcesByPersonID are
 * scoped by tenant.
 */
package net.garvolor.api.ac;

import java.util.List;

import net.garvolor.model.Resource;

/**
 * 资源服务接口
 */
public interface ResourceManager {

    Resource getResource(String resourceUID);

    Resource findResource(String platCode, String resourceUrl);

    List<Resource> getSubResources(String resourceUID);

    List<Resource> getSubMenus(String resourceUID);

    Resource getParentResource(String resourceUID);

    Resource createResourceNodeAddCustomID(String resourceUID, String resourceName, String parentResourceUID, String customID, Integer isMenu, String systemName);

    /**
     * Takes no URL or custom ID. createResourceNodeAddCustomID adds a custom ID, and
     * createResourceDetail adds both.
     */
    Resource createResource(String resourceUID, String resourceName, String parentResourceUID, Integer isMenu, String systemName);

    Resource createResourceDetail(String resourceUID, String resourceName, String parentResourceUID, Integer isMenu, String systemName, String url, String customID);

    Resource updateResource(String resourceUID, String resourceName);

    /**
     * Takes a system name besides the new name, which updateResource does not.
     */
    Resource updateResource2(String resourceUID, String resourceName, String systemName);

    /**
     * Returns a boxed Boolean, so unboxing a null result throws NullPointerException.
     */
    Boolean deleteResource(String resourceUID);

    Integer getCountByCustomID(String customID);

    Resource findByCustomID(String customID);

    Resource findByCustomIDAndParentId(String customID, String parentId);

    /**
     * whereClause is passed as one raw string, and pageSize comes before pageNo.
     */
    List<Resource> searchResource(String whereClause, int pageSize, int pageNo);

    List<Resource> getSubResources(String tenantID, String actorUID, String resourceUID, String propertiesKey, String propertiesValue);

    /**
     * Differs from the five-argument overload by an operation key placed before resourceUID.
     */
    List<Resource> getSubResources(String tenantID, String actorUID, String opretionKey, String resourceUID, String propertiesKey, String propertiesValue);

    List<Resource> getResourcesByPersonID(String tenantID, String personID);

    Resource getRootResourceBySystemName(String systemName);
}
