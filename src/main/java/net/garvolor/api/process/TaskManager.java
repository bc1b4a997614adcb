/*
 * Per-tenant, per-user task operations: lookup by id, by process instance or all at once, and
 * completion with or without variables. It also covers claim and unclaim, changing the assignee,
 * due date or delegate, removing a candidate user, saving a TaskModel, and counting completed
 * tasks in a parallel step.
 */
package net.garvolor.api.process;

import java.util.Date;
import java.util.List;
import java.util.Map;

import net.garvolor.model.processAdmin.TaskModel;

/**
 * 任务接口
 */
public interface TaskManager {

    TaskModel findById(String tenantId, String userId, String taskId);

    List<TaskModel> findByProcessInstanceId(String tenantId, String userId, String processInstanceId);

    /**
     * complete and completeWithVariables report failure only by declaring Exception, while
     * completeTask reports its outcome as a Boolean.
     */
    void complete(String tenantId, String userId, String taskId) throws Exception;

    void completeWithVariables(String tenantId, String userId, String taskId, Map<String, Object> map) throws Exception;

    Boolean deleteCandidateUser(String tenantId, String userId, String taskId, String assignee);

    Boolean unclaim(String tenantId, String userId, String taskId);

    Boolean claim(String tenantId, String userId, String taskId, String assignee);

    Boolean saveTask(String tenantId, String userId, TaskModel taskModel);

    Boolean setDueDate(String tenantId, String userId, String taskId, Date date);

    Boolean setAssignee(String tenantId, String userId, String taskId, String assignee);

    Boolean delegateTask(String tenantId, String userId, String taskId, String assignee);

    Boolean completeTask(String tenantId, String userId, String taskId);

    List<TaskModel> findAll(String tenantId, String userId);

    Integer getCompleteTaskCount4Parallel(String tenantId, String userId, String taskId);
}
