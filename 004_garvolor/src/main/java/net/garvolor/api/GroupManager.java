package net.garvolor.api;

import java.util.List;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;

/**
 * 群组接口
 *
 */
@Path("/group")
@WebService
public interface GroupManager {

    /**
     * 根据群组UID获取群组信息
     *
     * @param uid uid
     * @return Group
     */
    @GET
    @Path("/get")
    @Produces(MediaType.APPLICATION_JSON)
    Group getGroup(@WebParam(name = "groupUID") @QueryParam(value = "groupUID") String uid);

    /**
     * 根据DN获取群组信息
     *
     * @param dn dn名称
     * @return java.util.List<Group>
     */
    @GET
    @Path("/getByDN")
    @Produces(MediaType.APPLICATION_JSON)
    List<Group> getByDN(@WebParam(name = "DN") @QueryParam(value = "DN") String dn);

    /**
     * 获取群组成员
     *
     * @param groupUID 群组UID
     * @return java.util.List<Person>
     */
    @GET
    @Path("/getPersons")
    @Produces(MediaType.APPLICATION_JSON)
    List<Person> getPersons(@WebParam(name = "groupUID") @QueryParam(value = "groupUID") String groupUID);

    /**
     * 获取上级组织
     *
     * @param uid uid
     * @return OrgUnit
     */
    @GET
    @Path("/getParent")
    @Produces(MediaType.APPLICATION_JSON)
    OrgUnit getParent(@WebParam(name = "groupUID") @QueryParam(value = "groupUID") String uid);

}
