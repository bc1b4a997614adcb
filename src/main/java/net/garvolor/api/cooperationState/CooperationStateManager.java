/*
 * Declares the cooperation-state calls for a user: save a model, update one task's state, list
 * with a search name and paging, delete and recover.
 */
package net.garvolor.api.cooperationState;

import java.util.Map;

import net.garvolor.model.cooperationState.CooperationStateModel;

/**
 * 协作状态接口
 */
public interface CooperationStateManager {

    boolean saveCooperationState(String tenantId, String userId, CooperationStateModel info);

    /**
     * endTime and opinionStr are Strings here. DataCenterManager.updateCooperationState takes a
     * Date instead.
     */
    boolean updateCooperationState(String tenantId, String userId, String processInstanceId, String taskId,
        String itemBox, String endTime, String opinionStr);

    Map<String, Object> cooperationStateList(String tenantId, String userId, String searchName, Integer page,
        Integer rows);

    /**
     * Delete and recover both key on processInstanceId alone.
     */
    boolean deleteCooperationState(String tenantId, String userId, String processInstanceId);

    boolean recoverCooperationState(String tenantId, String userId, String processInstanceId);
}
