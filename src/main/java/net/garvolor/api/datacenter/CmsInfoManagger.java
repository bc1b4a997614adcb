/*
 * Declares one save of a CmsInfo model for a tenant and user, returning a boolean.
 */
package net.garvolor.api.datacenter;

import net.garvolor.model.datacenter.CmsInfo;

/**
 * 数据中心：信息发布数据接口
 */
public interface CmsInfoManagger {

    boolean saveCmsInfo(String tenantId, String userId, CmsInfo info);
}
