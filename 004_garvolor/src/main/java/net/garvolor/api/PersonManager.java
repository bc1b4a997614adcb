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
import javax.ws.rs.core.MediaType;

import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Position;

/**
 * 人员管理接口
 *
 */
@Path("/person")
@WebService
public interface PersonManager {

    /**
     * 根据人员UID获取人员信息
     *
     * @param personUID personUID
     * @return Person
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/get")
    Person getPerson(@WebParam(name = "personUID") @QueryParam(value = "personUID") String personUID);

    /**
     * 根据登录名获取人员信息
     *
     * @param loginName 登录名
     * @return Person
     */
    @GET
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    @Path("/getByLoginName")
    Person getPersonByLoginName(@WebParam(name = "loginName") @QueryParam(value = "loginName") String loginName);

    /**
     * 获取人员上级组织
     *
     * @param personUID personUID
     * @return OrgUnit
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getParent")
    OrgUnit getParent(@WebParam(name = "personUID") @QueryParam(value = "personUID") String personUID);

    /**
     * 获取人员所有岗位
     *
     * @param personUID 人员UID
     * @return java.util.List<Position>
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getPositions")
    List<Position> getPositions(@WebParam(name = "personUID") @QueryParam(value = "personUID") String personUID);

    /**
     * 获取人员所在的群组
     *
     * @param personUID 人员UID
     * @return java.util.List<Group>
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getGroups")
    List<Group> getGroups(@WebParam(name = "personUID") @QueryParam(value = "personUID") String personUID);

    /**
     * 修改人员密码
     *
     * @param uid 人员UID
     * @param newPassword 新密码
     * @return Person
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/modifyPassword")
    Person modifyPassword(@WebParam(name = "personUID") @QueryParam(value = "personUID") String uid, @WebParam(name = "newPassword") @FormParam(value = "newPassword") String newPassword);

    /**
     * 保存人员
     *
     * @param pjson pjson
     * @return Person
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/savePerson")
    Person savePerson(@WebParam(name = "pjson") @FormParam(value = "pjson") String pjson);
}
