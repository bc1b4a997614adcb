/*
 * Defines the JAX-RS contract under /role for reading and maintaining roles. Reads are GETs that
 * find roles by roleUID, parent role, orgUnitID or platCode, or that list the persons and org
 * units tied to a role. Writes are createRole, updateRole and deleteRole, all POSTs whose values
 * are drawn from the form fields acRoleNodeUID, acRoleNodeName and type. getRole alone takes its
 * UID from the URL path and may answer in XML as well as JSON; every other method replies in JSON
 * only.
 */
package net.garvolor.api;

import java.util.List;

import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Role;

/**
 * 管理角色的接口
 * 
 */
@Path("/role")
public interface RoleManager {

    /**
     * 获取角色信息，包括子角色信息
     * 
     * @param roleUID
     * @return 角色
     */
    @GET
    @Path("/get/{roleUID}")
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    Role getRole(@PathParam("roleUID") String roleUID);

    /**
     * 得到角色的子节点
     * 
     * @param roleUID 角色UID
     * @return
     */
    @GET
    @Path("/getRoleByParent")
    @Produces(MediaType.APPLICATION_JSON)
    List<Role> getRoleByParent(@QueryParam("roleUID") String roleUID);

    /**
     * 取角色下的人员列表
     * 
     * @param roleUID 角色UID
     * @return
     */
    @GET
    @Path("/getPersonsByID")
    @Produces(MediaType.APPLICATION_JSON)
    List<Person> getPersonsByID(@QueryParam("roleUID") String roleUID);

    /**
     * 取角色下的组织单位列表
     * 
     * @param roleUID 角色UID
     * @param orgType 组织单位类型
     * @return
     */
    @GET
    @Path("/getOrgUnitsByID")
    @Produces(MediaType.APPLICATION_JSON)
    List<OrgUnit> getOrgUnitsByID(@QueryParam("roleUID") String roleUID, @QueryParam("orgType") String orgType);

    /**
     * 创建角色
     * 
     * @param acRoleNodeUID 角色UID
     * @param acRoleNodeName 角色名
     * @param type 类型
     * @return
     */
    @POST
    @Path("/createRole")
    @Produces(MediaType.APPLICATION_JSON)
    Role createRole(@FormParam("acRoleNodeUID") String acRoleNodeUID, @FormParam("acRoleNodeName") String acRoleNodeName, @FormParam("type") String type);

    /**
     * Accepts only acRoleNodeUID and acRoleNodeName, so unlike createRole there is no type field.
     * The only value sent besides the UID is the name.
     */
    @POST
    @Path("/updateRole")
    @Produces(MediaType.APPLICATION_JSON)
    Role updateRole(@FormParam("acRoleNodeUID") String acRoleNodeUID, @FormParam("acRoleNodeName") String acRoleNodeName);

    /**
     * 删除角色
     * 
     * @param acRoleNodeUID 角色UID
     * @return
     */
    @POST
    @Path("/deleteRole")
    @Produces(MediaType.APPLICATION_JSON)
    Boolean deleteRole(@FormParam("acRoleNodeUID") String acRoleNodeUID);

    /**
     * 获取角色树
     */
    @GET
    @Path("/getRoleTree")
    @Produces(MediaType.APPLICATION_JSON)
    List<Role> getRoleTree(@QueryParam("roleUID") String roleUID);

    /**
     * Takes no parameters, so GET /role/getAllRole offers no filter by org unit, parent role or
     * platCode and no paging, unlike the other role lists here.
     */
    @GET
    @Path("/getAllRole")
    @Produces(MediaType.APPLICATION_JSON)
    List<Role> getAllRole();

    /**
     * 根据组织单元查询角色
     * 
     */
    @GET
    @Path("/getRoleByOrgUnitID")
    @Produces(MediaType.APPLICATION_JSON)
    List<Role> getRoleByOrgUnitID(@QueryParam("orgUnitID") String orgUnitID);

    /**
     * Does the same orgUnitID lookup as getRoleByOrgUnitID but adds a platCode query parameter.
     * The separate path is needed because JAX-RS routing cannot tell apart two GET methods on one
     * path that differ only in query parameters.
     */
    @GET
    @Path("/getRoleByOrgUnitID2")
    @Produces(MediaType.APPLICATION_JSON)
    List<Role> getRoleByOrgUnitID2(@QueryParam("orgUnitID") String orgUnitID, @QueryParam("platCode") String platCode);

    /**
     * 根据组织单元，查询指定父角色下的子角色
     */
    @GET
    @Path("/getRoleByOrgUnitIDAndParentRoleId")
    @Produces(MediaType.APPLICATION_JSON)
    List<Role> getRoleByOrgUnitIDAndParentRoleId(@QueryParam("orgUnitID") String orgUnitID, @QueryParam("parentRoleId") String parentRoleId);

    /**
     * 根据业务系统编码，查询业务系统下的所有角色
     */
    @GET
    @Path("/getRoleByProduct")
    @Produces(MediaType.APPLICATION_JSON)
    List<Role> getRoleByProduct(@QueryParam("platCode") String platCode);
}
