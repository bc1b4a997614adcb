/*
 * Remote client for the relation between systems and their admin persons. Each method first
 * rejects a blank id, then calls RemoteCallUtil.getCallRemoteServiceByList with a
 * /systemPersonManager URL under Y9PlatformApiUtil.adminBaseURL and the expected element class.
 * Blank ids, thrown exceptions and null replies all end as a null return.
 */
package net.garvolor.api.system.impl;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.system.SystemPersonManager;
import net.garvolor.model.AdminSystem;
import net.garvolor.model.Person;
import net.garvolor.util.Y9PlatformApiUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.lang3.StringUtils;

/**
 * @description :系统管理系统和其下属管理员关系管理接口 , 以服务的方式提供,一个平台管理系统和另外一个平台管理系统的服务。
 */
public class SystemPersonManagerImpl implements SystemPersonManager {

    private SystemPersonManagerImpl() {
        super();
    }

    /**
     * Shared instance handed out by getInstance; it has no fields, so one object serves every
     * caller.
     */
    public static SystemPersonManager systemPersonManagerManager = new SystemPersonManagerImpl();

    public static SystemPersonManager getInstance() {
        return systemPersonManagerManager;
    }

    @Override
    public List<Person> getPersonsBySystemId(String systemId) {
        // StringUtils.isBlank rejects null, "" and whitespace-only ids such as "  " before any
        // remote call; getSystemsByPersonId uses a similar guard built on trim().
        if (StringUtils.isBlank(systemId)) {
            return null;
        }
        try {
            String url = Y9PlatformApiUtil.adminBaseURL + "/systemPersonManager/getPersonsBySystemId.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("systemId", systemId));
            List<Person> tenantAdmin = RemoteCallUtil.getCallRemoteServiceByList(url, params, Person.class);
            return tenantAdmin;
        } catch (Exception ex) {
            // Errors are only printed, so a caller sees null here just as for a blank systemId.
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public List<AdminSystem> getSystemsByPersonId(String personId) {
        if (personId == null || personId.trim().equals("")) {
            return null;
        }
        try {
            String url = Y9PlatformApiUtil.adminBaseURL + "/systemPersonManager/getSystemsByPersonId.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("personId", personId));
            List<AdminSystem> systems = RemoteCallUtil.getCallRemoteServiceByList(url, params, AdminSystem.class);
            return systems;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

}
