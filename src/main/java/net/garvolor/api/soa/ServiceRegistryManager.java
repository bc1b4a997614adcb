package net.garvolor.api.soa;

/**
 * A registry of service categories and services, each identified by a GUID. Categories nest
 * through a parent GUID. A service can be found by its name, by category GUID and name, or by its
 * web URL. saveServiceWithCategoryTree takes a category tree string in place of a category GUID.
 * The save, delete and enable methods report success as a boolean. detectable and scheduled are
 * Boolean objects, so they can be null.
 */
public interface ServiceRegistryManager {

	/**
	 * 根据分类名称获取分类的唯一标识
	 * 
	 * @param categoryName
	 * @return String GUID
	 */
	String getCategoryGuidByCategoryName(String categoryName);

	/**
	 * 根据父分类的唯一标识和分类名称获取分类的唯一标识
	 * 
	 * @param parentGuid
	 * @param categoryName
	 * @return String GUID
	 */
	String getCategoryGuidByParentGuidAndCategoryName(String parentGuid, String categoryName);

	/**
	 * 保存分类到最后节点
	 * 
	 * @return boolean 成功返回true,失败false
	 */
	boolean saveCategory(String guid, String parentGuid, String categoryName);

	/**
	 * 删除指定guid的分类
	 * 
	 * @param guid
	 * @return boolean 成功返回true,失败false
	 */
	boolean deleteCategory(String guid);

	/**
	 * 根据服务名称获取服务的唯一标识
	 * 
	 * @param serviceName
	 * @return String GUID
	 */
	String getServiceGuidByServiceName(String serviceName);

	/**
	 * 根据分类的唯一标识和服务名称获取服务的唯一标识
	 * 
	 * @param categoryGuid
	 * @param serviceName
	 * @return String GUID
	 */
	String getServiceGuidByCategoryGuidAndServiceName(String categoryGuid, String serviceName);

	/**
	 * 根据web url获取服务的唯一标识
	 * 
	 * @param webUrl
	 * @return String GUID
	 */
	String getServiceGuidByWebUrl(String webUrl);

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
	 * @param scheduled
	 * @param cron
	 * @return boolean 成功返回true,失败false
	 */
	boolean saveService(String guid, String categoryGuid, String serviceName, String serviceType, String description,
			String webUrl, String webMethod, Boolean detectable, Boolean scheduled, String cron);

	/**
	 * 保存服务
	 * 
	 * @param categoryTree
	 * @param serviceName
	 * @param serviceType
	 * @param description
	 * @param webUrl
	 * @param webMethod
	 * @param detectable
	 * @param scheduled
	 * @param cron
	 * @return boolean 成功返回true,失败false
	 */
	boolean saveServiceWithCategoryTree(String categoryTree, String serviceName, String serviceType, String description,
			String webUrl, String webMethod, Boolean detectable, Boolean scheduled, String cron);

	/**
	 * 删除指定guid的服务
	 * 
	 * @param guid
	 * @return boolean 成功返回true,失败false
	 */
	boolean deleteService(String guid);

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
	boolean enableService(String serviceUID, boolean enabled);

}
