package net.garvolor.api.tenant;

import java.util.List;

import net.garvolor.model.Person;
import net.garvolor.model.TenantAdmin;

/**
 * 租户与人关联管理接口
 */
public interface TenantPersonManager {

    /**
     * 判断人是否属于某个租户
     * 
     * @param tenantID 租户ID
     * @param personID 人员ID
     * @return 是否属于某个租户
     */
    boolean isTenantPerson(String tenantID, String personID);

    /**
     * 判断人是否是单位的授权管理员
     * 
     * @param tenantID 租户ID
     * @param personID 人员ID
     * @return 是否是授权管理员
     */
    boolean isDeptManager(String tenantID, String personID);

    /**
     * 获取员工所在的单位
     * 
     * @param tenantID 租户ID
     * @param userId 用户ID
     * @return 单位ID集合
     */
    List<String> getDeptIDListByPersonID(String tenantID, String userId);

    /**
     * 通过personID，tenantID获取数据
     * 
     * @param tenantID 租户ID
     * @param objectId objectId
     * @return 管理员
     */
    TenantAdmin findByPersonIDAndTenantID(String tenantID, String objectId);

    /**
     * 保存人员级的对象后得到结果
     * 
     * @param personId 人员ID
     * @param tenantID 租户ID
     * @param person 人员
     * @return 租户管理员
     */
    TenantAdmin saveTenantPerson(String personId, String tenantID, Person person);

    /**
     * 删除人员级对象
     * 
     * @param personId 人员ID
     * @param tenantID 租户ID
     * @return boolean
     */
    boolean deleteTenantPerson(String personId, String tenantID);

}
