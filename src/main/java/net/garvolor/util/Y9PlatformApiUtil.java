/*
 * Loads the platform's three service base URLs once, in a static initializer, and exposes them as
 * static fields alongside accessors for the remote manager singletons. The initializer reads
 * application.yml from the classpath through Jackson's YAML mapper or, when that resource is
 * absent, application.properties. Either way, each value is then passed through suffix so that it
 * ends in /services/rest. Manager implementations such as TenantManagerImpl read adminBaseURL when
 * they build request URLs, so configuration is read the first time this class is touched. The
 * getters only delegate to each implementation's getInstance.
 */
package net.garvolor.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import net.garvolor.api.ac.AccessControlManager;
import net.garvolor.api.ac.OptionValueManager;
import net.garvolor.api.ac.PersonIconManager;
import net.garvolor.api.ac.PersonNodeMappManager;
import net.garvolor.api.ac.ResourceManager;
import net.garvolor.api.ac.SystemEntityManager;
import net.garvolor.api.ac.impl.AccessControlManagerImpl;
import net.garvolor.api.ac.impl.OptionValueManagerImpl;
import net.garvolor.api.ac.impl.PersonIconManagerImpl;
import net.garvolor.api.ac.impl.PersonNodeMappManagerImpl;
import net.garvolor.api.ac.impl.ResourceManagerImpl;
import net.garvolor.api.ac.impl.SystemEntityManagerImpl;
import net.garvolor.api.app.AppIconManager;
import net.garvolor.api.app.AppManager;
import net.garvolor.api.app.impl.AppIconManagerImpl;
import net.garvolor.api.app.impl.AppManagerImpl;
import net.garvolor.api.org.AuthenticateManager;
import net.garvolor.api.org.DepartmentManager;
import net.garvolor.api.org.GroupManager;
import net.garvolor.api.org.OrgUnitManager;
import net.garvolor.api.org.OrganizationManager;
import net.garvolor.api.org.PersonManager;
import net.garvolor.api.org.PositionManager;
import net.garvolor.api.org.RoleManager;
import net.garvolor.api.org.TenantPersonManager;
import net.garvolor.api.org.impl.AuthenticateManagerImpl;
import net.garvolor.api.org.impl.DepartmentManagerImpl;
import net.garvolor.api.org.impl.GroupManagerImpl;
import net.garvolor.api.org.impl.OrgUnitManagerImpl;
import net.garvolor.api.org.impl.OrganizationManagerImpl;
import net.garvolor.api.org.impl.PersonManagerImpl;
import net.garvolor.api.org.impl.PositionManagerImpl;
import net.garvolor.api.org.impl.RoleManagerImpl;
import net.garvolor.api.org.impl.TenantPersonManagerImpl;
import net.garvolor.api.tenant.TenantManager;
import net.garvolor.api.tenant.TenantSystemManager;
import net.garvolor.api.tenant.impl.TenantManagerImpl;
import net.garvolor.api.tenant.impl.TenantSystemManagerImpl;
import net.garvolor.util.yaml.Y9yaml;

import org.apache.commons.lang3.StringUtils;

public class Y9PlatformApiUtil {
	/**
	 * Base URL taken from y9.common.orgBaseURL; the empty defaults here remain only if no
	 * configuration value replaces them, and suffix then turns them into "/services/rest".
	 */
	public static String baseURL = "";
	/**
	 * Taken from y9.common.opsBaseURL; the tenant, tenant-system and system-person clients build
	 * all of their endpoints on this field.
	 */
	public static String adminBaseURL = "";
	/**
	 * Taken from y9.common.tenantBaseURL and suffixed like the other two.
	 */
	public static String adminTenantBaseURL = "";

	static {
		ClassLoader classLoader = Y9PlatformApiUtil.class.getClassLoader();
		// application.yml may be absent; then fall back to application.properties
		URL ymlResource = classLoader.getResource("application.yml");
		if (ymlResource != null) {
			ObjectMapper om = new ObjectMapper(new YAMLFactory());
			// Ignoring unknown properties lets application.yml carry other application settings
			// that Y9yaml does not map.
			om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			Y9yaml y9yaml;
			try {
				y9yaml = om.readValue(ymlResource, Y9yaml.class);
				baseURL = y9yaml.getY9().getCommon().getOrgBaseURL();
				adminBaseURL = y9yaml.getY9().getCommon().getOpsBaseURL();
				adminTenantBaseURL = y9yaml.getY9().getCommon().getTenantBaseURL();
			} catch (IOException e) {
				// A read or parse failure is only printed; the three fields keep their empty
				// defaults and still go through suffix below.
				e.printStackTrace();
			}
		} else {
			Properties properties = new Properties();
			InputStream inputStream = classLoader.getResourceAsStream("application.properties");
			try {
				if (inputStream != null) {
					properties.load(inputStream);
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// An empty Properties object, from a missing file, a failed load or an empty file,
			// leaves the defaults in place; a key absent from a loaded file gives null, which
			// suffix maps to "".
			if (properties.size() > 0) {
				baseURL = properties.getProperty("y9.common.orgBaseURL");
				adminBaseURL = properties.getProperty("y9.common.opsBaseURL");
				adminTenantBaseURL = properties.getProperty("y9.common.tenantBaseURL");
			}
		}
		// Suffixing runs for both configuration sources, so every base URL ends in services/rest
		// exactly once.
		baseURL = suffix(baseURL);
		adminBaseURL = suffix(adminBaseURL);
		adminTenantBaseURL = suffix(adminTenantBaseURL);
		if (StringUtils.isBlank(baseURL)) {
			System.out.println("没有找到配置文件（application.yml或者application.properties或者orgBaseURL为空）");
			throw new IllegalStateException("没有找到配置文件（application.yml或者application.properties或者orgBaseURL为空）");
		}
	}

	public static String suffix(String prop) {
		String url = prop;
		if (url == null) {
			url = "";
		}
		if (url.endsWith("/")) {
			url += "services/rest";
		} else {
			url += "/services/rest";
		}
		return url;

	}

	/**
	 * Each accessor returns the implementation's shared instance, and calling any of them also
	 * initializes this class, and with it the base URLs, first.
	 */
	public static AuthenticateManager getAuthenticateManager() {
		return AuthenticateManagerImpl.getInstance();
	};

	public static DepartmentManager getDepartmentManager() {
		return DepartmentManagerImpl.getInstance();
	};

	public static OrganizationManager getOrganizationManager() {
		return OrganizationManagerImpl.getInstance();
	};

	public static OrgUnitManager getOrgUnitManager() {
		return OrgUnitManagerImpl.getInstance();
	};

	public static PersonManager getPersonManager() {
		return PersonManagerImpl.getInstance();
	};

	public static GroupManager getGroupManager() {
		return GroupManagerImpl.getInstance();
	};

	public static PositionManager getPositionManager() {
		return PositionManagerImpl.getInstance();
	};

	public static ResourceManager getResourceManager() {
		return ResourceManagerImpl.getInstance();
	};

	public static AccessControlManager getAccessControlManager() {
		return AccessControlManagerImpl.getInstance();
	};

	public static RoleManager getRoleManager() {
		return RoleManagerImpl.getInstance();
	};

	public static SystemEntityManager getSystemEntityManager() {
		return SystemEntityManagerImpl.getInstance();
	};

	/**
	 * Returns the same object as TenantManagerImpl.getInstance(), whose requests all go to
	 * adminBaseURL.
	 */
	public static TenantManager getTenantManager() {
		return TenantManagerImpl.getInstance();
	};

	public static PersonIconManager getPersonIconManager() {
		return PersonIconManagerImpl.getInstance();
	};

	public static TenantPersonManager getTenantPersonManager() {
		return TenantPersonManagerImpl.getInstance();
	};

	public static TenantSystemManager getTenantSystemManager() {
		return TenantSystemManagerImpl.getInstance();
	};

	public static OptionValueManager getOptionValueManagerManager() {
		return OptionValueManagerImpl.getInstance();
	};

	public static AppManager getAppManager() {
		return AppManagerImpl.getInstance();
	};

	public static AppIconManager getAppIconManager() {
		return AppIconManagerImpl.getInstance();
	};

	public static PersonNodeMappManager getpersonNodeMappManager() {
		return PersonNodeMappManagerImpl.getInstance();
	};

}
