/*
 * Declares how process data is pushed to the data center: the whole process, cooperation-state
 * records and e-form information.
 */
package net.garvolor.api.item;

import java.util.Date;

/**
 * 办件数据保存到数据中心的接口
 */
public interface DataCenterManager {

    /**
     * processInstanceId comes before tenantId here, unlike in the cooperation-state methods.
     */
    boolean saveToDateCenter(String processInstanceId, String tenantId, String userId);

    /**
     * Times are Date values, while CooperationStateManager takes its end time as a String.
     */
    boolean saveCooperationState(String tenantId, String userId, String processInstanceId, String taskId,
        String taskName, String assigneeId, String assigneeName, Date startTime, Date endTime, String itembox,
        String itemId, String documentTitle, String level, String number, String processSerialNumber,
        String systemCNName, String systemName, String openurl);

    boolean updateCooperationState(String tenantId, String userId, String processInstanceId, String taskId,
        String itembox, Date date);

    /**
     * Also puts processInstanceId first, followed by the two process definition identifiers.
     */
    boolean saveEformInfo(String processInstanceId, String processDefinitionKey, String processDefinitionId,
        String tenantId, String userId);
}
