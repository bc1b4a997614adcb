/*
 * Performs blocking HTTP calls through Commons HttpClient 3 and maps the reply body with
 * Y9JacksonUtil. Each public method builds a GetMethod or PostMethod and hands it to call. call
 * adds the headers, executes with a fresh HttpClient and returns the body text or null. toValue or
 * toList then converts that text. A non-200 answer or an empty body ends as null, and an
 * IOException is rethrown as IllegalStateException.
 */
package net.garvolor.y9.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.garvolor.y9.json.Y9JacksonUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.util.EncodingUtil;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 远程调用工具：以GET或POST调用平台的REST服务，把返回的JSON转成对象。
 * 服务端不回200时返回null。
 */
public class RemoteCallUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(RemoteCallUtil.class);

    /**
     * The variants without headers pass null, so call adds no request headers.
     */
    public static <T> T getCallRemoteService(String url, List<NameValuePair> params, Class<T> clazz) {
        return getCallRemoteServiceWhithHeader(url, null, params, clazz);
    }

    /**
     * List variants decode a JSON array into elements of clazz.
     */
    public static <T> List<T> getCallRemoteServiceByList(String url, List<NameValuePair> params, Class<T> clazz) {
        return toList(call(get(url, params), null), clazz);
    }

    public static <T> T getCallRemoteServiceWhithHeader(String url, List<NameValuePair> headers,
        List<NameValuePair> params, Class<T> clazz) {
        return toValue(call(get(url, params), headers), clazz);
    }

    public static <T> T postCallRemoteService(String url, List<NameValuePair> params, Class<T> clazz) {
        return postCallRemoteServiceWhithHeader(url, null, params, clazz);
    }

    public static <T> List<T> postCallRemoteServiceByList(String url, List<NameValuePair> params, Class<T> clazz) {
        return toList(call(post(url, params), null), clazz);
    }

    public static <T> T postCallRemoteServiceWhithHeader(String url, List<NameValuePair> headers,
        List<NameValuePair> params, Class<T> clazz) {
        return toValue(call(post(url, params), headers), clazz);
    }

    /**
     * GET parameters are form-encoded in UTF-8 and appended to any query already in url; for
     * example, a url ending in ?a=1 with parameter b=2 gives a=1&b=2.
     */
    private static GetMethod get(String url, List<NameValuePair> params) {
        GetMethod method = new GetMethod(url);
        if (params != null && !params.isEmpty()) {
            String query = EncodingUtil.formUrlEncode(params.toArray(new NameValuePair[0]), "UTF-8");
            String old = method.getQueryString();
            method.setQueryString(StringUtils.isBlank(old) ? query : old + "&" + query);
        }
        return method;
    }

    /**
     * POST parameters go in the form body with UTF-8 as the content charset, so non-ASCII values
     * are encoded in UTF-8; a null list sends no parameters.
     */
    private static PostMethod post(String url, List<NameValuePair> params) {
        PostMethod method = new PostMethod(url);
        method.getParams().setContentCharset("UTF-8");
        if (params != null) {
            method.setRequestBody(params.toArray(new NameValuePair[0]));
        }
        return method;
    }

    /** 执行请求，返回响应体；不是200时返回null */
    private static String call(HttpMethod method, List<NameValuePair> headers) {
        if (headers != null) {
            for (NameValuePair header : headers) {
                method.addRequestHeader(header.getName(), header.getValue());
            }
        }
        // A new client is made for each call, with a 10-second connection timeout.
        HttpClient client = new HttpClient();
        client.getHttpConnectionManager().getParams().setConnectionTimeout(10000);
        try {
            int code = client.executeMethod(method);
            if (code != HttpStatus.SC_OK) {
                LOGGER.warn("{} answered {}", method.getURI(), code);
                return null;
            }
            InputStream body = method.getResponseBodyAsStream();
            // A missing stream becomes an empty string, which toValue and toList then turn into
            // null.
            return body == null ? "" : new String(body.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            // Running this in finally frees the connection even when executeMethod throws or the
            // status is not 200.
            method.releaseConnection();
            client.getHttpConnectionManager().closeIdleConnections(0);
        }
    }

    private static <T> List<T> toList(String body, Class<T> clazz) {
        // A blank body, including the null from a non-200 answer, gives null rather than an empty
        // list.
        return StringUtils.isBlank(body) ? null : Y9JacksonUtil.readList(body, clazz);
    }

    @SuppressWarnings("unchecked")
    private static <T> T toValue(String body, Class<T> clazz) {
        if (StringUtils.isBlank(body)) {
            return null;
        }
        // For String targets, a body that does not start with a quote is returned raw, e.g. No.7.
        // A quoted body such as "No.7" is parsed as a JSON string, giving No.7.
        if (clazz == String.class && !body.startsWith("\"")) {
            return (T)body;
        }
        return Y9JacksonUtil.readValue(body, clazz);
    }
}
