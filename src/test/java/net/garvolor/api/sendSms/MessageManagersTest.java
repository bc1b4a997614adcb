package net.garvolor.api.sendSms;

import static com.github.tomakehurst.wiremock.client.WireMock.any;
import static com.github.tomakehurst.wiremock.client.WireMock.anyRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.anyUrl;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.tomakehurst.wiremock.core.WireMockConfiguration;
import com.github.tomakehurst.wiremock.junit5.WireMockExtension;
import com.github.tomakehurst.wiremock.matching.RequestPatternBuilder;

import net.garvolor.Application;
import net.garvolor.model.todo.TodoTask;
import net.garvolor.util.Y9CommonApiUtil;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;

/** sms, http sms, WSDL sms, WeChat, e-mail (smsBaseURL) and message push (msgpushURL) */
@SpringBootTest(classes = Application.class, webEnvironment = WebEnvironment.DEFINED_PORT)
class MessageManagersTest {

    @RegisterExtension
    static WireMockExtension wm = WireMockExtension.newInstance()
        .options(WireMockConfiguration.wireMockConfig().port(8089).bindAddress("127.0.0.1")).build();

    /**
     * Prefix of the sms, WeChat and e-mail paths; the push path lies outside it.
     */
    private static final String SMS = "/sms/services/rest";

    private static void answer(String path, String json) {
        // Takes the full path, with no prefix added, so the push path outside SMS can be stubbed
        // too.
        wm.stubFor(any(urlPathEqualTo(path)).willReturn(okJson(json)));
    }

    /** GET with the auth headers of tenant t1, user u1 */
    private static RequestPatternBuilder getWithHeaders(String path) {
        return getRequestedFor(urlPathEqualTo(path)).withHeader("auth-tenantId", equalTo("t1"))
            .withHeader("auth-userId", equalTo("u1"));
    }

    @Test
    void smsSendsMobileAndText() {
        answer(SMS + "/sms/sendSms", "true");
        assertTrue(Y9CommonApiUtil.getSmsManager().sms("t1", "u1", "138", "hi 你好", "oa"));
        // The text mixes ASCII, a space and Chinese characters and must arrive exactly as given
        // after decoding.
        wm.verify(getWithHeaders(SMS + "/sms/sendSms").withQueryParam("mobile", equalTo("138"))
            .withQueryParam("smsContent", equalTo("hi 你好")).withQueryParam("systemName", equalTo("oa")));
    }

    @Test
    void smsHttpAndSms4WSDLSendMobileAndText() {
        answer(SMS + "/smsHttp/sendSms", "true");
        // sms4WSDL is answered false, so the boolean must be read from the body and not merely
        // from the 200 status.
        answer(SMS + "/sms4WSDL/sendSms", "false");
        assertTrue(Y9CommonApiUtil.getSmsHttpManager().sms("t1", "u1", "138", "hi", "oa"));
        assertFalse(Y9CommonApiUtil.getSms4WSDLManager().sms("t1", "u1", "139", "hi", "oa"));
        // The two mobiles tell the two calls apart, showing each manager hits its own path.
        wm.verify(getWithHeaders(SMS + "/smsHttp/sendSms").withQueryParam("mobile", equalTo("138")));
        wm.verify(getWithHeaders(SMS + "/sms4WSDL/sendSms").withQueryParam("mobile", equalTo("139")));
    }

    @Test
    void weChatSendsContent() {
        answer(SMS + "/weChat/sendWeChat", "true");
        assertTrue(Y9CommonApiUtil.getWeChatManager().sendWeChat("t1", "u1", "wx1", "text", "hi"));
        wm.verify(getWithHeaders(SMS + "/weChat/sendWeChat").withQueryParam("weChatId", equalTo("wx1"))
            .withQueryParam("msgType", equalTo("text")).withQueryParam("content", equalTo("hi")));
    }

    @Test
    void emailJoinsTheAddresses() {
        answer(SMS + "/email/sendEmail", "true");
        assertTrue(Y9CommonApiUtil.getEmailManager().sendEmail("t1", "u1", new String[] {"a@x.org", "b@x.org"},
            "subject", "text"));
        // The address array must be joined with commas into the one emailString parameter.
        wm.verify(getWithHeaders(SMS + "/email/sendEmail").withQueryParam("emailString", equalTo("a@x.org,b@x.org"))
            .withQueryParam("subject", equalTo("subject")));
    }

    @Test
    void emptyMobileSendsNothing() {
        // No stub is set; false together with zero recorded requests shows the empty mobile stops
        // the send before any request.
        assertFalse(Y9CommonApiUtil.getSmsManager().sms("t1", "u1", "", "hi", "oa"));
        wm.verify(0, anyRequestedFor(anyUrl()));
    }

    @Test
    void sendMsgPushesTheTodoAndReadsMsgCode() {
        // This path is outside SMS and its verify below checks no auth headers.
        String path = "/msgpush/utils/msgpush/openfire.json";
        TodoTask todo = new TodoTask();
        todo.setTitle("title");
        todo.setReceiverName("bob");
        // msg_code sits inside MESSAGE; with 000000 sendMsg must return true.
        answer(path, "{\"MESSAGE\":{\"msg_code\":\"000000\",\"msg_info\":\"ok\"}}");
        assertTrue(Y9CommonApiUtil.getSendMsgManager().sendMsg(todo));
        wm.verify(postRequestedFor(urlPathEqualTo(path)).withFormParam("msg", equalTo("title"))
            .withFormParam("msgto", equalTo("bob")).withFormParam("type", equalTo("7")));

        // Stubbing the same path again takes precedence, as WireMock uses the most recently added
        // matching stub, and with msg_code 100001 sendMsg must return false.
        answer(path, "{\"MESSAGE\":{\"msg_code\":\"100001\",\"msg_info\":\"offline\"}}");
        assertFalse(Y9CommonApiUtil.getSendMsgManager().sendMsg(todo));
    }
}
