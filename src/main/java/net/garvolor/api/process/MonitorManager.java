/*
 * Paged monitoring queries over doing, done and recycled work for one item, each paired with a
 * count method. The list methods filter by title, take page and rows, and return a Map whose keys
 * the implementation defines.
 */
package net.garvolor.api.process;

import java.util.Map;

/**
 * 流程监控接口：在办、办结、回收站
 */
public interface MonitorManager {

    Map<String, Object> getDoingByItemId(String tenantId, String userId, String itemId, String title, Integer page,
        Integer rows);

    Integer getDoingCount(String tenantId, String userId, String itemId);

    Map<String, Object> getDoneByItemId(String tenantId, String userId, String itemId, String title, Integer page,
        Integer rows);

    Integer getDoneCount(String tenantId, String userId, String itemId);

    Map<String, Object> getRecycleByItemId(String tenantId, String userId, String itemId, String title, Integer page,
        Integer rows);

    Integer getRecycleCount(String tenantId, String userId, String itemId);
}
