package net.garvolor.util;

import static com.github.tomakehurst.wiremock.client.WireMock.anyRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.anyUrl;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.get;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;

import com.github.tomakehurst.wiremock.core.WireMockConfiguration;
import com.github.tomakehurst.wiremock.junit5.WireMockExtension;

import net.garvolor.Application;
import net.garvolor.api.customGroup.imp.CustomGroupManagerImpl;
import net.garvolor.api.system.impl.SystemPersonManagerImpl;
import net.garvolor.model.AdminSystem;
import net.garvolor.model.AppIcon;
import net.garvolor.model.CustomGroup;
import net.garvolor.model.Person;
import net.garvolor.model.Tenant;

@SpringBootTest(classes = Application.class, webEnvironment = WebEnvironment.DEFINED_PORT)
class Y9PlatformApiUtilTest {

    @RegisterExtension
    static WireMockExtension wm = WireMockExtension.newInstance()
        .options(WireMockConfiguration.wireMockConfig().port(8089).bindAddress("127.0.0.1")).build();

    /**
     * Shared by the stub and the verify of the first test so the two cannot drift apart. The .json
     * suffix is part of the matched path.
     */
    private static final String GET_BY_LOGIN_NAME = "/ops/services/rest/tenantManager/getByLoginName.json";

    @Test
    void tenantManagerReadsTenantAdminFromOpsServer() {
        wm.stubFor(get(urlPathEqualTo(GET_BY_LOGIN_NAME)).willReturn(okJson("{\"id\":\"p1\",\"name\":\"admin\"}")));

        // The one-object JSON body must be mapped onto a Person, whose id and name are checked
        // next.
        Person admin = Y9PlatformApiUtil.getTenantManager().getByLoginNameAndTenantID("admin", "t1");

        assertEquals("p1", admin.getId());
        assertEquals("admin", admin.getName());
        wm.verify(getRequestedFor(urlPathEqualTo(GET_BY_LOGIN_NAME)).withQueryParam("loginName", equalTo("admin"))
            .withQueryParam("tenantID", equalTo("t1")));
    }

    @Test
    void blankTenantIdReturnsNullWithoutCall() {
        // A tenant id of only whitespace counts as blank. The client returns null before building
        // any request, which verify(0, ...) proves.
        assertNull(Y9PlatformApiUtil.getTenantManager().getByLoginNameAndTenantID("admin", " "));
        wm.verify(0, anyRequestedFor(anyUrl()));
    }

    /** the list comes back as models, not as maps */
    @Test
    void tenantListsAreModels() {
        wm.stubFor(get(urlPathEqualTo("/ops/services/rest/tenantManager/getAllTenants.json"))
            .willReturn(okJson("[{\"id\":\"t1\"}]")));
        // The stub itself requires tenantId=t1, so this query parameter is checked by the stub
        // instead of by a later verify.
        wm.stubFor(get(urlPathEqualTo("/ops/services/rest/tenantSystemManager/getSystemByTenantId.json"))
            .withQueryParam("tenantId", equalTo("t1")).willReturn(okJson("[{\"id\":\"s1\"}]")));

        // assertInstanceOf takes an Object, so with erased generics a list holding plain maps
        // would reach it and fail here instead of passing unnoticed.
        assertInstanceOf(Tenant.class, Y9PlatformApiUtil.getTenantManager().getAllTenants().get(0));
        List<AdminSystem> systems = Y9PlatformApiUtil.getTenantSystemManager().getSystemByTenantId("t1");
        assertInstanceOf(AdminSystem.class, systems.get(0));
    }

    @Test
    void systemPersonsOfSystem() {
        String path = "/ops/services/rest/systemPersonManager/getPersonsBySystemId.json";
        wm.stubFor(get(urlPathEqualTo(path)).willReturn(okJson("[{\"id\":\"p1\"}]")));

        // The singleton implementation is called directly instead of through Y9PlatformApiUtil,
        // and it reads from the same ops path prefix.
        List<Person> persons = SystemPersonManagerImpl.getInstance().getPersonsBySystemId("s1");

        assertEquals("p1", persons.get(0).getId());
        wm.verify(getRequestedFor(urlPathEqualTo(path)).withQueryParam("systemId", equalTo("s1")));
    }

    /** the system name is sent URL-encoded */
    @Test
    void systemEntityRootResourceByName() {
        String path = "/ops/services/rest/systemEntityManager/getRootResource.json";
        wm.stubFor(get(urlPathEqualTo(path)).willReturn(okJson("{\"id\":\"r1\"}")));

        // The name holds a space and non-ASCII characters. The verify compares the decoded query
        // value, so it passes only if the name arrives intact.
        assertNotNull(Y9PlatformApiUtil.getSystemEntityManager().getRootResource("系统 一"));
        wm.verify(getRequestedFor(urlPathEqualTo(path)).withQueryParam("systemName", equalTo("系统 一")));
    }

    @Test
    void appIcons() {
        wm.stubFor(get(urlPathEqualTo("/ops/services/rest/appIconManager/getAllIcon"))
            .willReturn(okJson("[{\"id\":\"i1\"}]")));

        assertInstanceOf(AppIcon.class, Y9PlatformApiUtil.getAppIconManager().getAllIcon().get(0));
    }

    /** the client calls orgBaseURL, which this server does not serve for custom groups: pointed at the stand-in here */
    @Test
    void customGroupsOfUser() {
        String path = "/org/services/rest/customGroup/findCustomGroupByUserId.json";
        wm.stubFor(get(urlPathEqualTo(path)).willReturn(okJson("[{\"id\":\"g1\"}]")));
        // Keeps the configured value so that the finally block can put it back for the other
        // tests.
        String orgBaseURL = Y9PlatformApiUtil.baseURL;
        // Points the static org base URL at the local server for the two calls below.
        Y9PlatformApiUtil.baseURL = "http://127.0.0.1:8089/org/services/rest";
        try {
            List<CustomGroup> groups = CustomGroupManagerImpl.getInstance().findCustomGroupByUserId("t1", "p1");
            assertInstanceOf(CustomGroup.class, groups.get(0));
            // Its result is not checked and no stub covers this path; only the request recorded
            // for the second verify matters.
            CustomGroupManagerImpl.getInstance().getCustomGroupMemberByGroupIdAndMemberType("t1", "g1", "Person", 1, 10);
        } finally {
            Y9PlatformApiUtil.baseURL = orgBaseURL;
        }
        // Both verifies run after the base URL is restored, since the recorded requests stay in
        // the server's journal.
        wm.verify(getRequestedFor(urlPathEqualTo(path)).withQueryParam("tenantId", equalTo("t1"))
            .withQueryParam("personId", equalTo("p1")));
        wm.verify(getRequestedFor(urlPathEqualTo("/org/services/rest/customGroup/getCustomGroupMemberByGroupIdAndMemberType.json"))
            .withQueryParam("groupId", equalTo("g1")).withQueryParam("memberType", equalTo("Person")));
    }
}
