package net.garvolor.api.tenant;

import java.util.List;

import net.garvolor.model.Tenant;
import net.garvolor.model.TenantAdmin;

/**
 * 租户的管理接口
 */
public interface TenantManager {
    /**
     * 获取租户管理员
     * 
     * @param loginName 租户管理员的登录名
     * @param tenantID 租户的GUID
     * @return 租户管理员对象
     */
    TenantAdmin getByLoginNameAndTenantID(String loginName, String tenantID);

    /**
     * 获取所有租户对象
     * 
     * @return 返回所有租户
     */
    List<Tenant> getAllTenants();

    /**
     * 获取租户对象
     * 
     * @param tenantID 租户GUID
     * @return 租户对象
     */
    Tenant findOne(String tenantID);

    /**
     * 获取租户对象
     * 
     * @param tenantName 租户名称
     * @return 租户对象集合
     */
    List<Tenant> getTenantByTenantName(String tenantName);

    /**
     * 获取A8管理员所管理租户
     * 
     * @param loginName 租户管理员的登录名
     * @return 租户对象集合
     */
    List<Tenant> getTenantByLoginName(String loginName);

    /**
     * 查询上下级相关的租户id集合
     * 
     * @param tenantId 主租户id
     * @return 租户id的集合
     */
    List<String> getRelativeTenantIdList(String tenantId);
}
