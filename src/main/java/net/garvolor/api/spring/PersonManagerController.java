/*
 * Spring REST controller under /services/rest/person that implements PersonManager by turning each
 * HTTP call into calls on the organization, person, extension, position, group, role and user
 * services. It then converts the returned entities into API model objects through
 * ModelConvertUtil. Most endpoints first put the request's tenant id into Y9LoginPersonHolder and
 * only then call the services; the holder is the state shared across calls. The class keeps no
 * state of its own beyond the injected services. The two JSON endpoints bind the body with a fresh
 * Jackson ObjectMapper per call, and failures there and in several writers are printed and turned
 * into null, false or an empty string instead of being thrown.
 */
package net.garvolor.api.spring;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import net.garvolor.api.PersonManager;
import net.garvolor.entity.ORGBase;
import net.garvolor.entity.ORGDepartment;
import net.garvolor.entity.ORGGroup;
import net.garvolor.entity.ORGPerson;
import net.garvolor.entity.ORGPersonExt;
import net.garvolor.entity.ORGPosition;
import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.PersonExt;
import net.garvolor.model.Position;
import net.garvolor.model.Role;
import net.garvolor.service.ORGDepartmentService;
import net.garvolor.service.ORGGroupService;
import net.garvolor.service.ORGOrganizationService;
import net.garvolor.service.ORGPersonExtService;
import net.garvolor.service.ORGPersonService;
import net.garvolor.service.ORGPositionService;
import net.garvolor.util.ModelConvertUtil;
import net.garvolor.util.Y9PlatformUtil;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9.util.Y9BeanUtil;
import net.garvolor.y9public.entity.ACRoleNode;
import net.garvolor.y9public.service.ACRoleNodeService;
import net.garvolor.y9public.service.ORGUserService;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Registered under the bean name personManager; every handler path below is relative to the
 * /services/rest/person prefix.
 */
@RestController("personManager")
@RequestMapping("/services/rest/person")
public class PersonManagerController implements PersonManager {

    @Resource(name = "orgOrganizationService")
    private ORGOrganizationService orgOrganizationService;

    @Resource(name = "orgGroupService")
    private ORGGroupService orgGroupService;

    @Resource(name = "orgPositionService")
    private ORGPositionService orgPositionService;

    @Resource(name = "orgPersonService")
    private ORGPersonService orgPersonService;

    @Resource(name = "acRoleNodeService")
    private ACRoleNodeService acRoleNodeService;

    @Resource(name = "orgUserService")
    private ORGUserService orgUserService;

    @Resource(name = "orgDepartmentService")
    private ORGDepartmentService orgDepartmentService;

    @Resource(name = "orgPersonExtService")
    private ORGPersonExtService orgPersonExtService;

    /**
     * 根据personUID获取platform人员
     *
     * @param personUID
     * @return platform人员
     */
    @Override
    @GetMapping(value = "/get")
    public Person getPerson(String tenantId, String personUID) {
        // A blank tenant id is skipped rather than stored, so the lookup then runs under whatever
        // tenant the holder already carries.
        if (StringUtils.isNotBlank(tenantId)) {
            Y9LoginPersonHolder.setTenantId(tenantId);
        }
        ORGPerson orgPerson = orgPersonService.get(personUID);
        return ModelConvertUtil.orgPersonToPerson(orgPerson);
    }

    /**
     * 根据personUID获取platform人员
     *
     * @param personUID
     * @return platform人员
     */
    @Override
    @GetMapping(value = "/getPersonById")
    public Person getPersonById(String tenantId, String personUID) {
        // Same tenant rule as getPerson; only the service lookup method differs, and both results
        // go through the same converter.
        if (StringUtils.isNotBlank(tenantId)) {
            Y9LoginPersonHolder.setTenantId(tenantId);
        }
        ORGPerson orgPerson = orgPersonService.getPersonById(personUID);
        return ModelConvertUtil.orgPersonToPerson(orgPerson);
    }

    /**
     * 更新人员信息
     *
     * @param pjson 人员对象的json表现 return 返回封装好的新的user对象
     */
    @Override
    @PostMapping(value = "/savePerson")
    public Person savePerson(String tenantId, String pjson) {
        // The tenant is set unconditionally here, blank or not, before any lookup or save.
        Y9LoginPersonHolder.setTenantId(tenantId);
        ObjectMapper om = new ObjectMapper();
        try {
            // The body is parsed into a tree once and written back to text below, so both entity
            // types are bound from the same JSON.
            JsonNode jn = om.readTree(pjson);
            // Turned off before either readValue call, so each target class takes the fields it
            // declares and ignores the rest; with it on, any extension-only field would make the
            // ORGPerson binding fail, and the reverse.
            om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
            // Date fields in the JSON must be strings in the year-month-day pattern; a new
            // SimpleDateFormat is built per request, so its lack of thread safety is not shared
            // between calls.
            om.setDateFormat(myFmt2);

            // 设置人员信息
            ORGPerson orgPersonsrc = (ORGPerson) om.readValue(jn.toString(), ORGPerson.class);
            ORGPerson orgPerson = null;
            // An id in the JSON selects an existing person to update; no id, or an id with no
            // stored person, falls through to a new ORGPerson.
            if (orgPersonsrc.getId() != null) {
                orgPerson = orgPersonService.get(orgPersonsrc.getId());
            }
            if (orgPerson == null) {
                orgPerson = new ORGPerson();
            }
            // 设置人员扩展信息
            ORGPersonExt orgPersonExtsrc = (ORGPersonExt) om.readValue(jn.toString(), ORGPersonExt.class);
            // The extension is looked up by the target person's id before the copy step, and a new
            // record is used when none is found.
            ORGPersonExt orgPersonExt = orgPersonExtService.findByPersonID(orgPerson.getId());
            if (orgPersonExt == null) {
                orgPersonExt = new ORGPersonExt();
            }

            // 日期格式注册
            ConvertUtils.register(new DateConverter(null), Date.class);

            // 对象复制
            Y9BeanUtil.copyProperties(orgPersonsrc, orgPerson);
            // Request values are copied onto the person and extension found above, so an update
            // writes onto the stored instances rather than the freshly bound ones.
            Y9BeanUtil.copyProperties(orgPersonExtsrc, orgPersonExt);
            // Any id bound from the shared JSON into the extension is dropped here, so the id sent
            // for the person is not reused as the extension's own id.
            orgPersonExt.setId(null);
            // The parent is resolved from orgPerson's parentID only after the copy step, and the
            // person, its extension and that parent are handed to saveOrUpdate in one call.
            orgPerson = orgPersonService.saveOrUpdate(orgPerson, orgPersonExt,
                orgOrganizationService.getParent(orgPerson.getParentID()));
            return ModelConvertUtil.orgPersonToPerson(orgPerson);
        } catch (JsonProcessingException e) {
            // Parse and binding errors are printed and reported as a null person, the same as any
            // other failure caught below.
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存头像信息
     *
     * @param personUID 人员ID
     * @param avator 图片URL
     * return 返回封装好的新的user对象
     */
    @Override
    @GetMapping(value = "/savePersonAvator")
    public Person savePersonAvator(String tenantId, String personUID, String avator) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        try {
            // Any exception from the lookup, the update or the save ends in a null return through
            // the catch below.
            ORGPerson orgPerson = orgPersonService.get(personUID);
            orgPerson.setAvator(avator);
            // The entity returned by save, not the one passed in, is converted.
            orgPerson = orgPersonService.save(orgPerson);
            return ModelConvertUtil.orgPersonToPerson(orgPerson);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据登录名称(loginName)获取该platform人员
     *
     * @param loginName 登录名称
     * @return platform人员
     */
    @Override
    @GetMapping(value = "/getByLoginName")
    public Person getPersonByLoginName(String loginName) {
        // No tenant is set here; the lookup runs under whatever tenant the holder already carries.
        ORGPerson orgPerson = orgPersonService.getPersonByLoginName(loginName);
        return ModelConvertUtil.orgPersonToPerson(orgPerson);
    }

    /**
     * 根据登录名称(loginName)和租户id获取该platform人员
     *
     * @param loginName 登录名称
     * @param tenantId 租户id
     * @return platform人员
     */
    @Override
    @GetMapping(value = "/getByLoginNameAndTenantId")
    public Person getPersonByLoginNameAndTenantId(String loginName, String tenantId) {
        if (StringUtils.isNotBlank(tenantId)) {
            Y9LoginPersonHolder.setTenantId(tenantId);
        }
        ORGPerson orgPerson = orgPersonService.getPersonByLoginName(loginName);
        return ModelConvertUtil.orgPersonToPerson(orgPerson);
    }

    /**
     * 根据登录名称(loginName)和组织登录名(租户名)获取该platform人员
     *
     * @param loginName 登录名称
     * @param tenantName 租户名
     * @return platform人员
     */
    @Override
    @GetMapping(value = "/getByLoginNameAndTenantLoginName")
    public Person getByLoginNameAndTenantLoginName(String loginName, String tenantLoginName) {
        // The tenant is resolved from its login name; when several tenants match only the first id
        // is used, so ids [a, b] select tenant a.
        List<String> tenantIds = Y9PlatformUtil.getTenantByLoginName(tenantLoginName);

        // Three outcomes: null when no tenant matches, an empty Person when the tenant exists but
        // the login name does not, and a filled Person otherwise.
        if (tenantIds.size() == 0) {
            return null;
        }
        String tenantId = tenantIds.get(0);
        Y9LoginPersonHolder.setTenantId(tenantId);
        ORGPerson orgPerson = orgPersonService.getPersonByLoginName(loginName);
        // 未查到人员，返回空对象
        if (orgPerson == null) {
            return new Person();
        }
        // The resolved tenant id is written onto the entity before conversion, so the returned
        // Person carries the tenant it was found in.
        orgPerson.setTenantID(tenantId);
        Person person = ModelConvertUtil.orgPersonToPerson(orgPerson);
        return person;
    }

    /**
     * 根据登录名称(loginName)和组织名称(租户名)获取该platform人员
     *
     * @param loginName 登录名称
     * @param tenantName 租户名
     * @return platform人员
     */
    @Override
    @GetMapping(value = "/getByLoginNameAndTenantName")
    public Person getPersonByLoginNameAndTenantName(String loginName, String tenantName) {

        // Same flow and outcomes as getByLoginNameAndTenantLoginName, except the tenant is matched
        // through getTenantByName.
        List<String> tenantIds = Y9PlatformUtil.getTenantByName(tenantName);

        if (tenantIds.size() == 0) {
            return null;
        }
        String tenantId = tenantIds.get(0);
        Y9LoginPersonHolder.setTenantId(tenantId);
        ORGPerson orgPerson = orgPersonService.getPersonByLoginName(loginName);
        // 未查到人员，返回空对象
        if (orgPerson == null) {
            return new Person();
        }
        orgPerson.setTenantID(tenantId);
        Person person = ModelConvertUtil.orgPersonToPerson(orgPerson);
        return person;
    }

    /**
     * 根据手机号和组织登录名(租户名)获取platform人员
     *
     * @param mobile 手机号
     * @param tenantName 租户名
     * @return platform人员
     */
    @Override
    @GetMapping(value = "/getByMobileAndTenantName")
    public Person getPersonByMobileAndTenantName(String mobile, String tenantName) {
        // The tenant is resolved with getTenantByLoginName, so the tenantName argument is matched
        // as a tenant login name; the person is then found by mobile number.
        List<String> tenantIds = Y9PlatformUtil.getTenantByLoginName(tenantName);

        if (tenantIds.size() == 0) {
            return null;
        }
        String tenantId = tenantIds.get(0);
        Y9LoginPersonHolder.setTenantId(tenantId);
        ORGPerson orgPerson = orgPersonService.getPersonByMobile(mobile);
        // 未查到人员，返回空对象
        if (orgPerson == null) {
            return new Person();
        }
        orgPerson.setTenantID(tenantId);
        Person person = ModelConvertUtil.orgPersonToPerson(orgPerson);
        return person;
    }

    /**
     * 根据条件查询人员
     *
     * @param tenantId 租户id
     * @param whereClause 条件
     * @return platform人员列表
     */
    @Override
    @GetMapping(value = "/search")
    public List<Person> search(String tenantId, String whereClause) {
        // The whereClause string is passed to the service unchanged.
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<ORGPerson> orgPersonList = orgPersonService.search(whereClause);
        // Sorted in ORGPerson's natural order before conversion; the list returned by the service
        // is sorted in place.
        Collections.sort(orgPersonList);
        List<Person> personList = new ArrayList<>();
        for (ORGPerson orgPerson : orgPersonList) {
            personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
        }
        return personList;
    }

    /**
     * 获取person的上级组织机构
     *
     * @param personUID 人员id
     * @return platform组织机构
     */
    @Override
    @GetMapping(value = "/getParent")
    public OrgUnit getParent(String tenantId, String personUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        ORGPerson orgPerson = orgPersonService.get(personUID);
        // Only the direct parent is returned; getParents lists every ancestor.
        ORGBase parent = orgOrganizationService.getParent(orgPerson.getParentID());
        return ModelConvertUtil.orgBaseToOrgUnit(parent);
    }

    /**
     * 获取person的岗位列表
     *
     * @param personUID 人员id
     * @return 岗位列表
     */
    @Override
    @GetMapping(value = "/getPositions")
    public List<Position> getPositions(String tenantId, String personUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // Positions keep the order the service returns, and an empty service list gives an empty
        // result.
        List<ORGPosition> orgPositionList = orgPositionService.findByPersonID(personUID);
        List<Position> positionList = new ArrayList<>();
        for (ORGPosition orgPosition : orgPositionList) {
            positionList.add(ModelConvertUtil.orgPositionToPosition(orgPosition));
        }
        return positionList;
    }

    /**
     * 获取person的群组列表
     *
     * @param personUID 人员id
     * @return 群组列表
     */
    @Override
    @GetMapping(value = "/getGroups")
    public List<Group> getGroups(String tenantId, String personUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // Groups keep the service order; each is converted to one Group.
        List<ORGGroup> orgGroupList = orgGroupService.findByPersonID(personUID);
        List<Group> groupList = new ArrayList<>();
        for (ORGGroup orgGroup : orgGroupList) {
            groupList.add(ModelConvertUtil.orgGroupToGroup(orgGroup));
        }
        return groupList;
    }

    /**
     * 修改人员密码
     *
     * @param personUID
     * @param newPassword
     * @return platform人员对象模型
     */
    @Override
    @PostMapping(value = "/modifyPassword")
    public Person modifyPassword(String tenantId, String personUID, String newPassword) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // The service applies the change and returns the person; nothing about the new password is
        // checked here.
        ORGPerson orgPerson = orgPersonService.modifyPassword(personUID, newPassword);
        return ModelConvertUtil.orgPersonToPerson(orgPerson);
    }

    /**
     * 修改人员登录名密码
     *
     * @param personUID
     * @param newLoginName
     * @param newPassword
     * @return platform人员对象模型
     */
    @Override
    @PostMapping(value = "/modifyLoginNameOrPassword")
    public Person modifyLoginNameOrPassword(String tenantId, String personUID, String newLoginName,
        String newPassword) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // Both new values go to the service in a single call, which returns the updated person for
        // conversion.
        ORGPerson orgPerson = orgPersonService.modifyLoginNameOrPassword(personUID, newLoginName, newPassword);
        return ModelConvertUtil.orgPersonToPerson(orgPerson);
    }

    /**
     * 获取人员角色列表
     *
     * @param personUID
     * @return 角色列表
     */
    @Override
    @GetMapping(value = "/getRoles")
    public List<Role> getRoles(String tenantId, String personUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // The person id is passed as an org unit id to the role node service; each returned node
        // is converted to one Role.
        List<ACRoleNode> roleNodeList = acRoleNodeService.listByOrgUnitID(personUID);
        List<Role> roleList = new ArrayList<>();
        for (ACRoleNode acRoleNode : roleNodeList) {
            roleList.add(ModelConvertUtil.acRoleNodeRoleToRole(acRoleNode));
        }
        return roleList;
    }

    /**
     * 得到person归属的局
     *
     * @param personUID person id
     * @return 归属局
     */
    @Override
    @GetMapping(value = "/getBureau")
    public OrgUnit getBureau(String tenantId, String personUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // The bureau comes from the person service in one call rather than by walking getParents
        // here.
        ORGBase bureau = orgPersonService.getBureau(personUID);
        return ModelConvertUtil.orgBaseToOrgUnit(bureau);
    }

    /**
     * 检查登录名是否重复. 相同返回true，若不同则返回false
     *
     * @param personUID
     * @param loginName
     * @return 是否重复
     */
    @Override
    @GetMapping(value = "/checkLoginName")
    public boolean checkLoginName(String personUID, String loginName) {
        // Delegates without setting a tenant, so the check runs under the tenant already in the
        // holder.
        return orgPersonService.checkLoginName(personUID, loginName);
    }

    /**
     * 检查手机号是否重复 相同返回 true 若不同返回 false
     *
     * @param personUID
     * @param mobile
     * @return 是否重复
     */
    @Override
    @GetMapping(value = "/checkMobile")
    public boolean checkMobile(String personUID, String mobile) {
        // The person is loaded first because the user service checks the mobile against an
        // ORGPerson, not an id; no tenant is set here.
        ORGPerson orgPerson = orgPersonService.get(personUID);
        return orgUserService.checkMobile(orgPerson, mobile);
    }

    /**
     * 为机构创建人员
     *
     * @param pjson 对象的json形式
     */
    @Override
    @PostMapping(value = "/createPerson")
    public Person createPerson(String tenantId, String pjson) {
        // Same JSON setup as savePerson: unknown fields are ignored and dates use the
        // year-month-day pattern, but only an ORGPerson is bound.
        Y9LoginPersonHolder.setTenantId(tenantId);
        ObjectMapper om = new ObjectMapper();
        try {
            JsonNode jn = om.readTree(pjson);
            om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
            om.setDateFormat(myFmt2);

            // 设置人员信息
            ORGPerson orgPerson = (ORGPerson) om.readValue(jn.toString(), ORGPerson.class);

            // 日期格式注册
            ConvertUtils.register(new DateConverter(null), Date.class);

            // The parent is resolved from the parentID in the JSON and handed to createPerson with
            // the new person; no extension record is built or passed here.
            orgPerson = orgPersonService.createPerson(orgPerson,
                orgOrganizationService.getParent(orgPerson.getParentID()));
            return ModelConvertUtil.orgPersonToPerson(orgPerson);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 禁用组织内的人员
     *
     * @return
     */
    @Override
    @GetMapping(value = "/disablePerson")
    public boolean disablePerson(String tenantID, String personID) {
        // Both ids must be non-blank, and the person must exist with an id; each failed check
        // returns false without touching data.
        if (!StringUtils.isBlank(tenantID) && !StringUtils.isBlank(personID)) {
            Y9LoginPersonHolder.setTenantId(tenantID);
            ORGPerson orgPerson = orgPersonService.get(personID);
            if (orgPerson != null && orgPerson.getId() != null) {
                // The person is flagged disabled and saved rather than removed; deleteById is the
                // removing counterpart.
                orgPerson.setDisabled(true);
                orgPersonService.save(orgPerson);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * 获取租户内所有人员列表
     *
     * @param tenantID
     * @return
     */
    @Override
    @GetMapping(value = "/getAllPersons")
    public List<Person> getAllPersons(String tenantID) {
        // The tenant is set without a blank check, and the full list is sorted in natural order as
        // in search.
        Y9LoginPersonHolder.setTenantId(tenantID);
        List<ORGPerson> orgPersonList = orgPersonService.list();
        Collections.sort(orgPersonList);
        List<Person> personList = new ArrayList<>();
        for (ORGPerson orgPerson : orgPersonList) {
            personList.add(ModelConvertUtil.orgPersonToPerson((orgPerson)));
        }
        return personList;
    }

    /**
     * 保存微信ID信息
     *
     * @param personUID 人员ID
     * @param weixinId 用户所在微信 公众号 openId
     * @return 返回封装好的新的user对象
     */
    @Override
    @GetMapping(value = "/saveWeixinId")
    public Person saveWeixinId(String tenantId, String personUID, String weixinId) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // Errors from the lookup or the save are not caught here and reach the caller; the
        // instance passed to save is the one converted.
        ORGPerson orgPerson = orgPersonService.get(personUID);
        orgPerson.setWeixinId(weixinId);
        orgPersonService.save(orgPerson);
        return ModelConvertUtil.orgPersonToPerson(orgPerson);
    }

    /**
     * 保存、编辑人员照片
     *
     * @param tenantId 租户id
     * @param personUID 人员id
     * @param photo 人员照片字节数组的编码字符串
     * @return 是否保存、编辑成功
     */
    @Override
    @PostMapping(value = "/savePersonPhoto")
    public Boolean savePersonPhoto(String tenantId, String personUID, String photo) {
        try {
            // Setting the tenant sits inside the try, so any failure from it, the lookup or the
            // save returns false.
            Y9LoginPersonHolder.setTenantId(tenantId);
            ORGPerson orgPerson = orgPersonService.get(personUID);
            // Storing the encoded photo string is left to the extension service, which receives
            // the whole person.
            orgPersonExtService.savePersonPhoto(orgPerson, photo);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Passes the tenant id both to the holder and to the service; success returns true, and any
     * exception is printed and turned into false.
     */
    @Override
    @PostMapping(value = "/removeToAllUsers")
    public boolean removeToAllUsers(String tenantID) {
        Y9LoginPersonHolder.setTenantId(tenantID);
        try {
            orgPersonService.removeToAllUsers(tenantID);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes the person with the given id under the tenant; success returns true and any
     * exception becomes false.
     */
    @Override
    @PostMapping(value = "/deleteById")
    public boolean deleteById(String tenantID, String personID) {
        Y9LoginPersonHolder.setTenantId(tenantID);
        try {
            orgPersonService.delete(personID);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 根据personId获取人员照片的编码字符串
     *
     * @param tenantId
     * @param personUID
     * @return
     */
    @Override
    @PostMapping(value = "/getPersonPhoto")
    public String getPersonPhoto(String tenantId, String personUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        try {
            // Any exception is printed and reported as an empty string, so callers always get a
            // string back.
            return orgPersonExtService.getEncodePhotoByPersonId(personUID);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 通过下辖部门模糊查询人员信息
     *
     * @param tenantId
     * @param name
     * @return List<HashMap < String, Object>>
     */
    @Override
    @GetMapping(value = "/personSearch")
    public List<HashMap<String, Object>> personSearch(String tenantId, String name) {

        // Each kept match becomes a map with the four keys id, tenantId, name and departmentName.
        List<HashMap<String, Object>> list_Map = new ArrayList<>();
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<ORGPerson> orgPersonList = orgPersonService.findByNameLike(name);
        for (ORGPerson orgPerson : orgPersonList) {
            // Only persons whose parentID resolves through the department service are kept, so the
            // result can be shorter than the name matches; for example 3 matches with one parent
            // not returned by that service give 2 maps.
            ORGDepartment orgDept = orgDepartmentService.get(orgPerson.getParentID());
            if (null != orgDept) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", orgPerson.getId());
                map.put("tenantId", orgPerson.getTenantID());
                map.put("name", orgPerson.getName());
                map.put("departmentName", orgDept.getName());
                list_Map.add(map);
            }
        }
        return list_Map;

    }

    /**
     * 获取person的所有上级组织机构列表
     *
     * @param tenantId
     * @param personUID 人员id
     * @return platform组织机构列表
     */
    @Override
    @GetMapping(value = "/getParents")
    public List<OrgUnit> getParents(String tenantId, String personUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // The service supplies the ancestor ids; each is resolved by its own organization lookup
        // and converted in that order.
        List<String> parentIDs = orgPersonService.getParentIDsByPersonID(personUID);
        List<OrgUnit> parentList = new ArrayList<>();
        for (String parentID : parentIDs) {
            ORGBase parent = orgOrganizationService.getORGBaseByID(parentID);
            parentList.add(ModelConvertUtil.orgBaseToOrgUnit(parent));
        }
        return parentList;
    }

    @Override
    @GetMapping(value = "/getByLoginNameAndParentId")
    public Person getByLoginNameAndParentId(String tenantId, String loginName, String parentID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // Finds a person by login name within the given parent unit; the result, found or not,
        // goes straight to the converter.
        ORGPerson person = orgPersonService.getByLoginNameAndParentId(loginName, parentID);
        return ModelConvertUtil.orgPersonToPerson(person);
    }

    /**
     * * 通过人员id查询用户扩展信息
     *
     * @param tenantId
     * @param personUID
     * @return
     */
    @Override
    @GetMapping(value = "/getPersonExtByPersonId")
    public PersonExt getPersonExtByPersonId(String tenantId, String personUID) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // The extension record is found by person id and converted with personExtToModel.
        ORGPersonExt orgPersonExt = orgPersonExtService.findByPersonID(personUID);
        return ModelConvertUtil.personExtToModel(orgPersonExt);
    }

    /**
     * 根据身份证件类型和号码查询对应的人员
     *
     * @param tenantID 租户ID
     * @param idType 身份证件类型
     * @param idNum 身份证件号码
     * @return 人员模型列表
     */
    @Override
    @GetMapping(value = "/findByIDTypeAndIDNum")
    public List<Person> findByIDTypeAndIDNum(String tenantID, String idType, String idNum) {
        Y9LoginPersonHolder.setTenantId(tenantID);
        // Each matching extension record yields one Person, loaded by its personId, so the list
        // follows the extension order; no matches give an empty list.
        List<ORGPersonExt> extList = orgPersonExtService.findByIDTypeAndIDNum(idType, idNum);
        List<Person> personList = new ArrayList<>();
        if (!extList.isEmpty()) {
            for (ORGPersonExt ext : extList) {
                ORGPerson orgPerson = orgPersonService.get(ext.getPersonId());
                personList.add(ModelConvertUtil.orgPersonToPerson(orgPerson));
            }
        }
        return personList;
    }
}
