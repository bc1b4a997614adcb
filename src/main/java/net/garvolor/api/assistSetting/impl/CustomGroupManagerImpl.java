/*
 * Client for the assist-setting custom-group endpoints. It implements the assistSetting
 * CustomGroupManager, not the one in net.garvolor.api.customGroup. Each public method builds a URL
 * from the base address, the endpoint name and the tenant id, packs its other arguments into
 * name-value pairs, and makes a remote call through RemoteCallUtil. List endpoints go through the
 * list helper. findCustomGroupById decodes a single Map. Int arguments are sent as their decimal
 * text.
 */
package net.garvolor.api.assistSetting.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.garvolor.api.assistSetting.CustomGroupManager;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;

/**
 * 自定义组配置：调用辅助设置服务的 /customGroup/<方法名>.json?tenantId= 接口（016 的 customGroup 客户端的路径形式）
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class CustomGroupManagerImpl implements CustomGroupManager {

    // Created once at class load. It is public and not final, so reassigning it changes what
    // getInstance returns.
    public static CustomGroupManager customGroupManager = new CustomGroupManagerImpl();

    public static CustomGroupManager getInstance() {
        return customGroupManager;
    }

    private CustomGroupManagerImpl() {}

    @Override
    public List<Map<String, Object>> getCustomGroupList(String tenantId, String personId, int page, int rows,
        int sortname, int sortorder) {
        // Example: page 2 and rows 10 become the pairs page=2 and rows=10 after personId. The int
        // sortname and sortorder go as their decimal text too.
        return list("getCustomGroupList", tenantId, "personId", personId, "page", page + "", "rows", rows + "",
            "sortname", sortname + "", "sortorder", sortorder + "");
    }

    @Override
    public List<Map<String, Object>> getCustomGroupListNoPage(String tenantId, String personId, int sortname,
        int sortorder) {
        return list("getCustomGroupListNoPage", tenantId, "personId", personId, "sortname", sortname + "", "sortorder",
            sortorder + "");
    }

    @Override
    public List<Map<String, Object>> findCustomGroupByOrgUnitId(String tenantId, String userId, String orgUnitId) {
        return list("findCustomGroupByOrgUnitId", tenantId, "userId", userId, "orgUnitId", orgUnitId);
    }

    @Override
    public Map<String, Object> findCustomGroupById(String tenantId, String userId, String groupId) {
        // This is the one endpoint here that yields a single object, so it skips list and asks
        // RemoteCallUtil for a raw Map.
        return RemoteCallUtil.getCallRemoteService(url("findCustomGroupById", tenantId),
            params("userId", userId, "groupId", groupId), Map.class);
    }

    @Override
    public List<Map<String, Object>> findCustomGroupMemberByGroupId(String tenantId, String personId, String groupId) {
        return list("findCustomGroupMemberByGroupId", tenantId, "personId", personId, "groupId", groupId);
    }

    @Override
    public List<Map<String, Object>> findCustomGroupMemberByGroupIdNoPage(String tenantId, String personId, int page,
        int rows, String groupId) {
        // Sends personId, page, rows and groupId as four pairs in that order.
        return list("findCustomGroupMemberByGroupIdNoPage", tenantId, "personId", personId, "page", page + "",
            "rows", rows + "", "groupId", groupId);
    }

    // Shared path for the list endpoints. It builds the URL, pairs the trailing strings, and casts
    // the raw result to a list of maps. The cast is unchecked, which the class-level suppression
    // covers.
    private static List<Map<String, Object>> list(String name, String tenantId, String... nameValues) {
        return (List)RemoteCallUtil.getCallRemoteServiceByList(url(name, tenantId), params(nameValues), Map.class);
    }

    private static String url(String name, String tenantId) {
        // tenantId is concatenated as it is. Tenant t1 with name getCustomGroupList gives base +
        // /customGroup/getCustomGroupList.json?tenantId=t1. A null tenant id becomes the text
        // null. All other parameters travel as pairs.
        return Y9CommonApiUtil.assistSettingBaseURL + "/customGroup/" + name + ".json?tenantId=" + tenantId;
    }

    /** 成对给出的参数名和值 */
    private static List<NameValuePair> params(String... nameValues) {
        List<NameValuePair> params = new ArrayList<>();
        // Steps by two, taking a name and then its value. For example, userId, u1, groupId, g1
        // gives two pairs. An odd count makes index i + 1 go out of bounds, so callers must pass
        // complete pairs.
        for (int i = 0; i < nameValues.length; i += 2) {
            params.add(new NameValuePair(nameValues[i], nameValues[i + 1]));
        }
        return params;
    }
}
