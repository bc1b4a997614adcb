/*
 * Declares entrust operations: read by id, save or update, paged item list, lookups by owner and
 * item, and destroy or remove calls. Every method declares Exception.
 */
package net.garvolor.api.item;

import java.util.Map;

import net.garvolor.model.itemAdmin.EntrustModel;

/**
 * 委托接口
 */
public interface EntrustManager {

    EntrustModel getById(String tenantId, String userId, String id) throws Exception;

    void saveOrUpdate(String tenantId, String userId, EntrustModel entrustModel) throws Exception;

    Map<String, Object> getItemList(String tenantId, String userId, String ownerId, Integer page,
        Integer rows) throws Exception;

    EntrustModel findOneByOwnerIdAndItemId(String tenantId, String userId, String ownerId,
        String itemId) throws Exception;

    /**
     * currentTime is passed as a String, so its format is set by the implementation.
     */
    EntrustModel findOneByOwnerIdAndItemIdAndTime(String tenantId, String userId, String ownerId, String itemId,
        String currentTime) throws Exception;

    /**
     * Keys on owner alone. The next two narrow this to an item or to one entrust id.
     */
    void destroyEntrust(String tenantId, String userId, String ownerId) throws Exception;

    void destroyEntrustByOwnerIdAndItemId(String tenantId, String userId, String ownerId,
        String itemId) throws Exception;

    void destroyEntrustById(String tenantId, String userId, String id) throws Exception;

    void removeEntrust(String tenantId, String userId, String id) throws Exception;
}
