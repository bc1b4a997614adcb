/*
 * Looks up IDs in the platform's shared tenant and system tables with plain SQL, using the
 * JdbcTemplate bean taken from Y9Context. Each query binds its single argument as a parameter.
 */
package net.garvolor.util;

import java.util.List;

import net.garvolor.y9.Y9Context;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 平台公共库的查询：租户（Y9_COMMON_TENANT）和系统（Y9_COMMON_SYSTEM），由租户管理服务维护
 */
public class Y9PlatformUtil {

    private static List<String> queryIds(String sql, String arg) {
        // Needs the Spring context to be set in Y9Context; the JdbcTemplate bean is fetched again
        // on every call. Each row's single ID column is read as a String, and no match gives an
        // empty list.
        return Y9Context.getAc().getBean(JdbcTemplate.class).queryForList(sql, String.class, arg);
    }

    /** 租户登录名为 tenantLoginName 的租户ID */
    public static List<String> getTenantByLoginName(String tenantLoginName) {
        return queryIds("SELECT ID FROM Y9_COMMON_TENANT WHERE TENANT_LOGIN_NAME = ?", tenantLoginName);
    }

    /** 租户名为 tenantName 的租户ID */
    public static List<String> getTenantByName(String tenantName) {
        return queryIds("SELECT ID FROM Y9_COMMON_TENANT WHERE TENANT_NAME = ?", tenantName);
    }

    /** 系统名为 systemName 的系统ID，没有时为 null */
    public static String getSystemIdByName(String systemName) {
        List<String> ids = queryIds("SELECT ID FROM Y9_COMMON_SYSTEM WHERE NAME = ?", systemName);
        // When several systems share the name, the first row returned is used.
        return ids.isEmpty() ? null : ids.get(0);
    }
}
