package net.garvolor.api.item;

import net.garvolor.model.itemAdmin.CooperationFormModel;

/**
 * Lookup is scoped by tenant and user; the implementation returns null on any failure.
 */
public interface CooperationFormManager {

    /**
     * 根据id获取合作调查表登记信息
     *
     * @param tenantId 租户id
     * @param userId 用户id
     * @param id 合作调查表id
     * @return CooperationFormModel
     */
    CooperationFormModel findById(String tenantId, String userId, String id);

}
