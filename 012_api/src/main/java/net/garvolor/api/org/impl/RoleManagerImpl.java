/*
 * Client-side role operations backed by a remote platform service: each method turns its arguments
 * into an HTTP request against Y9PlatformApiUtil.baseURL plus a /role/... path, hands it to
 * RemoteCallUtil, and returns the decoded Role, Person, OrgUnit, list or Boolean. Lookups,
 * membership checks, addPerson and removePerson use GET, with each argument URL-encoded as UTF-8
 * and concatenated into the query string or the path. The create, update and delete calls instead
 * POST a list of NameValuePair form fields. The class holds no per-call state, so methods can be
 * called in any order through the one shared instance. Each remote method catches any exception,
 * prints its stack trace and falls back to null, or to false for yes/no results, so a null or
 * false result can come either from a failed call or from the remote answer.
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

/**
 * 角色管理接口实现，通过远程调用平台服务
 */
public class RoleManagerImpl implements RoleManager {

    /**
     * Private, so the only instance is the one created for the static field below; the class has
     * no instance fields, so that single object can serve every caller.
     */
    private RoleManagerImpl() {}

    /**
     * Created when the class is initialized, so it already exists before the first call to
     * getInstance; it is also reachable directly because the field is public.
     */
    public static RoleManager roleManager = new RoleManagerImpl();

    /**
     * Returns the shared instance held in roleManager rather than creating a new one.
     */
    public static RoleManager getInstance() {
        return roleManager;
    }

    /**
     * Fetches one role with GET /role/get.json and lets RemoteCallUtil decode the reply into a
     * Role.
     */
    @Override
    public Role getRole(String roleUID) {
        // A null, empty or whitespace-only UID returns null with no request; the trim is used only
        // for this test, and the untrimmed value is what gets encoded and sent.
        if (roleUID == null || roleUID.trim().equals("")) {
            return null;
        }
        try {
            // Encoding keeps reserved characters from breaking the query string: for example "r
            // 1&x" becomes "r+1%26x", so the server sees one roleUID value instead of an extra x
            // parameter.
            roleUID = URLEncoder.encode(roleUID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/role/get.json?roleUID=" + roleUID;
            Role role = RemoteCallUtil.getCallRemoteService(url, null, Role.class);
            return role;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception, because the successful path returns inside the try.
        return null;
    }

    /**
     * Requests /role/getRoleByParent.json for the given UID and decodes a list of Role; blank
     * input and failures both give null, not an empty list.
     */
    @Override
    public List<Role> getRoleByParentID(String roleUID) {
        if (roleUID == null || roleUID.trim().equals("")) {
            return null;
        }
        try {
            roleUID = URLEncoder.encode(roleUID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/role/getRoleByParent.json?roleUID=" + roleUID;
            List<Role> roleList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Role.class);
            return roleList;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 根据roleUID和tenantId查询与该角色关联的人员
     */
    @Override
    public List<Person> getPersonsByID(String tenantId, String roleUID) {
        // Only roleUID is checked; a null tenantId reaches URLEncoder.encode, which throws
        // NullPointerException, and the catch then returns null.
        if (roleUID == null || roleUID.trim().equals("")) {
            return null;
        }
        try {
            tenantId = URLEncoder.encode(tenantId, "UTF-8");
            roleUID = URLEncoder.encode(roleUID, "UTF-8");
            // With tenantId "t1" and roleUID "r1" the request goes to baseURL +
            // "/role/getPersonsByID.json?tenantId=t1&roleUID=r1".
            String url = Y9PlatformApiUtil.baseURL + "/role/getPersonsByID.json?tenantId=" + tenantId + "&roleUID="
                + roleUID;

            // The class argument tells getCallRemoteServiceByList to decode the reply as a list of
            // Person objects.
            List<Person> personList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Person.class);
            return personList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据roleUID,tenantId查询与该角色关联的指定类型的orgUnit
     */
    @Override
    public List<OrgUnit> getOrgUnitsByID(String tenantId, String roleUID, String orgtype) {
        // Same guard as getPersonsByID: only roleUID is checked, so a null tenantId or orgtype
        // fails inside the encode calls and the method returns null.
        if (roleUID == null || roleUID.trim().equals("")) {
            return null;
        }
        try {
            tenantId = URLEncoder.encode(tenantId, "UTF-8");
            roleUID = URLEncoder.encode(roleUID, "UTF-8");
            orgtype = URLEncoder.encode(orgtype, "UTF-8");
            // The orgtype argument is sent under the parameter name orgType, with a capital T, so
            // the method argument and the query parameter are spelled differently.
            String url = Y9PlatformApiUtil.baseURL + "/role/getOrgUnitsByID.json?tenantId=" + tenantId + "&roleUID="
                + roleUID + "&orgType=" + orgtype;
            List<OrgUnit> orgUnitList = RemoteCallUtil.getCallRemoteServiceByList(url, null, OrgUnit.class);
            return orgUnitList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建资源角色节点
     * 
     * @param acRoleNodeUID 角色的UID
     * @param acRoleNodeName 角色的名字
     * @return {@link Role}
     */
    @Override
    public Role createRole(String acRoleNodeUID, String acRoleNodeName) {
        // Unlike the lookups, this method neither checks nor URL-encodes its arguments; they are
        // placed as they are into NameValuePair form fields and sent by POST.
        try {
            String url = Y9PlatformApiUtil.baseURL + "/role/createRole.json";

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("acRoleNodeUID", acRoleNodeUID));
            params.add(new NameValuePair("acRoleNodeName", acRoleNodeName));
            // The fixed type "node" is sent for this kind of entry, while createAppRole sends
            // "role" in the same field.
            params.add(new NameValuePair("type", "node"));

            // On success the reply is decoded as the created Role; any exception yields null
            // instead.
            Role role = RemoteCallUtil.postCallRemoteService(url, params, Role.class);

            return role;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 创建资源角色节点,带应用标识
     * 
     * @param acRoleNodeUID 角色的UID
     * @param acRoleNodeName 角色的名字
     * @param systemName 应用名字
     * @param systemCNName 应用别名
     * @return {@link Role}
     */
    @Override
    public Role createRoleBySystemName(String acRoleNodeUID, String acRoleNodeName, String systemName,
        String systemCNName) {
        // Same request shape as createRole, with the application name and its display name added
        // as two more form fields and a different endpoint.
        try {
            String url = Y9PlatformApiUtil.baseURL + "/role/createRoleBySystemName.json";

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("acRoleNodeUID", acRoleNodeUID));
            params.add(new NameValuePair("acRoleNodeName", acRoleNodeName));
            params.add(new NameValuePair("systemName", systemName));
            params.add(new NameValuePair("systemCNName", systemCNName));
            params.add(new NameValuePair("type", "node"));

            Role role = RemoteCallUtil.postCallRemoteService(url, params, Role.class);

            return role;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 修改角色节点
     * 
     * @param acRoleNodeUID 角色的Id
     * @param acRoleNodeName 角色名称
     * @return {@link Role}
     */
    @Override
    public Role updateRole(String acRoleNodeUID, String acRoleNodeName) {
        // Posts the UID and new name to /role/updateRole.json; unlike the create methods, no type
        // field is sent.
        try {
            String url = Y9PlatformApiUtil.baseURL + "/role/updateRole.json";

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("acRoleNodeUID", acRoleNodeUID));
            params.add(new NameValuePair("acRoleNodeName", acRoleNodeName));

            Role role = RemoteCallUtil.postCallRemoteService(url, params, Role.class);

            return role;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 修改角色节点,带应用标识
     * 
     * @param acRoleNodeUID 角色的Id
     * @param acRoleNodeName 角色名称
     * @param systemName 应用名字
     * @param systemCNName 应用别名
     * @return {@link Role}
     */
    @Override
    public Role updateRoleBySystemName(String acRoleNodeUID, String acRoleNodeName, String systemName,
        String systemCNName) {
        // Update counterpart of createRoleBySystemName: the same four form fields, again without a
        // type field.
        try {
            String url = Y9PlatformApiUtil.baseURL + "/role/updateRoleBySystemName.json";

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("acRoleNodeUID", acRoleNodeUID));
            params.add(new NameValuePair("acRoleNodeName", acRoleNodeName));
            params.add(new NameValuePair("systemName", systemName));
            params.add(new NameValuePair("systemCNName", systemCNName));

            Role role = RemoteCallUtil.postCallRemoteService(url, params, Role.class);

            return role;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 删除角色节点
     * 
     * @param acRoleNodeUID 角色的Id
     * @return {@link Boolean}
     */
    @Override
    public Boolean deleteRole(String acRoleNodeUID) {
        // Returns Boolean false rather than null on failure, so false may mean a negative reply or
        // an exception, such as a null acRoleNodeUID reaching URLEncoder.encode.
        try {
            acRoleNodeUID = URLEncoder.encode(acRoleNodeUID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/role/deleteRole.json";

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("acRoleNodeUID", acRoleNodeUID));

            // The reply body is decoded as a Boolean rather than a Role.
            Boolean flag = RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);

            return flag;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Requests /role/getRoleTree.json for the given UID and decodes a list of Role; a blank UID or
     * any error gives null.
     */
    @Override
    public List<Role> getRoleTree(String roleUID) {
        if (roleUID == null || roleUID.trim().equals("")) {
            return null;
        }
        try {
            roleUID = URLEncoder.encode(roleUID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/role/getRoleTree.json?roleUID=" + roleUID;
            List<Role> roleList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Role.class);
            return roleList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes no arguments, so there is nothing to check or encode; only an exception makes it
     * return null.
     */
    @Override
    public List<Role> getAllRole() {
        try {
            String url = Y9PlatformApiUtil.baseURL + "/role/getAllRole.json";
            List<Role> roleList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Role.class);
            return roleList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取人员授权角色
     * 
     * @param tenantId
     * @param orgUnitID
     * @return
     */
    @Override
    public List<Role> getRoleByOrgUnitID(String tenantId, String orgUnitID) {
        // Only orgUnitID is checked for blankness; a null tenantId makes the encode step throw and
        // the method return null.
        if (orgUnitID == null || orgUnitID.trim().equals("")) {
            return null;
        }
        try {
            tenantId = URLEncoder.encode(tenantId, "UTF-8");
            orgUnitID = URLEncoder.encode(orgUnitID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/role/getRoleByOrgUnitID.json?tenantId=" + tenantId
                + "&orgUnitID=" + orgUnitID;
            List<Role> roleList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Role.class);
            return roleList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建应用角色
     * 
     * @param acRoleNodeUID 角色的UID
     * @param acRoleNodeName 角色的名字
     * @param parentId 父角色id
     * @param systemName 应用名字
     * @param systemCNName 应用别名
     * @return {@link Role}
     */
    @Override
    public Role createAppRole(String acRoleNodeUID, String acRoleNodeName, String parentId, String systemName,
        String systemCNName) {
        try {
            String url = Y9PlatformApiUtil.baseURL + "/role/createAppRole.json";

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("acRoleNodeUID", acRoleNodeUID));
            params.add(new NameValuePair("acRoleNodeName", acRoleNodeName));
            params.add(new NameValuePair("parentId", parentId));
            params.add(new NameValuePair("systemName", systemName));
            params.add(new NameValuePair("systemCNName", systemCNName));
            params.add(new NameValuePair("type", "role"));

            Role role = RemoteCallUtil.postCallRemoteService(url, params, Role.class);

            return role;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * hasRole：判断指定用户是否拥有指定角色的权限。
     * 
     * @param systemName
     * @param properties
     * @param roleName
     * @return Boolean true:拥有权限，false不拥有权限
     */
    @Override
    public Boolean hasRole(String tenantId, String systemName, String properties, String roleName, String personUID) {
        // No argument is checked first: a null in any of the five makes URLEncoder.encode throw,
        // and the catch turns that into false, the same value as a negative answer.
        try {
            tenantId = URLEncoder.encode(tenantId, "UTF-8");
            systemName = URLEncoder.encode(systemName, "UTF-8");
            properties = URLEncoder.encode(properties, "UTF-8");
            roleName = URLEncoder.encode(roleName, "UTF-8");
            personUID = URLEncoder.encode(personUID, "UTF-8");

            // The query order differs from the argument order, with personUID second, but each
            // value is placed right after its own parameter name, so the pairing stays correct.
            String url = Y9PlatformApiUtil.baseURL + "/role/hasRole.json?tenantId=" + tenantId + "&personUID="
                + personUID + "&systemName=" + systemName + "&properties=" + properties + "&roleName=" + roleName;
            Boolean flag = RemoteCallUtil.getCallRemoteService(url, null, Boolean.class);
            return flag;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Five-argument overload that always sends type "node"; the six-argument overload below posts
     * to the same /role/createRoleNode.json but takes the type from the caller.
     */
    @Override
    public Role createRoleNode(String acRoleNodeUID, String acRoleNodeName, String parentId, String systemName,
        String systemCNName) {
        try {
            String url = Y9PlatformApiUtil.baseURL + "/role/createRoleNode.json";

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("systemCNName", systemCNName));
            params.add(new NameValuePair("systemName", systemName));
            params.add(new NameValuePair("acRoleNodeUID", acRoleNodeUID));
            params.add(new NameValuePair("acRoleNodeName", acRoleNodeName));
            params.add(new NameValuePair("parentId", parentId));
            params.add(new NameValuePair("type", "node"));

            Role role = RemoteCallUtil.postCallRemoteService(url, params, Role.class);

            return role;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 创建角色节点
     * 
     * @param acRoleNodeUID 角色的UID
     * @param acRoleNodeName 角色的名字
     * @param parentId 父角色的id
     * @param type 角色类型
     * @param systemName 应用名字
     * @param systemCNName 应用别名
     * @return
     */
    @Override
    public Role createRoleNode(String acRoleNodeUID, String acRoleNodeName, String parentId, String type,
        String systemName, String systemCNName) {
        // Builds the same form fields as the overload above, only with the caller's type, so
        // passing "node" produces the same request.
        try {
            String url = Y9PlatformApiUtil.baseURL + "/role/createRoleNode.json";

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("systemCNName", systemCNName));
            params.add(new NameValuePair("systemName", systemName));
            params.add(new NameValuePair("acRoleNodeUID", acRoleNodeUID));
            params.add(new NameValuePair("acRoleNodeName", acRoleNodeName));
            params.add(new NameValuePair("parentId", parentId));
            params.add(new NameValuePair("type", type));

            Role role = RemoteCallUtil.postCallRemoteService(url, params, Role.class);

            return role;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 创建角色节点,并赋值customID
     * 
     * @param acRoleNodeUID 角色的UID
     * @param acRoleNodeName 角色的名字
     * @param parentId 父角色的id
     * @param customID
     * @param systemName 应用名字
     * @param systemCNName 应用别名
     * @return {@link Role}
     */
    @Override
    public Role createRoleNodeAddCustomID(String acRoleNodeUID, String acRoleNodeName, String parentId, String customID,
        String systemName, String systemCNName) {
        // Adds a customID form field to the createRoleNode fields and fixes type to "node";
        // nothing is checked or encoded before the POST.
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

            Role role = RemoteCallUtil.postCallRemoteService(url, params, Role.class);

            return role;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 创建应用角色,并赋值customID
     * 
     * @param acRoleNodeUID 角色的UID
     * @param acRoleNodeName 角色的名字
     * @param parentId 父角色id
     * @param customID
     * @param systemName 应用名字
     * @param systemCNName 应用别名
     * @return {@link Role}
     */
    @Override
    public Role createAppRoleAddCustomID(String acRoleNodeUID, String acRoleNodeName, String parentId, String customID,
        String systemName, String systemCNName) {
        // Same fields as createRoleNodeAddCustomID but with type "role" and its own endpoint,
        // matching how createAppRole differs from createRole.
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

            Role role = RemoteCallUtil.postCallRemoteService(url, params, Role.class);

            return role;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 根据角色的customID，和父id确定唯一一个角色
     * 
     * @param customID
     * @param parentID
     * @return {@link Role}
     */
    @Override
    public Role findByCustomIDAndParentID(String customID, String parentID) {
        // Both IDs must be non-blank; if either is null, empty or only whitespace the method
        // returns null before any request.
        if (customID == null || customID.trim().equals("") || parentID == null || parentID.trim().equals("")) {
            return null;
        }

        try {
            customID = URLEncoder.encode(customID, "UTF-8");
            parentID = URLEncoder.encode(parentID, "UTF-8");
            // Here the values are path segments, not query parameters: customID "c1" and parentID
            // "p1" give baseURL + "/role/get/c1/p1.json", and since URLEncoder turns "/" into
            // "%2F", a value such as "a/b" stays one segment.
            String url = Y9PlatformApiUtil.baseURL + "/role/get/" + customID + "/" + parentID + ".json";
            Role role = RemoteCallUtil.getCallRemoteService(url, null, Role.class);
            return role;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据自定义id查找整个系统中的角色
     * 
     * @param customID 自定义Id
     * @return
     */
    @Override
    public List<Role> findByCustomID(String customID) {
        if (customID == null || customID.trim().equals("")) {
            return null;
        }

        try {
            customID = URLEncoder.encode(customID, "UTF-8");
            // Single-segment form of the path in findByCustomIDAndParentID, for example
            // "/role/get/c1.json", but the reply here is decoded as a list of Role rather than one
            // Role.
            String url = Y9PlatformApiUtil.baseURL + "/role/get/" + customID + ".json";
            List<Role> roleList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Role.class);
            return roleList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断角色对应的人、部门、组、岗位是否拥有该角色
     * 
     * @param tenantId 租户id
     * @param systemName 应用名字
     * @param parentID 角色父id
     * @param customID 角色的自定义id
     * @param personUID 人员id
     * @param type 类型
     * @return
     */
    @Override
    public Boolean hasRoleByParentIDAndCustomIDAndSystemNameAndType(String tenantId, String systemName, String parentID,
        String customID, String personUID, String type) {
        // All six values are encoded with no prior check, so any null makes the method return
        // false through the catch.
        try {
            tenantId = URLEncoder.encode(tenantId, "UTF-8");
            systemName = URLEncoder.encode(systemName, "UTF-8");
            parentID = URLEncoder.encode(parentID, "UTF-8");
            customID = URLEncoder.encode(customID, "UTF-8");
            personUID = URLEncoder.encode(personUID, "UTF-8");
            type = URLEncoder.encode(type, "UTF-8");

            // With type "person" and the other values plain words, each one appears once after its
            // own name, for example "...&customID=c1&type=person" at the end of the query.
            String url = Y9PlatformApiUtil.baseURL + "/role/hasRoleByParentIDAndCustomIDAndSystemNameAndType.json?tenantId="
                + tenantId + "&personUID=" + personUID + "&systemName=" + systemName + "&parentID=" + parentID
                + "&customID=" + customID + "&type=" + type;
            Boolean hasRole = RemoteCallUtil.getCallRemoteService(url, null, Boolean.class);
            return hasRole;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断角色对应的人、部门、组、岗位是否拥有该角色
     * 
     * @param tenantId 租户id
     * @param roleId 角色id
     * @param orgUnitUID 用户id
     * @return
     */
    @Override
    public Boolean hasRoleByTenantIdAndRoleIdAndOrgUnitUID(String tenantId, String roleId, String orgUnitUID) {
        // Three-value variant of the check above that names the role by roleId directly; a null in
        // any argument again ends in false.
        try {
            tenantId = URLEncoder.encode(tenantId, "UTF-8");
            roleId = URLEncoder.encode(roleId, "UTF-8");
            orgUnitUID = URLEncoder.encode(orgUnitUID, "UTF-8");

            String url = Y9PlatformApiUtil.baseURL + "/role/hasRoleByTenantIdAndRoleIdAndOrgUnitUID.json?tenantId="
                + tenantId + "&roleId=" + roleId + "&orgUnitUID=" + orgUnitUID;
            Boolean hasRole = RemoteCallUtil.getCallRemoteService(url, null, Boolean.class);
            return hasRole;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 提供个人关联的角色查询
     * 
     * @param personID 用户的id
     * @return 用户关联的角色
     */
    @Override
    public List<Role> getRelateRoleByPersonID(String personID) {
        // A blank personID returns null without a request, the same as a failed call.
        if (personID == null || personID.trim().equals("")) {
            return null;
        }

        try {
            personID = URLEncoder.encode(personID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/role/getRelateRoleByPersonID.json?personID=" + personID;
            List<Role> roleList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Role.class);
            return roleList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 按条件查询角色
     * 
     * @param whereClause role 的属性
     * @return List<Role>
     */
    @Override
    public List<Role> searchRole(String whereClause) {
        // The clause is not inspected or built here; it is only encoded and sent as the
        // whereClause parameter, and a blank clause returns null without a request.
        if (whereClause == null || whereClause.trim().equals("")) {
            return null;
        }

        try {
            whereClause = URLEncoder.encode(whereClause, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/role/searchRole.json?whereClause=" + whereClause;
            List<Role> roleList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Role.class);
            return roleList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将人加入到角色中
     * 
     * @param personID 人员的id
     * @param roleID 角色的id
     * @param tenantID 租户的id
     * @return
     */
    @Override
    public boolean addPerson(String personID, String roleID, String tenantID) {
        // Only null is rejected here, not empty or whitespace strings as in the lookups, so "" is
        // encoded and sent.
        if (personID == null || roleID == null || tenantID == null) {
            return false;
        }

        try {
            personID = URLEncoder.encode(personID, "UTF-8");
            roleID = URLEncoder.encode(roleID, "UTF-8");
            tenantID = URLEncoder.encode(tenantID, "UTF-8");
            // The membership change goes out as a GET with all three values in the query string,
            // not as POST form fields like the create and update methods.
            String url = Y9PlatformApiUtil.baseURL + "/role/addPerson.json?personID=" + personID + "&roleID=" + roleID
                + "&tenantID=" + tenantID;
            // The Boolean from getCallRemoteService is unboxed into the primitive success; if it
            // is null the unboxing throws NullPointerException, which the catch turns into false.
            boolean success = RemoteCallUtil.getCallRemoteService(url, null, Boolean.class);
            return success;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 将人从角色中移除
     * 
     * @param personID 人员的id
     * @param roleID 角色的id
     * @param tenantID 租户的id
     * @return
     */
    @Override
    public boolean removePerson(String personID, String roleID, String tenantID) {
        // Counterpart of addPerson against /role/removePerson.json, with the same null-only guard,
        // GET request and false on any failure.
        if (personID == null || roleID == null || tenantID == null) {
            return false;
        }

        try {
            personID = URLEncoder.encode(personID, "UTF-8");
            roleID = URLEncoder.encode(roleID, "UTF-8");
            tenantID = URLEncoder.encode(tenantID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/role/removePerson.json?personID=" + personID + "&roleID="
                + roleID + "&tenantID=" + tenantID;
            boolean success = RemoteCallUtil.getCallRemoteService(url, null, Boolean.class);
            return success;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 创建租户下资源角色节点
     * 
     * @param acRoleNodeUID 角色的UID
     * @param acRoleNodeName 角色的名字
     * @param parentId 父角色的id
     * @param type 类型
     * @param systemName 应用名字
     * @param systemCNName 应用别名
     * @param tenantId 租户id
     * @return
     */
    @Override
    public Role createTenantRoleNode(String acRoleNodeUID, String acRoleNodeName, String parentId, String type,
        String systemName, String systemCNName, String tenantId) {
        // Like the six-argument createRoleNode, but adds tenantId as a form field and posts to
        // /role/createTenantRoleNode.json; no argument is checked or encoded first.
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

            Role role = RemoteCallUtil.postCallRemoteService(url, params, Role.class);

            return role;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 创建租户下角色节点,并赋值customID
     * 
     * @param acRoleNodeUID 角色的UID
     * @param acRoleNodeName 角色的名字
     * @param parentId 父角色id
     * @param customID
     * @param type 角色类型
     * @param systemName 应用名字
     * @param systemCNName 应用别名
     * @param tenantId 租户id
     * @return
     */
    @Override
    public Role createTenantRoleNodeAddCustomID(String acRoleNodeUID, String acRoleNodeName, String parentId,
        String customID, String type, String systemName, String systemCNName, String tenantId) {
        // Combines createTenantRoleNode with a customID field, sending eight form fields in one
        // POST; each argument goes into its NameValuePair as it is.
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
            Role role = RemoteCallUtil.postCallRemoteService(url, params, Role.class);

            return role;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
