/*
 * Looks up system-level entities (root resource, root role, admin system record and system names)
 * through Y9PlatformApiUtil.adminBaseURL rather than baseURL. Each single lookup rejects a blank
 * argument, encodes it into the query string and casts the one result. The name lookup instead
 * sends the whole id list as one JSON-encoded parameter and reads back a list of strings. Failures
 * are printed and returned as null. Access goes through the eagerly created instance returned by
 * getInstance.
 */
package net.garvolor.api.ac.impl;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.ac.SystemEntityManager;
import net.garvolor.model.AdminSystem;
import net.garvolor.model.Resource;
import net.garvolor.model.Role;
import net.garvolor.util.Y9PlatformApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.lang3.StringUtils;

/**
 * Y9系统接口
 *
 */
public class SystemEntityManagerImpl implements SystemEntityManager {

    /**
     * Private, so the static field below holds the only instance this class creates.
     */
    private SystemEntityManagerImpl() {
        super();
    }

    public static SystemEntityManager systemEntityManager = new SystemEntityManagerImpl();

    public static SystemEntityManager getInstance() {
        return systemEntityManager;
    }

    @Override
    public Resource getRootResource(String systemName) {
        // The trim-based check rejects null, "" and whitespace-only names, returning null without
        // a call.
        if (systemName != null && !systemName.trim().equals("")) {
            try {
                systemName = URLEncoder.encode(systemName, "UTF-8");
                String url =
                    Y9PlatformApiUtil.adminBaseURL + "/systemEntityManager/getRootResource.json?systemName=" + systemName;
                // The encoded name is spliced into the query string, so a name with spaces, such
                // as "a b", is sent as "a+b".
                Resource resource = (Resource)RemoteCallUtil.getCallRemoteService(url, null, Resource.class);
                return resource;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public Role getRootRole(String systemName) {
        if (systemName != null && !systemName.trim().equals("")) {
            try {
                systemName = URLEncoder.encode(systemName, "UTF-8");
                String url =
                    Y9PlatformApiUtil.adminBaseURL + "/systemEntityManager/getRootRole.json?systemName=" + systemName;
                Role role = (Role)RemoteCallUtil.getCallRemoteService(url, null, Role.class);
                return role;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public AdminSystem findOneByName(String name) {
        // isNotBlank applies the same rule as the trim checks above, written with commons-lang3.
        if (StringUtils.isNotBlank(name)) {
            try {
                name = URLEncoder.encode(name, "UTF-8");
                String url = Y9PlatformApiUtil.adminBaseURL + "/systemEntityManager/findOneByName.json?name=" + name;
                AdminSystem system = (AdminSystem)RemoteCallUtil.getCallRemoteService(url, null, AdminSystem.class);
                return system;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 根据系统id集合，获取系统名称
     */
    @Override
    public List<String> getSystemNameByIds(List<String> systemIds) {
        try {
            String url = Y9PlatformApiUtil.adminBaseURL + "/systemEntityManager/getSystemIdByTenantId.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The whole list becomes a single parameter holding a JSON array, for example
            // ["s1","s2"], rather than one parameter per id.
            params.add(new NameValuePair("systemIds", Y9JacksonUtil.writeValueAsString(systemIds)));
            // Parsed as a list whose elements are read as String; any exception, including one
            // from serialising the ids, ends in a null return.
            List<String> SystemIds = RemoteCallUtil.getCallRemoteServiceByList(url, params, String.class);
            return SystemIds;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

}
