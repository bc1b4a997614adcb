package net.garvolor.api;

import java.util.List;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.ws.rs.GET;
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
 * 部门接口
 *
 */
@Path("/department")
@WebService
public interface DepartmentManager {

    /**
     * 根据部门UID获取部门信息
     *
     * @param departmentUID 部门UID
     * @return Department
     */
    @GET
    @Path("/get/{departmentUID}")
    @Produces(MediaType.APPLICATION_JSON)
    Department getDepartment(@WebParam(name = "departmentUID") @PathParam("departmentUID") String departmentUID);

    /**
     * 根据UID获取部门列表
     *
     * @param ids 数据id
     * @return java.util.List<Department>
     */
    @GET
    @Path("/getDepartments")
    @Produces(MediaType.APPLICATION_JSON)
    List<Department> getDepartments(@WebParam(name = "ids") @QueryParam(value = "ids") List<String> ids);

    /**
     * 根据DN名称获取部门信息
     *
     * @param dn DN名称
     * @return java.util.List<Department>
     */
    @GET
    @Path("/getByDN")
    @Produces(MediaType.APPLICATION_JSON)
    List<Department> getByDN(@WebParam(name = "DN") @QueryParam(value = "DN") String dn);

    /**
     * 获取部门领导人员
     *
     * @param departmentUID 部门UID
     * @return java.util.List<Person>
     */
    @GET
    @Path("/getLeaders")
    @Produces(MediaType.APPLICATION_JSON)
    List<Person> getLeaders(@WebParam(name = "departmentUID") @QueryParam(value = "departmentUID") String departmentUID);

    /**
     * 获取部门管理者人员
     *
     * @param departmentUID 部门UID
     * @return java.util.List<Person>
     */
    @GET
    @Path("/getManagers")
    @Produces(MediaType.APPLICATION_JSON)
    List<Person> getManagers(@WebParam(name = "departmentUID") @QueryParam(value = "departmentUID") String departmentUID);

    /**
     * 获取子部门
     *
     * @param departmentUID 部门UID
     * @return java.util.List<Department>
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getSubDepartments")
    List<Department> getSubDepartments(@WebParam(name = "departmentUID") @QueryParam(value = "departmentUID") String departmentUID);

    /**
     * 获取某部门下所有群组
     *
     * @param departmentUID 部门UID
     * @return java.util.List<Group>
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getGroups")
    List<Group> getGroups(@WebParam(name = "departmentUID") @QueryParam(value = "departmentUID") String departmentUID);

    /**
     * 获取某部门下所有岗位
     *
     * @param departmentUID 部门UID
     * @return java.util.List<Position>
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getPositions")
    List<Position> getPositions(@WebParam(name = "departmentUID") @QueryParam(value = "departmentUID") String departmentUID);

    /**
     * 获取所有人员
     *
     * @param departmentUID 部门UID
     * @return java.util.List<Person>
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getAllPersons")
    List<Person> getAllPersons(@WebParam(name = "departmentUID") @QueryParam(value = "departmentUID") String departmentUID);

    /**
     * 获取某部门下的所有人员
     *
     * @param departmentUID 部门UID
     * @return java.util.List<Person>
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getPersons")
    List<Person> getPersons(@WebParam(name = "departmentUID") @QueryParam(value = "departmentUID") String departmentUID);

    /**
     * 获取父组织
     *
     * @param departmentUID 部门UID
     * @return OrgUnit
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getParent")
    OrgUnit getParent(@WebParam(name = "departmentUID") @QueryParam(value = "departmentUID") String departmentUID);

}
