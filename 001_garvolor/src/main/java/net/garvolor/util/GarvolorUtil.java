/*
 * Holds process-wide client settings: a shared Jackson mapper, the base REST addresses of several
 * remote services and two save targets, all filled once by a static initializer, plus accessors
 * that hand out the service clients. The initializer reads from the Spring context through
 * Y9Context when one is available, otherwise from an application.properties file on the classpath,
 * and fails class loading if neither source yields any property. Each derived base address ends in
 * "services/rest", and both save targets default to "console". UserOnlineManagerImpl reads these
 * fields at call time; touching GarvolorUtil runs the initializer first, so the fields are set
 * before that happens.
 */
package net.garvolor.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import net.garvolor.api.ac.AccessControlService;
import net.garvolor.api.ac.PersonIconManager;
import net.garvolor.api.ac.ResourceManager;
import net.garvolor.api.ac.SystemEntityManager;
import net.garvolor.api.ac.impl.AccessControlServiceImpl;
import net.garvolor.api.ac.impl.PersonIconManagerImpl;
import net.garvolor.api.ac.impl.ResourceManagerImpl;
import net.garvolor.api.ac.impl.SystemEntityManagerImpl;
import net.garvolor.api.log.AccessLogManager;
import net.garvolor.api.log.impl.AccessLogManagerImpl;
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
import net.garvolor.api.tenant.impl.TenantManagerImpl;
import net.garvolor.api.userOnline.UserOnlineManager;
import net.garvolor.api.userOnline.impl.UserOnlineManagerImpl;
import net.garvolor.y9.Y9Context;
import net.garvolor.y9.json.jackson.Y9DateFormat;

import org.springframework.context.ApplicationContext;

public class GarvolorUtil {
    public final static String charset = "UTF-8";

    /**
     * Empty until the static block runs. After it runs, each URL field holds an address ending in
     * services/rest.
     */
    public static String baseURL = "";

    public static String adminBaseURL = "";

    public static String portalBaseURL = "";

    public static String desktopBaseURL = "";

    public static String bpmBaseURL = "";

    public static String cmsBaseURL = "";

    public static String todoBaseURL = "";

    public static String soaBaseURL = "";

    public static String logBaseURL = "";

    public static String userOnlineBaseURL = "";

    /**
     * Read with no suffix. A null value is replaced by "console", so neither target is null once
     * initialization finishes.
     */
    public static String accessLogSaveTarget = "";

    public static String userOnlineSaveTarget = "";

    /**
     * Shared by all callers. It is configured at the very start of the static block, before any
     * property lookup, so unknown JSON fields are ignored when reading and dates use Y9DateFormat.
     */
    public static ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Filled only on the classpath-file branch. getProperty2 reads from it, so if it is called
     * when the Spring context was present it returns "/services/rest" for any key.
     */
    static Properties properties = new Properties();
    static {
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        Y9DateFormat sdf = new Y9DateFormat();
        objectMapper.setDateFormat(sdf);

        // With no Spring context available, configuration falls back to classpath files, first
        // under properties/ and then at the classpath root.
        ApplicationContext ac = Y9Context.getAc();
        if (ac == null) {
            System.out.println("请创建Y9Context bean！");
            InputStream inputStream =
                GarvolorUtil.class.getClassLoader().getResourceAsStream("properties/application.properties");
            try {
                // A missing resource gives a null stream and is skipped. An IOException is
                // ignored, which leaves the isEmpty checks below to decide what happens next.
                if (inputStream != null) {
                    properties.load(inputStream);
                    inputStream.close();
                }
            } catch (IOException e) {

            }
            // The root-level file is tried only when the first file was absent or held no entries.
            if (properties.isEmpty()) {
                inputStream =
                    GarvolorUtil.class.getClassLoader().getResourceAsStream("application.properties");
                try {
                    if (inputStream != null) {
                        properties.load(inputStream);
                        inputStream.close();
                    }
                } catch (IOException e) {

                }
            }

            if (properties.isEmpty()) {
                // 读取不到properties文件，直接系统退出
                System.out.println("not found application.properties!");
                // Thrown from a static initializer, this surfaces as ExceptionInInitializerError
                // on first use of the class, and later uses fail with NoClassDefFoundError.
                throw new IllegalStateException("not found application.properties!");
            }

            // The org service address is read from the key orgBaseURL but stored in baseURL; every
            // address here gets services/rest appended by getProperty2.
            baseURL = getProperty2("orgBaseURL");
            desktopBaseURL = getProperty2("desktopBaseURL");
            adminBaseURL = getProperty2("adminBaseURL");
            portalBaseURL = getProperty2("portalBaseURL");
            bpmBaseURL = getProperty2("bpmBaseURL");
            cmsBaseURL = getProperty2("cmsBaseURL");
            todoBaseURL = getProperty2("todoBaseURL");
            soaBaseURL = getProperty2("soaBaseURL");
            logBaseURL = getProperty2("logBaseURL");
            userOnlineBaseURL = getProperty2("userOnlineBaseURL");



            // Save targets are taken raw, without the services/rest suffix that the URL fields
            // get.
            accessLogSaveTarget = properties.getProperty("accessLog.saveTarget");
            if (accessLogSaveTarget == null) {
                accessLogSaveTarget = "console";
            }

            userOnlineSaveTarget = properties.getProperty("userOnline.saveTarget");
            if (userOnlineSaveTarget == null) {
                userOnlineSaveTarget = "console";
            }

        } else {
            // Uses the same keys as the file branch but resolves them through
            // Y9Context.getProperty, so the properties field stays empty on this branch.
            baseURL = getProperty("orgBaseURL");
            desktopBaseURL = getProperty("desktopBaseURL");
            adminBaseURL = getProperty("adminBaseURL");
            portalBaseURL = getProperty("portalBaseURL");
            bpmBaseURL = getProperty("bpmBaseURL");
            cmsBaseURL = getProperty("cmsBaseURL");
            todoBaseURL = getProperty("todoBaseURL");
            soaBaseURL = getProperty("soaBaseURL");
            logBaseURL = getProperty("logBaseURL");
            userOnlineBaseURL = getProperty("userOnlineBaseURL");

            accessLogSaveTarget = Y9Context.getProperty("accessLog.saveTarget");
            if (accessLogSaveTarget == null) {
                accessLogSaveTarget = "console";
            }

            userOnlineSaveTarget = Y9Context.getProperty("userOnline.saveTarget");
            if (userOnlineSaveTarget == null) {
                userOnlineSaveTarget = "console";
            }

        }

    }

    /**
     * Derives a service base address from a Spring context property. A missing key becomes an
     * empty string, and "services/rest" is appended, with a slash added only when the value lacks
     * a trailing one. Example: "x/org" and "x/org/" both give "x/org/services/rest", while an
     * unset key gives "/services/rest".
     */
    public static String getProperty(String prop) {
        String url = Y9Context.getProperty(prop);
        if (url == null) {
            url = "";
        }

        if (url.endsWith("/")) {
            url = url + "services/rest";
        } else {
            url = url + "/services/rest";
        }
        return url;
    }

    /**
     * Performs the same derivation as getProperty but reads the properties loaded from the
     * classpath file, so it gives real values only after the file branch of the static block has
     * filled them.
     */
    public static String getProperty2(String prop) {
        String url = properties.getProperty(prop);
        if (url == null) {
            url = "";
        }

        if (url.endsWith("/")) {
            url = url + "services/rest";
        } else {
            url = url + "/services/rest";
        }
        return url;
    }

    /**
     * Each accessor below delegates to the matching implementation's getInstance. Calling any of
     * them first runs this class's static initializer if it has not run yet.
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

    public static AccessLogManager getAccessLogManager() {
        return AccessLogManagerImpl.getInstance();
    }

    public static PersonIconManager getPersonIconManager() {
        return PersonIconManagerImpl.getInstance();
    }

    /**
     * Returns the shared UserOnlineManagerImpl instance, whose save reads userOnlineSaveTarget and
     * userOnlineBaseURL from this class.
     */
    public static UserOnlineManager getUserOnlineManager() {
        return UserOnlineManagerImpl.getInstance();
    }

}
