/*
 * Declares role operations. Reads cover a role, its child roles, and the persons or org units
 * holding it. Writes create, rename and delete roles. It also builds role trees and lists all
 * roles. Roles can be found by org unit, by org unit with a role type or a parent role ID, and by
 * an application string.
 */
package net.garvolor.api.org;

import java.util.List;

import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Role;

public interface RoleManager {
	
	// 通过uid【当前角色】获得其中信息组成的role实例
	public Role getRole(String uid);
	// 通过父角色UID【父角色】获得子角色列表,没有子角色，list长度为0
	public List<Role> getRoleByParentID(String parentUid);
	// 通过uid【当前角色】获取到所有拥有次角色的人员信息列表。没有拥有次角色的人，list长度为0
	public List<Person> getPersonsByID(String uid);
	// 通过uid【当前角色】获取到所有拥有次角色的部门和组织信息列表。没有拥有次角色，list长度为0
	public List<OrgUnit> getOrgUnitsByID(String uid, String orgUnitTypes);
	// 建立新角色，返回新角色实例
	public Role createRole(String roleName, String parentUID);
	// 通过uid修改角色名称，返回修改后角色实例
	public Role updateRole(String roleUID, String roleName);
	// 通过uid删除角色
	public Boolean deleteRole(String roleUID);
	//返回指定角色的角色树
	public List<Role> getRoleTree(String rootRoleUID);
	//获取所有角色
	public List<Role> getAllRole();
	//根据组织或人员ID获取其所有角色
	public List<Role> getRoleByOrgUnitID(String orgUnitID);
	/**
	 * Overload of the lookup above that adds a roleType string to narrow the result.
	 */
	public List<Role> getRoleByOrgUnitID(String orgUnitID,String roleType);
    /**
     * 根据人员ID和角色父ID获取相应的角色
     */
    public List<Role> getRoleByOrgUnitIDAndParentRoleId(String orgUnitID, String parentRoleId);
    /**
     * 根据产品ID和角色获取相应的角色
     */
    public List<Role> getRoleByProduct(String application);

}
