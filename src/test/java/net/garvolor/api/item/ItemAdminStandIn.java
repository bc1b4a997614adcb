package net.garvolor.api.item;

import static com.github.tomakehurst.wiremock.client.WireMock.aResponse;
import static com.github.tomakehurst.wiremock.client.WireMock.any;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;

import com.github.tomakehurst.wiremock.core.WireMockConfiguration;
import com.github.tomakehurst.wiremock.http.Fault;
import com.github.tomakehurst.wiremock.junit5.WireMockExtension;
import com.github.tomakehurst.wiremock.matching.RequestPatternBuilder;

import net.garvolor.Application;

import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;

/** The item admin server's stand-in for the item manager tests: answers and checks calls under P */
@SpringBootTest(classes = Application.class, webEnvironment = WebEnvironment.DEFINED_PORT)
abstract class ItemAdminStandIn {

    static final String P = "/itemAdmin/services/rest", T = "t1", U = "u1";

    @RegisterExtension
    static WireMockExtension wm = WireMockExtension.newInstance()
        .options(WireMockConfiguration.wireMockConfig().port(8089).bindAddress("127.0.0.1")).build();

    static void answer(String path, String json) {
        wm.stubFor(any(urlPathEqualTo(P + path)).willReturn(okJson(json)));
    }

    /** the stand-in drops the connection of a call to path */
    static void drop(String path) {
        wm.stubFor(any(urlPathEqualTo(P + path)).willReturn(aResponse().withFault(Fault.CONNECTION_RESET_BY_PEER)));
    }

    /** the stand-in got this request with the tenant and user headers */
    static void sent(RequestPatternBuilder request) {
        wm.verify(request.withHeader("auth-tenantId", equalTo(T)).withHeader("auth-userId", equalTo(U)));
    }
}
