/*
 * Moves work on a task: rollBack, takeBack, and redirect to a target task definition key for a
 * list of users. Each takes a reason and declares Exception.
 */
package net.garvolor.api.process;

import java.util.List;

/**
 * 流程操作接口：退回、收回、重定位
 */
public interface OperationManager {

    void rollBack(String tenantId, String userId, String taskId, String reason) throws Exception;

    void takeBack(String tenantId, String userId, String taskId, String reason) throws Exception;

    void redirect(String tenantId, String userId, String taskId, String targetTaskDefineKey, String reason,
        List<String> users) throws Exception;
}
