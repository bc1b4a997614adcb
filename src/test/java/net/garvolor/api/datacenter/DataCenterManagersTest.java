package net.garvolor.api.datacenter;

import static com.github.tomakehurst.wiremock.client.WireMock.any;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.tomakehurst.wiremock.core.WireMockConfiguration;
import com.github.tomakehurst.wiremock.junit5.WireMockExtension;
import com.github.tomakehurst.wiremock.matching.RequestPatternBuilder;

import java.util.Map;

import net.garvolor.Application;
import net.garvolor.model.datacenter.CmsInfo;
import net.garvolor.model.datacenter.OfficeInfo;
import net.garvolor.util.Y9CommonApiUtil;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;

/** data center office and cms info, document import, cooperation state, assist-setting custom groups */
@SpringBootTest(classes = Application.class, webEnvironment = WebEnvironment.DEFINED_PORT)
class DataCenterManagersTest {

    /**
     * Port 8089 is also bound by ContentManagersTest, so the two classes cannot run at the same
     * time.
     */
    @RegisterExtension
    static WireMockExtension wm = WireMockExtension.newInstance()
        .options(WireMockConfiguration.wireMockConfig().port(8089).bindAddress("127.0.0.1")).build();

    private static void answer(String path, String json) {
        // any() answers every HTTP method, and each verification fixes which one was expected.
        wm.stubFor(any(urlPathEqualTo(path)).willReturn(okJson(json)));
    }

    /** POST with the auth headers of tenant t1, user u1 */
    private static RequestPatternBuilder postWithHeaders(String path) {
        return postRequestedFor(urlPathEqualTo(path)).withHeader("auth-tenantId", equalTo("t1"))
            .withHeader("auth-userId", equalTo("u1"));
    }

    @Test
    void officeAndCmsInfoArePostedAsJson() {
        String office = "/datacenter/services/rest/officeInfo/saveOfficeInfo";
        String cms = "/datacenter/services/rest/cmsInfo/saveCmsInfo";
        // The plain body true decodes to a boolean.
        answer(office, "true");
        answer(cms, "true");
        assertTrue(Y9CommonApiUtil.getOfficeInfoManager().saveOfficeInfo("t1", "u1", new OfficeInfo()));
        assertTrue(Y9CommonApiUtil.getCmsInfoManagger().saveCmsInfo("t1", "u1", new CmsInfo()));
        // An empty OfficeInfo or CmsInfo is sent as the JSON {} in form field info.
        wm.verify(postWithHeaders(office).withFormParam("info", equalTo("{}")));
        wm.verify(postWithHeaders(cms).withFormParam("info", equalTo("{}")));
    }

    @Test
    void documentImportAdd() {
        String path = "/dataExchange/services/rest/import/add";
        answer(path, "{\"success\":true}");
        Map<String, Object> map =
            Y9CommonApiUtil.getDocumentImportManager().add("t1", "u1", "d1", "{}", "{}", "[]", "i1", "pk", "task1");
        // A JSON object answer decodes to a Map, and true stays a Boolean.
        assertEquals(true, map.get("success"));
        wm.verify(postWithHeaders(path).withFormParam("deptIds", equalTo("d1")).withFormParam("itemId", equalTo("i1"))
            .withFormParam("processDefinitionKey", equalTo("pk")).withFormParam("taskId", equalTo("task1")));
    }

    @Test
    void cooperationStateList() {
        String path = "/cplane/services/rest/cooperationState/cooperationStateList";
        answer(path, "{\"total\":1}");
        // total decodes as Integer 1, which equals the int literal after boxing.
        assertEquals(1, Y9CommonApiUtil.getCooperationStateManager().cooperationStateList("t1", "u1", "s", 2, 10)
            .get("total"));
        wm.verify(postWithHeaders(path).withFormParam("userId", equalTo("u1"))
            .withFormParam("searchName", equalTo("s")).withFormParam("page", equalTo("2")));
    }

    @Test
    void customGroupById() {
        String path = "/assistSetting/services/rest/customGroup/findCustomGroupById.json";
        answer(path, "{\"id\":\"g1\"}");
        assertEquals("g1", Y9CommonApiUtil.getCustomGroupManager().findCustomGroupById("t1", "u1", "g1").get("id"));
        // This lookup is a GET with tenant and user as query parameters rather than auth headers.
        wm.verify(getRequestedFor(urlPathEqualTo(path)).withQueryParam("tenantId", equalTo("t1"))
            .withQueryParam("userId", equalTo("u1")).withQueryParam("groupId", equalTo("g1")));
    }
}
