package net.garvolor.api;

import java.util.List;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import net.garvolor.model.Department;
import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.PersonLink;
import net.garvolor.model.Position;

@Path("/department")
@WebService
public interface DepartmentManager {

	/**
	 * 获取部门对象
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param departmentUID
	 *            部门UID
	 * @return
	 */
	@GET
	@Path("/get/{departmentUID}")
	@Produces(MediaType.APPLICATION_JSON)
	Department getDepartment(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "departmentUID") @PathParam("departmentUID") String departmentUID);

	/**
	 * 批量获取部门对象
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param ids
	 *            部门UID列表
	 * @return
	 */
	@GET
	@Path("/getDepartments")
	@Produces(MediaType.APPLICATION_JSON)
	List<Department> getDepartments(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "ids") @QueryParam("ids") List<String> ids);

	/**
	 * 根据DN获取部门对象
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param dn
	 *            部门DN
	 * @return
	 */
	@GET
	@Path("/getByDn")
	@Produces(MediaType.APPLICATION_JSON)
	List<Department> getByDN(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "dn") @QueryParam("dn") String dn);

	/**
	 * 获取部门正职领导列表
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param departmentUID
	 *            部门UID
	 * @return
	 */
	@GET
	@Path("/getLeaders")
	@Produces(MediaType.APPLICATION_JSON)
	List<Person> getLeaders(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID);

	/**
	 * 获取部门副职领导列表
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param departmentUID
	 *            部门UID
	 * @return
	 */
	@GET
	@Path("/getManagers")
	@Produces(MediaType.APPLICATION_JSON)
	List<Person> getManagers(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID);

	/**
	 * 获取部门下子部门列表
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param departmentUID
	 *            部门UID
	 * @return
	 */
	@GET
	@Path("/getSubDepartments")
	@Produces(MediaType.APPLICATION_JSON)
	List<Department> getSubDepartments(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID);

	/**
	 * 获取部门下直接子岗位列表
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param departmentUID
	 *            部门UID
	 * @return
	 */
	@GET
	@Path("/getGroups")
	@Produces(MediaType.APPLICATION_JSON)
	List<Group> getGroups(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID);

	/**
	 * 获取部门下直接角色列表
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param departmentUID
	 *            部门UID
	 * @return
	 */
	@GET
	@Path("/getPositions")
	@Produces(MediaType.APPLICATION_JSON)
	List<Position> getPositions(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID);

	/**
	 * 获取部门及其子部门下人员列表
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param departmentUID
	 *            部门UID
	 * @return
	 */
	@GET
	@Path("/getAllPersons")
	@Produces(MediaType.APPLICATION_JSON)
	List<Person> getAllPersons(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID);

	/**
	 * 获取部门及其子部门下是否在职人员列表
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param departmentUID
	 *            部门UID
	 * @param disabled
	 *            是否禁用
	 * @return
	 */
	@GET
	@Path("/getAllPersonsByDisabled")
	@Produces(MediaType.APPLICATION_JSON)
	List<Person> getAllPersonsByDisabled(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID, @WebParam(name = "disabled") @QueryParam("disabled") Boolean disabled);

	/**
	 * 按名字获取部门及其子部门下是否在职人员列表
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param departmentUID
	 *            部门UID
	 * @param disabled
	 *            是否禁用
	 * @param name
	 *            名字
	 * @return
	 */
	@GET
	@Path("/getAllPersonsByDisabledAndName")
	@Produces(MediaType.APPLICATION_JSON)
	List<Person> getAllPersonsByDisabledAndName(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID, @WebParam(name = "disabled") @QueryParam("disabled") Boolean disabled, @WebParam(name = "name") @QueryParam("name") String name);

	/**
	 * 获取部门及其子部门下人员列表
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param departmentUID
	 *            部门UID
	 * @return
	 */
	@GET
	@Path("/getPersons")
	@Produces(MediaType.APPLICATION_JSON)
	List<Person> getPersons(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID);

	/**
	 * 获取部门及其子部门下是否在职人员列表
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param departmentUID
	 *            部门UID
	 * @param disabled
	 *            是否禁用
	 * @return
	 */
	@GET
	@Path("/getPersonsByDisabled")
	@Produces(MediaType.APPLICATION_JSON)
	List<Person> getPersonsByDisabled(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID, @WebParam(name = "disabled") @QueryParam("disabled") Boolean disabled);

	/**
	 * 根据部门ID查询此部门的直接人员列表(所有下属都排除)
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param departmentUID
	 *            部门UID
	 * @return
	 */
	@GET
	@Path("/getPersonsByParentID")
	@Produces(MediaType.APPLICATION_JSON)
	List<Person> getPersonsByParentID(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID);

	/**
	 * 获取部门父对象
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param departmentUID
	 *            部门UID
	 * @return
	 */
	@GET
	@Path("/getParent")
	@Produces(MediaType.APPLICATION_JSON)
	OrgUnit getParent(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID);

	/**
	 * 获取部门父节点的部门对象
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param departmentUID
	 *            部门UID
	 * @return
	 */
	@GET
	@Path("/getBureau")
	@Produces(MediaType.APPLICATION_JSON)
	OrgUnit getBureau(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID);

	/**
	 * 创建或者更新部门对象
	 *
	 * @param tenantId
	 *            租户ID
	 * @param department
	 *            部门对象json字符串
	 * @return
	 */
	@POST
	@Path("/saveDepartment")
	@Produces(MediaType.APPLICATION_JSON)
	Department saveDepartment(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "department") @FormParam("department") String department);

	/**
	 * 删除部门对象
	 *
	 * @param tenantId
	 *            租户ID
	 * @param departmentID
	 *            部门UID
	 * @return
	 */
	@GET
	@Path("/deleteDepartment")
	@Produces(MediaType.APPLICATION_JSON)
	boolean deleteDepartment(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "departmentID") @QueryParam("departmentID") String departmentID);

	/**
	 * 创建部门对象
	 *
	 * @param tenantId
	 *            租户ID
	 * @param department
	 *            部门json字符串
	 * @return
	 */
	@POST
	@Path("/createDepartment")
	@Produces(MediaType.APPLICATION_JSON)
	Department createDepartment(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "department") @FormParam("department") String department);

	/**
	 * 禁用部门
	 *
	 * @param tenantID
	 *            租户ID
	 * @param departmentID
	 *            部门UID
	 * @return
	 */
	@GET
	@Path("/disableDepartment")
	@Produces(MediaType.APPLICATION_JSON)
	boolean disableDepartment(@WebParam(name = "tenantID") @QueryParam("tenantID") String tenantID, @WebParam(name = "departmentID") @QueryParam("departmentID") String departmentID);

	/**
	 * 获取扩展属性列表
	 * 
	 * @param tenantID
	 *            租户ID
	 * @param departmentUID
	 *            部门UID
	 * @return
	 */
	@GET
	@Path("/getPersonLinks")
	@Produces(MediaType.APPLICATION_JSON)
	List<PersonLink> getPersonLinks(@WebParam(name = "tenantID") @QueryParam("tenantID") String tenantID, @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID);
}
