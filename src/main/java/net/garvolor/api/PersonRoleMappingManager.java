/*
 * Declares permission queries for one person, served as GET endpoints under JAX-RS and as JAX-WS
 * operations. Two of them return a paged result as a map and take the same filters: type,
 * systemCnName, appName and roleName, plus page number, page size and sort. The third returns a
 * count as a long.
 */
package net.garvolor.api;

import java.util.Map;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

@Path("/personRoleMapping")
@WebService
public interface PersonRoleMappingManager {
    /**
     * 根据人Id获取权限（type:1分配的，2自建的）
     *
     * @param tenantId 租户ID
     * @param personId 人员ID
     * @param type 1分配的，2自建的
     * @param number 当前页
     * @param size 每页显示条数
     * @param sort 排序
     * @return Map<String, Object>
     */
    @GET
    @Path("/getPersonPermission")
    @Produces("application/json")
    public Map<String, Object> getPersonPermission(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("personId") @WebParam(name = "personId") String personId,
        @QueryParam("type") @WebParam(name = "type") String type, @QueryParam("systemCnName") @WebParam(name = "systemCnName") String systemCnName,
        @QueryParam("appName") @WebParam(name = "appName") String appName,
        @QueryParam("roleName") @WebParam(name = "roleName") String roleName, @QueryParam("page") @WebParam(name = "page") int number,
        @QueryParam("rows") @WebParam(name = "rows") int size, @QueryParam("sort") @WebParam(name = "sort") String sort);

    /**
     * Takes exactly the same parameters as getPersonPermission, differing only in path and method
     * name.
     */
    @GET
    @Path("/getPersonPermissionWithSpecial")
    @Produces("application/json")
    public Map<String, Object> getPersonPermissionWithSpecial(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("personId") @WebParam(name = "personId") String personId,
        @QueryParam("type") @WebParam(name = "type") String type, @QueryParam("systemCnName") @WebParam(name = "systemCnName") String systemCnName,
        @QueryParam("appName") @WebParam(name = "appName") String appName,
        @QueryParam("roleName") @WebParam(name = "roleName") String roleName, @QueryParam("page") @WebParam(name = "page") int number,
        @QueryParam("rows") @WebParam(name = "rows") int size, @QueryParam("sort") @WebParam(name = "sort") String sort);

    /**
     * Returns a primitive long, so unlike the map results it cannot be null.
     */
    @GET
    @Path("/getCountByPersonID")
    @Produces("application/json")
    public long getCountByPersonID(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("personId") @WebParam(name = "personId") String personId);
}
