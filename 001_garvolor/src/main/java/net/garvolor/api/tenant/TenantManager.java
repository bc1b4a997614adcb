package net.garvolor.api.tenant;

import java.util.List;

import net.garvolor.model.Tenant;
import net.garvolor.model.TenantAdmin;

/**
 * Lookups of tenants and tenant admins. The shown implementation fetches each result from the
 * admin service over a remote call.
 */
public interface TenantManager {

	/**
	 * 根据登录名称和租户ID获取租户管理员
	 * 
	 * @param loginName
	 * @param tenantID
	 * @return TenantAdmin
	 */
	TenantAdmin getByLoginNameAndTenantID(String loginName, String tenantID);

	/**
	 * 获取租户集合信息
	 * 
	 * @return List<Tenant>
	 */
	List<Tenant> getAllTenants();

	/**
	 * 根据租户ID获取特定租户信息
	 * 
	 * @param tenantID
	 * @return Tenant
	 */
	Tenant findOne(String tenantID);

}
