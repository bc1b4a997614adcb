/*
 * Client for the custom group service: each method builds a URL from Y9PlatformApiUtil.baseURL
 * with tenantId in the query string, packs the other arguments into NameValuePair parameters and
 * hands both to RemoteCallUtil. Reads go through the GET helpers and decode into CustomGroup,
 * CustomGroupMember, lists of them or a raw Map page; writes go through postCallRemoteService and
 * decode into a CustomGroup or a Boolean. The methods share no state beyond the single instance
 * from getInstance and the base URL, so calls can come in any order. Every failure is printed and
 * turned into null or false.
 */
package net.garvolor.api.customGroup.imp;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.garvolor.api.customGroup.CustomGroupManager;
import net.garvolor.model.CustomGroup;
import net.garvolor.model.CustomGroupMember;
import net.garvolor.util.Y9PlatformApiUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;

/**
 * Implements CustomGroupManager with a private constructor, so outside code reaches it only
 * through getInstance or the public field.
 */
public class CustomGroupManagerImpl implements CustomGroupManager {
    private CustomGroupManagerImpl() {}

    /**
     * Created eagerly when the class loads; getInstance returns whatever this field holds at call
     * time.
     */
    public static CustomGroupManager customGroupManager = new CustomGroupManagerImpl();

    public static CustomGroupManager getInstance() {
        return customGroupManager;
    }

    /**
     * Returns one page of the person's groups as the Map the service sends back; page and rows are
     * sent as decimal text, e.g. page 2 and rows 10 become "2" and "10".
     */
    public Map<String, Object> getCustomGroupList(String tenantId, String personId, int page, int rows) {
        // A null or whitespace-only personId, such as "  ", returns null without contacting the
        // service.
        if (personId == null || personId.trim().equals("")) {
            return null;
        }
        try {
            // Encoding keeps characters like & or = in tenantId from breaking the query string; a
            // null tenantId stays null and is joined into the URL as the text null.
            tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
            personId = URLEncoder.encode(personId, "UTF-8");
            // Only tenantId rides in the query string; the other values travel in the
            // NameValuePair list handed to RemoteCallUtil.
            String url = Y9PlatformApiUtil.baseURL + "/customGroup/getCustomGroupList.json?tenantId=" + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("personId", personId));
            params.add(new NameValuePair("page", page + ""));
            params.add(new NameValuePair("rows", rows + ""));
            // The raw Map cast is unchecked, so the entry value types are whatever RemoteCallUtil
            // produced.
            Map<String, Object> customGroupList =
                (Map) RemoteCallUtil.getCallRemoteService(url, params, Map.class);

            return customGroupList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lists the groups tied to personId; unlike getCustomGroupList there is no blank check, so an
     * empty personId is sent on to the service.
     */
    public List<CustomGroup> findCustomGroupByUserId(String tenantId, String personId) {
        try {
            tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
            personId = URLEncoder.encode(personId, "UTF-8");
            String url =
                Y9PlatformApiUtil.baseURL + "/customGroup/findCustomGroupByUserId.json?tenantId=" + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("personId", personId));
            // getCallRemoteServiceByList decodes the reply into a list of CustomGroup; any failure
            // falls through to the trailing return of null.
            List<CustomGroup> customGroupList =
                RemoteCallUtil.getCallRemoteServiceByList(url, params, CustomGroup.class);

            return customGroupList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches one group by groupId for this person; personId is encoded but groupId goes into the
     * parameters as given.
     */
    public CustomGroup findCustomGroupById(String tenantId, String personId, String groupId) {
        try {
            tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
            personId = URLEncoder.encode(personId, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/customGroup/findCustomGroupById.json?tenantId=" + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("personId", personId));
            params.add(new NameValuePair("groupId", groupId));
            CustomGroup customGroup = (CustomGroup) RemoteCallUtil.getCallRemoteService(url, params, CustomGroup.class);

            return customGroup;
        } catch (Exception e) {
            e.printStackTrace();

        }

        return null;
    }

    /**
     * Posts the owner, member ids, groupId and group name and returns the CustomGroup the service
     * sends back; none of the values is encoded here, so tenantId enters the URL exactly as
     * passed.
     */
    public CustomGroup saveOrUpdateCustomGroup(String tenantId, String personId, String personIds, String groupId, String groupName) {
        try {
            String url =
                Y9PlatformApiUtil.baseURL + "/customGroup/saveOrUpdateCustomGroup.json?tenantId=" + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("personId", personId));
            params.add(new NameValuePair("personIds", personIds));
            params.add(new NameValuePair("groupId", groupId));
            params.add(new NameValuePair("groupName", groupName));
            CustomGroup customGroup =
                (CustomGroup) RemoteCallUtil.postCallRemoteService(url, params, CustomGroup.class);

            return customGroup;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts the sharing request and returns the service's answer; casting to Boolean and unboxing
     * means a null reply throws NullPointerException, which the catch turns into false like any
     * other failure.
     */
    public boolean shareCustomGroup(String tenantId, String personId, String personIds, String groupIds) {
        try {
            String url = Y9PlatformApiUtil.baseURL + "/customGroup/shareCustomGroup.json?tenantId=" + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("personId", personId));
            params.add(new NameValuePair("personIds", personIds));
            params.add(new NameValuePair("groupIds", groupIds));
            boolean flag =
                (Boolean) RemoteCallUtil.postCallRemoteService(url, params, boolean.class);

            return flag;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Posts groupIds unchanged, with no splitting or checking here; false means either a false
     * reply or a caught failure.
     */
    public boolean deleteAllGroup(String tenantId, String groupIds) {
        try {
            String url = Y9PlatformApiUtil.baseURL + "/customGroup/deleteAllGroup.json?tenantId=" + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("groupIds", groupIds));
            boolean flag =
                (Boolean) RemoteCallUtil.postCallRemoteService(url, params, boolean.class);

            return flag;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same POST pattern for memberIds; true only when the service replies true.
     */
    public boolean removeMembers(String tenantId, String memberIds) {
        try {
            String url = Y9PlatformApiUtil.baseURL + "/customGroup/removeMembers.json?tenantId=" + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("memberIds", memberIds));
            boolean flag =
                (Boolean) RemoteCallUtil.postCallRemoteService(url, params, boolean.class);

            return flag;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Posts sortIds as a single parameter with no parsing here; the result follows the same
     * Boolean rules as shareCustomGroup.
     */
    public boolean saveCustomGroupOrder(String tenantId, String sortIds) {
        try {
            String url = Y9PlatformApiUtil.baseURL + "/customGroup/saveCustomGroupOrder.json?tenantId=" + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("sortIds", sortIds));
            boolean flag =
                (Boolean) RemoteCallUtil.postCallRemoteService(url, params, boolean.class);

            return flag;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Mirrors saveCustomGroupOrder but sends memberIds to the member ordering endpoint.
     */
    public boolean saveMemberOrder(String tenantId, String memberIds) {
        try {
            String url = Y9PlatformApiUtil.baseURL + "/customGroup/saveMemberOrder.json?tenantId=" + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("memberIds", memberIds));
            boolean flag =
                (Boolean) RemoteCallUtil.postCallRemoteService(url, params, boolean.class);

            return flag;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Lists a group's members through the GET list helper, with personId encoded and groupId
     * passed as given.
     */
    public List<CustomGroupMember> findCustomGroupMemberByGroupId(String tenantId, String personId, String groupId) {
        try {
            tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
            personId = URLEncoder.encode(personId, "UTF-8");
            String url =
                Y9PlatformApiUtil.baseURL + "/customGroup/findCustomGroupMemberByGroupId.json?tenantId=" + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("personId", personId));
            params.add(new NameValuePair("groupId", groupId));
            List<CustomGroupMember> customGroupMemberList =
                RemoteCallUtil.getCallRemoteServiceByList(url, params, CustomGroupMember.class);

            return customGroupMemberList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Narrows the member list by memberType, sent as a third parameter alongside personId and
     * groupId.
     */
    public List<CustomGroupMember> findCustomGroupMemberByGroupIdAndMemberType(String tenantId, String personId, String groupId, String memberType) {
        try {
            tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
            personId = URLEncoder.encode(personId, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL
                + "/customGroup/findCustomGroupMemberByGroupIdAndMemberType.json?tenantId=" + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("personId", personId));
            params.add(new NameValuePair("groupId", groupId));
            params.add(new NameValuePair("memberType", memberType));
            List<CustomGroupMember> customGroupMemberList =
                RemoteCallUtil.getCallRemoteServiceByList(url, params, CustomGroupMember.class);

            return customGroupMemberList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

	/**
	 * Paged member listing without personId; tenantId is not encoded here and there is no argument
	 * check, so page and rows go out as given, negative values included.
	 */
	@Override
	public Map<String, Object> getCustomGroupMemberByGroupId(String tenantId, String groupId, int page, int rows) {
		try {
			String url = Y9PlatformApiUtil.baseURL + "/customGroup/getCustomGroupMemberByGroupId.json?tenantId=" + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("groupId", groupId));
            params.add(new NameValuePair("page", page + ""));
            params.add(new NameValuePair("rows", rows + ""));
            Map<String, Object> customGroupList =
                (Map) RemoteCallUtil.getCallRemoteService(url, params, Map.class);

            return customGroupList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
	}

	/**
	 * Adds memberType to the paged member query; the reply map and failure handling match
	 * getCustomGroupMemberByGroupId.
	 */
	@Override
	public Map<String, Object> getCustomGroupMemberByGroupIdAndMemberType(String tenantId, String groupId, String memberType, int page, int rows) {
		try {
			String url = Y9PlatformApiUtil.baseURL + "/customGroup/getCustomGroupMemberByGroupIdAndMemberType.json?tenantId=" + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("groupId", groupId));
            params.add(new NameValuePair("memberType", memberType));
            params.add(new NameValuePair("page", page + ""));
            params.add(new NameValuePair("rows", rows + ""));
            Map<String, Object> customGroupList =
                (Map) RemoteCallUtil.getCallRemoteService(url, params, Map.class);

            return customGroupList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
	}
}
