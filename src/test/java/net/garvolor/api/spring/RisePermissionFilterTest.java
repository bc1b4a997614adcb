/*
 * Checks RisePermissionFilter in two ways: wrapped around a one-servlet web app on its own
 * embedded Tomcat at a free port, and called directly with Spring mock request objects. The Tomcat
 * test first uses the org server's REST endpoints to set up a system with two resources, a role
 * granted one of them and a person holding that role. It then compares HTTP status codes for
 * ignored, granted, ungranted and anonymous requests, naming the signed-in person in an X-Login
 * header.
 */
package net.garvolor.api.spring;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.garvolor.filter.CasSignInStandIn;
import net.garvolor.filter.RisePermissionFilter;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Resource;
import net.garvolor.model.Role;

import org.jasig.cas.client.util.AssertionThreadLocalFilter;
import org.junit.jupiter.api.Test;
import org.springframework.boot.web.embedded.tomcat.TomcatServletWebServerFactory;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.boot.web.server.WebServer;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * RisePermissionFilter in front of a web application's pages, in its own embedded Tomcat; persons and
 * permissions come from the org server on 7055
 */
class RisePermissionFilterTest extends RestTestBase {

    /**
     * Tenant the base class is set up with; the organization, person and access-control records
     * are created in it.
     */
    static final String T = "tenant-filter";

    RisePermissionFilterTest() {
        super(T);
    }

    /**
     * JUnit makes a new instance per test, so each test gets its own system name, used for the
     * resources, the role and the filter's systemName, and its own login name, sent in X-Login.
     */
    String sys = uid(), login = uid();

    /**
     * Started and stopped inside the Tomcat test; status() needs it running to learn its port.
     */
    WebServer app;

    /**
     * Registers a menu resource with no parent in system sys and returns its id.
     */
    String resource(String url) {
        return post("/resource/createResourceDetail", Resource.class, "resourceUID", uid(), "resourceName", "R",
            "parentResourceUID", "", "isMenu", "1", "systemName", sys, "url", url, "customID", uid()).getId();
    }

    /**
     * Sends a GET to the embedded app and returns the raw status code; with a null login no
     * X-Login header is sent, making the request anonymous.
     */
    int status(String path, String loginName) {
        HttpHeaders headers = new HttpHeaders();
        if (loginName != null) {
            headers.set("X-Login", loginName);
        }
        return rest.exchange("http://localhost:" + app.getPort() + path, HttpMethod.GET, new HttpEntity<>(headers),
            String.class).getStatusCodeValue();
    }

    @Test
    void pagesPassWhenIgnoredOrGrantedToTheSignedInPersonsRole() {
        String org = post("/organization/createOrganization", OrgUnit.class, "tenantId", T, "organizationUID", uid(),
            "organizationName", "Org").getId();
        String person = post("/person/createPerson?tenantId=" + T, Person.class, "pjson",
            "{\"name\":\"P\",\"loginName\":\"" + login + "\",\"parentID\":\"" + org + "\"}").getId();
        String role = post("/role/createRoleNode", Role.class, "acRoleNodeUID", uid(), "acRoleNodeName", "Reader",
            "parentId", sys, "type", "role", "systemName", sys, "systemCNName", "System").getId();
        // Grants BROWSE on /app/page to the role for this person; /app/admin below is created in
        // the same system but granted to no one.
        post("/accessControl/save", String.class, "tenantId", T, "personId", person, "resourceUID",
            resource("/app/page"), "roleId", role, "code", "BROWSE");
        resource("/app/admin");
        get("/role/addPerson", Boolean.class, "personID=" + person + "&roleID=" + role + "&tenantID=" + T);

        FilterRegistrationBean<RisePermissionFilter> permission = new FilterRegistrationBean<>(new RisePermissionFilter());
        permission.addInitParameter("isMultitenant", "false");
        permission.addInitParameter("systemName", sys);
        permission.addInitParameter("ignoreUrlPatternType", "RiseAntPathMatcher");
        permission.addInitParameter("ignorePattern", "/static/**");
        // Port 0 lets Tomcat pick a free port, which status() reads back through app.getPort().
        app = new TomcatServletWebServerFactory(0).getWebServer(new FilterRegistrationBean<>(new CasSignInStandIn()),
            new FilterRegistrationBean<>(new AssertionThreadLocalFilter()), permission,
            new ServletRegistrationBean<>(new HttpServlet() {
                @Override
                protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                    // Any request reaching the servlet gets 200 with body page, so any other
                    // status comes from the filters.
                    resp.getWriter().write("page");
                }
            }, "/*"));
        app.start();
        try {
            // The static path passes with no sign-in; the granted page passes for the person,
            // while the ungranted page and the anonymous request both end in 500.
            assertEquals(200, status("/static/app.css", null));
            assertEquals(200, status("/app/page", login));
            assertEquals(500, status("/app/admin", login));
            assertEquals(500, status("/app/page", null));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            app.stop();
        }
    }

    @Test
    void ignoredUrlsAreAntPathsWhenNoMatchTypeIsSet() throws Exception {
        MockFilterConfig config = new MockFilterConfig();
        config.addInitParameter("ignorePattern", "/static/**");
        RisePermissionFilter filter = new RisePermissionFilter();
        filter.init(config);
        MockFilterChain chain = new MockFilterChain();
        filter.doFilter(new MockHttpServletRequest("GET", "/static/app.css"), new MockHttpServletResponse(), chain);
        assertNotNull(chain.getRequest());
    }

    @Test
    void startsWithNoIgnoredUrls() throws Exception {
        // init has to succeed with no init parameters at all; the test passes if no exception is
        // thrown.
        new RisePermissionFilter().init(new MockFilterConfig());
    }
}
