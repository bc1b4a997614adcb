/*
 * Declares one import call that takes form, document and attachment data as JSON strings, with
 * target department ids, item, process definition key and task.
 */
package net.garvolor.api.dataExchange;

import java.util.Map;

/**
 * 数据交换：公文导入接口
 */
public interface DocumentImportManager {

    Map<String, Object> add(String tenantId, String userId, String deptIds, String formjson, String wordjson,
        String attachjson, String itemId, String processDefinitionKey, String taskId);
}
