/*
 * Remote client for the link between tenants and admin systems: each method sends one id to a path
 * under GarvolorUtil.adminBaseURL's /tenantSystemManager, reads the reply as an array and returns
 * it as a list. Unlike TenantManagerImpl there is no shared instance, so callers construct it
 * themselves. Exceptions are printed and turned into null.
 */
package net.garvolor.api.tenant.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.garvolor.api.tenant.TenantSystemManager;
import net.garvolor.model.AdminSystem;
import net.garvolor.model.Tenant;
import net.garvolor.util.RemoteCallUtil;
import net.garvolor.util.GarvolorUtil;

import org.apache.commons.httpclient.NameValuePair;

public class TenantSystemManagerImpl implements TenantSystemManager {

	/**
	 * 根据系统ID获取租户信息集合
	 * 
	 * @param systemId
	 * @return List<Tenant>
	 */
	@SuppressWarnings("unchecked")
	public List<Tenant> getTenantBySystemId(String systemId) {
		try {
			String url = GarvolorUtil.adminBaseURL + "/tenantSystemManager/getTenantBySystemId.json";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new NameValuePair("systemId", systemId));

			Tenant[] tenants = RemoteCallUtil.getCallRemoteService(url, params, Tenant[].class);
			// Copying Arrays.asList into a new ArrayList gives callers a resizable list; a null
			// array stays null rather than becoming an empty list.
			List<Tenant> tenantList = tenants == null ? null : new ArrayList<Tenant>(Arrays.asList(tenants));
			return tenantList;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据租户ID获取系统信息集合
	 * 
	 * @param tenantId
	 * @return List<AdminSystem>
	 */
	@SuppressWarnings("unchecked")
	public List<AdminSystem> getSystemByTenantId(String tenantId) {
		try {
			String url = GarvolorUtil.adminBaseURL + "/tenantSystemManager/getSystemByTenantId.json";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The key here is tenantId, while TenantManagerImpl sends tenantID.
			params.add(new NameValuePair("tenantId", tenantId));

			AdminSystem[] systems = RemoteCallUtil.getCallRemoteService(url, params, AdminSystem[].class);
			List<AdminSystem> SystemEntityList = systems == null ? null : new ArrayList<AdminSystem>(Arrays.asList(systems));
			return SystemEntityList;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

}
