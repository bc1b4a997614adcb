package net.garvolor.api;

import java.util.List;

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
 * 管理人员的接口
 * 
 */
@Path("/person")
public interface PersonManager {

    /**
     * 获得特定的人员
     * 
     * @param personUID 人员UID
     * @return 人员
     */
    @GET
    @Path("/get")
    @Produces(MediaType.APPLICATION_JSON)
    Person getPerson(@QueryParam("personUID") String personUID);

    /**
     * 根据loginName获取人员
     * 
     * @param loginName 人员loginName
     * @return
     */
    @GET
    @Path("/getByLoginName")
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    Person getPersonByLoginName(@QueryParam("loginName") String loginName);

    /**
     * 获取所属组织
     * 
     * @param personUID
     * @return
     */

    @GET
    @Path("/getParent")
    @Produces(MediaType.APPLICATION_JSON)
    OrgUnit getParent(@QueryParam("personUID") String personUID);

    /**
     * 获得人员所担任的岗位
     * 
     * @param personUID
     * @return
     */
    @GET
    @Path("/getPositions")
    @Produces(MediaType.APPLICATION_JSON)
    List<Position> getPositions(@QueryParam("personUID") String personUID);

    /**
     * 获得人员所属的用户组
     * 
     * @param personUID
     * @return
     */
    @GET
    @Path("/getGroups")
    @Produces(MediaType.APPLICATION_JSON)
    List<Group> getGroups(@QueryParam("personUID") String personUID);

    /** 修改密码 */
    @POST
    @Path("/modifyPassword")
    @Produces(MediaType.APPLICATION_JSON)
    Person modifyPassword(@QueryParam("personUID") String personUID, @FormParam("newPassword") String newPassword);

    /** 保存人员 */
    @POST
    @Path("/savePerson")
    @Produces(MediaType.APPLICATION_JSON)
    Person savePerson(@FormParam("pjson") String pjson);

}
