/*
 * Defines the JAX-RS contract under /accessControl for asking which resources, operations and
 * people an actor's permissions cover, and every method replies in JSON. A resource is named in
 * one of two ways. Some methods take a resourceUID, as in hasPermission, getOperations and
 * getSubResources. Others take a platCode plus resourceUrl pair, as in checkPermission and
 * findOperations. Every parameter is bound from the query string, even for the POST method
 * hasPermissions, whose resourceUIDs list is filled from repeated resourceUIDs parameters. On
 * hasPermission the @WebParam names only matter to JAX-WS; the JAX-RS binding comes from
 * @QueryParam.
 */
package net.garvolor.api;

import java.util.List;
import java.util.Set;

import javax.jws.WebParam;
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
 * 权限验证接口
 * 
 */
@Path("/accessControl")
public interface AccessControlService {

    /**
     * 获取所有子资源
     * 
     * @param actorUID 待查询权限操作者的UID
     * @param code 资源编码
     * @param resourceUID 系统资源的UID
     * @return
     */
    @GET
    @Path("/getResources")
    @Produces(MediaType.APPLICATION_JSON)
    List<Resource> getResources(@QueryParam("actorUID") String actorUID, @QueryParam("code") String code, @QueryParam("resourceUID") String resourceUID);

    /**
     * 根据操作者、系统资源和操作权限判断操作者是否拥有该资源的某个操作权限
     * 
     * @param actorUID 待查询权限操作者的UID
     * @param resourceUID 系统资源的UID
     * @param code 操作权限编码
     * @return 权限判断结果消息
     */
    @GET
    @Path("/hasPermission")
    @Produces(MediaType.APPLICATION_JSON)
    Message hasPermission(@WebParam(name = "actorUID") @QueryParam("actorUID") String actorUID, @WebParam(name = "resourceUID") @QueryParam("resourceUID") String resourceUID,
            @WebParam(name = "code") @QueryParam("code") String code);

    /**
     * Asks the same question as hasPermission, but the resource is located by platCode and
     * resourceUrl instead of a UID. A caller holding only a system code and a URL can therefore
     * ask directly, and the answer still comes back as a Message.
     */
    @GET
    @Path("/checkPermission")
    @Produces(MediaType.APPLICATION_JSON)
    Message checkPermission(@QueryParam("actorUID") String actorUID, @QueryParam("platCode") String platCode, @QueryParam("resourceUrl") String resourceUrl,
            @QueryParam("code") String code);

    /**
     * 批量判断某个用户是否具有多个资源的接口
     * 
     * @param actorUID 待查询权限操作者的UID
     * @param resourceUIDs 系统资源的UID列表
     * @param code 操作权限编码
     * @return 有权限操作的资源UID列表
     */
    @POST
    @Path("/hasPermissions")
    @Produces(MediaType.APPLICATION_JSON)
    List<String> hasPermissions(@QueryParam("actorUID") String actorUID, @QueryParam("resourceUIDs") List<String> resourceUIDs, @QueryParam("code") String code);

    /**
     * 获取当前操作者具备的资源操作权限编码
     * 
     * @param actorUID
     * @param resourceUID
     * @return
     */
    @GET
    @Path("/getOperations")
    @Produces(MediaType.APPLICATION_JSON)
    Set<String> getOperations(@QueryParam("actorUID") String actorUID, @QueryParam("resourceUID") String resourceUID);

    /**
     * Works like getOperations, but platCode and resourceUrl replace resourceUID to locate the
     * resource. The Set return type means the operation codes reach the client as a JSON array
     * with no repeated entries.
     */
    @GET
    @Path("/findOperations")
    @Produces(MediaType.APPLICATION_JSON)
    Set<String> findOperations(@QueryParam("actorUID") String actorUID, @QueryParam("platCode") String platCode, @QueryParam("resourceUrl") String resourceUrl);

    /**
     * 根据操作者、父级资源和操作权限判断获取满足条件的资源
     * 
     * @param actorUID 待查询权限操作者的UID(可空)
     * @param code 操作编码
     * @param resourceUID 父级资源UID
     * @return
     */
    @GET
    @Path("/getSubResources")
    @Produces(MediaType.APPLICATION_JSON)
    List<Resource> getSubResources(@QueryParam("actorUID") String actorUID, @QueryParam("code") String code, @QueryParam("resourceUID") String resourceUID);

    /**
     * Takes exactly the same actorUID, code and resourceUID query parameters as getSubResources,
     * so for a client only the path /getSubMenus separates the two calls.
     */
    @GET
    @Path("/getSubMenus")
    @Produces(MediaType.APPLICATION_JSON)
    List<Resource> getSubMenus(@QueryParam("actorUID") String actorUID, @QueryParam("code") String code, @QueryParam("resourceUID") String resourceUID);

    /**
     * Unlike getSubMenus, no parent resource is passed; the menus are scoped by platCode together
     * with actorUID and code. findSubMenus then adds parentMenuId to the same platCode, actorUID
     * and code.
     */
    @GET
    @Path("/findMenus")
    @Produces(MediaType.APPLICATION_JSON)
    List<Resource> findMenus(@QueryParam("actorUID") String actorUID, @QueryParam("platCode") String platCode, @QueryParam("code") String code);

    /**
     * 根据操作者、业务系统、父级菜单和操作获取当前操作用户有权限的子菜单
     * 
     * @param actorUID 待查询权限操作者的UID(可空)
     * @param platCode 业务系统编码
     * @param parentMenuId 父级菜单ID
     * @param code 操作编码
     * @return
     */
    @GET
    @Path("/findSubMenus")
    @Produces(MediaType.APPLICATION_JSON)
    List<Resource> findSubMenus(@QueryParam("actorUID") String actorUID, @QueryParam("platCode") String platCode, @QueryParam("parentMenuId") String parentMenuId, @QueryParam("code") String code);

    /**
     * 查询对指定资源具有指定操作权限的操作者集合接口，其中指定操作可以为空值。
     * 
     * @param parentActorUID 父级操作者的UID
     * @param resourceUID 系统资源的UID
     * @param code 操作编码，也可为空
     * @return
     */
    @GET
    @Path("/getActors")
    @Produces(MediaType.APPLICATION_JSON)
    List<Person> getActors(@QueryParam("parentActorUID") String parentActorUID, @QueryParam("resourceUID") String resourceUID, @QueryParam("code") String code);

}
