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

/**
 * 权限管理服务
 *
 */
@Path("/accessControl")
@WebService
public interface AccessControlService {

    /**
     * 访问权限列表
     * 
     * @param actorUID 人员统一识别号
     * @param code 平台识别号
     * @param resourceUID 资源统一识别号
     * @return 资源列表
     */
    @Path("/getResources")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    List<Resource> getResources(
            @WebParam(name = "actorUID") @QueryParam(value = "actorUID") String actorUID,
            @WebParam(name = "code") @QueryParam(value = "code") String code,
            @WebParam(name = "resourceUID") @QueryParam(value = "resourceUID") String resourceUID);

    /**
     * 操作权限判断 如果返回空字符串，代表有权限，否则就是返回错误信息
     * 
     * @param actorUID 人员统一识别号
     * @param resourceUID 资源统一识别号
     * @param code 平台识别号
     * @return 返回错误提示
     */
    @Path("/hasPermission")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    Message hasPermission(
            @WebParam(name = "actorUID") @QueryParam(value = "actorUID") String actorUID,
            @WebParam(name = "resourceUID") @QueryParam(value = "resourceUID") String resourceUID,
            @WebParam(name = "code") @QueryParam(value = "code") String code);

    /**
     * 操作权限判断 如果返回空字符串，代表有权限，否则就是返回错误信息
     * 
     * @param actorUID 人员统一识别号
     * @param platCode 平台识别号
     * @param resourceUrl 资源url
     * @param code 操作
     * @return 返回错误提示
     */
    @Path("/checkPermission")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    Message checkPermission(
            @WebParam(name = "actorUID") @QueryParam(value = "actorUID") String actorUID,
            @WebParam(name = "platCode") @QueryParam(value = "platCode") String platCode,
            @WebParam(name = "resourceUrl") @QueryParam(value = "resourceUrl") String resourceUrl,
            @WebParam(name = "code") @QueryParam(value = "code") String code);

    /**
     * 是否有权限访问
     * 
     * @param actorUID 人员统计识别号
     * @param resourceUIDs 资源统一识别号
     * @param code 平台识别号
     * @return 资源统一识别号
     */
    @Path("/hasPermissions")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    List<String> hasPermissions(
            @WebParam(name = "actorUID") @QueryParam(value = "actorUID") String actorUID,
            @WebParam(name = "resourceUIDs") @QueryParam(value = "resourceUIDs") List<String> resourceUIDs,
            @WebParam(name = "code") @QueryParam(value = "code") String code);

    /**
     * 当前人员的某种角色的权限操作
     * 
     * @param actorUID 人员统计识别号
     * @param resourceUID 资源统计识别号
     * @return 操作
     */
    @Path("/getOperations")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    Set<String> getOperations(
            @WebParam(name = "actorUID") @QueryParam(value = "actorUID") String actorUID,
            @WebParam(name = "resourceUID") @QueryParam(value = "resourceUID") String resourceUID);

    /**
     * 当前人员通过角色具有对某个资源的所有操作权限。
     * 如果当前人员通过不同的角色具有相同的权限操作，则重复的操作将被抽离。
     * @param actorUID， 人员ID
     * @param platCode 平台标识
     * @param resourceUrl 菜单url
     * @return 操作列表
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/findOperations")
    Set<String> findOperations(
            @WebParam(name = "actorUID") @QueryParam(value = "actorUID") String actorUID,
            @WebParam(name = "platCode") @QueryParam(value = "platCode") String platCode,
            @WebParam(name = "resourceUrl") @QueryParam(value = "resourceUrl") String resourceUrl);

    /**
     * 获取子资源
     * 
     * @param actorUID 人员统计识别号
     * @param code 平台识别号
     * @param resourceUID 资源统计识别号
     * @return 资源列表
     */
    @Path("/getSubResources")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    List<Resource> getSubResources(
            @WebParam(name = "actorUID") @QueryParam(value = "actorUID") String actorUID,
            @WebParam(name = "code") @QueryParam(value = "code") String code,
            @WebParam(name = "resourceUID") @QueryParam(value = "resourceUID") String resourceUID);

    /**
     * 获取子菜单
     * 
     * @param actorUID 人员统计识别号
     * @param code 平台识别号
     * @param resourceUID 资源统计识别号
     * @return 资源列表
     */
    @Path("/getSubMenus")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    List<Resource> getSubMenus(
            @WebParam(name = "actorUID") @QueryParam(value = "actorUID") String actorUID,
            @WebParam(name = "code") @QueryParam(value = "code") String code,
            @WebParam(name = "resourceUID") @QueryParam(value = "resourceUID") String resourceUID);

    /**
     * 获取菜单
     * @param actorUID 人员ID
     * @param platCode 平台标识
     * @param code 权限标识
     * @return 菜单列表
     */
    @Path("/findMenus")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    List<Resource> findMenus(
            @WebParam(name = "actorUID") @QueryParam(value = "actorUID") String actorUID,
            @WebParam(name = "platCode") @QueryParam(value = "platCode") String platCode,
            @WebParam(name = "code") @QueryParam(value = "code") String code);

    /**
     * 获取子菜单
     * @param actorUID 人员ID
     * @param platCode 系统标识
     * @param parentMenuId 父菜单ID
     * @param code 权限标识
     * @return 菜单列表
     */
    @Path("/findSubMenus")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    List<Resource> findSubMenus(
            @WebParam(name = "actorUID") @QueryParam(value = "actorUID") String actorUID,
            @WebParam(name = "platCode") @QueryParam(value = "platCode") String platCode,
            @WebParam(name = "parentMenuId") @QueryParam(value = "parentMenuId") String parentMenuId,
            @WebParam(name = "code") @QueryParam(value = "code") String code);

    /**
     * 授权的人员
     * 
     * @param parentActorUID 人员上级统一识别号
     * @param resourceUID 资源统计识别号
     * @param code 平台识别号
     * @return 人员
     */
    @Path("/getActors")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    List<Person> getActors(
            @WebParam(name = "parentActorUID") @QueryParam(value = "parentActorUID") String parentActorUID,
            @WebParam(name = "resourceUID") @QueryParam(value = "resourceUID") String resourceUID,
            @WebParam(name = "code") @QueryParam(value = "code") String code);

}
