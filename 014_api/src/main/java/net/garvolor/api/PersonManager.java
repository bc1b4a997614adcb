package net.garvolor.api;

import java.util.HashMap;
import java.util.List;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Position;
import net.garvolor.model.Role;

@Path("/person")
@WebService
public interface PersonManager {

    /**
     * 获取一个人
     * 
     * @param tenantId 租户ID
     * @param personUID 用户ID
     * @return Person
     */
    @GET
    @Path("/get")
    @Produces("application/json")
    public Person getPerson(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("personUID") @WebParam(name = "personUID") String personUID);

    @GET
    @Path("/getPersonById")
    @Produces("application/json")
    public Person getPersonById(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("personUID") @WebParam(name = "personUID") String personUID);

    @GET
    @Path("/getByLoginName")
    @Produces({"application/xml", "application/json"})
    public Person getPersonByLoginName(@QueryParam("loginName") @WebParam(name = "loginName") String loginName);

    @GET
    @Path("/getByLoginNameAndTenantId")
    @Produces({"application/xml", "application/json"})
    public Person getPersonByLoginNameAndTenantId(@QueryParam("loginName") @WebParam(name = "loginName") String loginName,
        @QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId);

    @GET
    @Path("/getByLoginNameAndTenantName")
    @Produces("application/json")
    public Person getPersonByLoginNameAndTenantName(@QueryParam("loginName") @WebParam(name = "loginName") String loginName,
        @QueryParam("tenantName") @WebParam(name = "tenantName") String tenantName);

    @GET
    @Path("/getByLoginNameAndTenantLoginName")
    @Produces("application/json")
    public Person getByLoginNameAndTenantLoginName(@QueryParam("loginName") @WebParam(name = "loginName") String loginName,
        @QueryParam("tenantLoginName") @WebParam(name = "tenantLoginName") String tenantLoginName);

    @GET
    @Path("/getByMobileAndTenantName")
    @Produces("application/json")
    public Person getPersonByMobileAndTenantName(@QueryParam("mobile") @WebParam(name = "mobile") String mobile,
        @QueryParam("tenantName") @WebParam(name = "tenantName") String tenantName);

    /**
     * 该人的直接上级机构
     * 
     * @param tenantId 租户ID
     * @param personUID 用户ID
     * @return OrgUnit
     */
    @GET
    @Path("/getParent")
    @Produces("application/json")
    public OrgUnit getParent(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("personUID") @WebParam(name = "personUID") String personUID);

    /**
     * 得到一个Person当选的所有的职位 这里的getPositions获取所有，包括分岗的和不分岗的
     * 
     * @param tenantId 用户租户
     * @param personUID 用户ID
     * @return List<Position>
     */
    @GET
    @Path("/getPositions")
    @Produces("application/json")
    public List<Position> getPositions(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("personUID") @WebParam(name = "personUID") String personUID);

    /**
     * 得到此用户所属的组
     * 
     * @param tenantId 租户
     * @param personUID 人员UID
     * @return List<Group>
     */
    @GET
    @Path("/getGroups")
    @Produces("application/json")
    public List<Group> getGroups(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("personUID") @WebParam(name = "personUID") String personUID);

    /**
     * 修改个人密码，此方法不做权限检查
     * 
     * @param tenantId 租户ID
     * @param personUID 用户ID
     * @param newPassword 新密码
     * @return Person
     */
    @POST
    @Path("/modifyPassword")
    @Produces("application/json")
    public Person modifyPassword(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("personUID") @WebParam(name = "personUID") String personUID,
        @FormParam("newPassword") @WebParam(name = "newPassword") String newPassword);

    /**
     * 根据传过来画面上的Person，把里面的name和邮箱设置+保存
     * 
     * @param tenantId 租户ID
     * @param personJSON Person对象的json
     * @return Person
     */
    @POST
    @Path("/savePerson")
    @Produces("application/json")
    public Person savePerson(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @FormParam("pjson") @WebParam(name = "pjson") String personJSON);

    /**
     * 把新的头像图片保存到数据库的avator字段中
     * 
     * @param tenantId 租户ID
     * @param personUID 用户ID
     * @param avatorString 头像
     * @return Person
     */
    @GET
    @Path("/savePersonAvator")
    @Produces("application/json")
    public Person savePersonAvator(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("personUID") @WebParam(name = "personUID") String personUID,
        @QueryParam("avator") @WebParam(name = "avator") String avatorString);

    /**
     * 管理员 修改个人的登录名和密码，密码传过来的是md5格式的
     * 
     * @param tenantId 租户ID
     * @param personUID 用户ID
     * @param newLoginName 用户登录名
     * @param newPassword md5格式密码
     * @return Person
     */
    @POST
    @Path("/modifyLoginNameOrPassword")
    @Produces("application/json")
    public Person modifyLoginNameOrPassword(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("personUID") @WebParam(name = "personUID") String personUID,
        @QueryParam("newLoginName") @WebParam(name = "newLoginName") String newLoginName,
        @FormParam("newPassword") @WebParam(name = "newPassword") String newPassword);

    /**
     * 根据用户ID，返回此用户所拥有的系统的管理员角色
     * 
     * @param tenantId 租户ID
     * @param personUID 用户ID
     * @return List<Role>
     */
    @GET
    @Path("/getRoles")
    @Produces("application/json")
    public List<Role> getRoles(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("personUID") @WebParam(name = "personUID") String personUID);

    /**
     * 根据用户ID，返回用户所属局级单位
     * 
     * @param tenantId 租户ID
     * @param personUID 用户ID
     * @return OrgUnit
     */
    @GET
    @Path("/getBureau")
    @Produces("application/json")
    public OrgUnit getBureau(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("personUID") @WebParam(name = "personUID") String personUID);

    /**
     * 设置用户的登录名前检查登陆名是否存在(此方法如果参数有错误，就直接返回true,真正返回false后让用户可以创建)
     * 
     * @param personUID 用户ID
     * @param loginName 用户登录名
     * @return boolean
     */
    @GET
    @Path("/checkLoginName")
    @Produces("application/json")
    public boolean checkLoginName(@QueryParam("personUID") @WebParam(name = "personUID") String personUID,
        @QueryParam("loginName") @WebParam(name = "loginName") String loginName);

    /**
     * 设置用户的手机号前检查手机号是否存在(此方法如果参数有错误，就直接返回true,真正返回false后让用户可以创建)
     * 
     * @param personUID 用户ID
     * @param mobile 手机号
     * @return boolean
     */
    @GET
    @Path("/checkMobile")
    @Produces("application/json")
    public boolean checkMobile(@QueryParam("personUID") @WebParam(name = "personUID") String personUID,
        @QueryParam("mobile") @WebParam(name = "loginName") String mobile);

    /**
     * 创建Person
     * 
     * @param tenantId 租户ID
     * @param personJSON Person对象的json
     * @return Person
     */
    @POST
    @Path("/createPerson")
    @Produces("application/json")
    public Person createPerson(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @FormParam("pjson") @WebParam(name = "pjson") String personJSON);

    /**
     * 禁用用户
     * 
     * @param tenantId 租户ID
     * @param personId 用户ID
     * @return boolean
     */
    @GET
    @Path("/disablePerson")
    @Produces("application/json")
    public boolean disablePerson(@QueryParam("tenantID") @WebParam(name = "tenantID") String tenantId,
        @QueryParam("personID") @WebParam(name = "personID") String personId);

    /**
     * 获取该租户下的所有人员
     * 
     * @param tenantId 租户ID
     * @return List<Person>
     */
    @GET
    @Path("/getAllPersons")
    @Produces("application/json")
    public List<Person> getAllPersons(@QueryParam("tenantID") @WebParam(name = "tenantID") String tenantId);

    /**
     * 保存人员的微信ID
     * 
     * @param tenantId 租户ID
     * @param personUID 用户ID
     * @param weixinID 用户微信ID
     * @return Person
     */
    @GET
    @Path("/saveWeixinId")
    @Produces("application/json")
    public Person saveWeixinId(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("personUID") @WebParam(name = "personUID") String personUID,
        @QueryParam("weixinId") @WebParam(name = "weixinId") String weixinID);

    /**
     * 后台保存人员照片
     * 
     * @param tenantId 租户ID
     * @param personUID 用户ID
     * @param photoString 照片
     * @return Boolean
     */
    @POST
    @Path("/savePersonPhoto")
    @Produces("application/json")
    Boolean savePersonPhoto(@FormParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @FormParam("personUID") @WebParam(name = "personUID") String personUID,
        @FormParam("photo") @WebParam(name = "photo") String photoString);

    /**
     * 把当前租户下所有人员加入到‘全体用户’ 中
     * 
     * @param tenantId 租户ID
     * @return boolean
     */
    @POST
    @Path("/removeToAllUsers")
    @Produces("application/json")
    public boolean removeToAllUsers(@QueryParam("tenantID") @WebParam(name = "tenantID") String tenantId);

    /**
     * 后台获取人员照片
     * 
     * @param tenantId 租户ID
     * @param personUID 用户ID
     * @return String
     */
    @POST
    @Path("/getPersonPhoto")
    @Produces("application/json")
    String getPersonPhoto(@FormParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @FormParam("personUID") @WebParam(name = "personUID") String personUID);

    /**
     * 根据名称模糊查询人员
     * 
     * @param tenantId 租户ID
     * @param name 名称
     * @return List<HashMap<String, Object>>
     */
    @GET
    @Path("/personSearch")
    @Produces("application/json")
    List<HashMap<String, Object>> personSearch(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("name") @WebParam(name = "name") String name);
}
