/*
 * Declares one save of a reject or take-back reason, keyed by an action string and a task.
 */
package net.garvolor.api.item;

import java.util.Map;

/**
 * 退回、收回原因接口
 */
public interface RejectReasonManager {

    Map<String, Object> save(String tenantId, String userId, String action, String processInstanceId, String taskId,
        String documentTitle, String reason);
}
