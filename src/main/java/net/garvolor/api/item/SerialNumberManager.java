/*
 * Declares serial-number calls for an item and a year-month string: one returns a model, the other
 * a number string.
 */
package net.garvolor.api.item;

import net.garvolor.model.itemAdmin.SerialNumberModel;

/**
 * 流水号接口
 */
public interface SerialNumberManager {

    SerialNumberModel autoSerialNumber(String tenantId, String userId, String yearMonth, String itemId);

    String getNumber(String tenantId, String userId, String yearMonth, String itemId);
}
