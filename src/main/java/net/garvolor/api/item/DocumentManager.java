/*
 * Declares document handling: views for new and edited documents, user choice, save-and-forward
 * variants, completion, claiming and process start. The view methods take and return a Spring UI
 * Model. The action methods return untyped maps.
 */
package net.garvolor.api.item;

import java.util.Map;

import org.springframework.ui.Model;

/**
 * 公文办件接口：新建、编辑、发送、签收
 */
public interface DocumentManager {

    Model add(String tenantId, String userId, String itemId, Model model);

    /**
     * Has the same signature as add. edit1 mirrors edit in the same way.
     */
    Model add1(String tenantId, String userId, String itemId, Model model);

    Model edit(String tenantId, String userId, String itembox, String taskId, String processInstanceId, String itemId,
        Model model);

    Model edit1(String tenantId, String userId, String itembox, String taskId, String processInstanceId, String itemId,
        Model model);

    Model docUserChoise(String tenantId, String userId, String itemId, String processDefinitionKey,
        String processDefinitionId, String taskId, String routeToTask, Model model);

    /**
     * Fourteen strings, where sponsorHandle, userChoice and sponsorGuid pass the choices made for
     * routing.
     */
    Map<String, Object> saveAndForwarding(String tenantId, String userId, String processInstanceId, String taskId,
        String sponsorHandle, String itemId, String processSerialNumber, String processDefinitionKey,
        String userChoice, String sponsorGuid, String documentTitle, String number, String level, String routeToTaskId);

    /**
     * Takes the same arguments as saveAndForwarding plus a variables map.
     */
    Map<String, Object> saveAndForwardingWithSms(String tenantId, String userId, String processInstanceId,
        String taskId, String sponsorHandle, String itemId, String processSerialNumber, String processDefinitionKey,
        String userChoice, String sponsorGuid, String documentTitle, String number, String level, String routeToTaskId,
        Map<String, Object> variables);

    /**
     * Returns nothing and declares Exception, so a failure shows only as a thrown exception.
     */
    void complete(String tenantId, String userId, String taskId, String documentTitle) throws Exception;

    Map<String, Object> claim(String tenantId, String userId, String taskId);

    /**
     * Declares Exception, unlike the save-and-forward methods.
     */
    Map<String, Object> startProcess(String tenantId, String userId, String itemId, String processSerialNumber,
        String processDefinitionKey, String documentTitle, String number, String level,
        String routeToTaskId) throws Exception;

    /**
     * Takes the arguments of saveAndForwardingWithSms plus startRouteToTaskId, which comes before
     * the variables map.
     */
    Map<String, Object> saveAndForwardingWorkOrder(String tenantId, String userId, String processInstanceId,
        String taskId, String sponsorHandle, String itemId, String processSerialNumber, String processDefinitionKey,
        String userChoice, String sponsorGuid, String documentTitle, String number, String level, String routeToTaskId,
        String startRouteToTaskId, Map<String, Object> variables);
}
