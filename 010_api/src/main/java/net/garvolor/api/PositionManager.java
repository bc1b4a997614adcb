package net.garvolor.api;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Position;

/**
 * 管理岗位的接口
 * 
 */
@Path("/position")
public interface PositionManager {
    /**
     * 获得特定的岗位
     * 
     * @param positionUID 岗位UID
     * @return 岗位
     */
    @GET
    @Path("/get")
    @Produces(MediaType.APPLICATION_JSON)
    Position getPosition(@QueryParam("positionUID") String positionUID);

    /**
     * 根据专用标识获取岗位
     * 
     * @param DN ，数字证书解析出的专用标识
     * @return ，获取的岗位
     */
    @GET
    @Path("/getByDN")
    @Produces(MediaType.APPLICATION_JSON)
    List<Position> getByDN(@QueryParam("DN") String DN);

    /**
     * 获取岗位下的人员数据
     * 
     * @param positionUID 岗位UID
     * @return Person列表
     */
    @GET
    @Path("/getPersons")
    @Produces(MediaType.APPLICATION_JSON)
    List<Person> getPersons(@QueryParam("positionUID") String positionUID);

    /**
     * 获取所属组织
     * 
     * @param positionUID
     * @return
     */
    @GET
    @Path("/getParent")
    @Produces(MediaType.APPLICATION_JSON)
    OrgUnit getParent(@QueryParam("positionUID") String positionUID);

}
