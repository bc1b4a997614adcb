/*
 * Client wrapper for system-level lookups on the admin service at Y9PlatformApiUtil.adminBaseURL,
 * with the same shared instance and catch-and-return-null pattern as the resource client.
 * Single-value lookups URL-encode their argument into a GET query and decode the reply as
 * Resource, Role or AdminSystem. The ID-list lookup sends all the IDs as one JSON string parameter
 * and reads back a list of strings.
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

public class SystemEntityManagerImpl implements SystemEntityManager {
	
	private SystemEntityManagerImpl(){}
	
	/**
	 * Eagerly created shared instance that getInstance returns.
	 */
	public static SystemEntityManager systemEntityManager = new SystemEntityManagerImpl();
	
	public static SystemEntityManager getInstance(){
		return systemEntityManager;
	}

	@Override
	public Resource getRootResource(String systemName) {
		if (systemName == null || systemName.trim().equals("")) {
			return null;
		}
		try{
			systemName = URLEncoder.encode(systemName, "UTF-8");
			// Goes to adminBaseURL rather than baseURL; whitespace-only names were already
			// rejected above.
			String url = Y9PlatformApiUtil.adminBaseURL + "/systemEntityManager/getRootResource?systemName="+systemName;
			Resource resource = (Resource) RemoteCallUtil.getCallRemoteService(url, null, Resource.class);
			return resource;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
    
	@Override
	public Role getRootRole(String systemName) {
		if (systemName == null || systemName.trim().equals("")) {
			return null;
		}
		try{
			systemName = URLEncoder.encode(systemName, "UTF-8");
			String url = Y9PlatformApiUtil.adminBaseURL + "/systemEntityManager/getRootRole?systemName="+systemName;
			Role role = (Role) RemoteCallUtil.getCallRemoteService(url, null, Role.class);
			return role;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	@Override
	public AdminSystem findOneByName(String name) {
		// A blank name skips the call, and an exception inside falls through to the shared null
		// return below.
		if (StringUtils.isNotBlank(name)) {
			try {
				name = URLEncoder.encode(name, "UTF-8");
				String url = Y9PlatformApiUtil.adminBaseURL + "/systemEntityManager/findOneByName?name="+name;
				AdminSystem system = (AdminSystem) RemoteCallUtil.getCallRemoteService(url, null, AdminSystem.class);
				return system;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	@Override
	public List<String> getSystemNameByIds(List<String> systemIds){
		try{
			String url = Y9PlatformApiUtil.adminBaseURL + "/systemEntityManager/getSystemIdByTenantId";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Y9JacksonUtil serialises the whole ID list into one JSON text under systemIds, for
			// example ["s1","s2"] for two IDs, instead of one parameter per ID.
			params.add(new NameValuePair("systemIds",Y9JacksonUtil.writeValueAsString(systemIds)));
			List<String> SystemIds = RemoteCallUtil.getCallRemoteServiceByList(url, params, String.class);
			return SystemIds;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return null;
	}

}
