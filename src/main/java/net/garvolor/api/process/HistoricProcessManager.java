/*
 * Access to historic process instances for a tenant and an acting user. It can look one up by id,
 * list the child instances of a parent or find the parent of a child, and delete, recover or
 * remove an instance; each change reports its result as a boolean.
 */
package net.garvolor.api.process;

import java.util.List;

import net.garvolor.model.processAdmin.HistoricProcessInstanceModel;

/**
 * 历史流程实例接口
 */
public interface HistoricProcessManager {

    HistoricProcessInstanceModel getById(String tenantId, String userId, String processInstanceId);

    List<HistoricProcessInstanceModel> getBySuperProcessInstanceId(String tenantId, String userId,
        String superProcessInstanceId);

    HistoricProcessInstanceModel getSuperProcessInstanceById(String tenantId, String userId, String processInstanceId);

    boolean deleteProcessInstance(String tenantId, String userId, String processInstanceId);

    boolean recoveryProcess(String tenantId, String userId, String processInstanceId);

    boolean removeProcess(String tenantId, String userId, String processInstanceId);
}
