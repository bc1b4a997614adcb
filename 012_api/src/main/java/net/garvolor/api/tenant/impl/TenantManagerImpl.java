/*
 * Runs the tenant queries as remote calls: each method joins Y9PlatformApiUtil.adminBaseURL with a
 * fixed /tenantManager endpoint, packs its arguments into NameValuePair parameters and lets
 * RemoteCallUtil convert the reply into the requested model class. No state is kept between calls.
 * Any exception is printed and turned into a null result, so a failed request looks the same as an
 * absent one.
 */
package net.garvolor.api.tenant.impl;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.tenant.TenantManager;
import net.garvolor.model.Tenant;
import net.garvolor.model.TenantAdmin;
import net.garvolor.util.Y9PlatformApiUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;

public class TenantManagerImpl implements TenantManager {

    /**
     * Private, so the only instance is the one created for tenantManager below.
     */
    private TenantManagerImpl() {
        super();
    }

    /**
     * Built eagerly when the class loads; the field is public and not final, so assigning it
     * changes what getInstance returns.
     */
    public static TenantManager tenantManager = new TenantManagerImpl();

    public static TenantManager getInstance() {
        return tenantManager;
    }

    @Override
    public TenantAdmin getByLoginNameAndTenantID(String loginName, String tenantID) {
        // A blank login name or tenant ID returns null before any request is made; for example "
        // " trims to "" and stops here. Only this method in the class checks its arguments this
        // way.
        if (loginName == null || "".equals(loginName.trim())) {
            return null;
        }
        if (tenantID == null || "".equals(tenantID.trim())) {
            return null;
        }
        try {
            String url = Y9PlatformApiUtil.adminBaseURL + "/tenantManager/getByLoginName.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The keys loginName and tenantID are the names the endpoint receives, so renaming
            // them changes the request.
            params.add(new NameValuePair("loginName", loginName));
            params.add(new NameValuePair("tenantID", tenantID));
            TenantAdmin tenantAdmin =
                (TenantAdmin)RemoteCallUtil.getCallRemoteService(url, params, TenantAdmin.class);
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
            // An empty parameter list is sent, and the list variant of RemoteCallUtil is used
            // because the reply is a collection of Tenant.
            List<Tenant> domaninList =
                RemoteCallUtil.getCallRemoteServiceByList(url, new ArrayList<NameValuePair>(), Tenant.class);
            return domaninList;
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
            // The ID is not checked here, so whatever RemoteCallUtil or the endpoint does with a
            // null or blank value decides the result.
            params.add(new NameValuePair("tenantID", tenantID));
            Tenant domain =
                (Tenant)RemoteCallUtil.getCallRemoteService(url, params, Tenant.class);
            return domain;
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
            // The login name goes to the getTenantByName endpoint, so the endpoint path and this
            // method's name differ.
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

    @SuppressWarnings("unchecked")
    @Override
    public List<String> getRelativeTenantIdList(String tenantId) {
        try {
            String url = Y9PlatformApiUtil.adminBaseURL + "/tenantManager/getRelativeTenantIdList.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantId));
            // The reply is read as a list of String tenant IDs and returned directly.
            return RemoteCallUtil.getCallRemoteServiceByList(url, params, String.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
