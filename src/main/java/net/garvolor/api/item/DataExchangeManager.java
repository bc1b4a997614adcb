/*
 * Declares form-field and e-form binding reads for an item and a conversion of JSON form data into
 * a process.
 */
package net.garvolor.api.item;

import java.util.Map;

import org.springframework.ui.Model;

/**
 * 数据交换：表单字段与办件转换接口
 */
public interface DataExchangeManager {

    Map<String, Object> getFormFieldInfo(String tenantId, String userId, String itemId, Model model);

    Map<String, Object> getEformBindInfo(String tenantId, String userId, String itemId, Model model);

    /**
     * Takes form, document and attachment data as JSON strings keyed by processSerialNumber.
     */
    Map<String, Object> convertFlowable(String tenantId, String userId, String processSerialNumber,
        String formJsonData, String docjson, String attachjson, String itemId);
}
