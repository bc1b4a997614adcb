/*
 * Declares item reads: a list of maps per user, one item by id, all items, and a paged search by
 * name.
 */
package net.garvolor.api.item;

import java.util.List;
import java.util.Map;

import net.garvolor.model.itemAdmin.ItemModel;

/**
 * 事项接口
 */
public interface ItemManager {

    List<Map<String, Object>> getItemList(String tenantId, String userId);

    ItemModel getByItemId(String tenantId, String userId, String itemId);

    List<ItemModel> getAllItem(String tenantId, String userId);

    /**
     * This overload adds paging and a name filter and returns a map, not a list.
     */
    Map<String, Object> getItemList(String tenantId, String personID, Integer page, Integer rows, String name);
}
