/*
 * Guards each HTTP request with a per-user permission check for one named system. init reads
 * tenancy mode, system name, matcher type and the ignore pattern into fields. doFilter lets
 * ignored paths through at once. Otherwise it resolves the CAS user to a person once per session,
 * caching login name, person id and tenant id as session attributes. It then asks the
 * access-control service for BROWSE rights on the URL, passing the request on only when granted
 * and throwing ServletException otherwise.
 */
package net.garvolor.filter;

import java.io.IOException;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.garvolor.api.org.PersonManager;
import net.garvolor.exception.AccessManagerException;
import net.garvolor.model.Person;
import net.garvolor.util.GarvolorUtil;
import net.garvolor.y9.Y9Context;

import org.jasig.cas.client.authentication.AttributePrincipal;
import org.jasig.cas.client.util.AssertionHolder;
import org.jasig.cas.client.validation.Assertion;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 验证访问是否有权限的过滤器
 * 
 * @类功能描述 权限过滤器<br>
 *         所有需要进行访问控制的系统，都必须进行过滤。 这个方案主要用于没有使用Shiro的系统。
 * @类修改记录 用来过滤鉴权的Filter,不是登录的Filter
 */

public class RisePermissionFilter implements Filter {

    /** 日志对象 */
    protected final Logger logger = LoggerFactory.getLogger(RisePermissionFilter.class);

    /** 是否多租户模式 */
    private boolean isMultitenant = false;

    /** 系统名称,可以在web.xml中配置初始化参数 */
    private String systemName = "";

    /** 忽略的Url的匹配类型:RiseAntPathMatcher,其它:RiseContainMatcher,默认为RiseAntPathMatcher */
    private String ignoreUrlPatternType = "RiseAntPathMatcher";

    /** 忽略的Url的匹配类,为包含的关系 */
    private RiseContainMatcher containMatcher = new RiseContainMatcher();

    /** 忽略的Url的匹配类,为 ANT PATHMATCHER的关系,可以使用各类通配符 */
    private RiseAntPathMatcher antPathMatcher = new RiseAntPathMatcher();

    @Override
    public void destroy() {

    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        // 是否是多租户模式,默认为单一租户模式
        String value = filterConfig.getInitParameter("isMultitenant");
        // Boolean.valueOf gives false for a missing or non-"true" value, so single-tenant lookup
        // is the default.
        isMultitenant = Boolean.valueOf(value);
        // 系统名称
        systemName = filterConfig.getInitParameter("systemName");
        // A missing systemName parameter leaves the field null, not the empty default, and that
        // null is published to Y9Context.
        Y9Context.setSystemName(systemName);
        // 忽略的Url的匹配类型
        String patternType = filterConfig.getInitParameter("ignoreUrlPatternType");
        if (patternType != null) {
            ignoreUrlPatternType = patternType;
        }

        // Both matchers get the same pattern, so changing ignoreUrlPatternType at init picks which
        // one applies without reconfiguring the other.
        String ignoreUrlPattern = filterConfig.getInitParameter("ignorePattern");
        if (ignoreUrlPattern != null) {
            containMatcher.setPattern(ignoreUrlPattern);
            antPathMatcher.setPattern(ignoreUrlPattern);
        }
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain)
            throws IOException, ServletException {

        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpServletResponse response = (HttpServletResponse) servletResponse;
        // getSession() creates a session when none exists, so even ignored URLs start one.
        HttpSession session = request.getSession();

        String requestUri = request.getRequestURI();
        // 忽略的Url只按路径部分匹配，不含分号后的路径参数和查询参数
        String requestPath = requestUri;
        // Example: "/app/a.jsp;jsessionid=X" is matched as "/app/a.jsp", so session ids in the
        // path cannot defeat an ignore pattern.
        int pathParamIndex = requestPath.indexOf(";");
        if (pathParamIndex > -1) {
            requestPath = requestPath.substring(0, pathParamIndex);
        }
        // 参数，比如"?queryType=online"
        if (request.getQueryString() != null) {
            requestUri += "?" + request.getQueryString();
        }
        logger.debug("requestUri==" + requestUri);

        // 判断是否是忽略的Url
        // 如果是，则不再拦截，立即放行
        boolean isIgnoreUrl = false;
        // Any type other than RiseAntPathMatcher, compared case-insensitively, falls back to
        // contain matching.
        if ("RiseAntPathMatcher".equalsIgnoreCase(ignoreUrlPatternType)) {
            isIgnoreUrl = antPathMatcher.matches(requestPath);
        } else {
            isIgnoreUrl = containMatcher.matches(requestPath);
        }
        if (isIgnoreUrl) {
            logger.debug(requestUri + ", Request is ignored.");
            filterChain.doFilter(request, response);
            return;
        }

        try {

            // AssertionHolder reads the CAS assertion bound to the current thread; it is null when
            // no CAS validation ran for this request.
            Assertion assertion = AssertionHolder.getAssertion();
            String loginNameInSession = (String) session.getAttribute("loginName_RisePermission");
            // session中还没有登录名时，从assertion中获取用户
            if (assertion != null && loginNameInSession == null) {
                AttributePrincipal ap = assertion.getPrincipal();
                String loginName = ap.getName();
                PersonManager pm = GarvolorUtil.getPersonManager();
                Person person = null;
                // In multi-tenant mode the tenant comes from the CAS attribute tenantName, which
                // may be absent and then reaches the lookup as null.
                if (!isMultitenant) {
                    person = pm.getPersonByLoginName(loginName);
                } else {
                    Map<String, Object> attrs = ap.getAttributes();
                    String tenantName = (String) attrs.get("tenantName");
                    person = pm.getPersonByLoginNameAndTenantName(loginName, tenantName);
                }

                // 把tenant和person保存到session中
                if (loginName != null && !loginName.equals(loginNameInSession) && person != null) {
                    session.setAttribute("loginName_RisePermission", loginName);
                    session.setAttribute("personId_RisePermission", person.getId());
                    session.setAttribute("tenantId_RisePermission", person.getTenantID());
                }
            }

            String tenantId = (String) session.getAttribute("tenantId_RisePermission");
            String personId = (String) session.getAttribute("personId_RisePermission");
            // 分号及其后的部分不参与鉴权
            String url = requestUri;
            // The checked URL keeps the query string unless a semicolon precedes it. Example:
            // "/app/list?queryType=online" is checked whole, while "/app/list;x?queryType=online"
            // becomes "/app/list".
            int semicolonIndex = requestUri.indexOf(";");
            if (semicolonIndex > -1) {
                url = requestUri.substring(0, semicolonIndex);
            }

            // 查询是否有访问权限
            boolean isPermission = GarvolorUtil.getAccessControlService().checkPermission(tenantId, personId,
                    systemName, url, "BROWSE");
            // tenantId and personId are null here when no person was ever cached; that case goes
            // to the service as-is.
            if (isPermission) {
                filterChain.doFilter(request, response);
                return;
            }
        } catch (AccessManagerException e) {
            // Only the message is logged; control falls through to the denial below, so an
            // access-manager failure is treated as no permission.
            logger.error(e.getMessage());
        }
        // Other runtime exceptions from the lookups propagate instead of reaching this line.
        throw new ServletException(requestUri + ", 没有访问权限。");
    }

}
