/*
 * Forwards person-permission queries to a remote platform service and returns its reply as a map.
 * One eagerly built instance is reached through getInstance. Both methods follow the same path.
 * Each encodes the person id and puts tenantId in the query string. The remaining arguments go
 * into a name-value list, and the URL, that list and Map.class are passed to
 * RemoteCallUtil.getCallRemoteService. Any exception is printed and turned into a null result, so
 * callers must treat null as failure.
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

/**
 * Y9系统接口
 *
 */
public class PersonRoleMappingManagerImpl implements PersonRoleMappingManager {

    /**
     * Private, so the instance held in the static field below is the only one this class creates.
     */
    private PersonRoleMappingManagerImpl() {
        super();
    }

    public static PersonRoleMappingManager personRoleMappingManager = new PersonRoleMappingManagerImpl();

    /**
     * Returns whatever the public static field currently holds; no lazy creation happens here.
     */
    public static PersonRoleMappingManager getInstance() {
        return personRoleMappingManager;
    }

    @Override
    public Map<String, Object> getPersonPermission(String tenantId, String personId, String type, String systemCnName,
        String appName, String roleName, int page, int rows, String sort) {
        try {
            // URLEncoder.encode throws NullPointerException on a null personId, which lands in the
            // catch and yields null; a value such as "a b" becomes "a+b".
            personId = URLEncoder.encode(personId, "UTF-8");
            // tenantId goes into the query string as given, while every other argument travels in
            // the parameter list built below.
            String url =
                Y9PlatformApiUtil.baseURL + "/personRoleMapping/getPersonPermission.json?tenantId=" + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("personId", personId));
            params.add(new NameValuePair("type", type));
            params.add(new NameValuePair("systemCnName", systemCnName));
            params.add(new NameValuePair("appName", appName));
            params.add(new NameValuePair("roleName", roleName));
            params.add(new NameValuePair("sort", sort));
            // page and rows are turned into text by string concatenation, so page 2 is sent as
            // "2"; no range check is made, and zero or negative values are sent unchanged.
            params.add(new NameValuePair("page", page + ""));
            params.add(new NameValuePair("rows", rows + ""));
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>)RemoteCallUtil.getCallRemoteService(url, params, Map.class);
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same flow as getPersonPermission, with only the endpoint path different, so a change to one
     * parameter list usually belongs in both methods.
     */
    @Override
    public Map<String, Object> getPersonPermissionWithSpecial(String tenantId, String personId, String type,
        String systemCnName, String appName, String roleName, int page, int rows, String sort) {
        try {
            personId = URLEncoder.encode(personId, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL
                + "/personRoleMapping/getPersonPermissionWithSpecial.json?tenantId=" + tenantId;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("personId", personId));
            params.add(new NameValuePair("type", type));
            params.add(new NameValuePair("systemCnName", systemCnName));
            params.add(new NameValuePair("appName", appName));
            params.add(new NameValuePair("roleName", roleName));
            params.add(new NameValuePair("sort", sort));
            params.add(new NameValuePair("page", page + ""));
            params.add(new NameValuePair("rows", rows + ""));
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>)RemoteCallUtil.getCallRemoteService(url, params, Map.class);
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
