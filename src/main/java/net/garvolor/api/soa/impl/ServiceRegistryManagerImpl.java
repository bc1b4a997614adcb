/*
 * Client for a remote service registry holding categories and the services filed under them. Each
 * method builds a URL from GarvolorUtil.soaBaseURL plus a /serviceRegistry/category or
 * /serviceRegistry/service path and sends its arguments as NameValuePair parameters. Lookups use
 * RemoteCallUtil.getCallRemoteService and return the value of a single key-value reply. Saves,
 * deletes and enableService use postCallRemoteService and return its Boolean. No method catches
 * exceptions, so any unchecked error from the remote helper reaches the caller, unlike the tenant
 * clients. A GUID found by a lookup can be passed as parentGuid or categoryGuid to the other
 * calls.
 */
package net.garvolor.api.soa.impl;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.soa.ServiceRegistryManager;
import net.garvolor.y9.util.RemoteCallUtil;
import net.garvolor.util.GarvolorUtil;

import org.apache.commons.httpclient.NameValuePair;

/**
 * 服务注册管理接口
 */
public class ServiceRegistryManagerImpl implements ServiceRegistryManager {
	private ServiceRegistryManagerImpl() {
	}

	/**
	 * Built once when the class loads; the constructor is private, so getInstance is the way in.
	 */
	public static ServiceRegistryManager serviceRegistryManager = new ServiceRegistryManagerImpl();

	public static ServiceRegistryManager getInstance() {
		return serviceRegistryManager;
	}

	/**
	 * 根据分类名称获取分类的唯一标识
	 * 
	 * @param categoryName
	 * @return String GUID
	 */
	public String getCategoryGuidByCategoryName(String categoryName) {
		// The path has no .json suffix, unlike the tenant clients under adminBaseURL.
		String url = GarvolorUtil.soaBaseURL + "/serviceRegistry/category/getGuidByCategoryName";
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new NameValuePair("categoryName", categoryName));
		// The reply is read as one NameValuePair and only its value is returned as the GUID; a
		// null reply yields null.
		NameValuePair kv = RemoteCallUtil.getCallRemoteService(url, params, NameValuePair.class);
		if (kv != null) {
			return kv.getValue();
		}
		return null;
	}

	/**
	 * 根据父分类的唯一标识和分类名称获取分类的唯一标识
	 * 
	 * @param parentGuid
	 * @param categoryName
	 * @return String GUID
	 */
	public String getCategoryGuidByParentGuidAndCategoryName(String parentGuid, String categoryName) {
		String url = GarvolorUtil.soaBaseURL + "/serviceRegistry/category/getGuidByParentGuidAndCategoryName";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Both parentGuid and categoryName are sent without any null or blank check.
		params.add(new NameValuePair("parentGuid", parentGuid));
		params.add(new NameValuePair("categoryName", categoryName));
		NameValuePair kv = RemoteCallUtil.getCallRemoteService(url, params, NameValuePair.class);
		if (kv != null) {
			return kv.getValue();
		}
		return null;
	}

	/**
	 * 保存分类到最后节点
	 * 
	 * @param guid
	 * @param parentGuid
	 * @param categoryName
	 * @return boolean 成功返回true,失败false
	 */
	public boolean saveCategory(String guid, String parentGuid, String categoryName) {
		String url = GarvolorUtil.soaBaseURL + "/serviceRegistry/category/save";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The guid is chosen by the caller and is not returned by the call; the result only
		// reports the remote Boolean.
		params.add(new NameValuePair("guid", guid));
		params.add(new NameValuePair("parentGuid", parentGuid));
		params.add(new NameValuePair("categoryName", categoryName));
		Boolean ret = RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
		return ret;
	}

	/**
	 * 删除指定guid的分类
	 * 
	 * @param guid
	 * @return boolean 成功返回true,失败false
	 */
	public boolean deleteCategory(String guid) {
		String url = GarvolorUtil.soaBaseURL + "/serviceRegistry/category/delete";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("guid", guid));
		// Like saveCategory, this reports only the Boolean returned by the remote side; the
		// category guid is the sole parameter.
		Boolean ret = RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
		return ret;
	}

	/**
	 * 根据服务名称获取服务的唯一标识
	 * 
	 * @param serviceName
	 * @return String GUID
	 */
	public String getServiceGuidByServiceName(String serviceName) {
		String url = GarvolorUtil.soaBaseURL + "/serviceRegistry/service/getGuidByServiceName";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("serviceName", serviceName));
		// Same single-value reply as the category lookups: the GUID is the pair's value, and null
		// comes back when the reply is null.
		NameValuePair kv = RemoteCallUtil.getCallRemoteService(url, params, NameValuePair.class);
		if (kv != null) {
			return kv.getValue();
		}
		return null;
	}

	/**
	 * 根据分类的唯一标识和服务名称获取服务的唯一标识
	 * 
	 * @param categoryGuid
	 * @param serviceName
	 * @return String GUID
	 */
	public String getServiceGuidByCategoryGuidAndServiceName(String categoryGuid, String serviceName) {
		String url = GarvolorUtil.soaBaseURL + "/serviceRegistry/service/getGuidByCategoryGuidAndServiceName";
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new NameValuePair("categoryGuid", categoryGuid));
		params.add(new NameValuePair("serviceName", serviceName));
		NameValuePair kv = RemoteCallUtil.getCallRemoteService(url, params, NameValuePair.class);
		if (kv != null) {
			return kv.getValue();
		}
		return null;
	}

	/**
	 * 根据web url获取服务的唯一标识
	 * 
	 * @param webUrl
	 * @return String GUID
	 */
	public String getServiceGuidByWebUrl(String webUrl) {
		String url = GarvolorUtil.soaBaseURL + "/serviceRegistry/service/getGuidByWebUrl";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("webUrl", webUrl));
		// Lets a caller find a service by the same webUrl that saveService or
		// saveServiceWithCategoryTree sent for it.
		NameValuePair kv = RemoteCallUtil.getCallRemoteService(url, params, NameValuePair.class);
		if (kv != null) {
			return kv.getValue();
		}
		return null;
	}

	/**
	 * 保存服务
	 * 
	 * @param guid
	 * @param categoryGuid
	 * @param serviceName
	 * @param serviceType
	 * @param description
	 * @param webUrl
	 * @param webMethod
	 * @param detectable
	 *            true：支持 false：不支持
	 * @param scheduled
	 *            true：支持 false：不支持
	 * @param cron
	 * @return boolean 成功返回true,失败false
	 */
	public boolean saveService(String guid, String categoryGuid, String serviceName, String serviceType,
			String description, String webUrl, String webMethod, Boolean detectable, Boolean scheduled, String cron) {
		// Every argument becomes one parameter, in the same order as the signature, and each key
		// matches its parameter name.
		String url = GarvolorUtil.soaBaseURL + "/serviceRegistry/service/save";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("guid", guid));
		params.add(new NameValuePair("categoryGuid", categoryGuid));
		params.add(new NameValuePair("serviceName", serviceName));
		params.add(new NameValuePair("serviceType", serviceType));
		params.add(new NameValuePair("description", description));
		params.add(new NameValuePair("webUrl", webUrl));
		params.add(new NameValuePair("webMethod", webMethod));
		// detectable and scheduled are turned to text with toString, for example Boolean.TRUE
		// becomes "true", so both must be non-null; the String arguments are passed on as they
		// are.
		params.add(new NameValuePair("detectable", detectable.toString()));
		params.add(new NameValuePair("scheduled", scheduled.toString()));
		params.add(new NameValuePair("cron", cron));
		Boolean ret = RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
		return ret;
	}

	/**
	 * 删除指定guid的服务
	 * 
	 * @param guid
	 * @return boolean 成功返回true,失败false
	 */
	public boolean deleteService(String guid) {
		String url = GarvolorUtil.soaBaseURL + "/serviceRegistry/service/delete";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("guid", guid));
		Boolean ret = RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
		return ret;
	}

	/**
	 * 保存服务到树形分类
	 * 
	 * @param categoryTree
	 * @param serviceName
	 * @param serviceType
	 * @param description
	 * @param webUrl
	 * @param webMethod
	 * @param detectable
	 *            true：支持 false：不支持
	 * @param scheduled
	 *            true：支持 false：不支持
	 * @param cron
	 * @return boolean 成功返回true,失败false
	 */
	public boolean saveServiceWithCategoryTree(String categoryTree, String serviceName, String serviceType,
			String description, String webUrl, String webMethod, Boolean detectable, Boolean scheduled, String cron) {
		// Same parameters as saveService except that categoryTree replaces guid and categoryGuid,
		// so the category is described by the categoryTree string rather than by an existing GUID,
		// and no service guid is sent.
		String url = GarvolorUtil.soaBaseURL + "/serviceRegistry/service/saveWithCategoryTree";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("categoryTree", categoryTree));
		params.add(new NameValuePair("serviceName", serviceName));
		params.add(new NameValuePair("serviceType", serviceType));
		params.add(new NameValuePair("description", description));
		params.add(new NameValuePair("webUrl", webUrl));
		params.add(new NameValuePair("webMethod", webMethod));
		params.add(new NameValuePair("detectable", detectable.toString()));
		params.add(new NameValuePair("scheduled", scheduled.toString()));
		params.add(new NameValuePair("cron", cron));
		Boolean ret = RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
		return ret;
	}

	/**
	 * 发布和撤销服务<br>
	 * 该方法用来发布和撤销已注册的服务;<br>
	 * 当服务发布后,外部系统可使用该服务;<br>
	 * 当服务撤销后,外部系统可直接返回该服务的告警信息;<br>
	 * 
	 * @param serviceUID
	 *            服务唯一表示
	 * @param enabled
	 *            ture：发布;false：撤销;
	 * @return boolean
	 */
	public boolean enableService(String serviceUID, boolean enabled) {
		// serviceUID is the key name here, while the other service calls use guid.
		String url = GarvolorUtil.soaBaseURL + "/serviceRegistry/service/enableService";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("serviceUID", serviceUID));
		// Concatenating with "" turns the primitive flag into "true" or "false"; no null check is
		// needed because a boolean cannot be null, unlike the Boolean flags in the save methods.
		params.add(new NameValuePair("enabled", "" + enabled));
		Boolean ret = RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
		return ret;
	}
}
