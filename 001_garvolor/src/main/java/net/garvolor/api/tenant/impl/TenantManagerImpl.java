/*
 * Implements TenantManager as a remote client: each method builds a URL from
 * GarvolorUtil.adminBaseURL plus a fixed /tenantManager path, packs its arguments into
 * NameValuePair parameters, and lets RemoteCallUtil.getCallRemoteService turn the reply into the
 * requested type. Callers reach one shared instance through getInstance. Failures are swallowed:
 * the exception is printed and null is returned, so null can mean blank input, a failed call or an
 * empty reply.
 */
package net.garvolor.api.tenant.impl;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.tenant.TenantManager;
import net.garvolor.model.Tenant;
import net.garvolor.model.TenantAdmin;
import net.garvolor.util.RemoteCallUtil;
import net.garvolor.util.GarvolorUtil;

import org.apache.commons.httpclient.NameValuePair;

public class TenantManagerImpl implements TenantManager {
    private TenantManagerImpl() {
    }


    /**
     * Created eagerly when the class loads; getInstance hands out whatever this field holds.
     */
    public static TenantManager tenantManager = new TenantManagerImpl();

    public static TenantManager getInstance() {
        return tenantManager;
    }

    /**
     * 根据登录名称和租户ID获取租户管理员
     * 
     * @param loginName
     * @param tenantID
     * @return TenantAdmin
     */
    @SuppressWarnings("unchecked")
    public TenantAdmin getByLoginNameAndTenantID(String loginName, String tenantID) {
        // Blank arguments, such as null or "  " (trimmed to ""), return null before any remote
        // call is made.
        if (loginName == null || loginName.trim().equals("")) {
            return null;
        }
        if (tenantID == null || tenantID.trim().equals("")) {
            return null;
        }

        try {
            String url = GarvolorUtil.adminBaseURL
                    + "/tenantManager/getByLoginName.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("loginName", loginName));
            params.add(new NameValuePair("tenantID", tenantID));

            TenantAdmin tenantAdmin = RemoteCallUtil.getCallRemoteService(url,
                    params, TenantAdmin.class);
            return tenantAdmin;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 获取租户集合信息
     * 
     * @return List<Tenant>
     */
    @SuppressWarnings("unchecked")
    public List<Tenant> getAllTenants() {
        try {
            String url = GarvolorUtil.adminBaseURL
                    + "/tenantManager/getAllTenants.json";

            // ArrayList.class is the target type, so the elements are never checked against Tenant
            // here; the unchecked assignment to List<Tenant> is why the annotation is present.
            List<Tenant> tenantList = RemoteCallUtil.getCallRemoteService(url,
                    null, ArrayList.class);
            return tenantList;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 根据租户ID获取特定租户信息
     * 
     * @param tenantID
     * @return Tenant
     */
    @SuppressWarnings("unchecked")
    public Tenant findOne(String tenantID) {
        try {
            String url = GarvolorUtil.adminBaseURL
                    + "/tenantManager/findOne.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // tenantID is sent as given, with no blank check, unlike getByLoginNameAndTenantID.
            params.add(new NameValuePair("tenantID", tenantID));

            Tenant tenant = RemoteCallUtil.getCallRemoteService(url, params,
                    Tenant.class);
            return tenant;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

}
