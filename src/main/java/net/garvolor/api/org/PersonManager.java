package net.garvolor.api.org;

import java.util.List;

import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Position;
import net.garvolor.model.Role;

/**
 * 人员接口
 *
 */
public interface PersonManager {
	/**
	 * 获取人员
	 * @param tenantId 租户id
	 * @param personId	人员id
	 * @return
	 */
    Person getPerson(String tenantId, String personId);

    /**
     * 获取人员
     * @param tenantId 租户id
     * @param personId	人员id
     * @return
     */
    Person getPersonById(String tenantId, String personId);

    /**
     * 保存人员
     * @param tenantId 租户id
     * @param person	人员
     * @return
     */
    Person savePerson(String tenantId, Person person);

    /**
     * 保存人员的头像
     * @param tenantId 租户id
     * @param personId 人员id
     * @param avator avator
     * @return
     */
    Person savePersonAvator(String tenantId, String personId, String avator);

    /**
     * 根据人员的登录名获取人员
     * @param loginName  登录名
     * @return
     */
    Person getPersonByLoginName(String loginName);

    /**
     * 根据用户登录序列和租户id获取人员
     * @param loginName 用户登录序列
     * @param tenantId 租户id
     * @return
     */
    Person getPersonByLoginNameAndTenantId(String loginName, String tenantId);

    /**
     * 根据登录名和租户登录名获取用户
     * @param loginName 登录名
     * @param tenantLoginName 租户登录名
     * @return Person
     */
    Person getByLoginNameAndTenantLoginName(String loginName, String tenantLoginName);

    /**
     * 根据登录名和租户名称获取用户
     * @param loginName 登录名
     * @param tenantName 租户名称
     * @return
     */
    Person getPersonByLoginNameAndTenantName(String loginName, String tenantName);

    /**
     * 根据手机号和租户名称获取人员
     * @param mobile 手机
     * @param tenantName 租户名称
     * @return
     */
    Person getPersonByMobileAndTenantName(String mobile, String tenantName);

	/**
	 * 用户搜索接口
	 * @param tenantId 租户id
	 * @param content 搜索关键字
	 * @return
	 */
    List<Person> search(String tenantId, String content);

    /**
     * 根据组织架构的id获取上级组织对象
     * @param tenantId 租户id
     * @param id 组织架构的id
     * @return
     */
    OrgUnit getParent(String tenantId, String id);

    /**
     * 根据人员职位id获取职位信息
     * @param tenantId 租户id
     * @param id 人员职位id
     * @return
     */
    List<Position> getPositions(String tenantId, String id);

    /**
     * 获取群组信息
     * @param tenantId 租户id
     * @param personId 人员id
     * @return
     */
    List<Group> getGroups(String tenantId, String personId);

    /**
     * 用户修改密码
     * @param tenantId 租户id
     * @param personId 人员id
     * @param password 人员密码
     * @return
     */
    Person modifyPassword(String tenantId, String personId, String password);

    /**
     * 用户改变登录名
     * @param tenantId 租户id
     * @param personId 人员id
     * @param loginName 用户登录序列
     * @param password 人员密码
     * @return
     */
    Person modifyLoginNameOrPassword(String tenantId, String personId, String loginName, String password);

    /**
     * 获取相关角色
     * @param tenantId 租户id
     * @param personId 人员id
     * @return
     */
    List<Role> getRoles(String tenantId, String personId);

    /**
     * 获取人员所在的委办局
     * @param tenantId 租户id
     * @param configPerson 人员id
     * @return
     */
    OrgUnit getBureau(String tenantId, String configPerson);

    /**
     * 检查用户名是否存在
     * @param tenantId 租户id
     * @param loginName 用户登录序列
     * @return
     */
    boolean checkLoginName(String tenantId, String loginName);

    /**
     * 检查手机是否已经存在
     * @param tenantId 租户id
     * @param mobile 手机号码
     * @return
     */
    boolean checkMobile(String tenantId, String mobile);

    /**
     * 创建人员
     * @param tenantId 租户id
     * @param person 人员
     * @return
     */
    Person createPerson(String tenantId, Person person);

    /**
     * 禁用人员
     * @param tenantId 租户id
     * @param personId 人员id
     * @return
     */
    boolean disablePerson(String tenantId, String personId);

    /**
     * 根据租户id获取所有人员
     * @param tenantId 租户id
     * @return
     */
    List<Person> getAllPersons(String tenantId);

    /**
     * 移除根组织下的所有用户
     * @param tenantId 租户id
     * @return
     */
    boolean removeToAllUsers(String tenantId);

    /**
     * 保存人员图片
     * @param tenantId 租户id
     * @param personId  人员id
     * @param photo     图片路径
     * @return
     */
    Boolean savePersonPhoto(String tenantId, String personId, String photo);

    /**
     * 人员图片
     * @param tenantId 租户id
     * @param personId 人员id
     * @return
     */
    String getPersonPhoto(String tenantId, String personId);

    /**
     * 根据登录名和父id查询人员
     * @param tenantId 租户id
     * @param loginName 用户登录序列
     * @param parentId 父id
     * @return
     */
    Person getByLoginNameAndParentId(String tenantId, String loginName, String parentId);

}
