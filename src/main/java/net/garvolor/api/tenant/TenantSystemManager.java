package net.garvolor.api.tenant;

import java.util.List;

import net.garvolor.model.AdminSystem;
import net.garvolor.model.Tenant;

/**
 * @description :租户系统集合管理接口 , 以服务的方式提供,一个平台管理系统和另外一个平台管理系统的服务。
 */
public interface TenantSystemManager {

    /**
     * @param systemId
     * @return <租户表实体类集合>
     * @Description: <根据系统id查找租户>
     */
    List<Tenant> getTenantBySystemId(String systemId);

    /**
     * @param tenantId
     * @return <系统表实体类集合>
     * @Description: <根据租户ID查找系统>
     */
    List<AdminSystem> getSystemByTenantId(String tenantId);

    /**
     * @param tenantId
     * @return <系统id集合>
     * @Description: <根据租户ID查找系统id>
     */
    List<String> getSystemIdByTenantId(String tenantId);

}
