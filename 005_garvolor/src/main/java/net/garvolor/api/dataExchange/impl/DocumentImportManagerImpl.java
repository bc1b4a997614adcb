/*
 * Sends a document's form, word and attachment JSON, along with department, item, process and task
 * ids, to the data-exchange service's /import/add endpoint and returns the parsed reply as a map.
 * The single add call builds a fresh HttpClient, posts tenant and user as auth headers and the
 * rest as form fields, and releases and shuts down the connection in finally. Failures come back
 * as a map holding success=false, with a msg entry added when an exception occurred.
 */
package net.garvolor.api.dataExchange.impl;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.garvolor.api.dataExchange.DocumentImportManager;
import net.garvolor.util.Y9CommonApiUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;

public class DocumentImportManagerImpl implements DocumentImportManager {

    /**
     * Created when the class loads; getInstance hands back this same object.
     */
    public static DocumentImportManager transmissionManager = new DocumentImportManagerImpl();

    public static DocumentImportManager getInstance() {
        return transmissionManager;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> add(String tenantId, String userId, String deptIds, String formjson, String wordjson,
        String attachjson, String itemId, String processDefinitionKey, String taskId) {
        Map<String, Object> map = new HashMap<>();
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        // Preset so that the early return on a non-200 status already carries a failure flag.
        map.put("success", false);
        try {
            // URLEncoder.encode throws on null, so a null tenantId, deptIds or userId lands in the
            // catch branch and its failure map.
            tenantId = URLEncoder.encode(tenantId, "UTF-8");
            deptIds = URLEncoder.encode(deptIds, "UTF-8");
            userId = URLEncoder.encode(userId, "UTF-8");
            String url = Y9CommonApiUtil.dataExchangeURL + "/import/add";
            method.addRequestHeader("auth-tenantId", tenantId);
            method.addRequestHeader("auth-userId", userId);
            method.addParameter("deptIds", deptIds);
            method.addParameter("formjson", formjson);
            method.addParameter("wordjson", wordjson);
            method.addParameter("attachjson", attachjson);
            method.addParameter("itemId", itemId);
            method.addParameter("processDefinitionKey", processDefinitionKey);
            method.addParameter("taskId", taskId);
            method.setPath(url);
            int httpCode = client.executeMethod(method);
            if (httpCode != 200) {
                return map;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // On 200 the server's map is returned instead of the local one, so success and msg are
            // whatever the server sent.
            Map<String, Object> parseObject = JSONObject.parseObject(response, Map.class);
            return parseObject;
        } catch (Exception e) {
            e.printStackTrace();
            map.put("success", false);
            map.put("msg", "转公文交换失败");
            return map;
        } finally {
            // Runs on every path, including the early return; the cast relies on a new HttpClient
            // defaulting to SimpleHttpConnectionManager.
            method.releaseConnection();
            ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
        }

    }
}
