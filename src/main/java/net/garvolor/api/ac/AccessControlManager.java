/*
 * Declares access-control queries keyed by tenant and actor: resource lists, permission checks,
 * operation sets, menus and the persons linked to a resource. Some methods name a resource by UID
 * and others by a platform code with a URL or parent menu id. Only hasPermission and
 * checkPermission declare AccessManagerException.
 */
package net.garvolor.api.ac;

import java.util.List;
import java.util.Set;

import net.garvolor.exception.AccessManagerException;
import net.garvolor.model.Person;
import net.garvolor.model.Resource;

/**
 * 访问控制服务接口
 */
public interface AccessControlManager {

    List<Resource> getResources(String tenantId, String actorUID, String code, String resourceUID);

    List<Resource> getResources2222(String tenantId, String actorUID, String code, String resourceUID);

    /**
     * The argument order differs from getResources: resourceUID comes before code here. Swapped
     * strings still compile.
     */
    boolean hasPermission(String tenantId, String actorUID, String resourceUID, String code) throws AccessManagerException;

    /**
     * Names the resource by platCode plus resourceUrl instead of a UID.
     */
    boolean checkPermission(String tenantId, String actorUID, String platCode, String resourceUrl, String code) throws AccessManagerException;

    /**
     * Takes many resource UIDs for one code and returns a String array instead of a boolean.
     */
    String[] hasPermissions(String tenantId, String actorUID, String[] resourceUIDs, String code);

    Set<String> getOperations(String tenantId, String actorUID, String resourceUID);

    Set<String> findOperations(String tenantId, String actorUID, String platCode, String resourceUrl);

    List<Resource> getSubResources(String tenantId, String actorUID, String code, String resourceUID);

    List<Resource> getSubMenus(String tenantId, String actorUID, String code, String resourceUID);

    List<Resource> findMenus(String tenantId, String actorUID, String platCode, String code);

    List<Resource> findSubMenus(String tenantId, String actorUID, String platCode, String parentMenuId, String code);

    /**
     * Keys on a parent actor UID and returns Person records, not resources.
     */
    List<Person> getActors(String tenantId, String parentActorUID, String resourceUID, String code);

    List<Resource> getResourcesCache(String tenantId, String actorUID, String code, String resourceUID);
}
