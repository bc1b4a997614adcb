/*
 * Reads historic tasks for a tenant and an acting user: one by id, all tasks of a process
 * instance, or the task that came before a given task.
 */
package net.garvolor.api.process;

import java.util.List;

import net.garvolor.model.processAdmin.HistoricTaskInstanceModel;

/**
 * 历史任务接口
 */
public interface HistoricTaskManager {

    HistoricTaskInstanceModel getById(String tenantId, String userId, String taskId);

    List<HistoricTaskInstanceModel> getByProcessInstanceId(String tenantId, String userId, String processInstanceId);

    HistoricTaskInstanceModel getThePreviousTask(String tenantId, String userId, String taskId);
}
