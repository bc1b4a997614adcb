/*
 * Base for the REST tests: wraps TestRestTemplate so a test names only the endpoint path. The path
 * becomes /services/rest<path>.json, with a query string for GET or a form body for POST. The
 * tenant id is handed straight to ClientTestBase.
 */
package net.garvolor.api.spring;

import net.garvolor.api.ClientTestBase;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * 通过 HTTP 调用运行中的组织服务（端口 7055），路径带客户端所用的 .json 后缀
 */
abstract class RestTestBase extends ClientTestBase {

    RestTestBase(String tenantId) {
        super(tenantId);
    }

    @Autowired
    TestRestTemplate rest;

    /** GET，query 为 a=1&b=2 形式 */
    <T> T get(String path, Class<T> type, String query) {
        // The query is appended as given, so callers join pairs with & themselves.
        return rest.getForObject("/services/rest" + path + ".json?" + query, type);
    }

    /** POST 表单，kv 为名、值交替；path 可带查询串 */
    <T> T post(String path, Class<T> type, String... kv) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        // kv must have even length; an odd count throws on kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        // Example: "/person/createPerson?tenantId=t" becomes
        // "/person/createPerson.json?tenantId=t". replace rewrites every "?", so a path should
        // contain just one.
        String url = path.contains("?") ? path.replace("?", ".json?") : path + ".json";
        return rest.postForObject("/services/rest" + url, form, type);
    }
}
