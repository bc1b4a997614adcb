/*
 * Declares the role operations of a service contract that is published two ways: JAX-RS
 * annotations map each method to an HTTP path under /role, and @WebService with @WebParam exposes
 * the same methods as SOAP operations. Lookups use GET with path or query parameters and produce
 * JSON, with getRole also offering XML. Create, update and delete use POST with form fields, so
 * REST callers must send them form-encoded. Results are Role, Person or OrgUnit models, lists of
 * them, or a Boolean from deleteRole. Each parameter carries the same name in @WebParam and in its
 * JAX-RS binding, so both kinds of client use one field name even where the Java name differs, as
 * with createRole's dn bound to "type".
 */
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

import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Role;

/**
 * 角色管理服务
 *
 */
@Path("/role")
@WebService
public interface RoleManager {

    /**
     * 根据UID获取角色
     * @param roleUID 角色统一识别号
     * @return Role
     */
    @GET
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    @Path("/get/{roleUID}")
    Role getRole(@WebParam(name = "roleUID") @PathParam("roleUID") String roleUID);

    /**
     * 根据父类获取角色
     * @param uid 角色统一识别号
     * @return java.util.List<Role>
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getRoleByParent")
    List<Role> getRoleByParent(@WebParam(name = "roleUID") @QueryParam("roleUID") String uid);

    /**
     * 根据角色ID获取人员
     * @param roleId 角色统一识别号
     * @return 人员列表
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getPersonsByID")
    List<Person> getPersonsByID(@WebParam(name = "roleUID") @QueryParam("roleUID") String roleId);

    /**
     * 根据角色ID获取组织
     * @param roleUID 角色统一识别号
     * @param orgType orgType
     * @return java.util.List&lt;OrgUnit&gt;
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getOrgUnitsByID")
    List<OrgUnit> getOrgUnitsByID(
            @WebParam(name = "roleUID") @QueryParam("roleUID") String roleUID,
            @WebParam(name = "orgType") @QueryParam("orgType") String orgType);

    /**
     * 创建角色
     * @param uid uid
     * @param name name
     * @param dn 类型
     * @return Role
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/createRole")
    Role createRole(@WebParam(name = "acRoleNodeUID") @FormParam(value = "acRoleNodeUID") String uid,
            @WebParam(name = "acRoleNodeName") @FormParam(
                    value = "acRoleNodeName") String name, @WebParam(name = "type") @FormParam(value = "type") String dn);

    /**
     * 更新角色
     * @param uid uid
     * @param name name
     * @return Role
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/updateRole")
    Role updateRole(@WebParam(name = "acRoleNodeUID") @FormParam(value = "acRoleNodeUID") String uid,
            @WebParam(name = "acRoleNodeName") @FormParam(value = "acRoleNodeName") String name);

    /**
     * 删除角色
     * @param uid uid
     * @return Boolean
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/deleteRole")
    Boolean deleteRole(@WebParam(name = "acRoleNodeUID") @FormParam(value = "acRoleNodeUID") String uid);

    /**
     * 构建一颗角色树
     * @param roleId 角色统一识别号
     * @return java.util.List<Role>
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getRoleTree")
    List<Role> getRoleTree(@WebParam(name = "roleUID") @QueryParam("roleUID") String roleId);

    /**
     * 返回所有角色
     * @return java.util.List<Role>
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getAllRole")
    List<Role> getAllRole();

    /**
     * 通过人员ID获取角色
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getRoleByOrgUnitID")
    List<Role> getRoleByOrgUnitID(@WebParam(name = "orgUnitID") @QueryParam("orgUnitID") String roleId);

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getRoleByOrgUnitID2")
    List<Role> getRoleByOrgUnitID2(@WebParam(name = "orgUnitID") @QueryParam("orgUnitID") String orgUnitID,
            @WebParam(name = "platCode") @QueryParam("platCode") String platCode);

    /**
     * 通过人员ID与parentRoleId获取角色
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getRoleByOrgUnitIDAndParentRoleId")
    List<Role> getRoleByOrgUnitIDAndParentRoleId(@WebParam(name = "orgUnitID") @QueryParam("orgUnitID") String orgUnitID,
            @WebParam(name = "parentRoleId") @QueryParam("parentRoleId") String parentRoleId);

    /**
     * Takes only platCode and no organisation unit or person, so its result depends on the
     * platform code alone; as a GET with a query parameter it can be called as
     * /role/getRoleByProduct?platCode=..., and omitting platCode passes null.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getRoleByProduct")
    List<Role> getRoleByProduct(@WebParam(name = "platCode") @QueryParam("platCode") String platCode);

}
