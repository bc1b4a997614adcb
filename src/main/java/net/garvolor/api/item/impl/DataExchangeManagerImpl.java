/*
 * Fetches form metadata from the item-admin dataExchange endpoints and submits exchanged form data
 * to the flowable service, handing the JSON reply back as a map. Each method builds its own
 * HttpClient and PostMethod and sends tenant and user as headers, with the rest as form
 * parameters. The body of a 200 reply is parsed into a Map. The two lookup methods return null on
 * missing arguments, a non-200 status or a caught checked exception, while convertFlowable reports
 * failure through a map whose success entry is false. Each call shuts down its connection manager
 * in finally.
 */
package net.garvolor.api.item.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.garvolor.api.item.DataExchangeManager;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.lang3.StringUtils;
import org.springframework.ui.Model;

public class DataExchangeManagerImpl implements DataExchangeManager {

    public static DataExchangeManager dataExchangeManager = new DataExchangeManagerImpl();

    public static DataExchangeManager getInstance() {
        return dataExchangeManager;
    }

    @Override
    public Map<String, Object> getFormFieldInfo(String tenantId, String userId, String itemId,
            Model model) {
        // Returns null before any request when tenantId, userId or itemId is null or empty.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(itemId)) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("itemId", itemId);

            String url = Y9CommonApiUtil.itemAdminBaseURL + "/dataExchange/getFormFieldInfo";
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code != org.apache.commons.httpclient.HttpStatus.SC_OK) {
                return null;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // The reply body is expected to be a JSON object. It is read into an untyped Map and
            // returned as is.
            Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class);
            return map;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            // The cast relies on a new HttpClient having a SimpleHttpConnectionManager as its
            // default connection manager. Shutting that manager down closes the connection once
            // the method has released it.
            method.releaseConnection();
            ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
        }
        return null;
    }

    @Override
    public Map<String, Object> getEformBindInfo(String tenantId, String userId, String itemId, Model model) {
        // The request and the null rules match getFormFieldInfo; only the endpoint differs.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(itemId)) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("itemId", itemId);

            String url = Y9CommonApiUtil.itemAdminBaseURL + "/dataExchange/getEformBindInfo";
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code != org.apache.commons.httpclient.HttpStatus.SC_OK) {
                return null;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class);
            return map;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
        }
        return null;
    }

    @Override
    public Map<String, Object> convertFlowable(String tenantId, String userId, String processSerialNumber,
            String formJsonData, String docjson, String attachjson, String itemId) {
        Map<String, Object> map = new HashMap<>();
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        // The local map starts with success set to false. This is the map returned when the status
        // is not 200.
        map.put("success", false);
        try {
            // There is no argument check here. A null tenantId or userId makes URLEncoder.encode
            // throw, which lands in the catch. Values are percent-encoded before they become
            // headers; for example, a space becomes +.
            tenantId = URLEncoder.encode(tenantId, "UTF-8");
            userId = URLEncoder.encode(userId, "UTF-8");
            // This call targets the flowable base URL and uses the literal header names
            // auth-tenantId and auth-userId rather than the names from Y9CommonApiUtil.
            String url = Y9CommonApiUtil.flowableBaseURL + "/exchangeToFlowable/saveFormAddStartProcess";
            method.addRequestHeader("auth-tenantId", tenantId);
            method.addRequestHeader("auth-userId", userId);
            method.addParameter("formJsonData", formJsonData);
            method.addParameter("docjson", docjson);
            method.addParameter("attachjson", attachjson);
            method.addParameter("processSerialNumber", processSerialNumber);
            method.addParameter("itemId", itemId);
            method.setPath(url);
            int httpCode = client.executeMethod(method);
            if (httpCode != org.apache.commons.httpclient.HttpStatus.SC_OK) {
                return map;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            Map<String, Object> parseObject = Y9JacksonUtil.readValue(response, Map.class);
            // On a 200 reply the server's parsed map is returned in place of the local one, so the
            // success entry is whatever the server sent.
            return parseObject;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception yields the local map with success false and a failure message under
            // msg.
            map.put("success", false);
            map.put("msg", "转工作流失败");
            return map;
        } finally {
            // This cleanup runs on every path, including the early return and the return from the
            // catch block.
            method.releaseConnection();
            ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
        }
    }

}
