package net.garvolor.api;

import java.util.List;
import java.util.Set;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import net.garvolor.model.Message;
import net.garvolor.model.Person;
import net.garvolor.model.Resource;

@Path("/accessControl")
@WebService
public interface AccessControlService {
	/**
	 * 获取指定resourceUID的子资源
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param actorUID
	 *            个人或部门等的UID
	 * @param code
	 *            应用系统编码
	 * @param resourceUID
	 *            资源父节点的UID
	 * @return
	 */
	@GET
	@Path("/getResources")
	@Produces(MediaType.APPLICATION_JSON)
	List<Resource> getResources(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "actorUID") @QueryParam("actorUID") String actorUID, @WebParam(name = "code") @QueryParam("code") String code, @WebParam(name = "resourceUID") @QueryParam("resourceUID") String resourceUID);

	/**
	 * 判断指定actorUID的人或部门等执行某项操作的权限
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param actorUID
	 *            个人或部门等的UID
	 * @param resourceUID
	 *            资源的UID
	 * @param code
	 *            操作名称
	 * @return Message
	 */
	@GET
	@Path("/hasPermission")
	@Produces(MediaType.APPLICATION_JSON)
	Message hasPermission(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "actorUID") @QueryParam("actorUID") String actorUID, @WebParam(name = "resourceUID") @QueryParam("resourceUID") String resourceUID, @WebParam(name = "code") @QueryParam("code") String code);

	/**
	 * 判断指定actorUID的人或部门等执行某项操作的权限
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param actorUID
	 *            个人或部门等的UID
	 * @param platCode
	 *            应用平台编码
	 * @param resourceUrl
	 *            资源链接
	 * @param code
	 *            操作名称
	 * @return Message
	 */
	@GET
	@Path("/checkPermission")
	@Produces(MediaType.APPLICATION_JSON)
	Message checkPermission(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "actorUID") @QueryParam("actorUID") String actorUID, @WebParam(name = "platCode") @QueryParam("platCode") String platCode, @WebParam(name = "resourceUrl") @QueryParam("resourceUrl") String resourceUrl, @WebParam(name = "code") @QueryParam("code") String code);

	/**
	 * 判断一个人员或部门等是否对一组资源具有某项操作的权限，返回result数组，result[i]对应resourceUIDs[i]
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param actorUID
	 *            个人或部门等的UID
	 * @param resourceUIDs
	 *            资源UID数组
	 * @param code
	 *            操作名称
	 * @return
	 */
	@POST
	@Path("/hasPermissions")
	@Produces(MediaType.APPLICATION_JSON)
	String[] hasPermissions(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "actorUID") @QueryParam("actorUID") String actorUID, @WebParam(name = "resourceUIDs") @QueryParam("resourceUIDs") String[] resourceUIDs, @WebParam(name = "code") @QueryParam("code") String code);

	/**
	 * 获取指定resourceUID具有权限的操作名称
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param actorUID
	 *            个人或部门等的UID
	 * @param resourceUID
	 *            资源的UID
	 * @return
	 */
	@GET
	@Path("/getOperations")
	@Produces(MediaType.APPLICATION_JSON)
	Set<String> getOperations(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "actorUID") @QueryParam("actorUID") String actorUID, @WebParam(name = "resourceUID") @QueryParam("resourceUID") String resourceUID);

	/**
	 * 获取指定resourceUID具有权限的操作名称
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param actorUID
	 *            个人或部门等的UID
	 * @param platCode
	 *            应用平台编码
	 * @param resourceUrl
	 *            资源链接
	 * @return
	 */
	@GET
	@Path("/findOperations")
	@Produces(MediaType.APPLICATION_JSON)
	Set<String> findOperations(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "actorUID") @QueryParam("actorUID") String actorUID, @WebParam(name = "platCode") @QueryParam("platCode") String platCode, @WebParam(name = "resourceUrl") @QueryParam("resourceUrl") String resourceUrl);

	/**
	 * 获取resourceUID下的子资源
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param actorUID
	 *            个人或部门等的UID
	 * @param code
	 *            应用系统编码
	 * @param resourceUID
	 *            资源父节点的UID
	 * @return
	 */
	@GET
	@Path("/getSubResources")
	@Produces(MediaType.APPLICATION_JSON)
	List<Resource> getSubResources(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "actorUID") @QueryParam("actorUID") String actorUID, @WebParam(name = "code") @QueryParam("code") String code, @WebParam(name = "resourceUID") @QueryParam("resourceUID") String resourceUID);

	/**
	 * 获取resourceUID下的子菜单
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param actorUID
	 *            个人或部门等的UID
	 * @param code
	 *            应用系统编码
	 * @param resourceUID
	 *            资源父节点的UID
	 * @return
	 */
	@GET
	@Path("/getSubMenus")
	@Produces(MediaType.APPLICATION_JSON)
	List<Resource> getSubMenus(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "actorUID") @QueryParam("actorUID") String actorUID, @WebParam(name = "code") @QueryParam("code") String code, @WebParam(name = "resourceUID") @QueryParam("resourceUID") String resourceUID);

	/**
	 * 获取前端菜单信息 returns the top menu tree.
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param actorUID
	 *            个人或部门等的UID
	 * @param platCode
	 *            应用平台编码
	 * @param code
	 *            应用系统编码
	 * @return
	 */
	@GET
	@Path("/findMenus")
	@Produces(MediaType.APPLICATION_JSON)
	List<Resource> findMenus(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "actorUID") @QueryParam("actorUID") String actorUID, @WebParam(name = "platCode") @QueryParam("platCode") String platCode, @WebParam(name = "code") @QueryParam("code") String code);

	/**
	 * 获取parentMenuId下的前端菜单信息 returns sub menu tree.
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param actorUID
	 *            个人或部门等的UID
	 * @param platCode
	 *            应用平台编码
	 * @param parentMenuId
	 *            父菜单的UID
	 * @param code
	 *            应用系统编码
	 * @return
	 */
	@GET
	@Path("/findSubMenus")
	@Produces(MediaType.APPLICATION_JSON)
	List<Resource> findSubMenus(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "actorUID") @QueryParam("actorUID") String actorUID, @WebParam(name = "platCode") @QueryParam("platCode") String platCode, @WebParam(name = "parentMenuId") @QueryParam("parentMenuId") String parentMenuId, @WebParam(name = "code") @QueryParam("code") String code);

	/**
	 * 获取资源授权的人员
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param parentActorUID
	 *            个人或部门等的UID
	 * @param resourceUID
	 *            资源父节点的UID
	 * @param code
	 *            操作名称
	 * @return
	 */
	@GET
	@Path("/getActors")
	@Produces(MediaType.APPLICATION_JSON)
	List<Person> getActors(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "parentActorUID") @QueryParam("parentActorUID") String parentActorUID, @WebParam(name = "resourceUID") @QueryParam("resourceUID") String resourceUID, @WebParam(name = "code") @QueryParam("code") String code);
}
