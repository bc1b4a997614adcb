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

import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Position;

/**
 * Published both as SOAP and as REST under /position. The REST and SOAP names are kept in separate
 * annotations on each parameter.
 */
@Path("/position")
@WebService
public interface PositionManager {

    /**
     * 判断用户是否拥有指定岗位
     * 
     * @param tenantId 租户ID
     * @param positionName 岗位名称
     * @param personId 用户ID
     * @return Boolean
     */
    @GET
    @Path("/hasPosition")
    @Produces("application/json")
    public Boolean hasPosition(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("positionName") @WebParam(name = "positionName") String positionName,
        @QueryParam("personId") @WebParam(name = "personId") String personId);

    /**
     * 获取当前岗位
     * 
     * @param tenantId 租户ID
     * @param positionUID 职位ID
     * @return Position
     */
    @GET
    @Path("/get")
    @Produces("application/json")
    Position getPosition(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("positionUID") @WebParam(name = "positionUID") String positionUID);

    /**
     * The REST path is getByDn while the Java method is getByDN. Clients use the path spelling.
     * The result is a list, so one dn can yield several positions.
     */
    @GET
    @Path("/getByDn")
    @Produces("application/json")
    public List<Position> getByDN(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("dn") @WebParam(name = "dn") String dn);

    /**
     * 获取当前岗位的人员
     * 
     * @param tenantId 租户ID
     * @param positionUID 职位ID
     * @return List<Person>
     */
    @GET
    @Path("/getPersons")
    @Produces("application/json")
    public List<Person> getPersons(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("positionUID") @WebParam(name = "positionUID") String positionUID);

    /**
     * 获取此职位的直接父节点
     * 
     * @param tenantId 租户ID
     * @param positionUID 职位UID
     * @return OrgUnit
     */
    @GET
    @Path("/getParent")
    @Produces("application/json")
    OrgUnit getParent(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("positionUID") @WebParam(name = "positionUID") String positionUID);

    /**
     * 创建新职位
     * 
     * @param tenantId 租户ID
     * @param object 岗位json
     * @return Position
     */
    @POST
    @Path("/createPosition")
    @Produces("application/json")
    Position createPosition(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @FormParam("positionJson") @WebParam(name = "positionJson") String object);

    /**
     * 删除职位
     * 
     * @param tenantId 租户ID
     * @param positionId 岗位id
     * @return boolean
     */
    @GET
    @Path("/deletePosition")
    @Produces("application/json")
    boolean deletePosition(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("positionId") @WebParam(name = "positionId") String positionId);

    /**
     * 更新职位数据
     * 
     * @param tenantId 租户ID
     * @param positionJSON 岗位json
     * @return Position
     */
    @POST
    @Path("/updatePosition")
    @Produces("application/json")
    Position updatePosition(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @FormParam("positionJson") @WebParam(name = "positionJson") String positionJSON);

    /**
     * 把人放入职位中
     * 
     * @param tenantId 租户ID
     * @param positionId 职位ID
     * @param personId 人员ID
     * @return Boolean
     */
    @GET
    @Path("/addPerson2Position")
    @Produces("application/json")
    Boolean addPerson2Position(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("positionId") @WebParam(name = "positionId") String positionId,
        @QueryParam("personId") @WebParam(name = "personId") String personId);

    /**
     * Clients call this endpoint by this exact spelling, /position/remorePersonFromPosition. Like
     * addPerson2Position, it is a GET whose arguments all come from the query string.
     */
    @GET
    @Path("/remorePersonFromPosition")
    @Produces("application/json")
    Boolean remorePersonFromPosition(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("positionId") @WebParam(name = "positionId") String positionId,
        @QueryParam("personId") @WebParam(name = "personId") String personId);

    /**
     * 根据部门ID和类型查询岗位
     * 
     * @param tenantId 租户ID
     * @param departmentId 部门ID
     * @param type 类型
     * @return List<Position>
     */
    @GET
    @Path("/findByDepartmentIdAndType")
    @Produces("application/json")
    List<Position> findByDepartmentIdAndType(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("departmentId") @WebParam(name = "departmentId") String departmentId,
        @QueryParam("type") @WebParam(name = "type") String type);

    /**
     * 根据名称模糊查询岗位
     * 
     * @param tenantId 租户ID
     * @param name 岗位名称
     * @return List<Position>
     */
    @GET
    @Path("/findByNameLike")
    @Produces("application/json")
    List<Position> findByNameLike(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("name") @WebParam(name = "name") String name);

    /**
     * 获取人员担任的岗位
     * 
     * @param tenantId 租户ID
     * @param personId 人员ID
     * @return List<Position>
     */
    @GET
    @Path("/findByPersonID")
    @Produces("application/json")
    List<Position> findByPersonID(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("personId") @WebParam(name = "personId") String personId);
}
