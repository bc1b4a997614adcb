/*
 * Wraps each remote task operation of a process-admin service as one HTTP GET call through Commons
 * HttpClient. Every method checks its required arguments first, then builds a new client and GET
 * request, sends the tenant and user ids as headers and the operands as query parameters, and runs
 * the request. Only status 200 counts as success: lookups read the JSON body into models, commands
 * return true or simply return. Errors are printed, and the result falls back to null, false or an
 * empty list, except in the two completion methods, which throw. No client or connection outlives
 * a single call.
 */
package net.garvolor.api.process.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.garvolor.api.process.TaskManager;
import net.garvolor.model.processAdmin.TaskModel;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.lang3.StringUtils;

/**
 * Holds no fields besides the shared instance, so the same object can serve every caller; all
 * request state is local to each method call.
 */
public class TaskManagerImpl implements TaskManager {

    /**
     * The private constructor keeps callers on the shared instance returned by getInstance.
     */
    private TaskManagerImpl() {}

    public static TaskManager taskManager = new TaskManagerImpl();

    /**
     * Returns the single instance created when the class is loaded; each call yields the same
     * object.
     */
    public static TaskManager getInstance() {
        return taskManager;
    }

    /**
     * Fetches one task by id and returns null on empty tenant or task id, on any status other than
     * 200, and on I/O errors, so callers cannot tell a missing task from a failed call.
     */
    @Override
    public TaskModel findById(String tenantId, String userId, String taskId) {

        // userId is not checked here; it is passed through as a header value as given.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(taskId)) {
            return null;
        }

        HttpClient client = new HttpClient();
        // Raises the body size at which getResponseBodyAsString logs a buffering warning to 10 *
        // 1024 * 1024 = 10,485,760 bytes, so large task lists read into memory do not trigger
        // warnings at the library's lower default.
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
        // Sets the default charset used to decode the body when the response does not declare one,
        // which makes the later string conversion read UTF-8.
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            // The header names come from Y9CommonApiUtil, and the service reads tenant and user
            // from these headers rather than from the query string.
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);

            StringBuilder url = new StringBuilder();
            url.append(Y9CommonApiUtil.processAdminBaseURL);
            url.append("/task/findById?taskId=");
            // taskId is appended without URL encoding, so it must already be safe inside a query
            // string; a value containing & or spaces would change or break the request.
            url.append(taskId);

            method.setPath(url.toString());
            // Blocks until the status line is read and returns the status code; connection
            // failures come out as IOException and protocol errors as HttpException.
            int code = client.executeMethod(method);

            // Only exactly 200 is accepted; a 204 or a redirect status falls through to the null
            // return below.
            if (code == HttpStatus.SC_OK) {

                // Encoding to UTF-8 bytes and decoding them back with UTF-8 gives the same text,
                // so the decoding that matters is the one getResponseBodyAsString performed; this
                // call is also what declares UnsupportedEncodingException.
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");

                // Maps the JSON body onto TaskModel; a body the mapper cannot read results in
                // whatever Y9JacksonUtil returns or throws.
                TaskModel taskModel = Y9JacksonUtil.readValue(response, TaskModel.class);
                return taskModel;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit path, including the return inside try, so the connection is
            // released back to its manager and then closed by shutdown; since each call creates a
            // fresh client, skipping this would leave one open socket per request.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        // Reached after a non-200 status or a caught exception.
        return null;
    }

    /**
     * Lists the tasks of one process instance; unlike findById, every failure path yields a new
     * empty list, never null.
     */
    @Override
    public List<TaskModel> findByProcessInstanceId(String tenantId, String userId, String processInstanceId) {

        // An empty tenant or process instance id skips the request and returns an empty, mutable
        // list.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(processInstanceId)) {
            return new ArrayList<>();
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);

            StringBuilder url = new StringBuilder();
            url.append(Y9CommonApiUtil.processAdminBaseURL);
            url.append("/task/findByProcessInstanceId?processInstanceId=");
            url.append(processInstanceId);

            method.setPath(url.toString());
            int code = client.executeMethod(method);

            if (code == HttpStatus.SC_OK) {

                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");

                // The JSON array body becomes a list of TaskModel, so a body of [] gives an empty
                // list, the same result as a failed call.
                List<TaskModel> taskModelList = Y9JacksonUtil.readList(response, TaskModel.class);
                return taskModelList;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        // Same empty-list fallback as the argument check, reached after non-200 or a caught
        // exception.
        return new ArrayList<>();
    }

    /**
     * Completes a task and reports failure by throwing instead of returning a flag, so callers
     * must handle Exception.
     */
    @Override
    public void complete(String tenantId, String userId, String taskId) throws Exception {

        // Missing tenant or task id is signalled by a plain Exception before any request is made.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(taskId)) {
            throw new Exception("tenantId or taskId isEmpty ");
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        GetMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);

            StringBuilder url = new StringBuilder();
            url.append(Y9CommonApiUtil.processAdminBaseURL);
            url.append("/task/complete?taskId=");
            url.append(taskId);

            method.setPath(url.toString());
            // The status-based Exception is not an IOException, so none of the catch clauses below
            // intercept it and it reaches the caller, e.g. a 500 reply becomes an Exception with
            // message "response code 500".
            int code = client.executeMethod(method);
            if (code == HttpStatus.SC_OK) {
                return;
            } else {
                throw new Exception("response code " + code);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
    }

    /**
     * Completes a task while passing process variables, serialized into a single query parameter;
     * like complete, it throws on empty ids, on non-200 and on HTTP or I/O errors.
     */
    @Override
    public void completeWithVariables(String tenantId, String userId, String taskId, Map<String, Object> map)
        throws Exception {

        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(taskId)) {
            throw new Exception("tenantId or taskId isEmpty ");
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        GetMethod method = new GetMethod();
        try {
            // The variable map is turned into one JSON string so that any number of entries
            // travels as a single parameter.
            String mapString = Y9JacksonUtil.writeValueAsString(map);
            // URL encoding keeps the JSON's braces, quotes and colons from breaking the query,
            // e.g. {"a":1} becomes %7B%22a%22%3A1%7D, and spaces become +.
            mapString = URLEncoder.encode(mapString, "UTF-8");

            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);

            StringBuilder url = new StringBuilder();
            url.append(Y9CommonApiUtil.processAdminBaseURL);
            url.append("/task/completeWithVariables?taskId=");
            url.append(taskId);
            // The encoded map is the last parameter, so its escaped & characters cannot be
            // mistaken for separators.
            url.append("&mapString=");
            url.append(mapString);

            method.setPath(url.toString());
            int code = client.executeMethod(method);
            if (code == HttpStatus.SC_OK) {
                return;
            } else {
                throw new Exception("response code " + code);
            }
        } catch (UnsupportedEncodingException e) {
            // Here UnsupportedEncodingException can come from URLEncoder.encode or the header
            // setup; this clause prints it without rethrowing.
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
    }

    /**
     * Removes a candidate user from a task and returns true only on status 200; empty ids or any
     * failure give false.
     */
    @Override
    public Boolean deleteCandidateUser(String tenantId, String userId, String taskId, String assignee) {

        // assignee is not checked here, unlike claim and setAssignee, and is passed straight to
        // URLEncoder.encode below.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(taskId)) {
            return false;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        GetMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);

            StringBuilder url = new StringBuilder();
            url.append(Y9CommonApiUtil.processAdminBaseURL);
            url.append("/task/deleteCandidateUser?taskId=");
            url.append(taskId);
            url.append("&assignee=");
            // The assignee is URL encoded because user identifiers may contain characters such as
            // spaces or &, while taskId is appended as given.
            url.append(URLEncoder.encode(assignee, "utf-8"));

            method.setPath(url.toString());
            int code = client.executeMethod(method);
            if (code == HttpStatus.SC_OK) {
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return false;
    }

    /**
     * Releases a claimed task by id; returns true on 200 and false for empty ids, other statuses
     * or caught errors.
     */
    @Override
    public Boolean unclaim(String tenantId, String userId, String taskId) {

        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(taskId)) {
            return false;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        GetMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);

            StringBuilder url = new StringBuilder();
            url.append(Y9CommonApiUtil.processAdminBaseURL);
            url.append("/task/unclaim?taskId=");
            url.append(taskId);

            method.setPath(url.toString());
            int code = client.executeMethod(method);
            if (code == HttpStatus.SC_OK) {
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return false;
    }

    /**
     * Claims a task for the given assignee, with the same true-on-200 result as the other command
     * methods.
     */
    @Override
    public Boolean claim(String tenantId, String userId, String taskId, String assignee) {
        // All three of tenant, task and assignee must be non-empty, so a blank assignee returns
        // false without any request.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(taskId) || StringUtils.isEmpty(assignee)) {
            return false;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        GetMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);

            StringBuilder url = new StringBuilder();
            url.append(Y9CommonApiUtil.processAdminBaseURL);
            url.append("/task/claim?taskId=");
            url.append(taskId);
            url.append("&assignee=");
            url.append(URLEncoder.encode(assignee, "utf-8"));

            method.setPath(url.toString());
            int code = client.executeMethod(method);
            if (code == HttpStatus.SC_OK) {
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return false;
    }

    /**
     * Sends a whole task model to the service, returning true on 200 and false when the tenant is
     * empty, the model is null or the call fails.
     */
    @Override
    public Boolean saveTask(String tenantId, String userId, TaskModel taskModel) {
        if (StringUtils.isEmpty(tenantId) || taskModel == null) {
            return false;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        GetMethod method = new GetMethod();
        try {
            // The task model is serialized to JSON and URL encoded so the whole object fits in one
            // query parameter of a GET request.
            String taskString = Y9JacksonUtil.writeValueAsString(taskModel);
            taskString = URLEncoder.encode(taskString, "UTF-8");

            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);

            StringBuilder url = new StringBuilder();
            url.append(Y9CommonApiUtil.processAdminBaseURL);
            // The request goes to the setVariable path with the task as taskString; no task id is
            // sent separately, so the service must take it from the serialized model.
            url.append("/task/setVariable?taskString=");
            url.append(taskString);

            method.setPath(url.toString());
            int code = client.executeMethod(method);
            if (code == HttpStatus.SC_OK) {
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return false;
    }

    /**
     * Sets a task's due date, returning true on 200 and false for empty ids, a null date or a
     * failed call.
     */
    @Override
    public Boolean setDueDate(String tenantId, String userId, String taskId, Date date) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(taskId) || date == null) {
            return false;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        GetMethod method = new GetMethod();
        try {
            // The Date is written in whatever JSON form Y9JacksonUtil produces and then URL
            // encoded, so the service must parse that same form from dateString.
            String dateString = Y9JacksonUtil.writeValueAsString(date);
            dateString = URLEncoder.encode(dateString, "UTF-8");

            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);

            StringBuilder url = new StringBuilder();
            url.append(Y9CommonApiUtil.processAdminBaseURL);
            url.append("/task/setDueDate?taskId=");
            url.append(taskId);
            // The task id and the encoded date travel as two separate query parameters.
            url.append("&dateString=");
            url.append(dateString);

            method.setPath(url.toString());
            int code = client.executeMethod(method);
            if (code == HttpStatus.SC_OK) {
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }

        return false;
    }

    /**
     * Assigns a task to the given user; an empty assignee is refused before any request, and the
     * value is URL encoded in the query.
     */
    @Override
    public Boolean setAssignee(String tenantId, String userId, String taskId, String assignee) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(taskId) || StringUtils.isEmpty(assignee)) {
            return false;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        GetMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);

            StringBuilder url = new StringBuilder();
            url.append(Y9CommonApiUtil.processAdminBaseURL);
            url.append("/task/setAssignee?taskId=");
            url.append(taskId);
            url.append("&assignee=");
            url.append(URLEncoder.encode(assignee, "utf-8"));

            method.setPath(url.toString());
            int code = client.executeMethod(method);
            if (code == HttpStatus.SC_OK) {
                return true;
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return false;
    }

    /**
     * Delegates a task to the given assignee with the same argument checks, encoding and
     * true-on-200 result as setAssignee.
     */
    @Override
    public Boolean delegateTask(String tenantId, String userId, String taskId, String assignee) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(taskId) || StringUtils.isEmpty(assignee)) {
            return false;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        GetMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);

            StringBuilder url = new StringBuilder();
            url.append(Y9CommonApiUtil.processAdminBaseURL);
            url.append("/task/delegateTask?taskId=");
            url.append(taskId);
            url.append("&assignee=");
            url.append(URLEncoder.encode(assignee, "utf-8"));

            method.setPath(url.toString());
            int code = client.executeMethod(method);
            if (code == HttpStatus.SC_OK) {
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }

        return false;
    }

    /**
     * Completes a task and reports the outcome as a Boolean, unlike complete, which throws: empty
     * ids, non-200 and caught errors all return false.
     */
    @Override
    public Boolean completeTask(String tenantId, String userId, String taskId) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(taskId)) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        GetMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);

            StringBuilder url = new StringBuilder();
            url.append(Y9CommonApiUtil.processAdminBaseURL);
            url.append("/task/completeTask?taskId=");
            url.append(taskId);

            method.setPath(url.toString());
            int code = client.executeMethod(method);
            if (code == HttpStatus.SC_OK) {
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }

        return false;
    }

    /**
     * Lists every task visible to the tenant; both an empty tenant and any failure return null,
     * while a successful empty reply gives an empty list.
     */
    @Override
    public List<TaskModel> findAll(String tenantId, String userId) {

        // Only tenantId is required, since the request has no query parameters.
        if (StringUtils.isEmpty(tenantId)) {
            return null;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);

            StringBuilder url = new StringBuilder();
            url.append(Y9CommonApiUtil.processAdminBaseURL);
            // No parameters are added, so the tenant header alone scopes the listing.
            url.append("/task/findAll");

            method.setPath(url.toString());
            int code = client.executeMethod(method);

            if (code == HttpStatus.SC_OK) {

                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");

                List<TaskModel> taskModelList = Y9JacksonUtil.readList(response, TaskModel.class);
                return taskModelList;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return null;
    }

    /**
     * Asks the service for a completed-task count for the given task and returns it as an Integer,
     * with null for empty ids or a failed call.
     */
    @Override
    public Integer getCompleteTaskCount4Parallel(String tenantId, String userId, String taskId) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(taskId)) {
            return null;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);

            StringBuilder url = new StringBuilder();
            url.append(Y9CommonApiUtil.processAdminBaseURL);
            // The query string is chained onto the same builder; taskId is appended without
            // encoding, as in the other methods.
            url.append("/task/getCompleteTaskCount4Parallel?taskId=").append(taskId);

            method.setPath(url.toString());
            int code = client.executeMethod(method);

            if (code == HttpStatus.SC_OK) {

                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");

                // The body is read as a bare JSON number, e.g. a body of 3 gives 3, and a body of
                // 0 gives 0, which stays distinct from the null failure result.
                Integer count = Y9JacksonUtil.readValue(response, Integer.class);
                return count;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        // null, not zero, marks a non-200 status or a caught exception, so callers must check for
        // it before unboxing.
        return null;
    }

}
