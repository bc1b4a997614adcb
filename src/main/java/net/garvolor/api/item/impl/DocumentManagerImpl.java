/*
 * Client for a remote document service: each method builds its own Commons HttpClient, sends the
 * tenant and user IDs as request headers, calls one /document/... endpoint under
 * Y9CommonApiUtil.itemAdminBaseURL, and in finally releases the connection and shuts down that
 * client's connection manager. The GET methods (add, add1, edit, edit1, docUserChoise, claim,
 * complete) pass their values in the query string. The POST methods (the three save-and-forward
 * variants and startProcess) send form parameters. Model-returning methods copy every top-level
 * key of the JSON reply into the caller's Model, and the others return the parsed map. Failures
 * mostly yield null after a printed stack trace, while complete and startProcess throw instead.
 */
package net.garvolor.api.item.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import net.garvolor.api.item.DocumentManager;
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
import org.springframework.ui.Model;

/**
 * Holds no instance fields, so one shared instance can serve every caller, and all HTTP resources
 * live only inside a single method call.
 */
public class DocumentManagerImpl implements DocumentManager {

    /**
     * Created eagerly when the class loads. Because the field is public and non-final, code
     * elsewhere can replace it, and getInstance then returns the replacement.
     */
    public static DocumentManager documentManager = new DocumentManagerImpl();

    /**
     * Returns whatever documentManager holds at the moment of the call; nothing is created lazily
     * here.
     */
    public static DocumentManager getInstance() {
        return documentManager;
    }

    // 新建文档
    @Override
    public Model add(String tenantId, String userId, String itemId, Model model) {
        // Any of the three IDs being null or "" returns null before any network work, whereas a
        // whitespace-only value such as " " passes this check.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(itemId)) {
            return null;
        }

        // A fresh client per call. Built with no arguments, it uses a SimpleHttpConnectionManager,
        // which the cast in the finally block depends on.
        HttpClient httpClient = new HttpClient();
        // 10 * 1024 * 1024 = 10,485,760 bytes is the body size above which getResponseBodyAsString
        // logs a warning about buffering a large response in memory.
        httpClient.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10 * 1024 * 1024);
        // UTF-8 becomes the content charset used for request bodies and for decoding replies that
        // declare no charset.
        httpClient.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod httpMethod = new GetMethod();
        try {
            // Tenant and user go as headers whose names are taken from Y9CommonApiUtil, not as
            // query parameters.
            httpMethod.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            httpMethod.addRequestHeader(Y9CommonApiUtil.userId, userId);
            StringBuffer url = new StringBuffer(Y9CommonApiUtil.itemAdminBaseURL);
            // For example, itemId "abc" gives base + "/document/add?itemId=abc". The value is
            // appended as is, without URL-encoding.
            url.append("/document/add?itemId=").append(itemId);
            httpMethod.setPath(url.toString());
            // Blocks until the status line arrives. Transport failures surface as the
            // HttpException or IOException caught below.
            int status = httpClient.executeMethod(httpMethod);
            // Only an exact 200 produces a Model. Any other status, such as 302 or 500, falls
            // through to the final return null.
            if (status == 200) {
                String response = httpMethod.getResponseBodyAsString();
                String result = new String(response.getBytes("UTF-8"), "UTF-8");
                // The reply must be a JSON object. Each of its top-level keys becomes one model
                // attribute below.
                Map<String, Object> mapStr = Y9JacksonUtil.readHashMap(result);
                Set<String> s = mapStr.keySet();
                // addAttribute replaces an attribute of the same name, so a key the caller already
                // put in the model is overwritten by the server's value. Nested objects stay as
                // parsed.
                for (String key : s) {
                    model.addAttribute(key, mapStr.get(key));
                }
                // Returns the very Model instance the caller passed in, now holding the reply's
                // entries.
                return model;
            }
        } catch (UnsupportedEncodingException ex) {
            // UnsupportedEncodingException and HttpException are both IOException subclasses, so
            // they must be caught before IOException for the code to compile. All three handlers
            // only print and then fall through to null.
            ex.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Releases the connection, and the next line shuts the manager down, because this
            // client is dropped once the method returns.
            httpMethod.releaseConnection();
            ((SimpleHttpConnectionManager)httpClient.getHttpConnectionManager()).shutdown(); // shutdown connection manager
        }
        // Reached after a non-200 status or any of the caught exceptions.
        return null;
    }

    // 新建文档
    @Override
    public Model add1(String tenantId, String userId, String itemId, Model model) {
        // Same required IDs and flow as add. Only the endpoint path differs.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(itemId)) {
            return null;
        }

        HttpClient httpClient = new HttpClient();
        httpClient.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10 * 1024 * 1024);
        httpClient.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod httpMethod = new GetMethod();
        try {
            httpMethod.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            httpMethod.addRequestHeader(Y9CommonApiUtil.userId, userId);
            StringBuffer url = new StringBuffer(Y9CommonApiUtil.itemAdminBaseURL);
            // For example, itemId "abc" gives base + "/document/add1?itemId=abc".
            url.append("/document/add1?itemId=").append(itemId);
            httpMethod.setPath(url.toString());
            int status = httpClient.executeMethod(httpMethod);
            if (status == 200) {
                String response = httpMethod.getResponseBodyAsString();
                String result = new String(response.getBytes("UTF-8"), "UTF-8");
                Map<String, Object> mapStr = Y9JacksonUtil.readHashMap(result);
                Set<String> s = mapStr.keySet();
                for (String key : s) {
                    model.addAttribute(key, mapStr.get(key));
                }
                // As in add, the caller's own Model comes back, filled with the reply's keys.
                return model;
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpMethod.releaseConnection();
            ((SimpleHttpConnectionManager)httpClient.getHttpConnectionManager()).shutdown(); // shutdown connection manager
        }
        return null;
    }

    // 编辑文档
    @Override
    public Model edit(String tenantId, String userId, String itembox, String taskId, String processInstanceId,
        String itemId, Model model) {
        // itemId is required here, so the blank reset below changes it only when it is whitespace,
        // such as " ", which is then sent as "itemId=".
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(itemId)) {
            return null;
        }

        if (StringUtils.isBlank(itemId)) {
            itemId = "";
        }

        // Null or blank optional values become "" so the query carries "processInstanceId=" rather
        // than the text "null", which StringBuffer.append writes for a null String.
        if (StringUtils.isBlank(processInstanceId)) {
            processInstanceId = "";
        }

        if (StringUtils.isBlank(taskId)) {
            taskId = "";
        }

        if (StringUtils.isBlank(itembox)) {
            itembox = "";
        }

        HttpClient httpClient = new HttpClient();
        httpClient.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10 * 1024 * 1024);
        httpClient.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod httpMethod = new GetMethod();
        try {
            httpMethod.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            httpMethod.addRequestHeader(Y9CommonApiUtil.userId, userId);
            StringBuffer url = new StringBuffer(Y9CommonApiUtil.itemAdminBaseURL);
            url.append("/document/edit?itemId=").append(itemId);
            url.append("&itembox=").append(itembox);
            url.append("&taskId=").append(taskId);
            url.append("&processInstanceId=").append(processInstanceId);
            httpMethod.setPath(url.toString());
            int status = httpClient.executeMethod(httpMethod);

            // A non-200 reply leaves the model untouched and the method returns null.
            if (status == 200) {
                String response = httpMethod.getResponseBodyAsString();
                String result = new String(response.getBytes("UTF-8"), "UTF-8");

                Map<String, Object> mapStr = Y9JacksonUtil.readHashMap(result);
                Set<String> s = mapStr.keySet();
                for (String key : s) {
                    model.addAttribute(key, mapStr.get(key));
                }
                return model;
            }

        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpMethod.releaseConnection();
            ((SimpleHttpConnectionManager)httpClient.getHttpConnectionManager()).shutdown(); // shutdown connection manager
        }
        return null;
    }

    // 编辑文档
    @Override
    public Model edit1(String tenantId, String userId, String itembox, String taskId, String processInstanceId,
        String itemId, Model model) {
        // Unlike edit, only tenant and user are required here. A null or blank itemId is sent as
        // an empty "itemId=" parameter.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            return null;
        }

        if (StringUtils.isBlank(itemId)) {
            itemId = "";
        }

        if (StringUtils.isBlank(processInstanceId)) {
            processInstanceId = "";
        }

        if (StringUtils.isBlank(taskId)) {
            taskId = "";
        }

        if (StringUtils.isBlank(itembox)) {
            itembox = "";
        }

        HttpClient httpClient = new HttpClient();
        httpClient.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10 * 1024 * 1024);
        httpClient.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod httpMethod = new GetMethod();
        try {
            httpMethod.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            httpMethod.addRequestHeader(Y9CommonApiUtil.userId, userId);
            StringBuffer url = new StringBuffer(Y9CommonApiUtil.itemAdminBaseURL);
            // Uses the same four-parameter query layout as edit, aimed at /document/edit1.
            url.append("/document/edit1?itemId=").append(itemId);
            url.append("&itembox=").append(itembox);
            url.append("&taskId=").append(taskId);
            url.append("&processInstanceId=").append(processInstanceId);
            httpMethod.setPath(url.toString());
            int status = httpClient.executeMethod(httpMethod);

            if (status == 200) {
                String response = httpMethod.getResponseBodyAsString();
                String result = new String(response.getBytes("UTF-8"), "UTF-8");

                Map<String, Object> mapStr = Y9JacksonUtil.readHashMap(result);
                Set<String> s = mapStr.keySet();
                for (String key : s) {
                    model.addAttribute(key, mapStr.get(key));
                }
                // On success the caller's Model is returned with every key of the reply copied in.
                return model;
            }

        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpMethod.releaseConnection();
            ((SimpleHttpConnectionManager)httpClient.getHttpConnectionManager()).shutdown(); // shutdown connection manager
        }
        return null;
    }

    // 拟稿初始送交选择
    @Override
    public Model docUserChoise(String tenantId, String userId, String itemId, String processDefinitionKey,
        String processDefinitionId, String taskId, String routeToTask, Model model) {

        // Tenant, user and itemId are required. The blank checks below then normalise itemId,
        // taskId and routeToTask.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(itemId)) {
            return null;
        }

        if (StringUtils.isBlank(itemId)) {
            itemId = "";
        }

        if (StringUtils.isBlank(taskId)) {
            taskId = "";
        }

        if (StringUtils.isBlank(routeToTask)) {
            routeToTask = "";
        }

        HttpClient httpClient = new HttpClient();
        httpClient.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10 * 1024 * 1024);
        httpClient.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod httpMethod = new GetMethod();
        try {
            httpMethod.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            httpMethod.addRequestHeader(Y9CommonApiUtil.userId, userId);
            StringBuffer url = new StringBuffer(Y9CommonApiUtil.itemAdminBaseURL);
            // The query carries five parameters in a fixed order: itemId, processDefinitionKey,
            // processDefinitionId, taskId and routeToTask.
            url.append("/document/docUserChoise?itemId=").append(itemId);
            url.append("&processDefinitionKey=").append(processDefinitionKey);
            url.append("&processDefinitionId=").append(processDefinitionId);
            url.append("&taskId=").append(taskId);
            // When routeToTask was blank, this sends an empty "routeToTask=".
            url.append("&routeToTask=").append(routeToTask);
            httpMethod.setPath(url.toString());
            int status = httpClient.executeMethod(httpMethod);

            // Only a 200 reply fills the model. Any other status ends in the return null below.
            if (status == 200) {
                String response = httpMethod.getResponseBodyAsString();
                String result = new String(response.getBytes("UTF-8"), "UTF-8");
                Map<String, Object> mapStr = Y9JacksonUtil.readHashMap(result);
                Set<String> s = mapStr.keySet();
                for (String key : s) {
                    model.addAttribute(key, mapStr.get(key));
                }
                return model;
            }

        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpMethod.releaseConnection();
            ((SimpleHttpConnectionManager)httpClient.getHttpConnectionManager()).shutdown(); // shutdown connection manager
        }
        return null;
    }

    // 文档保存并前行
    @Override
    public Map<String, Object> saveAndForwarding(String tenantId, String userId, String processInstanceId,
        String taskId, String sponsorHandle, String itemId, String processSerialNumber, String processDefinitionKey,
        String userChoice, String sponsorGuid, String documentTitle, String number, String level,
        String routeToTaskId) {

        // Any of the three required IDs missing returns null without contacting the server.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(itemId)) {
            return null;
        }

        if (StringUtils.isBlank(itemId)) {
            itemId = "";
        }

        // PostMethod.addParameter throws IllegalArgumentException for a null value, and no catch
        // block here handles it, so optional values are turned into "" before they are added.
        if (StringUtils.isBlank(processSerialNumber)) {
            processSerialNumber = "";
        }

        if (StringUtils.isBlank(processDefinitionKey)) {
            processDefinitionKey = "";
        }

        if (StringUtils.isBlank(userChoice)) {
            userChoice = "";
        }

        if (StringUtils.isBlank(sponsorGuid)) {
            sponsorGuid = "";
        }

        if (StringUtils.isBlank(documentTitle)) {
            documentTitle = "";
        }

        if (StringUtils.isBlank(number)) {
            number = "";
        }

        if (StringUtils.isBlank(level)) {
            level = "";
        }

        if (StringUtils.isBlank(routeToTaskId)) {
            routeToTaskId = "";
        }

        HttpClient httpClient = new HttpClient();
        httpClient.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10 * 1024 * 1024);
        httpClient.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        // A POST whose parameters go form-encoded in the request body. The URL built below carries
        // no query string.
        PostMethod postMethod = new PostMethod();
        try {
            // The headers are the same as in the GET methods, so the server identifies tenant and
            // user the same way for both.
            postMethod.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            postMethod.addRequestHeader(Y9CommonApiUtil.userId, userId);
            postMethod.addParameter("sponsorHandle", sponsorHandle);
            postMethod.addParameter("userChoice", userChoice);
            postMethod.addParameter("sponsorGuid", sponsorGuid);
            postMethod.addParameter("documentTitle", documentTitle);
            postMethod.addParameter("number", number);
            postMethod.addParameter("level", level);
            postMethod.addParameter("itemId", itemId);
            postMethod.addParameter("processSerialNumber", processSerialNumber);
            postMethod.addParameter("processDefinitionKey", processDefinitionKey);
            // defaultString maps null to "" but keeps a whitespace value such as " " unchanged,
            // unlike the isBlank resets above.
            postMethod.addParameter("processInstanceId", StringUtils.defaultString(processInstanceId));
            postMethod.addParameter("taskId", StringUtils.defaultString(taskId));
            postMethod.addParameter("routeToTaskId", routeToTaskId);
            postMethod.addParameter("systemName", Y9CommonApiUtil.systemName);
            postMethod.addParameter("systemCNName",
                StringUtils.isBlank(Y9CommonApiUtil.systemCNName) ? "" : Y9CommonApiUtil.systemCNName);
            postMethod.addParameter("todoTaskURLPrefix", Y9CommonApiUtil.todoTaskURLPrefix);
            StringBuffer url = new StringBuffer(Y9CommonApiUtil.itemAdminBaseURL);
            url.append("/document/saveAndForwarding");
            postMethod.setPath(url.toString());
            // Sends the form body to /document/saveAndForwarding. Failures are handled by the
            // catch blocks below.
            int status = httpClient.executeMethod(postMethod);

            if (status == 200) {
                String response = postMethod.getResponseBodyAsString();
                String result = new String(response.getBytes("UTF-8"), "UTF-8");
                Map<String, Object> mapStr = Y9JacksonUtil.readHashMap(result);
                // Returns the parsed reply map directly instead of copying it into a Model.
                return mapStr;
            }

        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit path, including an IllegalArgumentException from addParameter.
            postMethod.releaseConnection();
            ((SimpleHttpConnectionManager)httpClient.getHttpConnectionManager()).shutdown(); // shutdown connection manager
        }
        return null;
    }

    // 文档保存并前行带短信
    @Override
    public Map<String, Object> saveAndForwardingWithSms(String tenantId, String userId, String processInstanceId,
        String taskId, String sponsorHandle, String itemId, String processSerialNumber, String processDefinitionKey,
        String userChoice, String sponsorGuid, String documentTitle, String number, String level, String routeToTaskId,
        Map<String, Object> variables) {

        // Required-ID guard and blank normalisation match saveAndForwarding. The addition is the
        // variables map.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(itemId)) {
            return null;
        }

        if (StringUtils.isBlank(itemId)) {
            itemId = "";
        }

        if (StringUtils.isBlank(processSerialNumber)) {
            processSerialNumber = "";
        }

        if (StringUtils.isBlank(processDefinitionKey)) {
            processDefinitionKey = "";
        }

        if (StringUtils.isBlank(userChoice)) {
            userChoice = "";
        }

        if (StringUtils.isBlank(sponsorGuid)) {
            sponsorGuid = "";
        }

        if (StringUtils.isBlank(documentTitle)) {
            documentTitle = "";
        }

        if (StringUtils.isBlank(number)) {
            number = "";
        }

        if (StringUtils.isBlank(level)) {
            level = "";
        }

        // As in saveAndForwarding, these resets keep null out of addParameter.
        if (StringUtils.isBlank(routeToTaskId)) {
            routeToTaskId = "";
        }

        HttpClient httpClient = new HttpClient();
        httpClient.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10 * 1024 * 1024);
        httpClient.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod postMethod = new PostMethod();
        try {
            // The whole variables map is serialised to one JSON string and sent as the single form
            // field mapString.
            String mapString = Y9JacksonUtil.writeValueAsString(variables);
            postMethod.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            postMethod.addRequestHeader(Y9CommonApiUtil.userId, userId);
            postMethod.addParameter("sponsorHandle", sponsorHandle);
            postMethod.addParameter("userChoice", userChoice);
            postMethod.addParameter("sponsorGuid", sponsorGuid);
            postMethod.addParameter("documentTitle", documentTitle);
            postMethod.addParameter("number", number);
            postMethod.addParameter("level", level);
            postMethod.addParameter("itemId", itemId);
            postMethod.addParameter("processSerialNumber", processSerialNumber);
            postMethod.addParameter("processDefinitionKey", processDefinitionKey);
            // processInstanceId and taskId are passed here as received, without the defaultString
            // wrapping that saveAndForwarding applies.
            postMethod.addParameter("processInstanceId", processInstanceId);
            postMethod.addParameter("taskId", taskId);
            postMethod.addParameter("routeToTaskId", routeToTaskId);
            // mapString is added after the workflow fields and before the system settings. Form
            // order follows these addParameter calls.
            postMethod.addParameter("mapString", mapString);
            postMethod.addParameter("systemName", Y9CommonApiUtil.systemName);
            postMethod.addParameter("systemCNName",
                StringUtils.isBlank(Y9CommonApiUtil.systemCNName) ? "" : Y9CommonApiUtil.systemCNName);
            postMethod.addParameter("todoTaskURLPrefix", Y9CommonApiUtil.todoTaskURLPrefix);
            StringBuffer url = new StringBuffer(Y9CommonApiUtil.itemAdminBaseURL);
            url.append("/document/saveAndForwardingWithSms");
            postMethod.setPath(url.toString());
            // Posts to /document/saveAndForwardingWithSms. A non-200 status ends in the return
            // null below.
            int status = httpClient.executeMethod(postMethod);

            if (status == 200) {
                String response = postMethod.getResponseBodyAsString();
                String result = new String(response.getBytes("UTF-8"), "UTF-8");
                Map<String, Object> mapStr = Y9JacksonUtil.readHashMap(result);
                // On success the parsed reply map is returned to the caller as is.
                return mapStr;
            }

        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            postMethod.releaseConnection();
            ((SimpleHttpConnectionManager)httpClient.getHttpConnectionManager()).shutdown(); // shutdown connection manager
        }
        return null;
    }

    // 完成任务
    @Override
    public void complete(String tenantId, String userId, String taskId, String documentTitle) throws Exception {

        // Throws instead of returning null. Only tenant and task are checked, so userId may be
        // empty.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(taskId)) {
            throw new Exception("tenantId or taskId isEmpty ");
        }

        HttpClient httpClient = new HttpClient();
        httpClient.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10 * 1024 * 1024);
        httpClient.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod httpMethod = new GetMethod();
        try {
            httpMethod.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            httpMethod.addRequestHeader(Y9CommonApiUtil.userId, userId);
            StringBuffer url = new StringBuffer(Y9CommonApiUtil.itemAdminBaseURL);
            // URLEncoder turns spaces into "+" and non-ASCII characters into UTF-8 percent
            // escapes. For example, taskId "t1" and title "Q3 report" give
            // "complete?taskId=t1&documentTitle=Q3+report".
            url.append("/document/complete?taskId=").append(taskId).append("&documentTitle=")
                .append(URLEncoder.encode(documentTitle, "UTF-8"));
            httpMethod.setPath(url.toString());
            int status = httpClient.executeMethod(httpMethod);
            // Success means status 200 only, and the reply body is never read. The plain Exception
            // thrown here is not an IOException, so it skips the catch blocks, runs finally and
            // reaches the caller.
            if (status != 200) {
                throw new Exception("response code " + status);
            }

        } catch (UnsupportedEncodingException ex) {
            // An encoding failure from URLEncoder is printed only, after which the method returns
            // normally.
            ex.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
            // Transport errors are rethrown after printing, so the caller sees the failure rather
            // than a null result.
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            httpMethod.releaseConnection();
            ((SimpleHttpConnectionManager)httpClient.getHttpConnectionManager()).shutdown(); // shutdown connection manager
        }
    }

    // 签收任务
    @Override
    public Map<String, Object> claim(String tenantId, String userId, String taskId) {
        // No argument checks are made. taskId is appended as given, and the header values are
        // passed through unchanged.
        HttpClient httpClient = new HttpClient();
        httpClient.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10 * 1024 * 1024);
        httpClient.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod httpMethod = new GetMethod();
        try {
            httpMethod.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            httpMethod.addRequestHeader(Y9CommonApiUtil.userId, userId);
            StringBuffer url = new StringBuffer(Y9CommonApiUtil.itemAdminBaseURL);
            url.append("/document/claim?taskId=").append(taskId);
            httpMethod.setPath(url.toString());
            int status = httpClient.executeMethod(httpMethod);

            // A 200 reply yields the parsed map. Any other status falls through to return null.
            if (status == 200) {
                String response = httpMethod.getResponseBodyAsString();
                String result = new String(response.getBytes("UTF-8"), "UTF-8");
                Map<String, Object> mapStr = Y9JacksonUtil.readHashMap(result);
                return mapStr;
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpMethod.releaseConnection();
            ((SimpleHttpConnectionManager)httpClient.getHttpConnectionManager()).shutdown(); // shutdown connection manager
        }
        // Reached after a non-200 status or a caught exception.
        return null;
    }

    // 启动工作流程
    @Override
    public Map<String, Object> startProcess(String tenantId, String userId, String itemId, String processSerialNumber,
        String processDefinitionKey, String documentTitle, String number, String level, String routeToTaskId)
        throws Exception {

        // Both guards throw a plain Exception. Tenant and user must be non-empty before anything
        // else is checked.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            throw new Exception("tenantId or taskId isEmpty ");
        }

        // itemId, processSerialNumber, processDefinitionKey and documentTitle are all required,
        // while number and level may be blank and are then sent as "".
        if (StringUtils.isEmpty(itemId) || StringUtils.isEmpty(processSerialNumber)
            || StringUtils.isEmpty(processDefinitionKey) || StringUtils.isEmpty(documentTitle)) {
            throw new Exception("itemId or processSerialNumber or processDefinitionKey or documentTitle isEmpty ");
        }

        if (StringUtils.isBlank(number)) {
            number = "";
        }

        if (StringUtils.isBlank(level)) {
            level = "";
        }

        HttpClient httpClient = new HttpClient();
        httpClient.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10 * 1024 * 1024);
        httpClient.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        // Posts form parameters. Unlike the save-and-forward methods, this sends no sponsor,
        // user-choice, instance or task fields.
        PostMethod postMethod = new PostMethod();
        try {
            postMethod.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            postMethod.addRequestHeader(Y9CommonApiUtil.userId, userId);
            postMethod.addParameter("processSerialNumber", processSerialNumber);
            postMethod.addParameter("processDefinitionKey", processDefinitionKey);
            postMethod.addParameter("documentTitle", documentTitle);
            postMethod.addParameter("number", number);
            postMethod.addParameter("level", level);
            postMethod.addParameter("itemId", itemId);
            postMethod.addParameter("systemName", Y9CommonApiUtil.systemName);
            postMethod.addParameter("systemCNName",
                StringUtils.isBlank(Y9CommonApiUtil.systemCNName) ? "" : Y9CommonApiUtil.systemCNName);
            postMethod.addParameter("todoTaskURLPrefix", Y9CommonApiUtil.todoTaskURLPrefix);
            // defaultString turns a null routeToTaskId into "", keeping null out of addParameter.
            postMethod.addParameter("routeToTaskId", StringUtils.defaultString(routeToTaskId));
            StringBuffer url = new StringBuffer(Y9CommonApiUtil.itemAdminBaseURL);
            url.append("/document/startProcess");
            postMethod.setPath(url.toString());
            int status = httpClient.executeMethod(postMethod);
            // Any non-200 status throws, so a normal return from the try block always carries a
            // parsed map.
            if (status != 200) {
                throw new Exception("response code " + status);
            }
            // The body is read only after the status check has passed.
            String response = postMethod.getResponseBodyAsString();
            String result = new String(response.getBytes("UTF-8"), "UTF-8");
            Map<String, Object> mapStr = Y9JacksonUtil.readHashMap(result);
            return mapStr;
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            // IOException and HttpException propagate to the caller after printing, in line with
            // the declared throws Exception.
            throw e;
        } finally {
            postMethod.releaseConnection();
            ((SimpleHttpConnectionManager)httpClient.getHttpConnectionManager()).shutdown(); // shutdown connection manager
        }
        // Reached only when an UnsupportedEncodingException was caught. Every other failure
        // throws.
        return null;
    }

    // 工单保存并前行
    @Override
    public Map<String, Object> saveAndForwardingWorkOrder(String tenantId, String userId, String processInstanceId,
        String taskId, String sponsorHandle, String itemId, String processSerialNumber, String processDefinitionKey,
        String userChoice, String sponsorGuid, String documentTitle, String number, String level, String routeToTaskId,
        String startRouteToTaskId, Map<String, Object> variables) {

        // Uses the same guard and normalisation as saveAndForwardingWithSms, plus
        // startRouteToTaskId.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(itemId)) {
            return null;
        }

        if (StringUtils.isBlank(itemId)) {
            itemId = "";
        }

        if (StringUtils.isBlank(processSerialNumber)) {
            processSerialNumber = "";
        }

        if (StringUtils.isBlank(processDefinitionKey)) {
            processDefinitionKey = "";
        }

        if (StringUtils.isBlank(userChoice)) {
            userChoice = "";
        }

        if (StringUtils.isBlank(sponsorGuid)) {
            sponsorGuid = "";
        }

        if (StringUtils.isBlank(documentTitle)) {
            documentTitle = "";
        }

        if (StringUtils.isBlank(number)) {
            number = "";
        }

        if (StringUtils.isBlank(level)) {
            level = "";
        }

        if (StringUtils.isBlank(routeToTaskId)) {
            routeToTaskId = "";
        }

        // A blank startRouteToTaskId becomes "" so addParameter never receives null for it.
        if (StringUtils.isBlank(startRouteToTaskId)) {
            startRouteToTaskId = "";
        }

        HttpClient httpClient = new HttpClient();
        httpClient.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10 * 1024 * 1024);
        httpClient.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod postMethod = new PostMethod();
        try {
            // variables are serialised to JSON and sent as the single form field mapString, as in
            // saveAndForwardingWithSms.
            String mapString = Y9JacksonUtil.writeValueAsString(variables);
            postMethod.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            postMethod.addRequestHeader(Y9CommonApiUtil.userId, userId);
            postMethod.addParameter("sponsorHandle", sponsorHandle);
            postMethod.addParameter("userChoice", userChoice);
            postMethod.addParameter("sponsorGuid", sponsorGuid);
            postMethod.addParameter("documentTitle", documentTitle);
            postMethod.addParameter("number", number);
            postMethod.addParameter("level", level);
            postMethod.addParameter("itemId", itemId);
            postMethod.addParameter("processSerialNumber", processSerialNumber);
            postMethod.addParameter("processDefinitionKey", processDefinitionKey);
            postMethod.addParameter("processInstanceId", processInstanceId);
            postMethod.addParameter("taskId", taskId);
            postMethod.addParameter("routeToTaskId", routeToTaskId);
            // startRouteToTaskId is the one form field this method adds compared with
            // saveAndForwardingWithSms.
            postMethod.addParameter("startRouteToTaskId", startRouteToTaskId);
            postMethod.addParameter("mapString", mapString);
            postMethod.addParameter("systemName", Y9CommonApiUtil.systemName);
            postMethod.addParameter("systemCNName",
                StringUtils.isBlank(Y9CommonApiUtil.systemCNName) ? "" : Y9CommonApiUtil.systemCNName);
            postMethod.addParameter("todoTaskURLPrefix", Y9CommonApiUtil.todoTaskURLPrefix);
            StringBuffer url = new StringBuffer(Y9CommonApiUtil.itemAdminBaseURL);
            // The endpoint path is /document/saveAndForwardingzd, which differs from this method's
            // name.
            url.append("/document/saveAndForwardingzd");
            postMethod.setPath(url.toString());
            int status = httpClient.executeMethod(postMethod);

            // Only a 200 reply is parsed. Any other status falls through to return null.
            if (status == 200) {
                String response = postMethod.getResponseBodyAsString();
                String result = new String(response.getBytes("UTF-8"), "UTF-8");
                Map<String, Object> mapStr = Y9JacksonUtil.readHashMap(result);
                // The parsed map is returned without changes.
                return mapStr;
            }

        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Releases the connection on every exit path, and the following line shuts down this
            // call's connection manager.
            postMethod.releaseConnection();
            ((SimpleHttpConnectionManager)httpClient.getHttpConnectionManager()).shutdown(); // shutdown connection manager
        }
        // Reached after a non-200 status or a caught exception.
        return null;
    }
}
