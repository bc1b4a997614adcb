/*
 * Declares one lookup that returns node id strings for a person within a tenant, filtered by a
 * type string.
 */
package net.garvolor.api.ac;

import java.util.List;

/**
 * 人员与节点映射服务接口
 */
public interface PersonNodeMappManager {

    List<String> getNodeIdListByPersonIdAndTenantIDAndType(String tenantId, String personId, String type);
}
