/*
 * Keeps the Spring application context in a static field, so code without injection can read
 * beans, environment properties and the servlet context path; Spring fills the field when it
 * creates this component. The system name is a separate static value that only setSystemName
 * changes.
 */
package net.garvolor.y9;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * 保存Spring上下文，供客户端工具类在静态代码中读取配置
 */
@Component
public class Y9Context implements ApplicationContextAware {

    private static ApplicationContext ac;

    private static String systemName;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // Until this runs, getAc returns null and the environment-based lookups return null.
        ac = applicationContext;
    }

    public static ApplicationContext getAc() {
        return ac;
    }

    public static Environment getEnvironment() {
        return ac == null ? null : ac.getEnvironment();
    }

    public static String getProperty(String key) {
        Environment environment = getEnvironment();
        return environment == null ? null : environment.getProperty(key);
    }

    public static String getContextPath() {
        String contextPath = getProperty("server.servlet.context-path");
        // An unset context path, or a lookup before the context exists, gives an empty string, so
        // callers can prepend the result to paths directly.
        return contextPath == null ? "" : contextPath;
    }

    public static String getSystemName() {
        return systemName;
    }

    public static void setSystemName(String name) {
        systemName = name;
    }
}
