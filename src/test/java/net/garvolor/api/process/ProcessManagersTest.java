package net.garvolor.api.process;

import static com.github.tomakehurst.wiremock.client.WireMock.aResponse;
import static com.github.tomakehurst.wiremock.client.WireMock.any;
import static com.github.tomakehurst.wiremock.client.WireMock.anyRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.anyUrl;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static com.github.tomakehurst.wiremock.http.RequestMethod.GET;
import static com.github.tomakehurst.wiremock.http.RequestMethod.POST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.github.tomakehurst.wiremock.client.ResponseDefinitionBuilder;
import com.github.tomakehurst.wiremock.core.WireMockConfiguration;
import com.github.tomakehurst.wiremock.http.Fault;
import com.github.tomakehurst.wiremock.http.RequestMethod;
import com.github.tomakehurst.wiremock.junit5.WireMockExtension;
import com.github.tomakehurst.wiremock.matching.RequestPatternBuilder;

import net.garvolor.Application;
import net.garvolor.model.processAdmin.HistoricProcessInstanceModel;
import net.garvolor.model.processAdmin.IdentityLinkModel;
import net.garvolor.model.processAdmin.TaskModel;
import net.garvolor.util.Y9CommonApiUtil;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;

/** The process managers of Y9CommonApiUtil against the process admin stand-in */
@SpringBootTest(classes = Application.class, webEnvironment = WebEnvironment.DEFINED_PORT)
class ProcessManagersTest {

    /**
     * Static, so one server serves the whole class; the extension resets stubs and recorded
     * requests before each test, which keeps the zero-request checks to the requests of one test.
     */
    @RegisterExtension
    static WireMockExtension wm = WireMockExtension.newInstance()
        .options(WireMockConfiguration.wireMockConfig().port(8089).bindAddress("127.0.0.1")).build();

    private static final String BASE = "/processAdmin/services/rest";

    private static void answer(String path, ResponseDefinitionBuilder response) {
        // any() accepts every method and urlPathEqualTo ignores the query string, so the stub
        // answers however the client sends its parameters; the method is checked only through
        // sent().
        wm.stubFor(any(urlPathEqualTo(BASE + path)).willReturn(response));
    }

    /** a request to path with the auth headers of tenant t1 and user u1 */
    private static RequestPatternBuilder sent(RequestMethod method, String path) {
        return new RequestPatternBuilder(method, urlPathEqualTo(BASE + path))
            .withHeader("auth-tenantId", equalTo("t1")).withHeader("auth-userId", equalTo("u1"));
    }

    /** a GET of path?param=x1 with the auth headers gives a model parsed from the answer */
    private static void getsById(String path, String param, Function<String, Object> call) {
        // The answer only has to parse into a non-null model; the request must then be a GET
        // carrying x1 under the given parameter name, for example taskId for /task/findById.
        answer(path, okJson("{\"id\":\"x1\"}"));
        assertNotNull(call.apply("x1"));
        wm.verify(sent(GET, path).withQueryParam(param, equalTo("x1")));
    }

    @Test
    void runtimeManagerGetsTheProcessInstance() {
        getsById("/runtime/getProcessInstance", "processInstanceId",
            id -> Y9CommonApiUtil.getRuntimeManager().getProcessInstance("t1", "u1", id));
    }

    @Test
    void emptyProcessInstanceIdGivesNullWithoutACall() {
        // No stub is set, so the null cannot come from the server, and verify(0) shows that no
        // request was made at all.
        assertNull(Y9CommonApiUtil.getRuntimeManager().getProcessInstance("t1", "u1", ""));
        wm.verify(0, anyRequestedFor(anyUrl()));
    }

    @Test
    void taskManagerFindsTheTask() {
        getsById("/task/findById", "taskId", id -> Y9CommonApiUtil.getTaskManager().findById("t1", "u1", id));
    }

    @Test
    void historicProcessManagerGetsTheFinishedProcess() {
        getsById("/historicProcess/getById", "processInstanceId",
            id -> Y9CommonApiUtil.getHistoricProcessManager().getById("t1", "u1", id));
    }

    @Test
    void historicTaskManagerGetsTheFinishedTask() {
        getsById("/historicTask/getById", "taskId",
            id -> Y9CommonApiUtil.getHistoricTaskManager().getById("t1", "u1", id));
    }

    @Test
    void identityManagerListsTheTasksIdentityLinks() {
        answer("/identity/getIdentityLinksForTask", okJson("[{\"userId\":\"u2\"}]"));
        List<IdentityLinkModel> links = Y9CommonApiUtil.getIdentityManager().getIdentityLinksForTask("t1", "u1", "k1");
        // One element in the answered array must give one IdentityLinkModel.
        assertEquals(1, links.size());
        wm.verify(sent(GET, "/identity/getIdentityLinksForTask").withQueryParam("taskId", equalTo("k1")));
    }

    /** the server sends the page's rows as a JSON string: the client turns it into models */
    @Test
    void searchManagerTurnsTheTodoRowsIntoTasks() {
        answer("/search/searchTodo", okJson("{\"total\":2,\"rows\":\"[{},{}]\"}"));
        Map<String, Object> page = Y9CommonApiUtil.getSearchManager().searchTodo("t1", "u1", "i1", "标题", 1, 10);
        // The total is compared with the Integer 2, so it must come back as an Integer, not a
        // Long.
        assertEquals(2, page.get("total"));
        // Checking the second row shows that both elements inside the rows string were converted,
        // not just the first.
        assertInstanceOf(TaskModel.class, ((List<?>)page.get("rows")).get(1));
        // Page, rows and item id travel in the query while the title goes in the form body; the
        // Chinese title must arrive intact after encoding.
        wm.verify(sent(POST, "/search/searchTodo").withQueryParam("page", equalTo("1"))
            .withQueryParam("rows", equalTo("10")).withQueryParam("itemId", equalTo("i1"))
            .withFormParam("title", equalTo("标题")));
    }

    @Test
    void monitorManagerTurnsTheDoingRowsIntoHistoricProcesses() {
        answer("/monitor/getDoingByItemId", okJson("{\"total\":1,\"rows\":\"[{}]\"}"));
        // A null title is passed and the verify expects an empty title form parameter, so null
        // must be sent as the empty string.
        Map<String, Object> page = Y9CommonApiUtil.getMonitorManager().getDoingByItemId("t1", "u1", "i1", null, 1, 10);
        assertInstanceOf(HistoricProcessInstanceModel.class, ((List<?>)page.get("rows")).get(0));
        wm.verify(sent(POST, "/monitor/getDoingByItemId").withQueryParam("itemId", equalTo("i1"))
            .withFormParam("title", equalTo("")));
    }

    @Test
    void operationManagerRollsTheTaskBack() throws Exception {
        // A bare 200 with no body is enough, since rollBack returns nothing and only the request
        // is checked.
        answer("/operation/rollBack", aResponse().withStatus(200));
        Y9CommonApiUtil.getOperationManager().rollBack("t1", "u1", "k1", "wrong");
        wm.verify(sent(POST, "/operation/rollBack").withFormParam("taskId", equalTo("k1"))
            .withFormParam("reason", equalTo("wrong")));
    }

    @Test
    void operationFailsWhenTheServerAnswersAnError() {
        answer("/operation/rollBack", aResponse().withStatus(500));
        Exception e = assertThrows(Exception.class,
            () -> Y9CommonApiUtil.getOperationManager().rollBack("t1", "u1", "k1", "wrong"));
        // The message must be exactly response code 500; assertThrows(Exception.class) accepts any
        // exception type.
        assertEquals("response code 500", e.getMessage());
    }

    @Test
    void operationFailsWhenTheConnectionDrops() {
        // CONNECTION_RESET_BY_PEER makes WireMock break the connection, which must surface as an
        // IOException rather than the status-code exception above.
        answer("/operation/rollBack", aResponse().withFault(Fault.CONNECTION_RESET_BY_PEER));
        assertThrows(IOException.class,
            () -> Y9CommonApiUtil.getOperationManager().rollBack("t1", "u1", "k1", "wrong"));
    }
}
