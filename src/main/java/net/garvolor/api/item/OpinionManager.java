/*
 * Declares opinion operations: reads by id or task, save, save-or-update, delete, a per-person
 * comment list, and a sign check.
 */
package net.garvolor.api.item;

import java.util.List;
import java.util.Map;

import net.garvolor.model.itemAdmin.OpinionModel;

/**
 * 意见接口
 */
public interface OpinionManager {

    OpinionModel getById(String tenantId, String userId, String id);

    OpinionModel getByTaskId(String tenantId, String userId, String taskId);

    /**
     * Both save methods and delete declare Exception, while the reads do not.
     */
    void save(String tenantId, String userId, OpinionModel opinion) throws Exception;

    void saveOrUpdate(String tenantId, String userId, OpinionModel opinion) throws Exception;

    /**
     * Takes seven strings besides tenant and user, ending with taskDefinitionKey and activitiUser.
     */
    List<Map<String, Object>> personCommentList(String tenantId, String userId, String processSerialNumber,
        String taskId, String itembox, String opinionFrameMark, String itemId, String taskDefinitionKey,
        String activitiUser);

    void delete(String tenantId, String userId, String id) throws Exception;

    /**
     * Returns a boxed Boolean, so unboxing a null result throws NullPointerException.
     */
    Boolean checkSignOpinion(String tenantId, String userId, String processSerialNumber, String taskId);
}
