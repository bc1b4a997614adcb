/*
 * Declares the department service contract, published as SOAP operations and as REST resources
 * under /department, with no state shared between calls and no required call order. Each parameter
 * carries a WebParam name for SOAP and a QueryParam, PathParam or FormParam binding for REST; all
 * results are JSON. The operations look up departments, the people, groups and positions within
 * one, and its parent and bureau, and they create, save, delete and disable departments. Most
 * operations read the tenant from the query parameter tenantId, but disableDepartment and
 * getByTenantIDAndDeptName read it from tenantID, and query names are case-sensitive.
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

import net.garvolor.model.Department;
import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Position;

/**
 * All operations sit under the /department root and list JSON as their only response type, so a
 * REST client whose Accept header excludes application/json finds no matching method. Under SOAP
 * the WebParam names bind the arguments instead of the REST annotations.
 */
@WebService
@Path("/department")
public interface DepartmentManager {

    /**
     * 根据部门标识获取部门实体
     * 
     * @param tenantID
     * @param departmentUID
     * @return
     */
    @GET
    @Path("/get/{departmentUID}")
    @Produces({ MediaType.APPLICATION_JSON })
    Department getDepartment(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "departmentUID") @PathParam("departmentUID") String departmentUID);

    /**
     * 根据部门标识集合获取部门集合
     * 
     * @param tenantID
     * @param ids
     * @return
     */
    @GET
    @Path("/getDepartments")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Department> getDepartments(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "ids") @QueryParam("ids") List<String> ids);

    /**
     * The filter expression arrives as one raw string in the whereClause query parameter. The
     * interface imposes no syntax on it, so clients must URL-encode any reserved characters it
     * contains.
     */
    @GET
    @Path("/search")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Department> search(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "whereClause") @QueryParam("whereClause") String whereClause);

    /**
     * The REST path is /getByDn while the method is getByDN; JAX-RS matches paths
     * case-sensitively, so clients must use the path's spelling. The result is declared as a list,
     * so callers should not assume exactly one department per distinguished name.
     */
    @GET
    @Path("/getByDn")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Department> getByDN(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID, @WebParam(name = "dn") @QueryParam("dn") String dn);

    /**
     * Unlike getDepartment, which takes the department from the URL path, this method and the
     * later ones that take departmentUID read it from the query string, e.g.
     * /department/getLeaders?tenantId=t1&departmentUID=d7.
     */
    @GET
    @Path("/getLeaders")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Person> getLeaders(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID);

    /**
     * Returns Person entries. getPositionManagers takes the same two parameters but returns
     * Position entries, so a caller picks between them by the type it needs.
     */
    @GET
    @Path("/getManagers")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Person> getManagers(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID);

    /**
     * The result is a list of Department, whereas getParent and getBureau return a single OrgUnit
     * for the same tenantId and departmentUID pair.
     */
    @GET
    @Path("/getSubDepartments")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Department> getSubDepartments(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID);

    /**
     * 获取部门的下一级群组
     * 
     * @param tenantID
     * @param departmentUID
     * @return
     */
    @GET
    @Path("/getGroups")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Group> getGroups(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID);

    /**
     * getPositionLeaders and getPositionManagers take the same two parameters and return the same
     * List of Position, so only the path decides which of the three a client reaches.
     */
    @GET
    @Path("/getPositions")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Position> getPositions(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID);

    /**
     * 获取部门管理范围内的所有人员
     * 
     * @param tenantID
     * @param departmentUID
     * @return
     */
    @GET
    @Path("/getAllPersons")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Person> getAllPersons(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID);

    /**
     * 获取部门管理范围内的所有人员(根据disabled过滤人员)
     * 
     * @param tenantID
     * @param departmentUID
     * @param disabled
     * @return
     */
    @GET
    @Path("/getAllPersonsByDisabled")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Person> getAllPersonsByDisabled(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID,
            @WebParam(name = "disabled") @QueryParam("disabled") Boolean disabled);

    /**
     * 获取部门管理范围内的所有人员(根据disabled和名称过滤人员)
     * 
     * @param tenantID
     * @param departmentUID
     * @param disabled
     * @param name
     * @return
     */
    @GET
    @Path("/getAllPersonsByDisabledAndName")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Person> getAllPersonsByDisabledAndName(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID,
            @WebParam(name = "disabled") @QueryParam("disabled") Boolean disabled,
            @WebParam(name = "name") @QueryParam("name") String name);

    /**
     * 获取部门管理范围内的直属人员
     * 
     * @param tenantID
     * @param departmentUID
     * @return
     */
    @GET
    @Path("/getPersons")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Person> getPersons(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID);

    /**
     * 获取部门管理范围内的直属人员(根据disabled过滤人员)
     * 
     * @param tenantID
     * @param departmentUID
     * @param disabled
     * @return
     */
    @GET
    @Path("/getPersonsByDisabled")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Person> getPersonsByDisabled(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID,
            @WebParam(name = "disabled") @QueryParam("disabled") Boolean disabled);

    /**
     * 获取部门的下一级直属人员列表
     * 
     * @param tenantID
     * @param departmentUID
     * @return
     */
    @GET
    @Path("/getPersonsByParentID")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Person> getPersonsByParentID(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID);

    /**
     * The result is declared as OrgUnit rather than Department, so a caller sees only OrgUnit's
     * members unless it checks the runtime type. It is a single value, not a list.
     */
    @GET
    @Path("/getParent")
    @Produces({ MediaType.APPLICATION_JSON })
    OrgUnit getParent(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID);

    /**
     * Returns one OrgUnit for a given department. getAllBureau takes only the tenant and returns a
     * list of Department, so switching between the two means changing the parameters and the
     * result handling, not just the path.
     */
    @GET
    @Path("/getBureau")
    @Produces({ MediaType.APPLICATION_JSON })
    OrgUnit getBureau(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID);

    /**
     * The department data arrives as the form field department and is handed over as a raw string.
     * The request body must therefore be form-encoded, while tenantId stays in the query string.
     * createDepartment uses exactly the same binding.
     */
    @POST
    @Path("/saveDepartment")
    @Produces({ MediaType.APPLICATION_JSON })
    Department saveDepartment(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "department") @FormParam("department") String departmentStr);

    /**
     * 删除部门
     * 
     * @param tenantID
     * @param departmentID
     * @return
     */
    @GET
    @Path("/deleteDepartment")
    @Produces({ MediaType.APPLICATION_JSON })
    boolean deleteDepartment(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "departmentID") @QueryParam("departmentID") String departmentID);

    /**
     * 新增部门
     * 
     * @param tenantID
     * @param departmentStr
     * @return
     */
    @POST
    @Path("/createDepartment")
    @Produces({ MediaType.APPLICATION_JSON })
    Department createDepartment(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "department") @FormParam("department") String departmentStr);

    /**
     * 注销部门
     * 
     * @param tenantID
     * @param departmentID
     * @return
     */
    @GET
    @Path("/disableDepartment")
    @Produces({ MediaType.APPLICATION_JSON })
    boolean disableDepartment(@WebParam(name = "tenantID") @QueryParam("tenantID") String tenantID,
            @WebParam(name = "departmentID") @QueryParam("departmentID") String departmentID);

    /**
     * 获取部门下的领导职位
     * 
     * @param tenantID
     * @param departmentUID
     * @return
     */
    @GET
    @Path("/getPositionLeaders")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Position> getPositionLeaders(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID);

    /**
     * 获取部门下的中层正职
     * 
     * @param tenantID
     * @param departmentUID
     * @return
     */
    @GET
    @Path("/getPositionManagers")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Position> getPositionManagers(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
            @WebParam(name = "departmentUID") @QueryParam("departmentUID") String departmentUID);

    /**
     * 根据租户ID和部门名称获取部门
     * 
     * @param tenantID
     * @param deptName
     * @return
     */
    @GET
    @Path("/getByTenantIDAndDeptName")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Department> getByTenantIDAndDeptName(@WebParam(name = "tenantID") @QueryParam("tenantID") String tenantID, @WebParam(name = "deptName") @QueryParam("deptName") String deptName);

    /**
     * 获取所有一级部门
     * 
     * @param tenantID
     * @return
     */
    @GET
    @Path("/getAllBureau")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Department> getAllBureau(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID);
}
