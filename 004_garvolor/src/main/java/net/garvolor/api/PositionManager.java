package net.garvolor.api;

import java.util.List;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Position;

/**
 * 岗位接口
 *
 */
@Path("/position")
@WebService
public interface PositionManager {

    /**
     * 获取岗位
     *
     * @param uid uid
     * @return Position
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/get")
    Position getPosition(@WebParam(name = "positionUID") @QueryParam(value = "positionUID") String uid);

    /**
     * 根据DN获取岗位
     *
     * @param dn dn名称
     * @return java.util.List&lt;Position&gt;
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getByDN")
    List<Position> getByDN(@WebParam(name = "DN") @QueryParam(value = "DN") String dn);

    /**
     * 获取岗位下的人员列表
     *
     * @param positionUID 岗位ID
     * @return java.util.List<Person>
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getPersons")
    List<Person> getPersons(@WebParam(name = "positionUID") @QueryParam(value = "positionUID") String positionUID);

    /**
     * 获取岗位所属的组织
     *
     * @param positionUID 岗位ID
     * @return OrgUnit
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getParent")
    OrgUnit getParent(@WebParam(name = "positionUID") @QueryParam(value = "positionUID") String positionUID);
}
