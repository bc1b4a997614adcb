package net.garvolor.api.cms;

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

import net.garvolor.Application;
import net.garvolor.util.Y9CommonApiUtil;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;

/** cms channels and articles, todo tasks, calendar and subscription articles */
@SpringBootTest(classes = Application.class, webEnvironment = WebEnvironment.DEFINED_PORT)
class ContentManagersTest {

    /**
     * A static RegisterExtension keeps one server for the whole class; port 8089 is also bound by
     * DataCenterManagersTest, so the two classes cannot run at the same time.
     */
    @RegisterExtension
    static WireMockExtension wm = WireMockExtension.newInstance()
        .options(WireMockConfiguration.wireMockConfig().port(8089).bindAddress("127.0.0.1")).build();

    /**
     * any() matches every HTTP method, so the stub answers GET or POST alike, and each
     * verification then fixes which method was expected.
     */
    private static void answer(String path, String json) {
        wm.stubFor(any(urlPathEqualTo(path)).willReturn(okJson(json)));
    }

    @Test
    void channelModelsArePostedWithTenant() {
        String path = "/cms/services/rest/channelManager/getModels.json";
        answer(path, "[{},{}]");
        assertEquals(2, Y9CommonApiUtil.getChannelManager().getModelList("t1", true, "tabIndex", "asc").size());
        // tenantId travels in the query string while the other fields are form parameters.
        wm.verify(postRequestedFor(urlPathEqualTo(path)).withQueryParam("tenantId", equalTo("t1"))
            .withFormParam("containDisabled", equalTo("true")).withFormParam("sortname", equalTo("tabIndex")));
    }

    @Test
    void articlesOfAChannel() {
        String path = "/cms/services/rest/cmsArticleManager/getArticleListByChnlID.json";
        answer(path, "[{}]");
        // The int arguments 5 and 2 reach the server as the text form values "5" and "2".
        assertEquals(1, Y9CommonApiUtil.getCmsArticleManager().getArticleListByChnlID("t1", 5, 2, 10).size());
        wm.verify(postRequestedFor(urlPathEqualTo(path)).withFormParam("tenantId", equalTo("t1"))
            .withFormParam("chnlId", equalTo("5")).withFormParam("page", equalTo("2")));
    }

    @Test
    void todoCountOfAReceiver() {
        String path = "/todo/services/rest/todoTaskManager/getCountByReceiverId";
        answer(path, "3");
        // The plain body 3 is decoded into the int count.
        assertEquals(3, Y9CommonApiUtil.getTodoManager().getCountByReceiverId("t1", "r1"));
        wm.verify(postRequestedFor(urlPathEqualTo(path)).withFormParam("tenantId", equalTo("t1"))
            .withFormParam("receiverId", equalTo("r1")));
    }

    @Test
    void todoTaskOfAReceiverInItsTenant() {
        String path = "/todo/services/rest/todoTaskManager/findByTaskIdAndReceiverId";
        answer(path, "{}");
        Y9CommonApiUtil.getTodoManager().findByTaskIdAndReceiverId("t1", "k1", "r1");
        wm.verify(postRequestedFor(urlPathEqualTo(path)).withFormParam("tenantId", equalTo("t1"))
            .withFormParam("taskId", equalTo("k1")).withFormParam("receiverId", equalTo("r1")));
    }

    @Test
    void calendarOfAPerson() {
        String path = "/calendar/services/rest/calendar/getCalendarByPersonId";
        answer(path, "[{},{},{}]");
        assertEquals(3, Y9CommonApiUtil.getCalendarManager().getCalendarByPersonId("t1", "p1", "1", "10").size());
        // The calendar call is a GET with every parameter in the query.
        wm.verify(getRequestedFor(urlPathEqualTo(path)).withQueryParam("tenantId", equalTo("t1"))
            .withQueryParam("personId", equalTo("p1")).withQueryParam("rows", equalTo("10")));
    }

    @Test
    void themeArticlesOnlyWhenStatusIsSuccess() {
        String path = "/subscription/services/rest/user/getThemeArticles";
        answer(path, "{\"status\":\"success\",\"value\":[{},{}]}");
        assertEquals(2, Y9CommonApiUtil.getArticleManager().getThemeArticles("t1", "p1", "news", 1, 10).size());
        // The subscription service gets tenant and user from the auth-tenantId and auth-userId
        // headers, not from parameters.
        wm.verify(getRequestedFor(urlPathEqualTo(path)).withQueryParam("type", equalTo("news"))
            .withQueryParam("size", equalTo("10")).withHeader("auth-tenantId", equalTo("t1"))
            .withHeader("auth-userId", equalTo("p1")));

        // WireMock prefers the most recent stub, so this answer replaces the first; with status
        // failure the client returns an empty list even though value holds an item.
        answer(path, "{\"status\":\"failure\",\"value\":[{}]}");
        assertTrue(Y9CommonApiUtil.getArticleManager().getThemeArticles("t1", "p1", "news", 1, 10).isEmpty());
    }
}
