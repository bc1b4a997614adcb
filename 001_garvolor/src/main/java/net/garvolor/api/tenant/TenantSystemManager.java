package net.garvolor.api.tenant;

import java.util.List;

import net.garvolor.model.AdminSystem;
import net.garvolor.model.Tenant;

/**
 * Looks up the tenant-system link in either direction: tenants by system ID, or systems by tenant
 * ID.
 */
public interface TenantSystemManager {

	/**
	 * 根据系统ID获取租户信息集合
	 * 
	 * @param systemId
	 * @return List<Tenant>
	 */
	public List<Tenant> getTenantBySystemId(String systemId);

	/**
	 * 根据租户ID获取系统信息集合
	 * 
	 * @param tenantId
	 * @return List<AdminSystem>
	 */
	public List<AdminSystem> getSystemByTenantId(String tenantId);

}
