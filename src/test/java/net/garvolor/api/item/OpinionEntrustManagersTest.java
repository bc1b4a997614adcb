package net.garvolor.api.item;

import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;

import net.garvolor.api.item.impl.EntrustHistoryManagerImpl;
import net.garvolor.util.Y9CommonApiUtil;

import org.junit.jupiter.api.Test;

/** Opinions and their frames, entrusts and their history, organ words and item roles */
class OpinionEntrustManagersTest extends ItemAdminStandIn {

    @Test
    void opinion() {
        answer("/opinion/getById", "{\"id\":\"op1\"}");
        // Only the presence of a parsed object is checked; its fields are not inspected.
        assertNotNull(Y9CommonApiUtil.getOpinionManager().getById(T, U, "op1"));
        sent(getRequestedFor(urlPathEqualTo(P + "/opinion/getById")).withQueryParam("id", equalTo("op1")));
    }

    @Test
    void opinionFrames() {
        // Two empty objects are enough to produce a list of size 2, so the count comes from array
        // length, not content.
        answer("/opinionFrame/findByItemId", "[{},{}]");
        assertEquals(2, Y9CommonApiUtil.getOpinionFrameTaskRoleBindManager().findByItemId(T, U, "i1").size());
        sent(getRequestedFor(urlPathEqualTo(P + "/opinionFrame/findByItemId")).withQueryParam("itemId", equalTo("i1")));
    }

    @Test
    void entrust() throws Exception {
        answer("/entrust/getById", "{\"id\":\"e1\"}");
        assertNotNull(Y9CommonApiUtil.getEntrustManager().getById(T, U, "e1"));
        sent(getRequestedFor(urlPathEqualTo(P + "/entrust/getById")).withQueryParam("id", equalTo("e1")));
        drop("/entrust/getById");
        // After `drop`, `getById` throws `IOException`, so callers of this manager must handle
        // failures themselves.
        assertThrows(IOException.class, () -> Y9CommonApiUtil.getEntrustManager().getById(T, U, "e1"));
    }

    /** the time goes in the query as a normal date-time string, encoded */
    @Test
    void entrustOfAnOwnerAtATime() throws Exception {
        // The time is a plain string in `yyyy-MM-dd HH:mm:ss` form.
        answer("/entrust/findOneByOwnerIdAndItemIdAndTime", "{\"id\":\"e1\"}");
        assertNotNull(Y9CommonApiUtil.getEntrustManager().findOneByOwnerIdAndItemIdAndTime(T, U, "o1", "i1",
            "2026-12-12 10:00:00"));
        // WireMock decodes the query before matching, so the original string, with its space and
        // colons, is what must match.
        sent(getRequestedFor(urlPathEqualTo(P + "/entrust/findOneByOwnerIdAndItemIdAndTime"))
            .withQueryParam("currentTime", equalTo("2026-12-12 10:00:00")));
    }

    @Test
    void entrustHistory() {
        answer("/entrust/findOneByOwnerId", "[{},{}]");
        // The history manager comes from its own `getInstance` but calls the `/entrust/` path, not
        // a separate history path.
        assertEquals(2, EntrustHistoryManagerImpl.getInstance().findOneByOwnerId(T, U, "o1").size());
        sent(getRequestedFor(urlPathEqualTo(P + "/entrust/findOneByOwnerId")).withQueryParam("ownerId", equalTo("o1")));
    }

    @Test
    void organWords() throws Exception {
        answer("/organWord/findByCustom", "[{\"name\":\"w1\"}]");
        // Each result element is a map, so the name is read by key from the first entry.
        assertEquals("w1",
            Y9CommonApiUtil.getOrganWordManager().findByCustom(T, U, "c1", "i1", "task1").get(0).get("name"));
        sent(getRequestedFor(urlPathEqualTo(P + "/organWord/findByCustom")).withQueryParam("custom", equalTo("c1"))
            .withQueryParam("itemId", equalTo("i1")).withQueryParam("taskDefKey", equalTo("task1")));
        drop("/organWord/findByCustom");
        // As with entrusts, a reset connection is thrown as `IOException` rather than returned as
        // an empty list.
        assertThrows(IOException.class,
            () -> Y9CommonApiUtil.getOrganWordManager().findByCustom(T, U, "c1", "i1", "task1"));
    }

    @Test
    void rolePermUsers() {
        answer("/role/findPermUser", "[{\"id\":\"p1\"}]");
        assertEquals("p1",
            Y9CommonApiUtil.getRoleManager().findPermUser(T, U, "i1", "pd1", "task1", 1, true, "r1").get(0).get("id"));
        // `principalType` and `isPerm` travel in the query, while the role id, process definition
        // and task key go in the POST form body.
        sent(postRequestedFor(urlPathEqualTo(P + "/role/findPermUser")).withQueryParam("principalType", equalTo("1"))
            .withQueryParam("isPerm", equalTo("true")).withFormParam("id", equalTo("r1"))
            .withFormParam("processDefinitionId", equalTo("pd1")).withFormParam("taskDefKey", equalTo("task1")));
        // With a `null` role id the call still goes out and returns the stubbed one-element list.
        assertEquals(1, Y9CommonApiUtil.getRoleManager().findPermUser(T, U, "i1", "pd1", "task1", 1, true, null).size());
    }
}
