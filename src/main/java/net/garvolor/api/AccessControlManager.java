/*
 * Declares the access-control contract, published as SOAP operations and as REST resources under
 * /accessControl, each returning JSON. Callers ask whether an actor holds a permission on a
 * resource, and which operations, child resources, menus or actors apply; save sends an actor,
 * resource, operation and code. A resource is named either by resourceUID or by the pair platCode
 * and resourceUrl, as in hasPermission versus checkPermission and getOperations versus
 * findOperations. Query names often differ from Java parameter names, so REST clients must follow
 * the QueryParam values, not the Java signatures.
 */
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
 * All operations share the /accessControl root and produce only JSON. Under SOAP the WebParam
 * names apply, and in this interface each one equals its QueryParam name.
 */
@WebService
@Path("/accessControl")
public interface AccessControlManager {

    /**
     * The Java parameter order here puts code before resourceUID, the reverse of hasPermission.
     * All four are Strings, so swapping them in a Java or SOAP call compiles without complaint and
     * mixes up the two values.
     */
    @GET
    @Path("/getResources")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Resource> getResources(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
            @WebParam(name = "actorUID") @QueryParam("actorUID") String actorUID,
            @WebParam(name = "code") @QueryParam("code") String code,
            @WebParam(name = "resourceUID") @QueryParam("resourceUID") String resourceUID);

    /**
     * 判断人员是否拥有指定资源的权限
     * 
     * @param tenantId
     * @param actorUID
     * @param resourceUID
     * @param code
     * @return
     */
    @GET
    @Path("/hasPermission")
    @Produces({ MediaType.APPLICATION_JSON })
    Message hasPermission(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
            @WebParam(name = "actorUID") @QueryParam("actorUID") String actorUID, @WebParam(name = "resourceUID") @QueryParam("resourceUID") String resourceUID,
            @WebParam(name = "code") @QueryParam("code") String code);
    
    /**
     * 对人员分配资源是否有权限判断
     * @param tenantId
     * @param actorUID
     * @param platCode
     * @param resourceUrl
     * @param code
     * @return
     */
    @GET
    @Path("/checkPermission")
    @Produces({ MediaType.APPLICATION_JSON })
    Message checkPermission(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
            @WebParam(name = "actorUID") @QueryParam("actorUID") String actorUID, @WebParam(name = "platCode") @QueryParam("platCode") String platCode,
            @WebParam(name = "resourceUrl") @QueryParam("resourceUrl") String resourceUrl, @WebParam(name = "code") @QueryParam("code") String code);

    /**
     * 根据资源ID数组批量判断人员是否拥有指定资源的权限
     * 
     * @param tenantId
     * @param personId
     * @param resourceIds
     * @param code
     * @return 返回存在权限的资源ID数组
     */
    @POST
    @Path("/hasPermissions")
    @Produces({ MediaType.APPLICATION_JSON })
    String[] hasPermissions(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
            @WebParam(name = "actorUID") @QueryParam("actorUID") String personId, @WebParam(name = "resourceUIDs") @QueryParam("resourceUIDs") String[] resourceIds,
            @WebParam(name = "code") @QueryParam("code") String code);

    /**
     * The REST name actorUID fills userPositionOrPersonID, and resourceUID fills resourceID. The
     * result is a Set, so each operation string appears at most once.
     */
    @GET
    @Path("/getOperations")
    @Produces({ MediaType.APPLICATION_JSON })
    Set<String> getOperations(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "actorUID") @QueryParam("actorUID") String userPositionOrPersonID, @WebParam(name = "resourceUID") @QueryParam("resourceUID") String resourceID);

    /**
     * Asks the same question as getOperations, but the resource is located by platCode and
     * resourceUrl instead of its UID, e.g. ?tenantId=t1&actorUID=a1&platCode=p1&resourceUrl=/x.
     */
    @GET
    @Path("/findOperations")
    @Produces({ MediaType.APPLICATION_JSON })
    Set<String> findOperations(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "actorUID") @QueryParam("actorUID") String userPositionOrPersonID, @WebParam(name = "platCode") @QueryParam("platCode") String platCode,
            @WebParam(name = "resourceUrl") @QueryParam("resourceUrl") String resourceUrl);

    /**
     * Here the query parameter code fills platCode, while in findMenus and findSubMenus code fills
     * parentResourceSystemName. The same REST name therefore carries different values depending on
     * the operation.
     */
    @GET
    @Path("/getSubResources")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Resource> getSubResources(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "actorUID") @QueryParam("actorUID") String userPositionOrPersonID, @WebParam(name = "code") @QueryParam("code") String platCode,
            @WebParam(name = "resourceUID") @QueryParam("resourceUID") String parentResourceID);

    /**
     * Uses the same parameters and bindings as getSubResources, including code carrying the
     * platform code; only the path differs.
     */
    @GET
    @Path("/getSubMenus")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Resource> getSubMenus(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "actorUID") @QueryParam("actorUID") String userPositionOrPersonID, @WebParam(name = "code") @QueryParam("code") String platCode,
            @WebParam(name = "resourceUID") @QueryParam("resourceUID") String parentResourceID);

    /**
     * Takes the platform from platCode and uses the query parameter code for
     * parentResourceSystemName, so a request looks like ?platCode=p1&code=sys.
     */
    @GET
    @Path("/findMenus")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Resource> findMenus(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "actorUID") @QueryParam("actorUID") String userPositionOrPersonID, @WebParam(name = "platCode") @QueryParam("platCode") String platCode,
            @WebParam(name = "code") @QueryParam("code") String parentResourceSystemName);

    /**
     * Takes the same values as findMenus plus parentMenuId, all as query Strings. In Java order,
     * parentMenuId comes before code.
     */
    @GET
    @Path("/findSubMenus")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Resource> findSubMenus(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "actorUID") @QueryParam("actorUID") String userPositionOrPersonID, @WebParam(name = "platCode") @QueryParam("platCode") String platCode,
            @WebParam(name = "parentMenuId") @QueryParam("parentMenuId") String parentMenuId, @WebParam(name = "code") @QueryParam("code") String parentResourceSystemName);

    /**
     * 获取指定资源下拥有指定权限的岗位或人员
     * 
     * @param tenantId
     * @param parentActorUID
     * @param resourceID
     * @param code
     * @return
     */
    @GET
    @Path("/getActors")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Person> getActors(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
            @WebParam(name = "parentActorUID") @QueryParam("parentActorUID") String parentActorUID, @WebParam(name = "resourceUID") @QueryParam("resourceUID") String resourceID,
            @WebParam(name = "code") @QueryParam("code") String code);

    /**
     * Although this is a POST, every value comes from the query string and none from the body. The
     * REST names personId and roleId fill actorUID and operation. It returns nothing, so a caller
     * learns of a failure only through an error response or exception.
     */
    @POST
    @Path("/save")
    @Produces({ MediaType.APPLICATION_JSON })
    void save(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
            @WebParam(name = "personId") @QueryParam("personId") String actorUID, @WebParam(name = "resourceUID") @QueryParam("resourceUID") String resourceUID,
            @WebParam(name = "roleId") @QueryParam("roleId") String operation, @WebParam(name = "code") @QueryParam("code") String code);

}
