package net.garvolor.api;

import java.util.List;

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
 * 管理部门的接口
 * 
 */
@Path("/department")
public interface DepartmentManager {

    /**
     * 获得特定的部门
     * 
     * @param departmentUID 部门UID
     * @return 部门
     */
    @GET
    @Path("/get/{departmentUID}")
    @Produces(MediaType.APPLICATION_JSON)
    Department getDepartment(@PathParam("departmentUID") String departmentUID);

    /**
     * 取部门信息
     * 
     * @param ids 部门id列表
     * @return 部门列表
     */
    @GET
    @Path("/getDepartments")
    @Produces(MediaType.APPLICATION_JSON)
    List<Department> getDepartments(@QueryParam("ids") List<String> ids);

    /**
     * 根据专用标识获取部门
     * 
     * @param DN ，数字证书解析出的专用标识
     * @return ，获取的部门
     */
    @GET
    @Path("/getByDN")
    @Produces(MediaType.APPLICATION_JSON)
    List<Department> getByDN(@QueryParam("DN") String DN);

    /**
     * 获得领导集合
     * 
     * @param departmentUID 部门UID
     * @return 人员列表
     */
    @GET
    @Path("/getLeaders")
    @Produces(MediaType.APPLICATION_JSON)
    List<Person> getLeaders(@QueryParam("departmentUID") String departmentUID);

    /**
     * 获得主管领导集合
     * 
     * @param departmentUID 部门UID
     * @return 人员列表
     */

    @GET
    @Path("/getManagers")
    @Produces(MediaType.APPLICATION_JSON)
    List<Person> getManagers(@QueryParam("departmentUID") String departmentUID);

    /**
     * 得到部门下的部门
     * 
     * @param departmentUID 部门UID
     * @return
     */
    @GET
    @Path("/getSubDepartments")
    @Produces(MediaType.APPLICATION_JSON)
    List<Department> getSubDepartments(@QueryParam("departmentUID") String departmentUID);

    /***
     * 得到部门下的组
     * 
     * @param departmentUID 部门UID
     * @return
     */
    @GET
    @Path("/getGroups")
    @Produces(MediaType.APPLICATION_JSON)
    List<Group> getGroups(@QueryParam("departmentUID") String departmentUID);

    /***
     * 得到部门下的岗位
     * 
     * @param departmentUID 部门UID
     * @return
     */
    @GET
    @Path("/getPositions")
    @Produces(MediaType.APPLICATION_JSON)
    List<Position> getPositions(@QueryParam("departmentUID") String departmentUID);

    /***
     * 得到部门下的所有人员
     * 
     * @param departmentUID 部门UID
     * @return
     */
    @GET
    @Path("/getAllPersons")
    @Produces(MediaType.APPLICATION_JSON)
    List<Person> getAllPersons(@QueryParam("departmentUID") String departmentUID);

    /***
     * 得到部门下的人员
     * 
     * @param departmentUID 部门UID
     * @return
     */
    @GET
    @Path("/getPersons")
    @Produces(MediaType.APPLICATION_JSON)
    List<Person> getPersons(@QueryParam("departmentUID") String departmentUID);

    /**
     * 获取父组织
     * 
     * @param departmentUID
     * @return
     */
    @GET
    @Path("/getParent")
    @Produces(MediaType.APPLICATION_JSON)
    OrgUnit getParent(@QueryParam("departmentUID") String departmentUID);

}
