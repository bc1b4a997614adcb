package net.garvolor.api.item;

import net.garvolor.model.itemAdmin.JobWantedFormModel;

/**
 * Lookup is scoped by tenant and user; the implementation returns null on any failure.
 */
public interface JobWantedFormManager {

    /**
     * 根据id获取求职信息登记信息
     *
     * @param tenantId 租户id
     * @param userId 用户id
     * @param id 求职信息id
     * @return JobWantedFormModel
     */
    JobWantedFormModel findById(String tenantId, String userId, String id);

}
