/*
 * Looks up which tenants use a system and which systems a tenant has, by calling
 * /tenantSystemManager endpoints under Y9PlatformApiUtil.adminBaseURL with RemoteCallUtil's list
 * conversion. Each method sends one ID parameter and returns the converted list, or prints the
 * stack trace and returns null if anything throws. One eagerly built instance is shared through
 * getInstance.
 */
package net.garvolor.api.tenant.impl;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.tenant.TenantSystemManager;
import net.garvolor.model.AdminSystem;
import net.garvolor.model.Tenant;
import net.garvolor.util.Y9PlatformApiUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;

public class TenantSystemManagerImpl implements TenantSystemManager {

    private TenantSystemManagerImpl() {
        super();
    }

    /**
     * Public and not final, so assigning it changes what getInstance returns.
     */
    public static TenantSystemManager tenantSystemManager = new TenantSystemManagerImpl();

    public static TenantSystemManager getInstance() {
        return tenantSystemManager;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Tenant> getTenantBySystemId(String systemId) {
        try {
            String url = Y9PlatformApiUtil.adminBaseURL + "/tenantSystemManager/getTenantBySystemId.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // systemId is passed as given; it is not checked for null or blank.
            params.add(new NameValuePair("systemId", systemId));
            List<Tenant> tenantList = RemoteCallUtil.getCallRemoteServiceByList(url, params, Tenant.class);
            return tenantList;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<AdminSystem> getSystemByTenantId(String tenantId) {
        try {
            String url = Y9PlatformApiUtil.adminBaseURL + "/tenantSystemManager/getSystemByTenantId.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantId));
            // The reply is converted to a list of AdminSystem objects; getSystemIdByTenantId below
            // asks a separate endpoint for only the system IDs as strings.
            List<AdminSystem> systemEntityList =
                RemoteCallUtil.getCallRemoteServiceByList(url, params, AdminSystem.class);
            return systemEntityList;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<String> getSystemIdByTenantId(String tenantId) {
        try {
            String url = Y9PlatformApiUtil.adminBaseURL + "/tenantSystemManager/getSystemIdByTenantId.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantId));
            // Returns null, not an empty list, when the call throws, so callers need a null check
            // before iterating.
            List<String> systemIds = RemoteCallUtil.getCallRemoteServiceByList(url, params, String.class);
            return systemIds;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
