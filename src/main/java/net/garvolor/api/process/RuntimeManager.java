/*
 * Tenant- and user-scoped control of running process instances. It covers lookup by instance id or
 * definition key and the active activity ids of an execution. It also starts instances by
 * definition id or key with a variable map, suspends or activates them, lists the children of a
 * parent instance, and adds or removes multi-instance executions.
 */
package net.garvolor.api.process;

import java.util.List;
import java.util.Map;

import net.garvolor.model.processAdmin.ProcessInstanceModel;

/**
 * 运行中的流程实例接口
 */
public interface RuntimeManager {

    ProcessInstanceModel getProcessInstance(String tenantId, String userId, String processInstanceId);

    List<ProcessInstanceModel> getProcessInstancesByKey(String tenantId, String userId, String processDefinitionKey);

    List<String> getActiveActivityIds(String tenantId, String userId, String executionId);

    ProcessInstanceModel startProcessInstanceById(String tenantId, String userId, String processDefinitionId,
        Map<String, Object> map);

    ProcessInstanceModel startProcessInstanceByKey(String tenantId, String userId, String processDefinitionKey,
        Map<String, Object> map);

    /**
     * State is a plain String, so this interface does not fix which values mean suspend and which
     * mean activate.
     */
    Boolean switchSuspendOrActive(String tenantId, String userId, String processInstanceId, String state);

    List<ProcessInstanceModel> getListBySuperProcessInstanceId(String tenantId, String userId,
        String superProcessInstanceId);

    /**
     * setUpCompleted and recovery4SetUpCompleted take the same arguments and both declare
     * Exception; neither returns a result.
     */
    void setUpCompleted(String tenantId, String userId, String processInstanceId) throws Exception;

    void recovery4SetUpCompleted(String tenantId, String userId, String processInstanceId) throws Exception;

    void addMultiInstanceExecution(String tenantId, String userId, String activityId, String parentExecutionId,
        Map<String, Object> map) throws Exception;

    void deleteMultiInstanceExecution(String tenantId, String userId, String executionId) throws Exception;
}
