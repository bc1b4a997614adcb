/*
 * Client wrapper that fetches a person's role permissions from the platform service, either as a
 * paged map or as a count. The tenant ID is URL-encoded into the query string, while the person ID
 * and filter values travel in a NameValuePair list passed to the GET call. One shared instance is
 * served through getInstance, and failures end as null or 0.
 */
package net.garvolor.api.ac.impl;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.garvolor.api.ac.PersonRoleMappingManager;
import net.garvolor.util.Y9PlatformApiUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;

public class PersonRoleMappingManagerImpl implements PersonRoleMappingManager {
	
	private PersonRoleMappingManagerImpl(){}
	
	public static PersonRoleMappingManager personRoleMappingManager = new PersonRoleMappingManagerImpl();
	
	public static PersonRoleMappingManager getInstance(){
		return personRoleMappingManager;
	}

	@Override
	public Map<String, Object> getPersonPermission(String tenantId, String personId, String type, String systemCnName,String appName,String roleName, int page, int rows, String sort) {
		try{
			// A null tenantId skips encoding, and string concatenation then writes the text null
			// into the URL.
			tenantId = tenantId == null ? null : URLEncoder.encode(tenantId,"UTF-8");
			String url = Y9PlatformApiUtil.baseURL + "/personRoleMapping/getPersonPermission?tenantId="+tenantId;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new NameValuePair("personId", personId));
			params.add(new NameValuePair("type", type));
			params.add(new NameValuePair("systemCnName", systemCnName));
			params.add(new NameValuePair("appName", appName));
			params.add(new NameValuePair("roleName", roleName));
			params.add(new NameValuePair("sort", sort));
			// page and rows become text by concatenation; for example, page 2 becomes "2". No
			// range check is made here.
			params.add(new NameValuePair("page", page + ""));
			params.add(new NameValuePair("rows", rows + ""));
			// The reply is read as a raw Map and cast to Map<String, Object>.
			Map<String, Object> map = (Map<String, Object>) RemoteCallUtil.getCallRemoteService(url, params, Map.class);
			return map;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
    public Map<String, Object> getPersonPermissionWithSpecial(String tenantId, String personId, String type, String systemCnName,
            String appName, String roleName, int page, int rows, String sort) {
        try {
            tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
            // Same parameters as getPersonPermission, sent to the getPersonPermissionWithSpecial
            // endpoint.
            String url = Y9PlatformApiUtil.baseURL + "/personRoleMapping/getPersonPermissionWithSpecial?tenantId=" + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("personId", personId));
            params.add(new NameValuePair("type", type));
            params.add(new NameValuePair("systemCnName", systemCnName));
            params.add(new NameValuePair("appName", appName));
            params.add(new NameValuePair("roleName", roleName));
            params.add(new NameValuePair("sort", sort));
            params.add(new NameValuePair("page", page + ""));
            params.add(new NameValuePair("rows", rows + ""));
            Map<String, Object> map = (Map<String, Object>) RemoteCallUtil.getCallRemoteService(url, params, Map.class);
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
	
	@Override
	public long getCountByPersonID(String tenantId, String personId) {
		try{
			tenantId = tenantId == null ? null : URLEncoder.encode(tenantId,"UTF-8");
			String url = Y9PlatformApiUtil.baseURL + "/personRoleMapping/getCountByPersonID?tenantId="+tenantId;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new NameValuePair("personId", personId));
			// Unboxing to long happens on return inside the try, so a null reply throws
			// NullPointerException, which is caught and gives 0.
			Long map = (Long) RemoteCallUtil.getCallRemoteService(url, params, Long.class);
			return map;
		}catch(Exception e){
			e.printStackTrace();
		}
		// 0 is returned for any failure, the same value as a real count of zero.
		return 0;
	}

}
