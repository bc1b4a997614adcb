/*
 * Declares paged lookups of a user's to-do, in-progress and finished work in a tenant, each
 * filtered by item and title and returning a result map.
 */
package net.garvolor.api.process;

import java.util.Map;

/**
 * 查询待办、在办、办结
 */
public interface SearchManager {

    Map<String, Object> searchTodo(String tenantId, String userId, String itemId, String title, Integer page,
        Integer rows);

    Map<String, Object> searchDoing(String tenantId, String userId, String itemId, String title, Integer page,
        Integer rows);

    Map<String, Object> searchDone(String tenantId, String userId, String itemId, String title, Integer page,
        Integer rows);
}
