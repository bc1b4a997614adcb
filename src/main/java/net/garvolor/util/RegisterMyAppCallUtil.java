/*
 * Registers this application's server status servlet with the service registry, building its
 * address from InetAddressUtil's local address, the servlet container's connector MBeans and the
 * context path. Scheme and port come from the JMX lookup. If that lookup fails they stay empty,
 * and the registration still happens with an address that lacks them.
 */
package net.garvolor.util;

import java.util.Set;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import net.garvolor.api.soa.ServiceRegistryManager;
import net.garvolor.y9.Y9Context;
import net.garvolor.y9.util.InetAddressUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegisterMyAppCallUtil {

    private static Logger logger = LoggerFactory.getLogger(RegisterMyAppCallUtil.class);

    public static void registerMyAppServerStatusService() {
        ServiceRegistryManager serviceRegistryManager = Y9CommonApiUtil.getServiceRegistryManager();
        
        String serverIp = "";
        String scheme = "";
        String port = "";

        serverIp = InetAddressUtil.getLocalAddress().getHostAddress();
        try {
            MBeanServer server = null;
            // Only the first MBean server found is queried; with none, server stays null and the
            // query below throws, which the catch logs.
            if (MBeanServerFactory.findMBeanServer(null).size() > 0) {
                server = (MBeanServer)MBeanServerFactory.findMBeanServer(null).get(0);
            }
            Set<ObjectName> names = server.queryNames(new ObjectName("Catalina:type=Connector,*"), null);
            // take scheme and port from the first HTTP connector
            for (ObjectName name : names) {
                String protocol = server.getAttribute(name, "protocol").toString();
                scheme = server.getAttribute(name, "scheme").toString();
                port = server.getAttribute(name, "port").toString();
                // Scheme and port are assigned before the protocol check, so with no HTTP
                // connector the last connector iterated supplies them.
                if (protocol.startsWith("HTTP")) {
                    break;
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        
        String contextPath = Y9Context.getContextPath();
        // A context path of app becomes /app, so both names end in :port/app/serverStatusServlet.
        if (!contextPath.startsWith("/")) {
            contextPath = "/" + contextPath;
        }
        String serviceName = serverIp + ":" + port + contextPath + "/serverStatusServlet";
        String webUrl = scheme + "://" + serverIp + ":" + port + contextPath + "/serverStatusServlet";
        serviceRegistryManager.saveServiceWithCategoryTree("云平台/app健康检查/rest", serviceName, "REST",
            "serverStatusServlet", webUrl, "GET", true,true, "0 0/5 * * * ?");
    }
}
