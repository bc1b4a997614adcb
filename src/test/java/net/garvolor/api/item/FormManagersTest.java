/*
 * Checks that the item admin form, approval, attachment, data center and exchange managers from
 * Y9CommonApiUtil call the right REST path on the WireMock server from ItemAdminStandIn and read
 * its JSON answer. Each test takes the same three steps: answer() stubs the path, the manager's
 * result is asserted, and sent() verifies method, path, parameters and the tenant and user
 * headers. The stubs match any method, so only the verify step fixes whether a manager must send a
 * GET with query parameters or a POST with form parameters.
 */
package net.garvolor.api.item;

import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.garvolor.util.Y9CommonApiUtil;

import org.junit.jupiter.api.Test;
import org.springframework.ui.ExtendedModelMap;

/** Cooperation, job-wanted and network-order forms, online approval and attachments, data center and exchange */
class FormManagersTest extends ItemAdminStandIn {

    @Test
    void cooperationForm() {
        answer("/cooperationForm/findById", "{\"id\":\"c1\"}");
        assertNotNull(Y9CommonApiUtil.getCooperationFormManager().findById(T, U, "c1"));
        // getRequestedFor pins the method to GET, and the id must arrive as a query parameter
        // rather than in the path.
        sent(getRequestedFor(urlPathEqualTo(P + "/cooperationForm/findById")).withQueryParam("id", equalTo("c1")));
    }

    @Test
    void jobWantedForm() {
        answer("/jobWantedForm/findById", "{\"id\":\"j1\"}");
        assertNotNull(Y9CommonApiUtil.getJobWantedFormManager().findById(T, U, "j1"));
        sent(getRequestedFor(urlPathEqualTo(P + "/jobWantedForm/findById")).withQueryParam("id", equalTo("j1")));
    }

    @Test
    void netWorkOrder() {
        answer("/netWorkOrder/updateWorkOrderInfo", "true");
        // The stubbed body true is what lets assertTrue pass, so the boolean must be read from the
        // answer.
        assertTrue(Y9CommonApiUtil.getNetWorkOrderInfoManager().updateWorkOrderInfo(T, U, "n1", "2"));
        sent(postRequestedFor(urlPathEqualTo(P + "/netWorkOrder/updateWorkOrderInfo"))
            .withFormParam("id", equalTo("n1")).withFormParam("status", equalTo("2")));
    }

    @Test
    void onlineApprove() {
        answer("/onlineApprove/updateDeclareinfo", "true");
        assertTrue(Y9CommonApiUtil.getOnlineApproveManager().updateDeclareinfo(T, U, "d1", "1"));
        sent(postRequestedFor(urlPathEqualTo(P + "/onlineApprove/updateDeclareinfo"))
            .withFormParam("id", equalTo("d1")).withFormParam("status", equalTo("1")));
    }

    @Test
    void onlineAttachments() {
        answer("/onlineAttachment/getAttachmentList", "{\"total\":4}");
        // The total is compared with the Integer 4, so the JSON number must come back in the map
        // as an Integer; page 2 and rows 10 must reach the server as the strings "2" and "10".
        assertEquals(4, Y9CommonApiUtil.getOnlineAttachmentManager().getAttachmentList(T, U, "a1", 2, 10).get("total"));
        sent(getRequestedFor(urlPathEqualTo(P + "/onlineAttachment/getAttachmentList"))
            .withQueryParam("id", equalTo("a1")).withQueryParam("page", equalTo("2")).withQueryParam("rows", equalTo("10")));
    }

    @Test
    void dataCenter() {
        answer("/dataCenter/saveToDateCenter", "true");
        // Here the process instance id comes first and tenant and user follow it, unlike the other
        // managers; sent() still expects the headers.
        assertTrue(Y9CommonApiUtil.getDataCenterManager().saveToDateCenter("pi1", T, U));
        sent(postRequestedFor(urlPathEqualTo(P + "/dataCenter/saveToDateCenter"))
            .withFormParam("processInstanceId", equalTo("pi1")));
    }

    @Test
    void dataExchange() {
        answer("/dataExchange/getFormFieldInfo", "{\"table\":\"t\"}");
        // An empty ExtendedModelMap is passed, and of the form parameters only itemId is verified.
        assertEquals("t",
            Y9CommonApiUtil.getDataExchangeManager().getFormFieldInfo(T, U, "i1", new ExtendedModelMap()).get("table"));
        sent(postRequestedFor(urlPathEqualTo(P + "/dataExchange/getFormFieldInfo")).withFormParam("itemId", equalTo("i1")));
    }
}
