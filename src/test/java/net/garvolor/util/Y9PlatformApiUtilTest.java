package net.garvolor.util;

import static com.github.tomakehurst.wiremock.client.WireMock.anyRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.anyUrl;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.get;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;

import com.github.tomakehurst.wiremock.core.WireMockConfiguration;
import com.github.tomakehurst.wiremock.junit5.WireMockExtension;

import net.garvolor.Application;
import net.garvolor.model.Person;

@SpringBootTest(classes = Application.class, webEnvironment = WebEnvironment.DEFINED_PORT)
class Y9PlatformApiUtilTest {

    @RegisterExtension
    static WireMockExtension wm = WireMockExtension.newInstance()
        .options(WireMockConfiguration.wireMockConfig().port(8089).bindAddress("127.0.0.1")).build();

    private static final String GET_BY_LOGIN_NAME = "/ops/services/rest/tenantManager/getByLoginName.json";

    @Test
    void tenantManagerReadsTenantAdminFromOpsServer() {
        wm.stubFor(get(urlPathEqualTo(GET_BY_LOGIN_NAME)).willReturn(okJson("{\"id\":\"p1\",\"name\":\"admin\"}")));

        Person admin = Y9PlatformApiUtil.getTenantManager().getByLoginNameAndTenantID("admin", "t1");

        assertEquals("p1", admin.getId());
        assertEquals("admin", admin.getName());
        wm.verify(getRequestedFor(urlPathEqualTo(GET_BY_LOGIN_NAME)).withQueryParam("loginName", equalTo("admin"))
            .withQueryParam("tenantID", equalTo("t1")));
    }

    @Test
    void blankTenantIdReturnsNullWithoutCall() {
        assertNull(Y9PlatformApiUtil.getTenantManager().getByLoginNameAndTenantID("admin", " "));
        wm.verify(0, anyRequestedFor(anyUrl()));
    }
}
