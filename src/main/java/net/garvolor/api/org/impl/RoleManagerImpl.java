/*
 * Client-side role service that turns each RoleManager call into one HTTP request against
 * Y9PlatformApiUtil.baseURL plus a fixed "/role/..." path, and maps the reply to Role, Person,
 * OrgUnit or Boolean objects through RemoteCallUtil. Lookups and permission checks are GETs whose
 * arguments are URL-encoded into the query string or the path. Create, update and delete calls are
 * POSTs that send their arguments as NameValuePair form fields. Most lookups first reject a null
 * or blank key and return null without any request. Each remote method catches every exception,
 * prints it and returns its default, so callers must treat null or false as "not found or failed"
 * rather than expect an exception.
 */
package net.garvolor.api.org.impl;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.org.RoleManager;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Role;
import net.garvolor.util.Y9PlatformApiUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.lang3.StringUtils;

/*
 * 角色接口实现类
 */
public class RoleManagerImpl implements RoleManager {

    /**
     * Private so that instances come only from the static field below; callers reach the service
     * through getInstance.
     */
    private RoleManagerImpl() {

    }

    /**
     * The single shared instance, created eagerly when the class loads; the class has no instance
     * fields, so concurrent callers can share it, and each call builds its own URL and parameter
     * list.
     */
    public static RoleManager roleManager = new RoleManagerImpl();

    /**
     * Returns whatever roleManager refers to at the time of the call; because the field is public
     * and not final, any code that assigns it changes what every later caller receives.
     */
    public static RoleManager getInstance() {
        return roleManager;
    }

    /**
     * 根据ID获得角色对象
     * 
     * @param roleUID
     * @return
     */
    @Override
    public Role getRole(String roleUID) {
        // Starts as null so that a blank ID, or any failure in encoding or in the remote call,
        // returns null.
        Role person = null;
        // A null or whitespace-only ID such as "  " returns null before any request; the null test
        // must come first, or trim() would throw.
        if (roleUID == null || roleUID.trim().equals("")) {
            return person;
        }
        try {
            // Encoding is needed because the ID is concatenated straight into the query string: "a
            // b&c" becomes "a+b%26c", so a space or '&' in the ID cannot split or break the
            // roleUID parameter.
            roleUID = URLEncoder.encode(roleUID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/role/get.json?roleUID=" + roleUID;
            // The cast relies on RemoteCallUtil returning an instance of the class passed as the
            // third argument; a ClassCastException here would also land in the catch and yield
            // null.
            person = (Role)RemoteCallUtil.getCallRemoteService(url, null, Role.class);
        } catch (Exception e) {
            // Failures are only printed, never rethrown, so callers see null both for "no such
            // role" and for a network or parse error.
            e.printStackTrace();
        }
        return person;
    }

    /**
     * 获取父角色ID的所有子角色
     * 
     * @param roleUID
     * @return
     */
    @Override
    public List<Role> getRoleByParentID(String roleUID) {
        // A blank parent ID returns null, not an empty list, so callers that iterate the result
        // must check for null first.
        if (roleUID == null || roleUID.trim().equals("")) {
            return null;
        }
        List<Role> items = null;
        try {
            roleUID = URLEncoder.encode(roleUID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/role/getRoleByParent.json?roleUID=" + roleUID;
            // The list variant maps the reply to a List of Role; if it throws, items stays null.
            items = RemoteCallUtil.getCallRemoteServiceByList(url, null, Role.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * 获取角色下的所有人员
     * 
     * @param tenantId
     * @param roleUID
     * @return
     */
    @Override
    public List<Person> getPersonsByID(String tenantId, String roleUID) {
        // Only roleUID is checked for blank; tenantId is not, and a null tenantId makes
        // URLEncoder.encode throw NullPointerException at the next step, which the catch turns
        // into a null result.
        if (roleUID == null || roleUID.trim().equals("")) {
            return null;
        }
        List<Person> items = null;
        try {
            // Both values are encoded before concatenation so that each one stays inside its own
            // query parameter.
            tenantId = URLEncoder.encode(tenantId, "UTF-8");
            roleUID = URLEncoder.encode(roleUID, "UTF-8");
            String url =
                Y9PlatformApiUtil.baseURL + "/role/getPersonsByID.json?tenantId=" + tenantId + "&roleUID=" + roleUID;
            items = RemoteCallUtil.getCallRemoteServiceByList(url, null, Person.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * 获取角色下指定类型的集合
     * 
     * @param tenantId
     * @param roleUID
     * @param orgtype
     * @return
     */
    @Override
    public List<OrgUnit> getOrgUnitsByID(String tenantId, String roleUID, String orgtype) {
        // orgtype, like tenantId, is not pre-checked; if either is null, the encode call throws,
        // the exception is printed and null is returned, which is the same result as a blank
        // roleUID.
        if (roleUID == null || roleUID.trim().equals("")) {
            return null;
        }
        List<OrgUnit> items = null;
        try {
            tenantId = URLEncoder.encode(tenantId, "UTF-8");
            roleUID = URLEncoder.encode(roleUID, "UTF-8");
            orgtype = URLEncoder.encode(orgtype, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/role/getOrgUnitsByID.json?tenantId=" + tenantId + "&roleUID="
                + roleUID + "&orgType=" + orgtype;
            // A failure at any step leaves items null, so callers cannot tell it apart from a
            // rejected blank roleUID.
            items = RemoteCallUtil.getCallRemoteServiceByList(url, null, OrgUnit.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * 创建微应用角色(用于创建角色节点和角色)
     *
     * @param acRoleNodeUID
     * @param acRoleNodeName
     * @return
     */
    @Override
    public Role createRole(String acRoleNodeUID, String acRoleNodeName) {
        // Role stays null if the POST fails, so a null return covers both a rejected request and a
        // failure before or during the call.
        Role role = null;
        try {
            // POST calls put no arguments in the URL, so nothing here is URL-encoded; the values
            // go out as form fields, and null arguments are not screened before being passed on.
            String url = Y9PlatformApiUtil.baseURL + "/role/createRole.json";
            // A fresh list for each call keeps concurrent callers of the shared instance from
            // mixing parameters.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("acRoleNodeUID", acRoleNodeUID));
            params.add(new NameValuePair("acRoleNodeName", acRoleNodeName));
            // Create methods without a type argument send a fixed value: "node" here and in
            // createRoleBySystemName, the five-argument createRoleNode and
            // createRoleNodeAddCustomID; "role" in createAppRole and createAppRoleAddCustomID.
            params.add(new NameValuePair("type", "node"));
            role = (Role)RemoteCallUtil.postCallRemoteService(url, params, Role.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return role;
    }

    /**
     * 创建微应用角色（用于创建角色节点和角色）
     *
     * @param acRoleNodeUID
     * @param acRoleNodeName
     * @param systemName
     * @param systemCNName
     * @return
     */
    @Override
    public Role createRoleBySystemName(String acRoleNodeUID, String acRoleNodeName, String systemName,
        String systemCNName) {
        Role role = null;
        try {
            // Same request as createRole, with systemName and systemCNName added, each as its own
            // form field.
            String url = Y9PlatformApiUtil.baseURL + "/role/createRoleBySystemName.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("acRoleNodeUID", acRoleNodeUID));
            params.add(new NameValuePair("acRoleNodeName", acRoleNodeName));
            params.add(new NameValuePair("systemName", systemName));
            params.add(new NameValuePair("systemCNName", systemCNName));
            params.add(new NameValuePair("type", "node"));
            role = (Role)RemoteCallUtil.postCallRemoteService(url, params, Role.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return role;
    }

    /**
     * 修改微应用角色(用于创建角色节点和角色)
     *
     * @param acRoleNodeUID
     * @param acRoleNodeName
     * @return
     */
    @Override
    public Role updateRole(String acRoleNodeUID, String acRoleNodeName) {
        Role role = null;
        try {
            // No type field is sent on update, only the node ID and the new name.
            String url = Y9PlatformApiUtil.baseURL + "/role/updateRole.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("acRoleNodeUID", acRoleNodeUID));
            params.add(new NameValuePair("acRoleNodeName", acRoleNodeName));
            role = (Role)RemoteCallUtil.postCallRemoteService(url, params, Role.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return role;
    }

    /**
     * 修改微应用角色(用于创建角色节点和角色)
     *
     * @param acRoleNodeUID
     * @param acRoleNodeName
     * @param systemName
     * @param systemCNName
     * @return
     */
    @Override
    public Role updateRoleBySystemName(String acRoleNodeUID, String acRoleNodeName, String systemName,
        String systemCNName) {
        Role role = null;
        try {
            // Adds systemName and systemCNName to the update; as with every POST here, the values
            // are passed unencoded.
            String url = Y9PlatformApiUtil.baseURL + "/role/updateRoleBySystemName.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("acRoleNodeUID", acRoleNodeUID));
            params.add(new NameValuePair("acRoleNodeName", acRoleNodeName));
            params.add(new NameValuePair("systemName", systemName));
            params.add(new NameValuePair("systemCNName", systemCNName));
            role = (Role)RemoteCallUtil.postCallRemoteService(url, params, Role.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return role;
    }

    /**
     * 删除角色以及相关数据
     *
     * @param acRoleNodeUID
     * @return
     */
    @Override
    public Boolean deleteRole(String acRoleNodeUID) {
        // The initial true is always replaced: on success by the remote Boolean and on any
        // exception by the explicit false below. True comes back only when the remote call yields
        // true, and because flag is boxed, a null reply is passed through as null.
        Boolean flag = true;
        try {
            String url = Y9PlatformApiUtil.baseURL + "/role/deleteRole.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("acRoleNodeUID", acRoleNodeUID));
            flag = (Boolean)RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the lookup methods, a failed delete is reported as false rather than left at
            // its initial value.
            flag = false;
        }
        return flag;
    }

    /**
     * 角色树形菜单数据
     *
     * @param roleUID
     * @return
     */
    @Override
    public List<Role> getRoleTree(String roleUID) {
        // Same guard as getRoleByParentID; only the endpoint differs, so whatever list the server
        // returns is passed back unchanged.
        if (roleUID == null || roleUID.trim().equals("")) {
            return null;
        }
        List<Role> items = null;
        try {
            roleUID = URLEncoder.encode(roleUID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/role/getRoleTree.json?roleUID=" + roleUID;
            items = RemoteCallUtil.getCallRemoteServiceByList(url, null, Role.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Fetches every role in one GET with no parameters and no guard, which makes it the one list
     * lookup that always makes a request; a failure returns null rather than an empty list.
     */
    @Override
    public List<Role> getAllRole() {
        List<Role> roleList = null;
        try {
            String url = Y9PlatformApiUtil.baseURL + "/role/getAllRole.json";
            roleList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Role.class);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return roleList;
    }

    /**
     * Finds the roles linked to an org unit within a tenant: a blank orgUnitID returns null
     * without a request, while a null tenantId fails in the encode step and also ends in null.
     */
    @Override
    public List<Role> getRoleByOrgUnitID(String tenantId, String orgUnitID) {
        if (orgUnitID == null || orgUnitID.trim().equals("")) {
            return null;
        }
        List<Role> items = null;
        try {
            tenantId = URLEncoder.encode(tenantId, "UTF-8");
            orgUnitID = URLEncoder.encode(orgUnitID, "UTF-8");
            // Both IDs are already encoded, so an ID such as "x=1" arrives as "x%3D1" and cannot
            // add a parameter of its own.
            String url = Y9PlatformApiUtil.baseURL + "/role/getRoleByOrgUnitID.json?tenantId=" + tenantId
                + "&orgUnitID=" + orgUnitID;

            items = RemoteCallUtil.getCallRemoteServiceByList(url, null, Role.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * 创建微应用角色(用于创建权限数据)
     *
     * @param acRoleNodeUID
     * @param acRoleNodeName
     * @param parentId
     * @return
     */
    @Override
    public Role createAppRole(String acRoleNodeUID, String acRoleNodeName, String parentId, String systemName,
        String systemCNName) {
        // Adds parentId to the fields of createRoleBySystemName, posts to its own endpoint and
        // sends type "role" instead of "node".
        Role role = null;
        try {
            String url = Y9PlatformApiUtil.baseURL + "/role/createAppRole.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("acRoleNodeUID", acRoleNodeUID));
            params.add(new NameValuePair("acRoleNodeName", acRoleNodeName));
            params.add(new NameValuePair("parentId", parentId));
            params.add(new NameValuePair("systemName", systemName));
            params.add(new NameValuePair("systemCNName", systemCNName));
            params.add(new NameValuePair("type", "role"));
            role = (Role)RemoteCallUtil.postCallRemoteService(url, params, Role.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return role;
    }

    /**
     * 判断角色对应的人员是否有权限
     *
     * @param tenantId 租户ID
     * @param systemName
     * @param properties
     * @param roleName
     * @param personUID 人员ID
     * @return
     */
    @Override
    public Boolean hasRole(String tenantId, String systemName, String properties, String roleName, String personUID) {
        // Starts false, so a thrown check returns false. Every argument is required, because a
        // null one makes its encode call throw, and the method then returns false.
        Boolean flag = false;
        try {
            tenantId = URLEncoder.encode(tenantId, "UTF-8");
            systemName = URLEncoder.encode(systemName, "UTF-8");
            properties = URLEncoder.encode(properties, "UTF-8");
            roleName = URLEncoder.encode(roleName, "UTF-8");
            personUID = URLEncoder.encode(personUID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/role/hasRole.json?tenantId=" + tenantId + "&personUID="
                + personUID + "&systemName=" + systemName + "&properties=" + properties + "&roleName=" + roleName;
            // The raw Boolean is returned, so a null reply from RemoteCallUtil reaches the caller
            // as null, not false.
            flag = (Boolean)RemoteCallUtil.getCallRemoteService(url, null, Boolean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 创建权限目录
     *
     * @param acRoleNodeUID 权限目录ID
     * @param acRoleNodeName
     * @param parentId
     * @return
     */
    @Override
    public Role createRoleNode(String acRoleNodeUID, String acRoleNodeName, String parentId, String systemName,
        String systemCNName) {
        // Five-argument overload: posts under parentId with type fixed to "node"; the six-argument
        // overload below posts to the same endpoint with a type chosen by the caller.
        Role role = null;
        try {
            String url = Y9PlatformApiUtil.baseURL + "/role/createRoleNode.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("systemCNName", systemCNName));
            params.add(new NameValuePair("systemName", systemName));
            params.add(new NameValuePair("acRoleNodeUID", acRoleNodeUID));
            params.add(new NameValuePair("acRoleNodeName", acRoleNodeName));
            params.add(new NameValuePair("parentId", parentId));
            params.add(new NameValuePair("type", "node"));
            role = (Role)RemoteCallUtil.postCallRemoteService(url, params, Role.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return role;
    }

    /**
     * 根据类型创建权限目录
     *
     * @param acRoleNodeUID 权限目录ID
     * @param acRoleNodeName
     * @param parentId
     * @param type
     * @param systemName
     * @param systemCNName
     * @return
     */
    @Override
    public Role createRoleNode(String acRoleNodeUID, String acRoleNodeName, String parentId, String type,
        String systemName, String systemCNName) {
        // Same endpoint, fields and field order as the five-argument overload, so passing type
        // "node" here sends exactly the same request as that overload.
        Role role = null;
        try {
            String url = Y9PlatformApiUtil.baseURL + "/role/createRoleNode.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("systemCNName", systemCNName));
            params.add(new NameValuePair("systemName", systemName));
            params.add(new NameValuePair("acRoleNodeUID", acRoleNodeUID));
            params.add(new NameValuePair("acRoleNodeName", acRoleNodeName));
            params.add(new NameValuePair("parentId", parentId));
            params.add(new NameValuePair("type", type));
            role = (Role)RemoteCallUtil.postCallRemoteService(url, params, Role.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return role;
    }

    /**
     * 创建权限目录（增加标识)，租户使用
     *
     * @param acRoleNodeUID 权限目录ID
     * @param acRoleNodeName
     * @param parentId
     * @param customID
     * @param systemName
     * @param systemCNName
     * @return
     */
    @Override
    public Role createRoleNodeAddCustomID(String acRoleNodeUID, String acRoleNodeName, String parentId, String customID,
        String systemName, String systemCNName) {
        // Adds a customID field, the same key that findByCustomID and findByCustomIDAndParentID
        // take as input; type is fixed to "node".
        Role role = null;
        try {
            String url = Y9PlatformApiUtil.baseURL + "/role/createRoleNodeAddCustomID.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("acRoleNodeUID", acRoleNodeUID));
            params.add(new NameValuePair("acRoleNodeName", acRoleNodeName));
            params.add(new NameValuePair("systemCNName", systemCNName));
            params.add(new NameValuePair("systemName", systemName));
            params.add(new NameValuePair("parentId", parentId));
            params.add(new NameValuePair("customID", customID));
            params.add(new NameValuePair("type", "node"));
            role = (Role)RemoteCallUtil.postCallRemoteService(url, params, Role.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return role;
    }

    /**
     * 创建微应用角色(用于创建权限数据)
     *
     * @param acRoleNodeUID
     * @param acRoleNodeName
     * @param parentId
     * @param customID
     * @param systemName
     * @param systemCNName
     * @return
     */
    @Override
    public Role createAppRoleAddCustomID(String acRoleNodeUID, String acRoleNodeName, String parentId, String customID,
        String systemName, String systemCNName) {
        // Counterpart of createRoleNodeAddCustomID: the same fields, but a different endpoint and
        // type "role".
        Role role = null;
        try {
            String url = Y9PlatformApiUtil.baseURL + "/role/createAppRoleAddCustomID.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("acRoleNodeUID", acRoleNodeUID));
            params.add(new NameValuePair("acRoleNodeName", acRoleNodeName));
            params.add(new NameValuePair("systemName", systemName));
            params.add(new NameValuePair("systemCNName", systemCNName));
            params.add(new NameValuePair("parentId", parentId));
            params.add(new NameValuePair("customID", customID));
            params.add(new NameValuePair("type", "role"));
            role = (Role)RemoteCallUtil.postCallRemoteService(url, params, Role.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return role;
    }

    /**
     *
     * 根据标识和父id获取角色
     *
     * @param customID
     * @param parentID
     * @return
     */
    @Override
    public Role findByCustomIDAndParentID(String customID, String parentID) {
        // Both keys are required; if either is null or blank, null is returned without a request.
        Role role = null;
        if (customID == null || customID.trim().equals("") || parentID == null || parentID.trim().equals("")) {
            return role;
        }

        try {
            customID = URLEncoder.encode(customID, "UTF-8");
            parentID = URLEncoder.encode(parentID, "UTF-8");
            // Both values go into the path, not the query: customID "a/b" and parentID "p1" give
            // ".../role/get/a%2Fb/p1.json", because encoding turns a slash inside an ID into %2F
            // instead of a new path segment.
            String url = Y9PlatformApiUtil.baseURL + "/role/get/" + customID + "/" + parentID + ".json";
            role = (Role)RemoteCallUtil.getCallRemoteService(url, null, Role.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return role;
    }

    /**
     * 根据自定义ID获得角色列表
     *
     * @param customID 自定义ID
     * @return List<Role>
     */
    @Override
    public List<Role> findByCustomID(String customID) {
        if (customID == null || customID.trim().equals("")) {
            return null;
        }
        List<Role> items = null;
        try {
            customID = URLEncoder.encode(customID, "UTF-8");
            // Uses the one-segment form of the same "/role/get/" path as
            // findByCustomIDAndParentID, but reads the reply as a list, so more than one role can
            // be returned for one customID.
            String url = Y9PlatformApiUtil.baseURL + "/role/get/" + customID + ".json";
            items = RemoteCallUtil.getCallRemoteServiceByList(url, null, Role.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * 判断角色对应的人员是否有权限
     *
     * @param tenantId
     * @param systemName
     * @param parentID
     * @param customID
     * @param personUID
     * @param type
     * @return
     */
    @Override
    public Boolean hasRoleByParentIDAndCustomIDAndSystemNameAndType(String tenantId, String systemName, String parentID,
        String customID, String personUID, String type) {
        // All six arguments are encoded without a null check, so a missing one makes encode throw
        // and the method return false; type is sent as given, not fixed.
        Boolean hasRole = false;
        try {
            tenantId = URLEncoder.encode(tenantId, "UTF-8");
            systemName = URLEncoder.encode(systemName, "UTF-8");
            parentID = URLEncoder.encode(parentID, "UTF-8");
            customID = URLEncoder.encode(customID, "UTF-8");
            personUID = URLEncoder.encode(personUID, "UTF-8");
            type = URLEncoder.encode(type, "UTF-8");
            String url =
                Y9PlatformApiUtil.baseURL + "/role/hasRoleByParentIDAndCustomIDAndSystemNameAndType.json?"
                    + "tenantId=" + tenantId + "&personUID=" + personUID + "&systemName=" + systemName + "&parentID="
                    + parentID + "&customID=" + customID + "&type=" + type;
            hasRole = (Boolean)RemoteCallUtil.getCallRemoteService(url, null, Boolean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasRole;
    }

    /**
     * 判断角色对应的部门是否有权限
     *
     * @param tenantId
     * @param roleId
     * @param orgUnitUID
     * @return
     */
    @Override
    public Boolean hasRoleByTenantIdAndRoleIdAndOrgUnitUID(String tenantId, String roleId, String orgUnitUID) {
        // Same default-false pattern as hasRole, here for a role and an org unit within a tenant;
        // a null argument yields false through the caught exception.
        Boolean hasRole = false;
        try {
            tenantId = URLEncoder.encode(tenantId, "UTF-8");
            roleId = URLEncoder.encode(roleId, "UTF-8");
            orgUnitUID = URLEncoder.encode(orgUnitUID, "UTF-8");
            String url =
                Y9PlatformApiUtil.baseURL + "/role/hasRoleByTenantIdAndRoleIdAndOrgUnitUID.json?tenantId=" + tenantId
                    + "&roleId=" + roleId + "&orgUnitUID=" + orgUnitUID;
            hasRole = (Boolean)RemoteCallUtil.getCallRemoteService(url, null, Boolean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasRole;
    }

    /**
     * 根据personId查询关联的角色
     *
     * @param personID 人员id
     * @return List<Role>
     */
    @Override
    public List<Role> getRelateRoleByPersonID(String personID) {
        // A blank personID returns null before any request.
        if (personID == null || personID.trim().equals("")) {
            return null;
        }
        List<Role> roleList = null;
        try {
            personID = URLEncoder.encode(personID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/role/getRelateRoleByPersonID.json?personID=" + personID;
            roleList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Role.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roleList;
    }

    /**
     * 根据特殊语句查找角色
     *
     * @param whereClause
     * @return List
     * @example 'name like \'%ms%\'';
     */
    @Override
    public List<Role> searchRole(String whereClause) {
        // The clause is sent as a single whereClause value; encoding turns the example's "%ms%"
        // into "%25ms%25" and its spaces into '+', so the clause cannot be cut short by a '&' or a
        // space.
        if (whereClause == null || whereClause.trim().equals("")) {
            return null;
        }
        List<Role> roleList = null;
        try {
            whereClause = URLEncoder.encode(whereClause, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/role/searchRole.json?whereClause=" + whereClause;
            roleList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Role.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roleList;
    }

    /**
     * 增加人员
     *
     * @param personID
     * @param roleID
     * @param tenantID
     * @return
     */
    @Override
    public boolean addPerson(String personID, String roleID, String tenantID) {
        // Only null is rejected here; blank strings are not screened and are still encoded and
        // sent.
        if ((personID == null) || (roleID == null) || (tenantID == null)) {
            return false;
        }
        boolean tag = false;
        try {
            personID = URLEncoder.encode(personID, "UTF-8");
            roleID = URLEncoder.encode(roleID, "UTF-8");
            tenantID = URLEncoder.encode(tenantID, "UTF-8");
            String url =
                Y9PlatformApiUtil.baseURL + "/role/addPerson.json?personID=" + personID + "&roleID=" + roleID
                    + "&tenantID=" + tenantID;
            // The Boolean reply is unboxed into a primitive, so a null reply throws
            // NullPointerException inside the try, and the method returns false.
            tag = (Boolean)RemoteCallUtil.getCallRemoteService(url, null, Boolean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tag;
    }

    /**
     * 删除人员
     *
     * @param personID 人员id
     * @param roleID 角色id
     * @param tenantID
     * @return boolean
     */
    @Override
    public boolean removePerson(String personID, String roleID, String tenantID) {
        // Mirror of addPerson, with the same null checks and the same false-on-failure result,
        // against the removePerson endpoint.
        if ((personID == null) || (roleID == null) || (tenantID == null)) {
            return false;
        }
        boolean tag = false;
        try {
            personID = URLEncoder.encode(personID, "UTF-8");
            roleID = URLEncoder.encode(roleID, "UTF-8");
            tenantID = URLEncoder.encode(tenantID, "UTF-8");
            String url =
                Y9PlatformApiUtil.baseURL + "/role/removePerson.json?personID=" + personID + "&roleID=" + roleID
                    + "&tenantID=" + tenantID;
            tag = (Boolean)RemoteCallUtil.getCallRemoteService(url, null, Boolean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tag;
    }

    /**
     * 创建租户权限目录
     *
     * @param acRoleNodeUID 权限目录ID
     * @param acRoleNodeName
     * @param parentId
     * @param type
     * @param systemName
     * @param systemCNName
     * @param tenantId
     * @return
     */
    @Override
    public Role createTenantRoleNode(String acRoleNodeUID, String acRoleNodeName, String parentId, String type,
        String systemName, String systemCNName, String tenantId) {
        // Tenant version of the six-argument createRoleNode: the same fields plus tenantId, posted
        // to its own endpoint, with type taken from the caller.
        Role role = null;
        try {
            String url = Y9PlatformApiUtil.baseURL + "/role/createTenantRoleNode.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("acRoleNodeUID", acRoleNodeUID));
            params.add(new NameValuePair("acRoleNodeName", acRoleNodeName));
            params.add(new NameValuePair("parentId", parentId));
            params.add(new NameValuePair("systemName", systemName));
            params.add(new NameValuePair("systemCNName", systemCNName));
            params.add(new NameValuePair("type", type));
            params.add(new NameValuePair("tenantId", tenantId));
            role = (Role)RemoteCallUtil.postCallRemoteService(url, params, Role.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return role;
    }

    /**
     * 创建租户权限目录（增加标识)，租户使用
     *
     * @param acRoleNodeUID 权限目录ID
     * @param acRoleNodeName
     * @param parentId
     * @param customID
     * @param type
     * @param systemName
     * @param systemCNName
     * @param tenantId
     * @return
     */
    @Override
    public Role createTenantRoleNodeAddCustomID(String acRoleNodeUID, String acRoleNodeName, String parentId,
        String customID, String type, String systemName, String systemCNName, String tenantId) {
        // Combines createTenantRoleNode with the customID field of createRoleNodeAddCustomID and
        // posts eight form fields.
        Role role = null;
        try {
            String url = Y9PlatformApiUtil.baseURL + "/role/createTenantRoleNodeAddCustomID.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("acRoleNodeUID", acRoleNodeUID));
            params.add(new NameValuePair("acRoleNodeName", acRoleNodeName));
            params.add(new NameValuePair("parentId", parentId));
            params.add(new NameValuePair("customID", customID));
            params.add(new NameValuePair("systemName", systemName));
            params.add(new NameValuePair("systemCNName", systemCNName));
            params.add(new NameValuePair("type", type));
            params.add(new NameValuePair("tenantId", tenantId));
            role = (Role)RemoteCallUtil.postCallRemoteService(url, params, Role.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return role;
    }

    /**
     * 获取某系统的角色树根节点
     *
     * @param systemName
     * @return
     */
    @Override
    public Role getRootRoleBySystemName(String systemName) {
        // Uses StringUtils.isBlank instead of the trim check used elsewhere; both treat null, ""
        // and "   " as blank, and here those return null.
        if (StringUtils.isBlank(systemName)) {
            return null;
        }
        try {
            systemName = URLEncoder.encode(systemName, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/role/getRootRoleBySystemName.json?systemName=" + systemName;
            // Returns from inside the try, so the trailing return null is reached only after an
            // exception.
            return (Role)RemoteCallUtil.getCallRemoteService(url, null, Role.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
