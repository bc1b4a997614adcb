package net.garvolor.util;

import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.get;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import com.github.tomakehurst.wiremock.core.WireMockConfiguration;
import com.github.tomakehurst.wiremock.junit5.WireMockExtension;

import net.garvolor.Application;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;

@SpringBootTest(classes = Application.class, webEnvironment = WebEnvironment.DEFINED_PORT)
class Y9CommonApiUtilTest {

    @RegisterExtension
    static WireMockExtension wm = WireMockExtension.newInstance()
        .options(WireMockConfiguration.wireMockConfig().port(8089).bindAddress("127.0.0.1")).build();

    /** itemAdminBaseURL of application.yml (read through Y9Context) + /services/rest, with the auth headers */
    @Test
    void managerCallsTheServerOfApplicationYmlWithAuthHeaders() {
        String path = "/itemAdmin/services/rest/item/getItemList";
        wm.stubFor(get(urlPathEqualTo(path)).willReturn(okJson("[{\"id\":\"i1\"}]")));

        List<Map<String, Object>> items = Y9CommonApiUtil.getItemManager().getItemList("t1", "u1");

        assertEquals("i1", items.get(0).get("id"));
        wm.verify(getRequestedFor(urlPathEqualTo(path)).withHeader("auth-tenantId", equalTo("t1"))
            .withHeader("auth-userId", equalTo("u1")));
    }
}
