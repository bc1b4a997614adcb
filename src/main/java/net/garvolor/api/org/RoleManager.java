package net.garvolor.api.org;

import java.util.List;

import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Role;

/**
 * Role接口
 *
 */
public interface RoleManager {
	/**
	 * 根据角色id获取角色
	 * @param roleId 角色id
	 * @return
	 */
    Role getRole(String roleId);

    /**
     * 根据自定义编码与父级编码获取角色，
     * 集团管理员要查询所有角色，但必须指定父级编码，否则查询的角色不唯一
     * @param customId  自定义编码
     * @param parentId 父级编码
     * @return
     */
    Role findByCustomIDAndParentID(String customId,String parentId);

    /**
     * 根据自定义编码查找角色
     * 集团管理员查询所有角色
     * @param customID	自定义编码
     * @return
     */
    List<Role> findByCustomID(String customID);

    /**
     * 查询角色的所有子角色
     * @param roleId 角色id
     * @return
     */
    List<Role> getRoleByParentID(String roleId);

    /**
	 * 角色的所有人员
     * @param tenantId 租户id
	 * @param roleId 角色id
	 * @return
	 */
    List<Person> getPersonsByID(String tenantId,String roleId);

   /**
	 * 角色的所有组织
     * @param tenantId 租户id
	 * @param roleId 角色id
     * @param filterType 过滤条件
	 * @return
	 */
    List<OrgUnit> getOrgUnitsByID(String tenantId,String roleId,String filterType);

    /**
     * 生成角色节点，不属于业务系统如（数据中心）
     * @param parentID  上级id
     * @param customID	自定义id
     * @param name	角色名
     * @param type	1：管理和查看；2：查看
     * @return
     */
    Role createRoleNode(String parentID, String customID, String name, String type, String tenantId);

    /**
     * 生成角色节点，不属于业务系统如（集团管理员、顶级管理员）
     * @param parentID	上级id
     * @param customID	自定义id
     * @param name	角色名
     * @param systemName  角色的systemName
     * @param type	1：管理和查看；2：查看
     * @return
     */
    Role createRoleNode(String parentID, String customID, String name, String systemName, String type, String tenantId);

    /**
     * 生成角色节点，属于业务系统，自定义id是由内置角色命名+系统ID组成
     * @param parentID 上级id
     * @param customID	自定义id
     * @param name	角色名
     * @param systemName  角色的systemName
     * @param type	1：管理和查看；2：查看
     * @return
     */
    Role createRoleNodeAddCustomID(String parentID, String customID, String name, String systemName, String type, String tenantId);

    /**
     * 生成角色，添加角色实体
     * @param roleParentID 上级id
     * @param roleName 角色名
     * @return
     */
    Role createRole(String roleParentID, String roleName);

    /**
     * 根据角色的systemName、parentId生成角色
     * @param parentId 上级id
     * @param systemName 角色的systemName
     * @param roleName 角色名
     * @return
     */
    Role createRoleBySystemName(String parentId, String systemName, String roleName, String roleType);

    /**
     * 修改角色
     * @param roleId 角色id
     * @param roleName 角色名
     * @return
     */
    Role updateRole(String roleId, String roleName);

    /**
     * 通过角色的systemName更新角色
     * @param parentId 上级id
     * @param systemName 角色的systemName
     * @param roleName 角色名
     * @param roleType 角色的类型，1：管理和查看；2：查看
     * @return
     */
    Role updateRoleBySystemName(String parentId, String systemName, String roleName, String roleType);

    /**
     * 删除角色
     * @param roleId 角色id
     * @return
     */
    Boolean deleteRole(String roleId);

    /**
     * 当前人员是否拥有该角色
     * @param customId  自定义id
     * @param personID 人员id
     * @param orgUnitPersonID 组织人员id
     * @param type 角色的类型，1：管理和查看；2：查看，为空不做过滤
     * @return
     */
    Boolean hasRole(String customId, String personID, String orgUnitPersonID, String type, String tenantId);
    /**
     * 判断组织机构是否拥有角色
     * @param tenantId 租户id
     * @param roleId 角色id
     * @param orgUnitId 组织机构id
     * @return Boolean
     */
    Boolean hasRoleByTenantIdAndRoleIdAndOrgUnitUID(String tenantId, String roleId, String orgUnitId);

    /**
     * The argument order differs from hasRole: customId comes first, systemName and classifyId
     * follow, and tenantId and personId come last. Calls written positionally after hasRole will
     * put values in the wrong slots. The list has a single personId and no orgUnitPersonID, so a
     * caller holding both ids must choose which one to pass here. Every argument is a String, so
     * the compiler will not catch a swapped pair.
     */
    Boolean hasRoleByParentIDAndCustomIDAndSystemNameAndType(String customId, String systemName, String classifyId,
                                               String type, String tenantId, String personId);

    /**
     * 获取全局role树，不包括角色人员
     * @param roleUID 根角色ID
     * @return
     */
    List<Role> getRoleTree(String roleUID);

    /*
    获取所有角色
     */
    List<Role> getAllRole();

    /*
    根据组织id获取角色
     */
    List<Role> getRoleByOrgUnitID(String orgUnitId,String type);

    /**
	 * 获取人员相关的角色
     * @param personId 人员id
	 * @return
	 */
    List<Role> getRelateRoleByPersonID(String personId);

    /**
     * 为应用生成fid
     * @param parentID 上级id
     * @param customID	自定义id
     * @param name	角色名
     * @param type	1：管理和查看；2：查看
     * @return
     */
    Role createAppRole(String parentID, String customID, String name, String type, String tenantId);

    /**
     * 生成角色节点，属于业务系统，自定义id是由内置角色命名+系统ID组成
     * @param parentID	上级id
     * @param customID	自定义id
     * @param name	角色名
     * @param systemName 系统名称
     * @param type	1：管理和查看；2：查看
     * @return
     */
    Role createAppRoleAddCustomID(String parentID, String customID, String name, String systemName, String type, String tenantId);

    /**
     * 搜索角色
     * @param search 搜索关键字
     * @return
     */
    List<Role> searchRole(String search);

    /**
     * 为一个角色添加一个用户
     * @param tenantId 租户id
     * @param roleId 角色id
     * @param ownerId 组织id
     * @return
     */
    boolean addPerson(String tenantId,String roleId, String ownerId);

    /**
     * 为角色删除一个用户
     * @param tenantId 租户id
     * @param roleId 角色id
     * @param personID 人员id
     * @return
     */
    boolean removePerson(String tenantId,String roleId, String personID);

    /**
     * 生成租户应用的fid
     * @param tenantId 租户id
     * @param parentID 父级id
     * @param customID 自定义id
     * @param name 角色名称
     * @param systemName 角色的systemName
     * @param roleType 角色的类型，1：管理和查看；2：查看
     * @param description 角色描述
     * @return
     */
    Role createTenantRoleNode(String tenantId, String parentID, String customID, String name, String systemName, String roleType, String description);

    /**
     * 创建租户应用角色
     * @param tenantId 租户id
     * @param parentID 父级id
     * @param customID 自定义id
     * @param name 租户应用名称
     * @param systemName 角色名称
     * @param roleType 角色的类型1：管理和查看；2：查看
     * @param description 角色描述
     * @return
     */
    Role createTenantRoleNodeAddCustomID(String tenantId, String parentID, String customID, String name, String systemName, String roleType, String description, String remark);

    /**
     * 根据角色systemName获取根节点
     * @param systemName 角色systemName
     * @return Role
     */
    Role getRootRoleBySystemName(String systemName);
}
