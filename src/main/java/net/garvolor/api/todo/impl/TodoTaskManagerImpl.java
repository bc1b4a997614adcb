package net.garvolor.api.todo.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import net.garvolor.api.todo.TodoTaskManager;
import net.garvolor.model.todo.TodoTask;
import net.garvolor.util.Y9CommonApiUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.lang3.StringUtils;

/**
 * Each method opens a fresh client and connection manager and shuts them down before it returns,
 * so one instance can serve many callers without carrying anything over between requests.
 */
public class TodoTaskManagerImpl implements TodoTaskManager {
    /**
     * Created once, when the class is initialised; getInstance returns this same object to every
     * caller.
     */
    public static TodoTaskManager todoManager = new TodoTaskManagerImpl();

    /**
     * The constructor is private, so code outside the class gets the manager through getInstance
     * or the static field rather than with new.
     */
    private TodoTaskManagerImpl() {

    }

    public static TodoTaskManager getInstance() {
        return TodoTaskManagerImpl.todoManager;
    }

    /**
     * 新增或更新任务
     * 
     * @param tenantId 租户ID
     * @param todo 待办事项任务信息
     */
    @Override
    public boolean saveTodoTask(String tenantId, TodoTask todo) {
        // A null task returns false before any HTTP objects are built, so no request goes out.
        if (todo == null) {
            return false;
        }
        // A null tenantId also returns false before any request is built; every method in this
        // class checks tenantId in the same way.
        if ((tenantId == null || tenantId == "")) {
            return false;
        }
        // new HttpClient() comes with a SimpleHttpConnectionManager by default, and the finally
        // block depends on that when it casts the manager in order to shut it down.
        HttpClient client = new HttpClient();
        // The content charset controls how the form parameters are encoded in the POST body, so
        // non-ASCII text such as Chinese titles is sent as UTF-8 bytes.
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        // The method object is created outside the try, so the finally block can still release it
        // when an exception is thrown partway through.
        PostMethod method = new PostMethod();
        try {
            String todoTask = Y9CommonApiUtil.objectMapper.writeValueAsString(todo);
            // The JSON is URL-encoded before it becomes a form value, and the form encoding of
            // addParameter encodes it once more. For example, {"a":1} becomes %7B%22a%22%3A1%7D
            // here and %257B%2522a... on the wire. After its own form decoding, the server
            // therefore sees the once-encoded text.
            todoTask = URLEncoder.encode(todoTask, "UTF-8");
            /**
             * 设置目标服务地址
             */
            String url = Y9CommonApiUtil.todoBaseURL + "/todoTaskManager/saveTodoTask.json";
            method.addParameter("todoTask", todoTask);
            method.addParameter("tenantId", tenantId);
            // The full address, base URL plus endpoint, is handed to the method through setPath.
            method.setPath(url);
            // executeMethod blocks until the response status arrives and returns the status code.
            // Protocol problems raise HttpException, and transport problems raise IOException.
            int code = client.executeMethod(method);
            // The body is read before the status check, so it is also consumed for non-200
            // responses. Encoding the string to UTF-8 and decoding it again with UTF-8 gives back
            // the text that getResponseBodyAsString produced.
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // Only status 200 is parsed. Any other status, for example 404 or 500, skips parsing
            // and reaches the default return at the end.
            if (code == HttpStatus.SC_OK) {
                // The body is read as a JSON boolean literal, so a body of true makes the method
                // return true.
                Boolean b = Y9CommonApiUtil.objectMapper.readValue(response, Boolean.class);
                return b;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block runs on the success return and on every exception path. It
            // releases the method's connection and then shuts down the per-call connection
            // manager, so the socket of this discarded client is closed.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        // This false covers non-200 responses and caught exceptions alike, so callers cannot tell
        // a failed call apart from a server that answered false.
        return false;
    }

    /**
     * 根据Id删除待办
     * 
     * @param tenantId
     * @param id 任务Id
     * @return true:删除成功；false:删除失败
     */
    @Override
    public boolean deleteTodoTask(String tenantId, String id) {
        // Only a null id is rejected. An empty id goes on to build the address
        // .../deleteTodoTask/.json.
        if (id == null) {
            return false;
        }
        if ((tenantId == null || tenantId == "")) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            // tenantId travels in the form body, while the id is placed in the URL path below.
            method.addParameter("tenantId", tenantId);
            // The id is URL-encoded because it becomes part of the path. For example, a/b c turns
            // into a%2Fb+c, giving .../deleteTodoTask/a%2Fb+c.json, so a slash in the id cannot
            // add a path segment.
            id = URLEncoder.encode(id, "UTF-8");
            /**
             * 设置目标服务地址
             */
            String url = Y9CommonApiUtil.todoBaseURL + "/todoTaskManager/deleteTodoTask/" + id + ".json";
            method.setPath(url);
            int code = client.executeMethod(method);
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == HttpStatus.SC_OK) {
                // The body must be the JSON literal true or false; a server answer of false is
                // returned as it stands.
                Boolean b = Y9CommonApiUtil.objectMapper.readValue(response, Boolean.class);
                return b;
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
        // A false here can mean a failed request or a server that declined the delete.
        return false;
    }

    /**
     * Deletes by task and receiver together, sending all three values as form parameters. Nothing
     * is placed in the path, so unlike deleteTodoTask the ids are not URL-encoded by hand; the
     * form encoding handles special characters.
     */
    @Override
    public boolean deleteTodoTaskBytaskIdAndReceiverId(String tenantId, String taskId, String receiverId) {
        // A null taskId or a null receiverId returns false before any request is made.
        if (taskId == null || receiverId == null) {
            return false;
        }
        if ((tenantId == null || tenantId == "")) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addParameter("tenantId", tenantId);
            method.addParameter("taskId", taskId);
            method.addParameter("receiverId", receiverId);
            /**
             * 设置目标服务地址
             */
            String url = Y9CommonApiUtil.todoBaseURL + "/todoTaskManager/deleteTodoTaskByTaskIdAndReceiverId";
            method.setPath(url);
            // As in the other methods, the status code decides whether the body is parsed at all.
            int code = client.executeMethod(method);
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == HttpStatus.SC_OK) {
                Boolean b = Y9CommonApiUtil.objectMapper.readValue(response, Boolean.class);
                return b;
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
     * Works like deleteTodoTaskBytaskIdAndReceiverId but sends only tenantId and taskId, to the
     * deleteTodoTaskByTaskId endpoint.
     */
    @Override
    public boolean deleteTodoTaskBytaskId(String tenantId, String taskId) {
        // Only null is checked here, so an empty taskId is still sent to the server.
        if (taskId == null) {
            return false;
        }
        if ((tenantId == null || tenantId == "")) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addParameter("tenantId", tenantId);
            method.addParameter("taskId", taskId);
            /**
             * 设置目标服务地址
             */
            String url = Y9CommonApiUtil.todoBaseURL + "/todoTaskManager/deleteTodoTaskByTaskId";
            method.setPath(url);
            int code = client.executeMethod(method);
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == HttpStatus.SC_OK) {
                Boolean b = Y9CommonApiUtil.objectMapper.readValue(response, Boolean.class);
                return b;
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
     * Asks the server for a count of tasks for one application name and returns it as an int.
     */
    @Override
    public int getCountByAppName(String tenantId, String appName) {
        // A null appName returns 0 with no request, the same value a successful call returns when
        // there are no tasks.
        if (appName == null || appName == "") {
            return 0;
        }
        if ((tenantId == null || tenantId == "")) {
            return 0;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addParameter("tenantId", tenantId);
            method.addParameter("appName", appName);
            /**
             * 设置目标服务地址
             */
            String url = Y9CommonApiUtil.todoBaseURL + "/todoTaskManager/getCountByAppName";
            method.setPath(url);
            int code = client.executeMethod(method);
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == HttpStatus.SC_OK) {
                // The body is parsed as a JSON number into a primitive int, so a body of 7 returns
                // 7.
                int b = Y9CommonApiUtil.objectMapper.readValue(response, int.class);
                return b;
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
        // 0 is the fallback for non-200 responses and exceptions, so a count of 0 does not show
        // whether the call succeeded.
        return 0;
    }

    /**
     * Same flow as getCountByAppName, filtering by receiverId instead of appName.
     */
    @Override
    public int getCountByReceiverId(String tenantId, String receiverId) {
        if (receiverId == null || receiverId == "") {
            return 0;
        }
        if ((tenantId == null || tenantId == "")) {
            return 0;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addParameter("tenantId", tenantId);
            method.addParameter("receiverId", receiverId);
            /**
             * 设置目标服务地址
             */
            String url = Y9CommonApiUtil.todoBaseURL + "/todoTaskManager/getCountByReceiverId";
            method.setPath(url);
            int code = client.executeMethod(method);
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == HttpStatus.SC_OK) {
                // The body must be a plain JSON number for the parse to succeed.
                int b = Y9CommonApiUtil.objectMapper.readValue(response, int.class);
                return b;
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
        return 0;
    }

    /**
     * Counts tasks matching both appName and receiverId; all three values are sent as form
     * parameters.
     */
    @Override
    public int getCountByAppNameAndReceiverId(String tenantId, String appName, String receiverId) {
        // A null receiverId or a null appName returns 0 before the tenant check runs.
        if (receiverId == null || receiverId == "" || appName == null || appName == "") {
            return 0;
        }
        if (tenantId == null || tenantId == "") {
            return 0;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addParameter("tenantId", tenantId);
            method.addParameter("appName", appName);
            method.addParameter("receiverId", receiverId);
            /**
             * 设置目标服务地址
             */
            String url = Y9CommonApiUtil.todoBaseURL + "/todoTaskManager/getCountByAppNameAndReceiverId";
            method.setPath(url);
            int code = client.executeMethod(method);
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == HttpStatus.SC_OK) {
                int b = Y9CommonApiUtil.objectMapper.readValue(response, int.class);
                return b;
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
        return 0;
    }

    /**
     * Fetches one page of a receiver's tasks. The reply is returned as a generic map whose keys
     * are whatever the server puts in its JSON object.
     */
    @Override
    public Map<String, Object> getListByReceiverId(String tenantId, String receiverId, int page, int rows) {
        if (receiverId == null || receiverId == "") {
            return null;
        }
        if ((tenantId == null || tenantId == "")) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addParameter("tenantId", tenantId);
            method.addParameter("receiverId", receiverId);
            // Concatenating with "" turns the ints into decimal text, so page 1 and rows 20 are
            // sent as 1 and 20. The values are not range-checked here, so 0 or negative numbers
            // reach the server unchanged.
            method.addParameter("page", "" + page + "");
            method.addParameter("rows", "" + rows + "");
            /**
             * 设置目标服务地址
             */
            String url = Y9CommonApiUtil.todoBaseURL + "/todoTaskManager/getListByReceiverId";
            method.setPath(url);
            int code = client.executeMethod(method);
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == HttpStatus.SC_OK) {
                // The parse uses the raw Map.class, so the declared Map<String, Object> type is
                // not checked against the JSON content.
                Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class);
                return map;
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
        // null stands both for bad input and for a failed call.
        return null;
    }

    /**
     * Changes the title of the task held by one receiver; the result is the server's boolean
     * reply.
     */
    @Override
    public boolean updateTitle(String tenantId, String taskId, String receiverId, String title) {
        // taskId and receiverId must be non-null; title is not checked and is sent as given.
        if (taskId == null || taskId == "" || receiverId == null || receiverId == "") {
            return false;
        }
        if ((tenantId == null || tenantId == "")) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addParameter("tenantId", tenantId);
            method.addParameter("taskId", taskId);
            // The parameters are sent as separate form fields, so the order of these calls does
            // not affect how the server reads them.
            method.addParameter("title", title);
            method.addParameter("receiverId", receiverId);
            /**
             * 设置目标服务地址
             */
            String url = Y9CommonApiUtil.todoBaseURL + "/todoTaskManager/updateTitle";
            method.setPath(url);
            int code = client.executeMethod(method);
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == HttpStatus.SC_OK) {
                Boolean b = Y9CommonApiUtil.objectMapper.readValue(response, Boolean.class);
                return b;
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
     * Unpaged counterpart of getListByReceiverId: it sends only tenantId and receiverId, with no
     * page or rows.
     */
    @Override
    public Map<String, Object> getAllByReceiverId(String tenantId, String receiverId) {
        if (receiverId == null || receiverId == "") {
            return null;
        }
        if ((tenantId == null || tenantId == "")) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addParameter("tenantId", tenantId);
            method.addParameter("receiverId", receiverId);
            /**
             * 设置目标服务地址
             */
            String url = Y9CommonApiUtil.todoBaseURL + "/todoTaskManager/getAllByReceiverId";
            method.setPath(url);
            int code = client.executeMethod(method);
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == HttpStatus.SC_OK) {
                // A 200 body that is a JSON object becomes the returned map; any parse failure is
                // caught as an IOException and leads to null.
                Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class);
                return map;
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

    @Override
    public TodoTask findByTaskIdAndReceiverId(String tenantId, String taskId, String receiverId) {
        // Both ids must be non-null, otherwise null is returned without contacting the server.
        if (null == receiverId || receiverId == "" || null == taskId || taskId == "") {
            return null;
        }
        if ((tenantId == null || tenantId == "")) {
            return null;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addParameter("tenantId", tenantId);
            method.addParameter("receiverId", receiverId);
            method.addParameter("taskId", taskId);
            /**
             * 设置目标服务地址
             */
            String url = Y9CommonApiUtil.todoBaseURL + "/todoTaskManager/findByTaskIdAndReceiverId";
            method.setPath(url);
            int code = client.executeMethod(method);
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == HttpStatus.SC_OK) {
                TodoTask todoTask = Y9CommonApiUtil.objectMapper.readValue(response, TodoTask.class);
                return todoTask;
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
        // Reached after a non-200 status or a caught exception.
        return null;
    }

    /**
     * 根据应用名和用户id获取待办
     * 
     * @param tenantId 租户id
     * @param appName 应用名
     * @param receiverId 用户id
     * @param page
     * @param rows
     */
    @Override
    public Map<String, Object> getTodoTaskByAppNameAndUserId(String tenantId, String appName, String receiverId,
            int page, int rows) {
        // The checks run in the order receiverId, appName, tenantId, and each one returns null as
        // soon as it fails.
        if (receiverId == null || receiverId == "") {
            return null;
        }
        if (appName == null || appName == "") {
            return null;
        }
        if ((tenantId == null || tenantId == "")) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addParameter("tenantId", tenantId);
            method.addParameter("appName", appName);
            method.addParameter("receiverId", receiverId);
            // page and rows are sent as decimal text, as in getListByReceiverId.
            method.addParameter("page", "" + page + "");
            method.addParameter("rows", "" + rows + "");
            /**
             * 设置目标服务地址
             */
            String url = Y9CommonApiUtil.todoBaseURL + "/todoTaskManager/getListByAppNameAndReceiverId";
            // The request goes to the getListByAppNameAndReceiverId endpoint, although this method
            // is named getTodoTaskByAppNameAndUserId.
            method.setPath(url);
            int code = client.executeMethod(method);
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == HttpStatus.SC_OK) {
                Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class);
                return map;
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
     * 根据系统名称和用户ID获取待办任务
     * 
     * @param tenantId 租户id
     * @param systemName 系统名称
     * @param receiverId 用户id
     * @param page
     * @param rows
     */
    @Override
    public Map<String, Object> getTodoTaskBySystemNameAndUserId(String tenantId, String systemName, String receiverId,
            int page, int rows) {
        // receiverId and systemName are both required here; an application name plays no part in
        // this query.
        if (receiverId == null || receiverId == "") {
            return null;
        }
        if (systemName == null || systemName == "") {
            return null;
        }
        if ((tenantId == null || tenantId == "")) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addParameter("tenantId", tenantId);
            // The field is named systemName, matching the endpoint
            // getTodoTaskBySystemNameAndUserId.
            method.addParameter("systemName", systemName);
            method.addParameter("receiverId", receiverId);
            method.addParameter("page", "" + page + "");
            method.addParameter("rows", "" + rows + "");
            /**
             * 设置目标服务地址
             */
            String url = Y9CommonApiUtil.todoBaseURL + "/todoTaskManager/getTodoTaskBySystemNameAndUserId";
            method.setPath(url);
            int code = client.executeMethod(method);
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == HttpStatus.SC_OK) {
                Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class);
                return map;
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
     * 根据应用中文名/系统名/用户id搜索待办
     * 
     * @param tenantId 租户guid
     * @param appCnName 应用中文名
     * @param systemName 系统名
     * @param receiverId 用户id
     * @param page
     * @param rows
     */
    @Override
    public Map<String, Object> getListByAppCnNameAndSystemNameAndUserId(String tenantId, String appCnName,
            String systemName,
            String receiverId, int page, int rows) {
        // Only receiverId, systemName and tenantId are checked; appCnName may be null or empty and
        // is still passed on.
        if (receiverId == null || receiverId == "") {
            return null;
        }
        if (systemName == null || systemName == "") {
            return null;
        }
        if ((tenantId == null || tenantId == "")) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addParameter("tenantId", tenantId);
            // appCnName is added exactly as the caller supplied it, with no check of its own.
            method.addParameter("appCnName", appCnName);
            method.addParameter("systemName", systemName);
            method.addParameter("receiverId", receiverId);
            // Paging values go out as decimal text, e.g. page 3 and rows 10 become 3 and 10.
            method.addParameter("page", "" + page + "");
            method.addParameter("rows", "" + rows + "");
            /**
             * 设置目标服务地址
             */
            String url = Y9CommonApiUtil.todoBaseURL + "/todoTaskManager/getListByAppCnNameAndSystemNameAndUserId";
            method.setPath(url);
            int code = client.executeMethod(method);
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == HttpStatus.SC_OK) {
                Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class);
                return map;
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
     * 根据人员id获取待办统计次数
     * 
     * @param tenantId 租户Id
     * @param receiverId 用户Id
     */
    @Override
    public Map<String, Object> getTodoCountByReceiverId(String tenantId, String receiverId) {
        // Same receiverId and tenantId checks as the other receiver lookups, with null as the
        // rejection value.
        if (receiverId == null || receiverId == "") {
            return null;
        }
        if ((tenantId == null || tenantId == "")) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        // This is the only GET in the class. It has no request body, so the UTF-8 content charset
        // set above has no form data to act on.
        HttpMethod method = new GetMethod();
        try {
            // The values are sent as request headers, not form fields, and receiverId goes out
            // under the header name userId.
            method.addRequestHeader("userId", receiverId);
            method.addRequestHeader("tenantId", tenantId);
            String url = Y9CommonApiUtil.todoBaseURL + "/todoTaskManager/getTodoCountByReceiverId";
            method.setPath(url);
            int code = client.executeMethod(method);
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == HttpStatus.SC_OK) {
                Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class);
                // The counts come back as a generic map whose structure is set by the server's
                // JSON.
                return map;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // releaseConnection is called through the HttpMethod type here, because this method
            // uses a GetMethod.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return null;
    }

    /**
     * 根据任务ID恢复任务
     * 
     * @param tenantId 租户ID
     * @param taskId
     */
    @Override
    public boolean recoveryTodoTaskBytaskId(String tenantId, String taskId) {
        // Only a null taskId is rejected; an empty one is still posted to the recovery endpoint.
        if (taskId == null) {
            return false;
        }
        if ((tenantId == null || tenantId == "")) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            // This endpoint ends in .json like saveTodoTask's, but taskId is added as a plain form
            // value and is not URL-encoded by hand beforehand.
            String url = Y9CommonApiUtil.todoBaseURL + "/todoTaskManager/recoveryTodoTaskBytaskId.json";
            method.addParameter("taskId", taskId);
            method.addParameter("tenantId", tenantId);
            method.setPath(url);
            int code = client.executeMethod(method);
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == HttpStatus.SC_OK) {
                // The body is read as a JSON boolean giving the server's result for the recovery.
                Boolean b = Y9CommonApiUtil.objectMapper.readValue(response, Boolean.class);
                return b;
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

    @Override
    public boolean deleteByProcessInstanceId(String tenantId, String processInstanceId) {
        // StringUtils.isBlank rejects null, the empty string and whitespace-only text such as
        // three spaces. This makes it the strictest id check in the class.
        if (StringUtils.isBlank(processInstanceId)) {
            return false;
        }
        if ((tenantId == null || tenantId == "")) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            // Both values are added to the form body as they are, and the form encoding of the
            // POST handles any special characters.
            method.addParameter("tenantId", tenantId);
            method.addParameter("processInstanceId", processInstanceId);
            processInstanceId = URLEncoder.encode(processInstanceId, "UTF-8");
            /**
             * 设置目标服务地址
             */
            String url = Y9CommonApiUtil.todoBaseURL + "/todoTaskManager/deleteByProcessInstanceId";
            // The endpoint has no .json suffix and no path variable, so all of its data travels in
            // the form body.
            method.setPath(url);
            int code = client.executeMethod(method);
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == HttpStatus.SC_OK) {
                Boolean b = Y9CommonApiUtil.objectMapper.readValue(response, Boolean.class);
                return b;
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
        // false here covers non-200 responses and caught exceptions, in the same way as the other
        // boolean methods.
        return false;
    }
}
