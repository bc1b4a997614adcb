/*
 * Queries a process admin service over HTTP for a user's to-do tasks, in-progress process
 * instances and completed process instances, and returns each paged reply as a map. All three
 * searches follow the same path: check the required arguments, turn blank filters into empty
 * strings, POST with tenant and user headers through a fresh HttpClient, and on status 200 parse
 * the JSON. The "rows" entry, which arrives as a JSON string, is replaced by a typed model list.
 * Each call builds and shuts down its own client, so the only shared state is the singleton; every
 * failure path returns null.
 */
package net.garvolor.api.process.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import net.garvolor.api.process.SearchManager;
import net.garvolor.model.processAdmin.HistoricProcessInstanceModel;
import net.garvolor.model.processAdmin.ProcessInstanceModel;
import net.garvolor.model.processAdmin.TaskModel;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.lang3.StringUtils;

/**
 * 查询待办、在办、办结
 */
public class SearchManagerImpl implements SearchManager {

    /**
     * The constructor is private, so callers can only reach the shared instance through
     * getInstance.
     */
    private SearchManagerImpl() {
        super();
    }

    /**
     * Created eagerly when the class loads and holds no fields, so one instance serves all
     * callers.
     */
    private static SearchManager searchManager = new SearchManagerImpl();

    public static SearchManager getInstance() {
        return searchManager;
    }

    /**
     * Returns the service's paging map with "rows" as a list of TaskModel; returns null when
     * arguments are missing, the status is not 200, or an I/O error occurs.
     */
    @Override
    public Map<String, Object> searchTodo(String tenantId, String userId, String itemId, String title, Integer page,
            Integer rows) {
        // Returns before any request is built, so no connection is opened for incomplete input.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || page == null || rows == null) {
            return null;
        }
        // A blank filter is sent as an empty value. For example, page=2, rows=10 and a null itemId
        // give "/search/searchTodo?page=2&rows=10&itemId=".
        if (StringUtils.isBlank(itemId)) {
            itemId = "";
        }
        if (StringUtils.isBlank(title)) {
            title = "";
        }
        HttpClient client = new HttpClient();
        // HttpClient logs a warning when it buffers a response body larger than 10485760 bytes (10
        // MiB) through getResponseBodyAsString.
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
        // Sets the charset used to encode the request content, which carries the title form
        // parameter.
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            // The title travels in the POST body, while page, rows and itemId go in the query
            // string.
            method.addParameter("title", title);
            String url = Y9CommonApiUtil.processAdminBaseURL + "/search/searchTodo?page=" + page + "&rows=" + rows
                    + "&itemId=" + itemId;
            method.setPath(url);
            // Returns the HTTP status. A network failure instead throws and reaches the catch
            // blocks.
            int code = client.executeMethod(method);
            if (code == 200) {
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
                // The reply nests its rows as a JSON string, which is decoded a second time here.
                // The other keys in the map are returned unchanged.
                List<TaskModel> taskModelList = Y9JacksonUtil.readList((String)map.get("rows"), TaskModel.class);
                map.put("rows", taskModelList);
                return map;
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (HttpException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Releases the connection and then shuts down this call's own connection manager. The
            // cast relies on a new HttpClient using SimpleHttpConnectionManager by default.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
    }

    /**
     * Same flow as searchTodo against "/search/searchDoing", but "rows" becomes a list of
     * ProcessInstanceModel.
     */
    @Override
    public Map<String, Object> searchDoing(String tenantId, String userId, String itemId, String title, Integer page,
            Integer rows) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || page == null || rows == null) {
            return null;
        }
        if (StringUtils.isBlank(itemId)) {
            itemId = "";
        }
        if (StringUtils.isBlank(title)) {
            title = "";
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("title", title);
            String url = Y9CommonApiUtil.processAdminBaseURL + "/search/searchDoing?page=" + page + "&rows=" + rows
                    + "&itemId=" + itemId;
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code == 200) {
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
                List<ProcessInstanceModel> hpiModelList =
                    Y9JacksonUtil.readList((String)map.get("rows"), ProcessInstanceModel.class);
                map.put("rows", hpiModelList);
                return map;
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (HttpException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every exit path, including the early null returns inside the try block.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
    }

    /**
     * Same flow against "/search/searchDone", with "rows" read as HistoricProcessInstanceModel for
     * finished processes.
     */
    @Override
    public Map<String, Object> searchDone(String tenantId, String userId, String itemId, String title, Integer page,
            Integer rows) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || page == null || rows == null) {
            return null;
        }
        if (StringUtils.isBlank(itemId)) {
            itemId = "";
        }
        if (StringUtils.isBlank(title)) {
            title = "";
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("title", title);
            String url = Y9CommonApiUtil.processAdminBaseURL + "/search/searchDone?page=" + page + "&rows=" + rows
                    + "&itemId=" + itemId;
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code == 200) {
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
                // The caller receives typed historic instances under "rows" in place of the raw
                // string.
                List<HistoricProcessInstanceModel> hpiModelList =
                    Y9JacksonUtil.readList((String)map.get("rows"), HistoricProcessInstanceModel.class);
                map.put("rows", hpiModelList);
                return map;
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (HttpException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Cleanup matches the other two searches, so no connection outlives the call.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
    }

}
