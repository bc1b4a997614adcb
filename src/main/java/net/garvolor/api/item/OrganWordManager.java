/*
 * Declares organ-word numbering calls: listing by custom value, an existence check, issuing a
 * number, and checking a number string. Every method declares Exception.
 */
package net.garvolor.api.item;

import java.util.List;
import java.util.Map;

/**
 * 机关代字编号接口
 */
public interface OrganWordManager {

    List<Map<String, Object>> findByCustom(String tenantId, String userId, String custom, String itemId,
        String taskDefKey) throws Exception;

    Map<String, Object> exist(String tenantId, String userId, String custom, String processSerialNumber,
        String processInstanceId, String itembox) throws Exception;

    /**
     * year and common are boxed Integers, so null can reach the implementation.
     */
    Map<String, Object> getNumber(String tenantId, String userId, String custom, String characterValue, Integer year,
        Integer common, String itemId) throws Exception;

    /**
     * Returns a boxed Integer. year, numberTemp and common are boxed as well.
     */
    Integer checkNumberStr(String tenantId, String userId, String characterValue, String custom, Integer year,
        Integer numberTemp, String itemId, Integer common, String processSerialNumber) throws Exception;
}
