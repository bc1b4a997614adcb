package net.garvolor.api.item;

import static com.github.tomakehurst.wiremock.client.WireMock.anyRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.anyUrl;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.util.Map;

import net.garvolor.api.item.impl.SerialNumberManagerImpl;
import net.garvolor.util.Y9CommonApiUtil;

import org.junit.jupiter.api.Test;

/** Documents, drafts, copies for reading, sentences, eforms, reject reasons and serial numbers */
class DocumentManagersTest extends ItemAdminStandIn {

    /** sends the system name of application.yml with the document it starts */
    @Test
    void documentStartProcess() throws Exception {
        // The stub answers any HTTP method on this path; `sent` is what pins the call to a POST
        // with form fields.
        answer("/document/startProcess", "{\"processInstanceId\":\"pi1\"}");
        Map<String, Object> map = Y9CommonApiUtil.getDocumentManager().startProcess(T, U, "i1", "ps1", "key1",
            "title", "", "", "r1");
        assertEquals("pi1", map.get("processInstanceId"));
        sent(postRequestedFor(urlPathEqualTo(P + "/document/startProcess")).withFormParam("itemId", equalTo("i1"))
            .withFormParam("processSerialNumber", equalTo("ps1")).withFormParam("systemName", equalTo("garvolor")));
        // The same stub answers a second call whose last argument is `null`, showing that this
        // argument may be left out without a failure.
        assertEquals("pi1", Y9CommonApiUtil.getDocumentManager().startProcess(T, U, "i1", "ps1", "key1", "title", "", "",
            null).get("processInstanceId"));
        drop("/document/startProcess");
        // Re-stubbing the path with a reset connection replaces the answer. `startProcess` throws
        // `IOException` instead of returning `null`, which is why the test declares `throws
        // Exception`.
        assertThrows(IOException.class, () -> Y9CommonApiUtil.getDocumentManager().startProcess(T, U, "i1", "ps1",
            "key1", "title", "", "", "r1"));
    }

    @Test
    void draftCount() {
        // The bare body `3` is parsed straight into the count, with no JSON object around it.
        answer("/draft/getDraftCount", "3");
        assertEquals(3, Y9CommonApiUtil.getDraftManager().getDraftCount(T, U, "i1"));
        sent(getRequestedFor(urlPathEqualTo(P + "/draft/getDraftCount")).withQueryParam("itemId", equalTo("i1")));
    }

    @Test
    void chaoSongTodo() {
        answer("/chaoSong/list/todo", "{\"total\":1}");
        // The arguments `10, 2` arrive as `rows=10` and `page=2`, which fixes their order. The
        // total is read from the returned map as the integer 1.
        assertEquals(1, Y9CommonApiUtil.getChaoSongManager().listTodo(T, U, 10, 2).get("total"));
        sent(getRequestedFor(urlPathEqualTo(P + "/chaoSong/list/todo")).withQueryParam("rows", equalTo("10"))
            .withQueryParam("page", equalTo("2")));
    }

    @Test
    void commonSentences() {
        // The body is a quoted JSON string, so the manager returns it without the quotes.
        answer("/commonSentences/getCommonSentencesStr", "\"agreed\"");
        assertEquals("agreed", Y9CommonApiUtil.getCommonSentencesManager().getCommonSentencesStr(T, U));
        sent(getRequestedFor(urlPathEqualTo(P + "/commonSentences/getCommonSentencesStr")));
    }

    @Test
    void eformData() {
        answer("/eform/engine/getData", "{\"f1\":\"v1\"}");
        assertEquals("v1", Y9CommonApiUtil.getEformManager().getData(T, U, "tmp1", "pi1").get("f1"));
        // The template id passed as `tmp1` is sent under the query name `temp_Id`.
        sent(getRequestedFor(urlPathEqualTo(P + "/eform/engine/getData")).withQueryParam("temp_Id", equalTo("tmp1"))
            .withQueryParam("processInstanceId", equalTo("pi1")));
    }

    @Test
    void rejectReason() {
        answer("/rejectReason/save", "{\"success\":true}");
        // Despite its name, `save` is checked below as a GET with query parameters. The map value
        // `true` is compared as a boxed Boolean.
        assertEquals(true,
            Y9CommonApiUtil.getRejectReasonManager().save(T, U, "1", "pi1", "tk1", "a title", "why").get("success"));
        // `a title` contains a space; WireMock matches the decoded value, so the check passes
        // whatever way the space was encoded on the wire.
        sent(getRequestedFor(urlPathEqualTo(P + "/rejectReason/save")).withQueryParam("taskId", equalTo("tk1"))
            .withQueryParam("documentTitle", equalTo("a title")).withQueryParam("reason", equalTo("why")));
    }

    @Test
    void serialNumber() {
        answer("/serialNumber/getNumberString", "\"No.7\"");
        // This manager is created directly instead of being taken from `Y9CommonApiUtil`.
        assertEquals("No.7", new SerialNumberManagerImpl().getNumber(T, U, "202401", "i1"));
        // The request is a POST, yet the year-month and item id are checked as query parameters
        // rather than form fields.
        sent(postRequestedFor(urlPathEqualTo(P + "/serialNumber/getNumberString"))
            .withQueryParam("yearMonth", equalTo("202401")).withQueryParam("itemId", equalTo("i1")));
    }

    /** without a tenant the managers call nothing: most return null, the entrust and organ word ones throw */
    @Test
    void emptyTenantCallsNothing() {
        // An empty tenant makes `getItemList` return `null` before any request is sent.
        assertNull(Y9CommonApiUtil.getItemManager().getItemList("", U));
        // The entrust lookup throws instead when the tenant is empty.
        assertThrows(Exception.class, () -> Y9CommonApiUtil.getEntrustManager().getById("", U, "e1"));
        wm.verify(0, anyRequestedFor(anyUrl()));
    }
}
