/*
 * Queries the process admin monitor service for three listings of historic process instances
 * (doing, done and recycle), each as a paged list and as a count. The paged methods POST the title
 * as a form field, with page, rows and itemId in the query string. They parse the reply into a map
 * whose "rows" entry is re-parsed from a JSON string into HistoricProcessInstanceModel objects.
 * The count methods GET a single integer. Each call uses its own HttpClient, sends tenant and user
 * as headers and closes its connection in finally; failures give null for lists and 0 for counts.
 */
package net.garvolor.api.process.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import net.garvolor.api.process.MonitorManager;
import net.garvolor.model.processAdmin.HistoricProcessInstanceModel;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.lang3.StringUtils;

public class MonitorManagerImpl implements MonitorManager {

    /**
     * Eagerly created sole instance; getInstance always returns it.
     */
    private static MonitorManager monitorManager = new MonitorManagerImpl();

    public static MonitorManager getInstance() {
        return monitorManager;
    }

    private MonitorManagerImpl() {}

    @Override
    public Map<String, Object> getDoingByItemId(String tenantId, String userId, String itemId, String title,
        Integer page, Integer rows) {
        // itemId is required here, unlike the count methods, which send an empty itemId instead;
        // all five checks must pass, or null is returned without any HTTP call.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || null == page || null == rows || StringUtils
            .isEmpty(itemId)) {
            return null;
        }
        // A null or whitespace-only title becomes "", so the title form field is always sent, as
        // an empty value when no real text was given.
        if (StringUtils.isBlank(title)) {
            title = "";
        }

        HttpClient client = new HttpClient();
        // HttpClient logs a warning when a response body buffered in memory exceeds this
        // 10485760-byte limit, and getResponseBodyAsString below buffers the body. The content
        // charset makes UTF-8 the encoding for the form body and the default for decoding replies
        // that declare no charset.
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);

            // title travels in the form-encoded POST body, while page, rows and itemId are joined
            // into the path as given.
            method.addParameter("title", title);

            // For example, page=2, rows=20 and itemId "abc" give
            // <base>/monitor/getDoingByItemId?page=2&rows=20&itemId=abc.
            String url = Y9CommonApiUtil.processAdminBaseURL + "/monitor/getDoingByItemId?" + "page=" + page + "&rows="
                + rows + "&itemId=" + itemId;
            method.setPath(url);
            int code = client.executeMethod(method);

            if (code != 200) {
                return null;
            }
            final String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
            // The reply's "rows" value must be a String. The cast throws ClassCastException for
            // any other type, and that unchecked exception is not caught here. The parsed list
            // then replaces the string under the same key, and the reply's other keys pass through
            // unchanged.
            List<HistoricProcessInstanceModel> hpiModelList =
                Y9JacksonUtil.readList((String)map.get("rows"), HistoricProcessInstanceModel.class);
            map.put("rows", hpiModelList);
            return map;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            // Runs on success, early return and caught exceptions alike. It releases the
            // connection and shuts down the per-call SimpleHttpConnectionManager, the default
            // manager of a bare new HttpClient.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return null;
    }

    @Override
    public Integer getDoingCount(String tenantId, String userId, String itemId) {
        // A missing tenant or user gives 0 with no request, the same value as a real empty count,
        // so callers cannot tell the two apart.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            return 0;
        }
        // A null or empty itemId becomes "", so the query ends in "itemId=" instead of carrying
        // the text "null".
        if (StringUtils.isEmpty(itemId)) {
            itemId = "";
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            String url =
                Y9CommonApiUtil.processAdminBaseURL + "/monitor/getDoingCount?" + "itemId=" + itemId;
            method.setPath(url);
            int code = client.executeMethod(method);
            // Any status other than 200 passes through finally to the return 0 at the end.
            if (code == 200) {
                final String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                // The whole body is handed to Y9JacksonUtil.readValue as one Integer.
                Integer map = Y9JacksonUtil.readValue(response, Integer.class);
                return map;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        // Reached on a non-200 status or after a caught exception.
        return 0;
    }

    /**
     * Same checks, request layout and parsing as getDoingByItemId, aimed at the done listing; the
     * same "rows" String rule applies.
     */
    @Override
    public Map<String, Object> getDoneByItemId(String tenantId, String userId, String itemId, String title,
        Integer page, Integer rows) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || null == page || null == rows || StringUtils
            .isEmpty(itemId)) {
            return null;
        }
        if (StringUtils.isBlank(title)) {
            title = "";
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);

            method.addParameter("title", title);

            // Same query layout as the doing listing: page, rows and itemId joined with & after
            // the fixed endpoint path.
            String url = Y9CommonApiUtil.processAdminBaseURL + "/monitor/getDoneByItemId?" + "page=" + page + "&rows="
                + rows + "&itemId=" + itemId;
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code != 200) {
                return null;
            }
            final String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
            List<HistoricProcessInstanceModel> hpiModelList =
                Y9JacksonUtil.readList((String)map.get("rows"), HistoricProcessInstanceModel.class);
            map.put("rows", hpiModelList);
            return map;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return null;
    }

    /**
     * Follows getDoingCount step for step against the done count endpoint. It returns 0 for a
     * missing tenant or user, a non-200 status or a caught exception.
     */
    @Override
    public Integer getDoneCount(String tenantId, String userId, String itemId) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            return 0;
        }
        if (StringUtils.isEmpty(itemId)) {
            itemId = "";
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            String url =
                Y9CommonApiUtil.processAdminBaseURL + "/monitor/getDoneCount?" + "itemId=" + itemId;
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code == 200) {
                final String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                Integer map = Y9JacksonUtil.readValue(response, Integer.class);
                return map;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return 0;
    }

    /**
     * Recycle variant of the paged listing; validation, title handling and the "rows" re-parse
     * match getDoingByItemId.
     */
    @Override
    public Map<String, Object> getRecycleByItemId(String tenantId, String userId, String itemId, String title,
        Integer page, Integer rows) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || null == page || null == rows || StringUtils
            .isEmpty(itemId)) {
            return null;
        }
        if (StringUtils.isBlank(title)) {
            title = "";
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);

            method.addParameter("title", title);

            String url = Y9CommonApiUtil.processAdminBaseURL + "/monitor/getRecycleByItemId?" + "page=" + page
                + "&rows=" + rows + "&itemId=" + itemId;
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code != 200) {
                return null;
            }
            final String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
            List<HistoricProcessInstanceModel> hpiModelList =
                Y9JacksonUtil.readList((String)map.get("rows"), HistoricProcessInstanceModel.class);
            map.put("rows", hpiModelList);
            return map;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return null;
    }

    /**
     * Recycle count, built like the other two counts, with an empty itemId allowed.
     */
    @Override
    public Integer getRecycleCount(String tenantId, String userId, String itemId) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            return 0;
        }
        if (StringUtils.isEmpty(itemId)) {
            itemId = "";
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            String url =
                Y9CommonApiUtil.processAdminBaseURL + "/monitor/getRecycleCount?" + "itemId=" + itemId;
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code == 200) {
                final String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                Integer map = Y9JacksonUtil.readValue(response, Integer.class);
                return map;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        // Counts fall back to 0 here, while the listing methods fall back to null.
        return 0;
    }

}
