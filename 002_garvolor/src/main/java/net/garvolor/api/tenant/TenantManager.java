package net.garvolor.api.tenant;

import java.util.List;

import net.garvolor.model.Person;
import net.garvolor.model.Tenant;

/**
 * @description :租户管理接口 , 以服务的方式提供,一个平台管理系统和另外一个平台管理系统的服务。
 */
public interface TenantManager {

    /**
     * @param loginName
     * @param tenantID
     * @return <人员表实体类>
     * @Description: <通过用户登录名查找租户管理员>
     */
    Person getByLoginNameAndTenantID(String loginName, String tenantID);

    /**
     * @return <租户表实体类集合>
     * @Description: <得到所有租户>
     */
    List<Tenant> getAllTenants();

    /**
     * @param tenantID
     * @return <租户表实体类>
     * @Description: <根据租户id查找租户>
     */
    Tenant findOne(String tenantID);

    /**
     * @param tenantName
     * @param tenantType
     * @return <租户表实体类集合>
     * @Description: <根据租户名称和租户类型查找租户>
     */
    List<Tenant> getTenantByTenantType(String tenantName, Integer tenantType);

    /**
     * @param tenantName
     * @return <租户表实体类集合>
     * @Description: <根据租户名称查找租户>
     */
    List<Tenant> getTenantByTenantName(String tenantName);

    /**
     * @param loginName
     * @return <租户表实体类集合>
     * @Description: <根据人员登录名获所属单位租户>
     */
    List<Tenant> getTenantByLoginName(String loginName);

    /**
     * @param tenantId
     * @return <租户id集合>
     * @Description: <获取当前租户相关租户>
     */
    List<String> getRelativeTenantIdList(String tenantId);

}
