/*
 * Declares lookups of the users allowed for an item and task, carbon-copy users, and an org tree,
 * each returned as a list of maps.
 */
package net.garvolor.api.item;

import java.util.List;
import java.util.Map;

/**
 * 事项权限人员接口
 */
public interface RoleManager {

    /**
     * principalType is an Integer here but a String in findPermUserByName.
     */
    List<Map<String, Object>> findPermUser(String tenantId, String userId, String itemId, String processDefinitionId,
        String taskDefKey, Integer principalType, Boolean isPerm, String id);

    List<Map<String, Object>> findCsUser(String tenantId, String userId, String id);

    List<Map<String, Object>> findPermUserByName(String tenantId, String userId, String name, String principalType,
        String itemId, String processDefinitionId, String taskDefKey);

    /**
     * treeType and name are both Strings that narrow the tree returned for id.
     */
    List<Map<String, Object>> getOrgTree(String tenantId, String userId, String id, String treeType, String name);
}
