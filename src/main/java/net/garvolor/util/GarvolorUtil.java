/*
 * Holds process-wide configuration and the entry points for the remote service clients. Its static
 * initializer runs once, at first use of the class. It builds the shared Jackson mapper, then
 * reads base URLs and save targets either from the Y9Context environment or, when that is absent,
 * from an application.properties file on the classpath. The manager implementations read these
 * public static fields on every call, and the static getters hand out each manager's single
 * instance.
 */
package net.garvolor.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import net.garvolor.api.ac.AccessControlService;
import net.garvolor.api.ac.OptionValueManager;
import net.garvolor.api.ac.PersonIconManager;
import net.garvolor.api.ac.ResourceManager;
import net.garvolor.api.ac.SystemEntityManager;
import net.garvolor.api.ac.impl.AccessControlServiceImpl;
import net.garvolor.api.ac.impl.OptionValueManagerImpl;
import net.garvolor.api.ac.impl.PersonIconManagerImpl;
import net.garvolor.api.ac.impl.ResourceManagerImpl;
import net.garvolor.api.ac.impl.SystemEntityManagerImpl;
import net.garvolor.api.app.AppIconManager;
import net.garvolor.api.app.AppManager;
import net.garvolor.api.app.impl.AppIconManagerImpl;
import net.garvolor.api.app.impl.AppManagerImpl;
import net.garvolor.api.log.AccessLogManager;
import net.garvolor.api.log.ClickedAppManager;
import net.garvolor.api.log.impl.AccessLogManagerImpl;
import net.garvolor.api.log.impl.ClickedAppManagerImpl;
import net.garvolor.api.org.AuthenticateService;
import net.garvolor.api.org.DepartmentManager;
import net.garvolor.api.org.GroupManager;
import net.garvolor.api.org.OrgUnitManager;
import net.garvolor.api.org.OrganizationManager;
import net.garvolor.api.org.PersonManager;
import net.garvolor.api.org.PositionManager;
import net.garvolor.api.org.RoleManager;
import net.garvolor.api.org.impl.AuthenticateServiceImpl;
import net.garvolor.api.org.impl.DepartmentManagerImpl;
import net.garvolor.api.org.impl.GroupManagerImpl;
import net.garvolor.api.org.impl.OrgUnitManagerImpl;
import net.garvolor.api.org.impl.OrganizationManagerImpl;
import net.garvolor.api.org.impl.PersonManagerImpl;
import net.garvolor.api.org.impl.PositionManagerImpl;
import net.garvolor.api.org.impl.RoleManagerImpl;
import net.garvolor.api.soa.ServiceRegistryManager;
import net.garvolor.api.soa.impl.ServiceRegistryManagerImpl;
import net.garvolor.api.tenant.TenantManager;
import net.garvolor.api.tenant.TenantPersonManager;
import net.garvolor.api.tenant.impl.TenantManagerImpl;
import net.garvolor.api.tenant.impl.TenantPersonManagerImpl;
import net.garvolor.api.userOnline.UserOnlineManager;
import net.garvolor.api.userOnline.impl.UserOnlineManagerImpl;
import net.garvolor.y9.Y9Context;
import net.garvolor.y9.json.Y9DateFormat;

import org.springframework.core.env.Environment;

public class GarvolorUtil {
    public static final String charset="UTF-8";    
    /**
     * After class initialization each of these ten base URLs ends in /services/rest; both branches
     * overwrite the empty defaults, at worst with /services/rest alone when the key is missing.
     */
    public static String baseURL = "";
    public static String adminBaseURL = "";
    public static String portalBaseURL = "";
    public static String desktopBaseURL = "";
    public static String bpmBaseURL="";
    public static String cmsBaseURL="";
    public static String todoBaseURL="";
    public static String soaBaseURL = "";
    public static String logBaseURL = "";
    public static String userOnlineBaseURL = "";
    /**
     * 访问日志写入目标
     */
    public static String accessLogSaveTarget = "";
    /**
     * 用户在线心跳日志写入目标
     */
    public static String userOnlineSaveTarget = "";
    
    /**
     * Filled only on the path without Y9Context; with Y9Context it stays empty and getProperty2 is
     * not called.
     */
    public static Properties properties = new Properties();
    /**
     * One mapper shared by every manager and by their background threads; it is configured here
     * once, before any manager can reach it, so later concurrent serialization only reads its
     * settings.
     */
    public static ObjectMapper objectMapper;

    static{    	        	        	        	        	
    	objectMapper = new ObjectMapper();
    	// Ignoring unknown properties lets JSON that carries fields the model classes lack still
    	// be read.
    	objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); 
    	Y9DateFormat sdf = new Y9DateFormat();
    	// Dates are formatted and parsed with Y9DateFormat.
    	objectMapper.setDateFormat(sdf);
    	
    	// The branch is chosen once at class load and never revisited: if Y9Context has no
    	// environment yet when GarvolorUtil is first touched, the file path is used for the life
    	// of the class.
    	Environment environment = Y9Context.getEnvironment();
    	// 没有Y9Context时，从classpath下的配置文件读取配置。
    	if(environment==null){
    		System.out.println("请创建Y9Context bean！");
	    	// The classpath root is tried first; a missing resource yields null and is skipped,
	    	// and read errors are swallowed.
	    	InputStream inputStream = GarvolorUtil.class.getClassLoader().getResourceAsStream("application.properties");
	        try {
	        	if(inputStream!=null){
					properties.load(inputStream);
					inputStream.close();
	        	}
			} catch (IOException e) {
			}
	        // The second location is read only when the first produced no properties, whether it
	        // was absent or empty; keys are never merged from both.
	        if(properties.isEmpty()){
	        	inputStream = GarvolorUtil.class.getClassLoader().getResourceAsStream("properties/application.properties");
		        try {
		        	if(inputStream!=null){
						properties.load(inputStream);
						inputStream.close();
		        	}
				} catch (IOException e) {
				}
	        }
	        // Throwing from the static initializer fails class initialization, so the first use
	        // raises ExceptionInInitializerError and later uses NoClassDefFoundError; no manager
	        // can work without a configuration file.
	        if(properties.isEmpty()){
	        	System.out.println("not found application.properties!");
	        	throw new IllegalStateException("not found application.properties!");
	        }
	                
	        // getProperty2 normalizes each URL key; adminBaseURL comes from the superBaseURL key.
	        baseURL = getProperty2("y9.common.orgBaseURL");
	        desktopBaseURL = getProperty2("y9.common.desktopBaseURL");
	        adminBaseURL = getProperty2("y9.common.superBaseURL");
	        portalBaseURL = getProperty2("y9.common.portalBaseURL");
	             
	        bpmBaseURL = getProperty2("y9.common.bpmBaseURL");
	        cmsBaseURL = getProperty2("y9.common.cmsBaseURL");
	        todoBaseURL = getProperty2("y9.common.todoBaseURL");
	        soaBaseURL = getProperty2("y9.common.soaBaseURL");
	        logBaseURL = getProperty2("y9.common.logBaseURL");
	        userOnlineBaseURL = getProperty2("y9.common.userOnlineBaseURL");
	        
	        // Save targets are read raw, without the services/rest suffix, and only a missing key
	        // becomes "console".
	        accessLogSaveTarget = properties.getProperty("y9.app.log.accessLogSaveTarget");
	        if(accessLogSaveTarget==null)
	        	accessLogSaveTarget = "console";
	        
	        userOnlineSaveTarget = properties.getProperty("y9.app.userOnline.userOnlineSaveTarget");
	        if(userOnlineSaveTarget==null)
	        	userOnlineSaveTarget = "console";
    	} else{ 
    		// Same keys and normalization as the file branch, but the values come from Y9Context
    		// through getProperty.
    		baseURL = getProperty("y9.common.orgBaseURL");	    		
    		desktopBaseURL = getProperty("y9.common.desktopBaseURL");
    		adminBaseURL = getProperty("y9.common.superBaseURL");
    		portalBaseURL = getProperty("y9.common.portalBaseURL");
    		bpmBaseURL = getProperty("y9.common.bpmBaseURL");
    		cmsBaseURL = getProperty("y9.common.cmsBaseURL");
    		todoBaseURL = getProperty("y9.common.todoBaseURL");
    		soaBaseURL = getProperty("y9.common.soaBaseURL");
    		logBaseURL = getProperty("y9.common.logBaseURL");
    		userOnlineBaseURL = getProperty("y9.common.userOnlineBaseURL");
    		
    		accessLogSaveTarget = Y9Context.getProperty("y9.app.log.accessLogSaveTarget");
    		if(accessLogSaveTarget==null)
    			accessLogSaveTarget = "console";
    		
	        userOnlineSaveTarget = Y9Context.getProperty("y9.app.userOnline.userOnlineSaveTarget");
	        if(userOnlineSaveTarget==null)
	        	userOnlineSaveTarget = "console";
    	}
    }
    
    /**
     * Reads a key from Y9Context and turns it into a REST base: a value ending in a slash gets
     * "services/rest" and any other gets "/services/rest". So "base/" and "base" both become
     * "base/services/rest", and a missing key becomes "/services/rest".
     */
    public static String getProperty(String prop){
    	String url = Y9Context.getProperty(prop);
    	if(url==null)
    		url="";
    	if(url.endsWith("/"))
    		url+="services/rest";
    	else
    		url = url +"/services/rest";
    	return url;
    }
    /**
     * Same normalization as getProperty, but it reads the loaded properties file; in the Y9Context
     * branch that object is empty, so every key would give "/services/rest".
     */
    public static String getProperty2(String prop){
    	String url = properties.getProperty(prop);
    	if(url==null)
    		url="";
    	if(url.endsWith("/"))
    		url+="services/rest";
    	else
    		url = url +"/services/rest";
    	return url;
    }
    /**
     * Each getter below delegates to the implementation's static getInstance; nothing is cached or
     * created here.
     */
    public static AuthenticateService getAuthenticateService() {
    	return AuthenticateServiceImpl.getInstance();
    }
    
    public static DepartmentManager getDepartmentManager() {
    	return DepartmentManagerImpl.getInstance();
    }
    
    public static OrganizationManager getOrganizationManager() {
      return OrganizationManagerImpl.getInstance();
    }
    
    public static OrgUnitManager getOrgUnitManager() {
      return OrgUnitManagerImpl.getInstance();
    }
    
    public static PersonManager getPersonManager() {
      return PersonManagerImpl.getInstance();
    }
    
    public static GroupManager getGroupManager() {
      return GroupManagerImpl.getInstance();
    }

    public static PositionManager getPositionManager() {
      return PositionManagerImpl.getInstance();
    }

    public static ResourceManager getResourceManager() {
      return ResourceManagerImpl.getInstance();
    }
    
    public static AccessControlService getAccessControlService() {
        return AccessControlServiceImpl.getInstance();
    }

    public static RoleManager getRoleManager() {
        return RoleManagerImpl.getInstance();
    }

    public static SystemEntityManager getSystemEntityManager() {
        return SystemEntityManagerImpl.getInstance();
    }

    public static ServiceRegistryManager getServiceRegistryManager() {
        return ServiceRegistryManagerImpl.getInstance();
    }
    
    public static TenantManager getTenantManager() {
        return TenantManagerImpl.getInstance();
    }
    /**
     * 日志服务接口
     * @return
     */
    public static AccessLogManager getAccessLogManager(){
    	// Returns the one AccessLogManagerImpl created when that class loads, so all callers share
    	// it.
    	return AccessLogManagerImpl.getInstance();
    }
    /**
     * 自定义头像服务接口
     * @return
     */
    public static PersonIconManager getPersonIconManager(){
    	return PersonIconManagerImpl.getInstance();
    }
    /**
     * 多租户人员关系服务接口
     * @return
     */
    public static TenantPersonManager getTenantPersonManager(){
    	return TenantPersonManagerImpl.getInstance();
    }
    /**
     * 用户在线心跳日志服务接口
     * @return
     */
    public static UserOnlineManager getUserOnlineManager(){
    	// Same shared-instance pattern for UserOnlineManagerImpl.
    	return UserOnlineManagerImpl.getInstance();
    }
    /**
     * 身份选项参数值服务接口
     * @return
     */
	public static OptionValueManager getOptionValueManagerManager() {
		return OptionValueManagerImpl.getInstance();
	}
	/**
     * 应用服务接口
     * @return
     */
    public static AppManager getAppManager() {
    	return AppManagerImpl.getInstance();
    }
    /**
     * 应用图标服务接口
     * @return
     */
    public static AppIconManager getAppIconManager() {
    	return AppIconManagerImpl.getInstance();
    }
    /**
     * 应用点击服务接口
     * @return
     */
	public static ClickedAppManager getClickedAppManager() {
		// Returns the one ClickedAppManagerImpl instance, shared by all callers.
		return ClickedAppManagerImpl.getInstance();
	}
}
