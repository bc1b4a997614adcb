package net.garvolor.api.tenant;

import java.util.List;

import net.garvolor.model.Person;
import net.garvolor.model.Tenant;

/**
 * Lookups by ID return one object. Lookups by name or login name return lists because several
 * tenants can match. Parameter spelling varies between tenantID and tenantId.
 */
public interface TenantManager {

    /**
     * 通过登录名和租户ID获取 租户管理员
     * 
     * @param loginName 登录名
     * @param tenantID 租户ID
     * @return Person
     */
    public Person getByLoginNameAndTenantID(String loginName, String tenantID);

    /***
     * 获取所有租户列表
     * 
     * @return List<Tenant> 租户列表
     */
    public List<Tenant> getAllTenants();

    /**
     * 获取租户
     * 
     * @param tenantID 租户ID
     * @return Tenant 租户
     */
    public Tenant findOne(String tenantID);

    /**
     * 通过租户名称获取租户
     * 
     * @param tenantName 租户名称
     * @return List<Tenant> 租户列表
     */
    public List<Tenant> getTenantByTenantName(String tenantName);

    /**
     * 通过登录名获取租户
     * 
     * @param loginName 登录名
     * @return List<Tenant> 租户列表
     */
    public List<Tenant> getTenantByLoginName(String loginName);

    /**
     * 通过租户ID获取关联的租户ID
     * 
     * @param tenantId 租户ID
     * @return List<String>
     */
    public List<String> getRelativeTenantIdList(String tenantId);
}
