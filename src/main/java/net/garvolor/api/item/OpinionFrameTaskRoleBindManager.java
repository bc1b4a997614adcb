/*
 * Declares reads of opinion-frame bindings for an item, optionally narrowed to one task definition
 * key.
 */
package net.garvolor.api.item;

import java.util.List;

import net.garvolor.model.itemAdmin.ItemOpinionFrameBindModel;

/**
 * 意见框与任务角色绑定接口
 */
public interface OpinionFrameTaskRoleBindManager {

    List<ItemOpinionFrameBindModel> findByItemIdAndTaskDefKey(String tenantId, String userId, String itemId,
        String taskDefKey);

    List<ItemOpinionFrameBindModel> findByItemId(String tenantId, String userId, String itemId);
}
