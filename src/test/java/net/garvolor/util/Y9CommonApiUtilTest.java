package net.garvolor.util;

import static com.github.tomakehurst.wiremock.client.WireMock.anyRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.anyUrl;
import static com.github.tomakehurst.wiremock.client.WireMock.containing;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.get;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.post;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.serverError;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import com.github.tomakehurst.wiremock.core.WireMockConfiguration;
import com.github.tomakehurst.wiremock.junit5.WireMockExtension;

import net.garvolor.Application;
import net.garvolor.model.AccessLog;
import net.garvolor.model.ClickedApp;
import net.garvolor.model.Person;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;

@SpringBootTest(classes = Application.class, webEnvironment = WebEnvironment.DEFINED_PORT)
class Y9CommonApiUtilTest {

    /**
     * Static, so one server on the fixed port 8089 is started for the whole class and each test
     * only adds stubs and checks requests.
     */
    @RegisterExtension
    static WireMockExtension wm = WireMockExtension.newInstance()
        .options(WireMockConfiguration.wireMockConfig().port(8089).bindAddress("127.0.0.1")).build();

    /** itemAdminBaseURL of application.yml (read through Y9Context) + /services/rest, with the auth headers */
    @Test
    void managerCallsTheServerOfApplicationYmlWithAuthHeaders() {
        // Stub and verify both use urlPathEqualTo, so any query string the client appends does not
        // affect the match.
        String path = "/itemAdmin/services/rest/item/getItemList";
        wm.stubFor(get(urlPathEqualTo(path)).willReturn(okJson("[{\"id\":\"i1\"}]")));

        // The stubbed JSON array of one object is expected back as a list of maps, so
        // get(0).get("id") yields "i1".
        List<Map<String, Object>> items = Y9CommonApiUtil.getItemManager().getItemList("t1", "u1");

        assertEquals("i1", items.get(0).get("id"));
        wm.verify(getRequestedFor(urlPathEqualTo(path)).withHeader("auth-tenantId", equalTo("t1"))
            .withHeader("auth-userId", equalTo("u1")));
    }

    @Test
    void accessLogsByOperateType() {
        String path = "/log/services/rest/accessLog/findByOperateType";
        wm.stubFor(get(urlPathEqualTo(path)).willReturn(okJson("{\"total\":1}")));

        // assertEquals(1, ...) boxes 1 to Integer, so the test expects the JSON number to come
        // back as an Integer and would fail on a Long or Double. Page and rows go out as the query
        // strings "1" and "10".
        assertEquals(1, Y9CommonApiUtil.getAccessLogManager().findByOperateType("登录", 1, 10).get("total"));
        wm.verify(getRequestedFor(urlPathEqualTo(path)).withQueryParam("operateType", equalTo("登录"))
            .withQueryParam("page", equalTo("1")).withQueryParam("rows", equalTo("10")));
    }

    /** the default save target "console" only prints */
    @Test
    void consoleSaveTargetSendsNothing() {
        // saveLog still reports true although nothing is sent. verify(0,
        // anyRequestedFor(anyUrl())) then proves that no request of any method or path reached the
        // server.
        assertTrue(Y9CommonApiUtil.getAccessLogManager().saveLog(new AccessLog()));
        wm.verify(0, anyRequestedFor(anyUrl()));
    }

    @Test
    void saveLogIsFalseWhenLogServerFails() {
        wm.stubFor(post(urlPathEqualTo("/log/services/rest/accessLog/save")).willReturn(serverError()));
        // Switching the static target makes saveLog post to the log server, whose stub answers
        // 500, so the expected result is false rather than an exception.
        Y9CommonApiUtil.accessLogSaveTarget = "server";
        try {
            assertFalse(Y9CommonApiUtil.getAccessLogManager().saveLog(new AccessLog()));
        } finally {
            // Restored in finally even if the assertion fails. Otherwise later tests, such as the
            // console test, would still see the server target.
            Y9CommonApiUtil.accessLogSaveTarget = "console";
        }
    }

    @Test
    void clickedAppSavedToLogServer() {
        String path = "/log/services/rest/clickedApp/save";
        wm.stubFor(post(urlPathEqualTo(path)).willReturn(okJson("true")));

        // This client comes from GarvolorUtil, not Y9CommonApiUtil, but posts to the same log
        // server. The verify expects a new, empty ClickedApp to be sent as the form field
        // clickedAppJson with the value "{}".
        assertTrue(GarvolorUtil.getClickedAppManager().save(new ClickedApp()));
        wm.verify(postRequestedFor(urlPathEqualTo(path)).withFormParam("clickedAppJson", equalTo("{}")));
    }

    @Test
    void usersOnlineCountOfTenant() {
        String path = "/userOnline/services/rest/countByTenantID";
        wm.stubFor(post(urlPathEqualTo(path)).willReturn(okJson("5")));

        // The plain body 5 is expected back as a long count. tenantID is sent as a form parameter
        // of the POST, not as a query string.
        assertEquals(5L, Y9CommonApiUtil.getUserOnlineManager().countByTenantID("t1"));
        wm.verify(postRequestedFor(urlPathEqualTo(path)).withFormParam("tenantID", equalTo("t1")));
    }

    @Test
    void userOnlineSavedWhenTargetIsAServer() {
        String path = "/userOnline/services/rest/save";
        wm.stubFor(post(urlPathEqualTo(path)).willReturn(okJson("true")));
        Person person = new Person();
        person.setId("p1");
        // As with the access log, the user-online save reaches the server only while this static
        // target is "server".
        Y9CommonApiUtil.userOnlineSaveTarget = "server";
        try {
            assertTrue(Y9CommonApiUtil.getUserOnlineManager().save(person));
        } finally {
            Y9CommonApiUtil.userOnlineSaveTarget = "console";
        }
        // Checked after the finally block, because resetting the target does not clear the
        // recorded request. containing is used because the serialised Person may carry other
        // fields besides the id.
        wm.verify(postRequestedFor(urlPathEqualTo(path)).withFormParam("jsonString", containing("\"id\":\"p1\"")));
    }

    /** the registry answers a name/value pair; the client returns its value */
    @Test
    void serviceGuidFromRegistry() {
        String path = "/soa/services/rest/serviceRegistry/service/getGuidByServiceName";
        wm.stubFor(get(urlPathEqualTo(path)).willReturn(okJson("{\"name\":\"svc\",\"value\":\"g1\"}")));

        // Only the value "g1" of the stubbed pair must come back, not the name "svc".
        assertEquals("g1", Y9CommonApiUtil.getServiceRegistryManager().getServiceGuidByServiceName("svc"));
        wm.verify(getRequestedFor(urlPathEqualTo(path)).withQueryParam("serviceName", equalTo("svc")));
    }

    @Test
    void appRegistersItsStatusServiceInRegistry() {
        String path = "/soa/services/rest/serviceRegistry/service/saveWithCategoryTree";
        wm.stubFor(post(urlPathEqualTo(path)).willReturn(okJson("true")));

        // The call gives nothing to assert, so the test relies only on the verified POST: its
        // category tree, REST service type and GET web method.
        RegisterMyAppCallUtil.registerMyAppServerStatusService();

        wm.verify(postRequestedFor(urlPathEqualTo(path))
            .withFormParam("categoryTree", equalTo("云平台/app健康检查/rest"))
            .withFormParam("serviceType", equalTo("REST")).withFormParam("webMethod", equalTo("GET")));
    }
}
