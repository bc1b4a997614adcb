/*
 * Declares one read of e-form data for a template id and process instance.
 */
package net.garvolor.api.item;

import java.util.Map;

/**
 * 电子表单数据接口
 */
public interface EformManager {

    Map<String, Object> getData(String tenantId, String userId, String temp_Id, String processInstanceId);
}
