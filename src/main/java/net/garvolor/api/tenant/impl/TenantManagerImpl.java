/*
 * Looks up tenants and tenant administrators by calling JSON endpoints under
 * Y9PlatformApiUtil.adminBaseURL through RemoteCallUtil. Single-object lookups use
 * getCallRemoteService with a target class. List lookups use getCallRemoteServiceByList with an
 * element class. Each method builds its own parameter list, and when anything throws it prints the
 * stack trace and returns null. Only getByLoginNameAndTenantID checks its arguments before calling
 * out.
 */
package net.garvolor.api.tenant.impl;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.tenant.TenantManager;
import net.garvolor.model.Person;
import net.garvolor.model.Tenant;
import net.garvolor.util.Y9PlatformApiUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;

/**
 * Shared through the static tenantManager field, and the private constructor keeps other code from
 * creating more instances.
 */
public class TenantManagerImpl implements TenantManager {

    private TenantManagerImpl() {
    }

    public static TenantManager tenantManager = new TenantManagerImpl();

    public static TenantManager getInstance() {
        return tenantManager;
    }

    @Override
    public Person getByLoginNameAndTenantID(String loginName, String tenantID) {
        // Blank input returns at once with no remote call. For example, a loginName of "  " trims
        // to an empty string and yields null, the same value a failed call returns.
        if (loginName == null || loginName.trim().equals("")) {
            return null;
        }
        if (tenantID == null || tenantID.trim().equals("")) {
            return null;
        }
        try {
            // The parameters are sent as loginName and tenantID, with a capital ID, unlike the
            // tenantId name used by getRelativeTenantIdList.
            String url = Y9PlatformApiUtil.adminBaseURL + "/tenantManager/getByLoginName.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("loginName", loginName));
            params.add(new NameValuePair("tenantID", tenantID));

            // url请求，该业务需要参数{String loginName, String tenantID}封装
            // 数据返回为Person类型的 JSON格式文本，现将结果转换为Person对象返回。
            Person tenantAdmin = (Person)RemoteCallUtil.getCallRemoteService(url, params, Person.class);
            return tenantAdmin;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Tenant> getAllTenants() {
        try {
            String url = Y9PlatformApiUtil.adminBaseURL + "/tenantManager/getAllTenants.json";
            // The endpoint takes no parameters, so null is passed in place of a parameter list.
            List<Tenant> tenantList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Tenant.class);
            return tenantList;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public Tenant findOne(String tenantID) {
        try {
            String url = Y9PlatformApiUtil.adminBaseURL + "/tenantManager/findOne.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantID", tenantID));
            // tenantID is not checked here, so a null or blank value is still sent to the
            // endpoint.
            Tenant tenant = (Tenant)RemoteCallUtil.getCallRemoteService(url, params, Tenant.class);
            return tenant;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Tenant> getTenantByTenantName(String tenantName) {
        try {
            String url = Y9PlatformApiUtil.adminBaseURL + "/tenantManager/getTenantByTenantName.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantName", tenantName));
            List<Tenant> tenant = RemoteCallUtil.getCallRemoteServiceByList(url, params, Tenant.class);
            return tenant;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Tenant> getTenantByLoginName(String loginName) {
        try {
            // The request goes to getTenantByName.json while the parameter it carries is
            // loginName, so both must match what the server expects.
            String url = Y9PlatformApiUtil.adminBaseURL + "/tenantManager/getTenantByName.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("loginName", loginName));
            List<Tenant> tenant = RemoteCallUtil.getCallRemoteServiceByList(url, params, Tenant.class);
            return tenant;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public List<String> getRelativeTenantIdList(String tenantId) {
        try {
            String url = Y9PlatformApiUtil.adminBaseURL + "/tenantManager/getRelativeTenantIdList.json";
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("tenantId", tenantId));
            // Elements are converted as strings. A failure returns null rather than an empty list,
            // so callers need a null check.
            return RemoteCallUtil.getCallRemoteServiceByList(url, params, String.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

}
