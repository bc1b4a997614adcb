/*
 * Declares two queries of entrust history models by owner id, one also narrowed by item id. Both
 * return lists.
 */
package net.garvolor.api.item;

import java.util.List;

import net.garvolor.model.itemAdmin.EntrustHistoryModel;

/**
 * 委托历史接口
 */
public interface EntrustHistoryManager {

    List<EntrustHistoryModel> findOneByOwnerId(String tenantId, String userId, String ownerId);

    List<EntrustHistoryModel> findByOwnerIdAndItemId(String tenantId, String userId, String ownerId, String itemId);
}
