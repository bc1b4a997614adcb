/*
 * Client-side wrapper that turns each resource operation into an HTTP call against the platform
 * service at Y9PlatformApiUtil.baseURL and returns the decoded Resource, list, count or flag.
 * Lookups build GET URLs with URL-encoded path or query values and go through
 * RemoteCallUtil.getCallRemoteService or getCallRemoteServiceByList. Creates, updates and deletes
 * gather form fields as NameValuePair lists for postCallRemoteService. The constructor is private,
 * so callers reach the one shared instance through getInstance, and the class keeps no per-call
 * state. Every method catches any Exception, prints the stack trace and returns null, except
 * deleteResource, which returns false.
 */
package net.garvolor.api.ac.impl;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.ac.ResourceManager;
import net.garvolor.model.Resource;
import net.garvolor.util.Y9PlatformApiUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.lang3.StringUtils;

public class ResourceManagerImpl implements ResourceManager{
	
	/**
	 * Private, so the only instance is the one created in the static field below.
	 */
	private ResourceManagerImpl(){}
	
	/**
	 * Built eagerly when the class is initialised; getInstance returns whatever this field holds.
	 */
	public static ResourceManager resourceManager = new ResourceManagerImpl();
	
	public static ResourceManager getInstance(){ 
		return resourceManager;
	}
	
	/**
	 * 根据资源匹配UID获取相应的资源。
	 * @param resourceUID 资源UID
	 * @return 资源信息Resource
	 */
	@Override
	public Resource getResource(String resourceUID){
		// Blank or whitespace-only UIDs return null without any network call; for example, "  "
		// trims to "" and stops here.
		if (resourceUID == null || resourceUID.trim().equals("")) {
			return null;
		}
		try{
			// Encoding keeps reserved characters from breaking the path: "a b/c" becomes
			// "a+b%2Fc", so the slash cannot add an extra path segment.
			resourceUID = URLEncoder.encode(resourceUID, "UTF-8");
			String url = Y9PlatformApiUtil.baseURL + "/resource/get/"+resourceUID+"";
			Resource resource = (Resource) RemoteCallUtil.getCallRemoteService(url, null, Resource.class);
			return resource;
		}catch(Exception e){
			// Any failure, whether from encoding, the remote call or the cast, is printed and
			// reported as null, the same value a blank input gets.
			e.printStackTrace();
			return null;
		}
	}
	
	@Override
	public Resource findResource(String platCode,String resourceUrl) {
		// Both the platform code and the URL are required; if either is blank, the method returns
		// null before anything is sent.
		if (platCode == null || platCode.trim().equals("")) {
			return null;
		}
		if (resourceUrl == null || resourceUrl.trim().equals("")) {
            return null;
        }
		try{
			// Each value is encoded on its own because both go into the query string; a
			// resourceUrl such as "/a?b=1" becomes "%2Fa%3Fb%3D1", so its own ? and = are not read
			// as query syntax.
			platCode = URLEncoder.encode(platCode, "UTF-8");
			resourceUrl = URLEncoder.encode(resourceUrl, "UTF-8");
			String url = Y9PlatformApiUtil.baseURL + "/resource/findResource?platCode="+platCode+"&resourceUrl="+resourceUrl;
			Resource resource = (Resource) RemoteCallUtil.getCallRemoteService(url, null, Resource.class);
			return resource;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取指定资源下的所有子资源。
	 * @param resourceUID 上级资源的 resourceUID
	 * @return List<Resource>
	 */
	@Override
	public List<Resource> getSubResources(String resourceUID){
		if (resourceUID == null || resourceUID.trim().equals("")) {
			return null;
		}
		try{
			resourceUID = URLEncoder.encode(resourceUID, "UTF-8");
			// Same guard and encoding as getResource, but the UID goes in as a query parameter and
			// the answer is read as a list of Resource.
			String url = Y9PlatformApiUtil.baseURL + "/resource/subResources?resourceUID="+resourceUID;
			List<Resource> resourceList = (List<Resource>) RemoteCallUtil.getCallRemoteServiceByList(url, null, Resource.class);
			return resourceList;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取指定资源下的子菜单。
	 * @param resourceUID 上级资源的 resourceUID
	 * @return List<Resource>
	 */
	@Override
	public List<Resource> getSubMenus(String resourceUID){
		if (resourceUID == null || resourceUID.trim().equals("")) {
			return null;
		}
		try{
			resourceUID = URLEncoder.encode(resourceUID, "UTF-8");
			// Uses the subMenus endpoint; apart from that it is identical to
			// getSubResources(String).
			String url = Y9PlatformApiUtil.baseURL + "/resource/subMenus?resourceUID="+resourceUID;
			List<Resource> resourceList = (List<Resource>) RemoteCallUtil.getCallRemoteServiceByList(url, null, Resource.class);
			return resourceList;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取指定资源上一级资源信息。
	 * @param resourceUID 资源的 resourceUID
	 * @return Resource
	 */
	@Override
	public Resource getParentResource(String resourceUID){
		if (resourceUID == null || resourceUID.trim().equals("")) {
			return null;
		}
		try{
			resourceUID = URLEncoder.encode(resourceUID, "UTF-8");
			// Same pattern as getResource, sent to the parentResource endpoint and read as a
			// single Resource.
			String url = Y9PlatformApiUtil.baseURL + "/resource/parentResource?resourceUID="+resourceUID;
			Resource resource = (Resource) RemoteCallUtil.getCallRemoteService(url, null, Resource.class);
			return resource;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 创建资源, 创建资源时同时记录资源对应业务系统的自定义编号 
	 * @param resourceUID 资源ID
	 * @param resourceName 资源名称
	 * @param parentResourceUID 上级资源 UID
	 * @param customID 自定义编号
	 * @param isMenu 是否菜单
	 * @param systemName 系统英文名
	 * @return Resource
	 */
	@Override
	public Resource createResourceNodeAddCustomID(String resourceUID, String resourceName, String parentResourceUID, String customID, Integer isMenu, String systemName){
		try{
			// Unlike the lookups, nothing here is URL-encoded or checked for blanks; the values
			// travel as given in the NameValuePair list.
			String url = Y9PlatformApiUtil.baseURL + "/resource/createResourceNodeAddCustomID";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new NameValuePair("resourceUID", resourceUID));
			params.add(new NameValuePair("resourceName", resourceName));
			params.add(new NameValuePair("parentResourceUID", parentResourceUID));
			params.add(new NameValuePair("customID", customID));
			// isMenu must not be null: toString on null throws NullPointerException, which the
			// catch below turns into a null result before anything is sent.
			params.add(new NameValuePair("isMenu", isMenu.toString()));
			params.add(new NameValuePair("systemName", systemName));
			Resource resource = (Resource) RemoteCallUtil.postCallRemoteService(url, params, Resource.class);
			return resource;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 创建资源, 用于创建资源文件夹
	 * @param resourceUID 资源ID
	 * @param resourceName 资源名称
	 * @param parentResourceUID 上级资源 UID
	 * @param isMenu 是否菜单
	 * @param systemName 所属系统英文名
	 * @return Resource
	 */
	@Override
	public Resource createResource(String resourceUID, String resourceName, String parentResourceUID,Integer isMenu, String systemName){
		try{
			// Same fields as createResourceNodeAddCustomID except customID, posted to the
			// createResource endpoint.
			String url = Y9PlatformApiUtil.baseURL + "/resource/createResource";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new NameValuePair("resourceUID", resourceUID));
			params.add(new NameValuePair("resourceName", resourceName));
			params.add(new NameValuePair("parentResourceUID", parentResourceUID));
			// The same non-null rule for isMenu applies here.
			params.add(new NameValuePair("isMenu", isMenu.toString()));
			params.add(new NameValuePair("systemName", systemName));
			Resource resource = (Resource) RemoteCallUtil.postCallRemoteService(url, params, Resource.class);
			return resource;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 创建资源，用于创建资源文件
	 * @param resourceUID 资源ID
	 * @param resourceName 资源名称
	 * @param parentResourceUID 上级资源 UID
	 * @param isMenu 是否菜单
	 * @param systemName 所属系统英文名
	 * @param url 资源指向的路径
	 * @param customID 资源（原文件）唯一标识
	 * @return Resource
	 */
	@Override
	public Resource createResourceDetail(String resourceUID, String resourceName, String parentResourceUID,Integer isMenu, String systemName,String url, String customID){
		try{
			// Named baseUrl because the parameter url is already taken: that parameter is the
			// resource's target path, sent below as the url form field, while this variable holds
			// the endpoint address.
			String baseUrl = Y9PlatformApiUtil.baseURL + "/resource/createResourceDetail";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new NameValuePair("resourceUID", resourceUID));
			params.add(new NameValuePair("resourceName", resourceName));
			params.add(new NameValuePair("parentResourceUID", parentResourceUID));
			// A null isMenu fails here with NullPointerException, so the method returns null.
			params.add(new NameValuePair("isMenu", isMenu.toString()));
			params.add(new NameValuePair("systemName", systemName));
			params.add(new NameValuePair("url", url));
			params.add(new NameValuePair("customID", customID));
			Resource resource = (Resource) RemoteCallUtil.postCallRemoteService(baseUrl, params, Resource.class);
			return resource;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 更新资源信息(保持所属系统不变)。
	 * @param resourceUID 资源id
	 * @param resourceName 资源名称
	 * @return Resource
	 */
	@Override
	public Resource updateResource(String resourceUID, String resourceName){
		try{
			// Posts only the UID and the new name; no systemName field is sent, unlike
			// updateResource2.
			String url = Y9PlatformApiUtil.baseURL + "/resource/updateResource";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new NameValuePair("resourceUID", resourceUID));
			params.add(new NameValuePair("resourceName", resourceName));
			Resource resource = (Resource) RemoteCallUtil.postCallRemoteService(url, params, Resource.class);
			return resource;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 更新资源信息
	 * @param resourceUID 资源id
	 * @param resourceName 资源名称
	 * @param systemName 资源系统名称
	 * @return Resource
	 */
	@Override
	public Resource updateResource2(String resourceUID, String resourceName,String systemName){
		try{
			// Same as updateResource, but it also posts systemName.
			String url = Y9PlatformApiUtil.baseURL + "/resource/updateResource2";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new NameValuePair("resourceUID", resourceUID));
			params.add(new NameValuePair("resourceName", resourceName));
			params.add(new NameValuePair("systemName", systemName));
			Resource resource = (Resource) RemoteCallUtil.postCallRemoteService(url, params, Resource.class);
			return resource;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 删除指定ID的资源。
	 * @param resourceUID 要删除的资源的UID
	 */
	@Override
	public Boolean deleteResource(String resourceUID){
		try{
			resourceUID = URLEncoder.encode(resourceUID, "UTF-8");
			String url = Y9PlatformApiUtil.baseURL + "/resource/deleteResource";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new NameValuePair("resourceUID", resourceUID));
			Boolean flag = (Boolean) RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
			return flag;
		}catch(Exception e){
			e.printStackTrace();
			// Any exception, including a null resourceUID failing in the encoding step, gives
			// false here rather than the null the other methods return.
			return false;
		}
	}

	/**
	 * 根据资源customID, 查询对应的资源数量
	 * @param customID 资源customID
	 * @return Integer
	 */
	@Override
	public Integer getCountByCustomID(String customID){
		try{
			// There is no blank check; a null customID makes URLEncoder.encode throw, which lands
			// in the catch and gives a null count rather than zero.
			customID = URLEncoder.encode(customID, "UTF-8");
			String url = Y9PlatformApiUtil.baseURL + "/resource/getCountByCustomID?customID="+customID;
			Integer count = (Integer) RemoteCallUtil.getCallRemoteService(url,null, Integer.class);
			return count;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 返回匹配指定customID的资源。
	 * @param customID 根据customID查询对应的资源
	 * @return Resource
	 */
	@Override
	public Resource findByCustomID(String customID){
		try{
			// As in getCountByCustomID, a null customID ends in the catch and a null result.
			customID = URLEncoder.encode(customID, "UTF-8");
			String url = Y9PlatformApiUtil.baseURL + "/resource/findByCustomID?customID="+customID;
			Resource resource = (Resource) RemoteCallUtil.getCallRemoteService(url, null, Resource.class);
			return resource;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

    /**
     * 根据customID和父id查询对应的资源
     * @param customID customID
     * @param parentId 父id
     * @return Resource
     */
	@Override
	public Resource findByCustomIDAndParentId(String customID, String parentId){
		try{
			// Both values must be non-null, since each one is encoded for the query string.
			customID = URLEncoder.encode(customID, "UTF-8");
			parentId = URLEncoder.encode(parentId, "UTF-8");
			String url = Y9PlatformApiUtil.baseURL + "/resource/findByCustomIDAndParentId?customID="+customID+"&parentId="+parentId;
			Resource resource = (Resource) RemoteCallUtil.getCallRemoteService(url, null, Resource.class);
			return resource;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 用于获取指定人对指定类型的资源的某种操作权限的子资源（注意，这里的"指定人"，人对应的角色）。
	 * @param tenantID 租户ID
	 * @param actorUID 指人 UID
	 * @param resourceUID 资源 uid
	 * @param propertiesKey 操作属性名称
	 * @param propertiesValue 操作属性value
	 * @return List<Resource>
	 */
	@Override
	public List<Resource> getSubResources(String tenantID, String actorUID,String resourceUID, String propertiesKey, String propertiesValue){
		try{
			// All five values must be non-null because each one is encoded; tenantID comes first
			// in the signature but is appended last in the URL.
			tenantID = URLEncoder.encode(tenantID, "UTF-8");
			actorUID = URLEncoder.encode(actorUID, "UTF-8");
			resourceUID = URLEncoder.encode(resourceUID, "UTF-8");
			propertiesKey = URLEncoder.encode(propertiesKey, "UTF-8");
			propertiesValue = URLEncoder.encode(propertiesValue, "UTF-8");
			// This five-argument overload is told apart from the others by arity and calls the
			// getSubResources2 endpoint.
			String url = Y9PlatformApiUtil.baseURL + "/resource/getSubResources2?actorUID="+actorUID + "&resourceUID="+resourceUID+"&propertiesKey="+propertiesKey
					+"&propertiesValue="+propertiesValue+"&tenantID="+tenantID;
			List<Resource> resourceList = (List<Resource>) RemoteCallUtil.getCallRemoteServiceByList(url, null, Resource.class);
			return resourceList;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 用于获取指定人对指定类型的资源的多种操作权限的子资源。
	 * @param tenantID 租户ID
	 * @param actorUID 指人 UID
	 * @param opretionKey 操作名称
	 * @param resourceUID 资源 UID
	 * @param propertiesKey 操作属性名称
	 * @param propertiesValue 操作属性值
	 * @return List<Resource>
	 */
	@Override
	public List<Resource> getSubResources(String tenantID, String actorUID,String opretionKey, String resourceUID, String propertiesKey, String propertiesValue){
		try{
			tenantID = URLEncoder.encode(tenantID, "UTF-8");
			actorUID = URLEncoder.encode(actorUID, "UTF-8");
			// The six-argument overload adds opretionKey and calls getSubResources3; its other
			// parameters match the five-argument form.
			opretionKey = URLEncoder.encode(opretionKey, "UTF-8");
			resourceUID = URLEncoder.encode(resourceUID, "UTF-8");
			propertiesKey = URLEncoder.encode(propertiesKey, "UTF-8");
			propertiesValue = URLEncoder.encode(propertiesValue, "UTF-8");
			String url = Y9PlatformApiUtil.baseURL + "/resource/getSubResources3?actorUID="+actorUID+"&opretionKey="+opretionKey+"&resourceUID="+resourceUID+"&propertiesKey="+propertiesKey
					+"&propertiesValue="+propertiesValue+"&tenantID="+tenantID;
			List<Resource> resourceList = (List<Resource>) RemoteCallUtil.getCallRemoteServiceByList(url, null, Resource.class);
			return resourceList;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 根据指定人ID（人员ID，组织ID）获取资源列表。
	 * @param tenantID : 租户ID
	 * @param personID : 指定人ID（人员ID，组织ID）
	 * @return List<Resource>
	 */
	@Override
	public List<Resource> getResourcesByPersonID(String tenantID, String personID) {
		// Only null is rejected here; empty or whitespace strings are still encoded and sent,
		// unlike the blank checks elsewhere.
		if (tenantID == null || personID == null) {
			return null;
		}
		try {
			tenantID = URLEncoder.encode(tenantID, "UTF-8");
			personID = URLEncoder.encode(personID, "UTF-8");
			String url = Y9PlatformApiUtil.baseURL + "/resource/getResourcesByPersonID?tenantID="+tenantID+"&personID="+personID;
			List<Resource> resourceList = (List<Resource>) RemoteCallUtil.getCallRemoteServiceByList(url, null, Resource.class);
			return resourceList;
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public Resource getRootResourceBySystemName(String systemName) {
		// StringUtils.isBlank covers null, empty and whitespace-only names in a single test.
		if(StringUtils.isBlank(systemName))return null;
		try {
			systemName = URLEncoder.encode(systemName, "UTF-8");
			String url = Y9PlatformApiUtil.baseURL + "/resource/getRootResourceBySystemName?systemName="+systemName;
			Resource resource = (Resource) RemoteCallUtil.getCallRemoteService(url, null, Resource.class);
			return resource;
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
}
