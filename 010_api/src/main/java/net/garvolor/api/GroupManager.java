package net.garvolor.api;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;

/**
 * 管理组的接口
 * 
 */
@Path("/group")
public interface GroupManager {

    /**
     * 获得特定组
     * 
     * @param groupUID 组UID
     * @return 组
     */
    @GET
    @Path("/get")
    @Produces(MediaType.APPLICATION_JSON)
    Group getGroup(@QueryParam("groupUID") String groupUID);

    /**
     * 根据专用标识获取用户组
     * 
     * @param DN ，数字证书解析出的专用标识
     * @return ，获取的用户组
     */
    @GET
    @Path("/getByDN")
    @Produces(MediaType.APPLICATION_JSON)
    List<Group> getByDN(@QueryParam("DN") String DN);

    /**
     * 获得用户组成员
     * 
     * @param groupUID 组UID，必输。
     * @return
     */
    @GET
    @Path("/getPersons")
    @Produces(MediaType.APPLICATION_JSON)
    List<Person> getPersons(@QueryParam("groupUID") String groupUID);

    /**
     * 获取所属组织
     * 
     * @param groupUID
     * @return
     */
    @GET
    @Path("/getParent")
    @Produces(MediaType.APPLICATION_JSON)
    OrgUnit getParent(@QueryParam("groupUID") String groupUID);

}
