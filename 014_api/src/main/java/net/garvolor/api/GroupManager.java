package net.garvolor.api;

import java.util.List;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;

@Path("/group")
@WebService
public interface GroupManager {

	/**
	 * 根据ID获取Group
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param groupUID
	 *            岗位UID
	 * @return
	 */
	@GET
	@Path("/get")
	@Produces(MediaType.APPLICATION_JSON)
	Group getGroup(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "groupUID") @QueryParam("groupUID") String groupUID);

	/**
	 * 根据DN获取Group
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param dn
	 *            岗位DN
	 * @return
	 */
	@GET
	@Path("/getByDn")
	@Produces(MediaType.APPLICATION_JSON)
	List<Group> getByDN(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "dn") @QueryParam("dn") String dn);

	/**
	 * 根据岗位UID获取人员
	 * 
	 * @param tenantId
	 *            租户ID
	 * @param groupUID
	 *            岗位UID
	 * @return
	 */
	@GET
	@Path("/getPersons")
	@Produces(MediaType.APPLICATION_JSON)
	List<Person> getPersons(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "groupUID") @QueryParam("groupUID") String groupUID);

	/**
	 * 获取岗位父对象
	 *
	 * @param tenantId
	 *            租户ID
	 * @param groupUID
	 *            岗位UID
	 * @return
	 */
	@GET
	@Path("/getParent")
	@Produces(MediaType.APPLICATION_JSON)
	OrgUnit getParent(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "groupUID") @QueryParam("groupUID") String groupUID);

	/**
	 * 为部门创建岗位
	 *
	 * @param tenantId
	 *            租户ID
	 * @param groupJson
	 *            岗位json对象
	 * @return
	 */
	@POST
	@Path("/createGroup")
	@Produces(MediaType.APPLICATION_JSON)
	Group createGroup(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "groupJson") @FormParam("groupJson") String groupJson);

	/**
	 * 删除岗位
	 *
	 * @param tenantId
	 *            租户ID
	 * @param groupId
	 *            岗位UID
	 * @return
	 */
	@GET
	@Path("/deleteGroup")
	@Produces(MediaType.APPLICATION_JSON)
	boolean deleteGroup(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "groupId") @QueryParam("groupId") String groupId);

	/**
	 * 更新岗位对象的信息
	 *
	 * @param tenantId
	 *            租户ID
	 * @param groupJson
	 *            岗位json对象
	 * @return
	 */
	@POST
	@Path("/updateGroup")
	@Produces(MediaType.APPLICATION_JSON)
	Group updateGroup(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "groupJson") @FormParam("groupJson") String groupJson);

	/**
	 * 为岗位添加人员
	 *
	 * @param tenantId
	 *            租户ID
	 * @param groupId
	 *            岗位UID
	 * @param personId
	 *            人员UID
	 * @return
	 */
	@GET
	@Path("/addPerson2Group")
	@Produces(MediaType.APPLICATION_JSON)
	Boolean addPerson2Group(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "groupId") @QueryParam("groupId") String groupId, @WebParam(name = "personId") @QueryParam("personId") String personId);

	/**
	 * 为岗位减少人员
	 *
	 * @param tenantId
	 *            租户ID
	 * @param groupId
	 *            岗位UID
	 * @param personId
	 *            人员UID
	 * @return
	 */
	@GET
	@Path("/removePersonFromGroup")
	@Produces(MediaType.APPLICATION_JSON)
	Boolean removePersonFromGroup(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId, @WebParam(name = "groupId") @QueryParam("groupId") String groupId, @WebParam(name = "personId") @QueryParam("personId") String personId);
}
