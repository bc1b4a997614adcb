/*
 * Wraps a remote process-administration HTTP service's runtime endpoints behind the RuntimeManager
 * interface, handed out as one shared instance. Each method checks its required arguments first,
 * then builds its own HttpClient, sets the tenant and user headers, calls one path under
 * Y9CommonApiUtil.processAdminBaseURL and closes the connection in a finally block. The query
 * methods turn a JSON body into ProcessInstanceModel objects or strings through Y9JacksonUtil, and
 * they answer null (or false) on empty input, on a non-200 status or on an I/O error. The four
 * void methods report the same failures by throwing instead.
 */
package net.garvolor.api.process.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import net.garvolor.api.process.RuntimeManager;
import net.garvolor.model.processAdmin.ProcessInstanceModel;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.lang3.StringUtils;

public class RuntimeManagerImpl implements RuntimeManager {

    /**
     * Created eagerly when the class loads. The instance has no fields, and every method makes its
     * own client and request, so concurrent callers share no mutable state.
     */
    private static RuntimeManager runtimeManager = new RuntimeManagerImpl();

    /**
     * Private, so getInstance is the only way to reach an instance.
     */
    private RuntimeManagerImpl() {
        super();
    }

    /**
     * Always returns the same object that was created at class load.
     */
    public static RuntimeManager getInstance() {
        return runtimeManager;
    }

    /**
     * Fetches one process instance with a GET. It returns null for an empty tenantId or
     * processInstanceId, for any status other than 200 and for an I/O failure, so a null result
     * does not tell these cases apart. userId is not checked.
     */
    @Override
    public ProcessInstanceModel getProcessInstance(String tenantId, String userId, String processInstanceId) {

        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(processInstanceId)) {
            return null;
        }

        HttpClient client = new HttpClient();
        // 10485760 is 10 × 1024 × 1024 bytes. Commons HttpClient logs a warning when
        // getResponseBodyAsString buffers a body larger than this, but it does not cut the body
        // off.
        client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10485760);
        // Sets the default charset that HttpClient uses to encode request content and to decode a
        // response that names no charset.
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

        // Created without a URI. setPath below supplies the full URL before the request is
        // executed.
        HttpMethod method = new GetMethod();

        try {

            // The header names come from Y9CommonApiUtil, and every request in this class sends
            // the same pair.
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            // The id is concatenated into the query string exactly as the caller passed it.
            String url = Y9CommonApiUtil.processAdminBaseURL + "/runtime/getProcessInstance?processInstanceId="
                + processInstanceId;

            method.setPath(url);

            // Blocks until the status line arrives. Transport failures come out as HttpException
            // or IOException and end in the catch blocks below.
            int code = client.executeMethod(method);

            // Every status except 200 gives null, for example 404 or 500, and the body is not read
            // in that case.
            if (code != HttpStatus.SC_OK) {
                return null;
            }

            // 读取内容
            String response = method.getResponseBodyAsString();
            // 处理返回的中文内容
            response = new String(response.getBytes("UTF-8"), "UTF-8");

            // The whole body must be one JSON object that maps onto ProcessInstanceModel.
            ProcessInstanceModel pim = Y9JacksonUtil.readValue(response, ProcessInstanceModel.class);

            return pim;

        } catch (UnsupportedEncodingException e) {
            // UnsupportedEncodingException and HttpException are both subclasses of IOException,
            // so they must be caught before it or the code will not compile. All three only print
            // the trace and fall through to return null.
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early return at 62 and the normal return at 72. A
            // plain new HttpClient() uses a SimpleHttpConnectionManager, so the cast holds, and
            // shutting it down closes the socket because the client is never reused.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        // Reached only after one of the catch blocks has run.
        return null;
    }

    /**
     * Lists the process instances of one definition key. The flow and the null cases match
     * getProcessInstance, but the body is read as a JSON array.
     */
    @Override
    public List<ProcessInstanceModel> getProcessInstancesByKey(String tenantId, String userId,
        String processDefinitionKey) {

        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(processDefinitionKey)) {
            return null;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10485760);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

        HttpMethod method = new GetMethod();

        try {

            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            String url = Y9CommonApiUtil.processAdminBaseURL + "/runtime/getProcessInstancesByKey?processDefinitionKey="
                + processDefinitionKey;

            method.setPath(url);

            int code = client.executeMethod(method);

            if (code != HttpStatus.SC_OK) {
                return null;
            }

            // 读取内容
            String response = method.getResponseBodyAsString();
            // 处理返回的中文内容
            response = new String(response.getBytes("UTF-8"), "UTF-8");

            // readList expects a JSON array of objects, so an empty array yields an empty list
            // rather than null.
            List<ProcessInstanceModel> pimList = Y9JacksonUtil.readList(response, ProcessInstanceModel.class);

            return pimList;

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
     * Returns the activity ids that the service reports as active for one execution, with the same
     * null cases as the other GET queries.
     */
    @Override
    public List<String> getActiveActivityIds(String tenantId, String userId, String executionId) {

        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(executionId)) {
            return null;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10485760);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

        HttpMethod method = new GetMethod();

        try {

            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            String url =
                Y9CommonApiUtil.processAdminBaseURL + "/runtime/getActiveActivityIds?executionId=" + executionId;

            method.setPath(url);

            int code = client.executeMethod(method);

            if (code != HttpStatus.SC_OK) {
                return null;
            }

            // 读取内容
            String response = method.getResponseBodyAsString();
            // 处理返回的中文内容
            response = new String(response.getBytes("UTF-8"), "UTF-8");

            // The body is a JSON array of strings, for example ["task1","task2"], which becomes a
            // two-element list.
            List<String> list = Y9JacksonUtil.readList(response, String.class);

            return list;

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
     * Starts an instance with a form POST that sends the definition id and the serialized variable
     * map. The result is the model the service returns, or null on empty input, on a non-200
     * status or on an error.
     */
    @Override
    public ProcessInstanceModel startProcessInstanceById(String tenantId, String userId, String processDefinitionId,
        Map<String, Object> map) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(processDefinitionId)) {
            return null;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10485760);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        // Typed as PostMethod rather than HttpMethod because addParameter exists only on
        // PostMethod.
        PostMethod method = new PostMethod();

        try {
            // The variables go as a single JSON string in the mapString form field.
            String mapString = Y9JacksonUtil.writeValueAsString(map);
            // 对参数进行编码
            mapString = URLEncoder.encode(mapString, "UTF-8");

            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            // addParameter sends an application/x-www-form-urlencoded body in the charset set at
            // 197, so the already percent-encoded JSON is encoded once more. For example, {"a":"b
            // c"} becomes %7B%22a%22%3A%22b+c%22%7D and then goes on the wire as
            // %257B%2522a%2522%253A%2522b%2Bc%2522%257D, so the server must decode it twice.
            method.addParameter("processDefinitionId", processDefinitionId);
            method.addParameter("mapString", mapString);

            // No query string is needed because every argument travels in the form body.
            String url = Y9CommonApiUtil.processAdminBaseURL + "/runtime/startProcessInstanceById";

            method.setPath(url);

            int code = client.executeMethod(method);

            if (code != HttpStatus.SC_OK) {
                return null;
            }

            // 读取内容
            String response = method.getResponseBodyAsString();
            // 处理返回的中文内容
            response = new String(response.getBytes("UTF-8"), "UTF-8");

            ProcessInstanceModel piModel = Y9JacksonUtil.readValue(response, ProcessInstanceModel.class);

            return piModel;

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
     * Same as startProcessInstanceById, except that the definition is chosen by key and sent in
     * the processDefinitionKey field.
     */
    @Override
    public ProcessInstanceModel startProcessInstanceByKey(String tenantId, String userId, String processDefinitionKey,
        Map<String, Object> map) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(processDefinitionKey)) {
            return null;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10485760);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();

        try {
            // Serialized and percent-encoded exactly as in startProcessInstanceById.
            String mapString = Y9JacksonUtil.writeValueAsString(map);
            // 对参数进行编码
            mapString = URLEncoder.encode(mapString, "UTF-8");

            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("processDefinitionKey", processDefinitionKey);
            method.addParameter("mapString", mapString);

            String url = Y9CommonApiUtil.processAdminBaseURL + "/runtime/startProcessInstanceByKey";

            method.setPath(url);

            int code = client.executeMethod(method);

            if (code != HttpStatus.SC_OK) {
                return null;
            }

            // 读取内容
            String response = method.getResponseBodyAsString();

            // 处理返回的中文内容
            response = new String(response.getBytes("UTF-8"), "UTF-8");

            ProcessInstanceModel piModel = Y9JacksonUtil.readValue(response, ProcessInstanceModel.class);

            return piModel;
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
     * Posts processInstanceId and state verbatim. It returns false for an empty argument, for any
     * non-200 status or for an I/O error, and true otherwise. The response body is never read.
     */
    @Override
    public Boolean switchSuspendOrActive(String tenantId, String userId, String processInstanceId, String state) {

        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(processInstanceId) || StringUtils.isEmpty(state)) {
            return false;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10485760);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();

        try {

            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("processInstanceId", processInstanceId);
            method.addParameter("state", state);

            String url = Y9CommonApiUtil.processAdminBaseURL + "/runtime/switchSuspendOrActive";

            method.setPath(url);

            int code = client.executeMethod(method);

            // Only 200 counts as success, so a 204 or a 302 also ends in false.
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
     * Lists the instances whose parent is the given instance, with the same null cases as the
     * other GET queries.
     */
    @Override
    public List<ProcessInstanceModel> getListBySuperProcessInstanceId(String tenantId, String userId,
        String superProcessInstanceId) {

        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(superProcessInstanceId)) {
            return null;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10485760);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

        HttpMethod method = new GetMethod();

        try {

            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            // As in the other queries, the id is appended to the URL without encoding.
            String url = Y9CommonApiUtil.processAdminBaseURL + "/runtime/getListBySuperProcessInstanceId?superProcessInstanceId=" + superProcessInstanceId;

            method.setPath(url);

            int code = client.executeMethod(method);

            if (code != HttpStatus.SC_OK) {
                return null;
            }

            // 读取内容
            String response = method.getResponseBodyAsString();
            // 处理返回的中文内容
            response = new String(response.getBytes("UTF-8"), "UTF-8");

            List<ProcessInstanceModel> pimList = Y9JacksonUtil.readList(response, ProcessInstanceModel.class);

            return pimList;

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
     * Marks one instance through a GET. Unlike the query methods, it also requires userId and
     * reports every failure by throwing rather than by returning a value.
     */
    @Override
    public void setUpCompleted(String tenantId, String userId, String processInstanceId) throws Exception {

        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(processInstanceId)) {
            // An empty argument throws before any client is created, so no connection exists yet.
            throw new Exception("tenantId or userId or processInstanceId isEmpty ");
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10485760);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

        HttpMethod method = new GetMethod();

        try {

            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);

            // 编码
            processInstanceId = URLEncoder.encode(processInstanceId, "UTF-8");

            // processInstanceId was percent-encoded just above, so characters such as & or =
            // cannot split the query; for example, "a&b" is sent as "a%26b".
            String url = Y9CommonApiUtil.processAdminBaseURL + "/runtime/setUpCompleted?processInstanceId=" + processInstanceId;

            method.setPath(url);

            // There is no body to read. The status code alone decides the outcome.
            int code = client.executeMethod(method);

            if (code != HttpStatus.SC_OK) {
                // This plain Exception is not an IOException, so none of the catch blocks below
                // take it. It reaches the caller after finally runs, for example with the message
                // "response code 500".
                throw new Exception("response code " + code);
            }
        } catch (UnsupportedEncodingException e) {
            // Caught without rethrowing, so if the encoding fails the method returns normally
            // without having sent anything.
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
            // Rethrown after printing, so the caller sees transport failures.
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Runs whether the call succeeds, gets a bad status or throws, so the client's
            // connection manager is always shut down.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
    }

    /**
     * Follows the same path as setUpCompleted, with the same argument checks, id encoding and
     * exceptions, but calls the recovery4SetUpCompleted endpoint.
     */
    @Override
    public void recovery4SetUpCompleted(String tenantId, String userId, String processInstanceId) throws Exception {

        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(processInstanceId)) {
            throw new Exception("tenantId or userId or processInstanceId isEmpty ");
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10485760);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

        HttpMethod method = new GetMethod();

        try {

            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);

            // 编码
            processInstanceId = URLEncoder.encode(processInstanceId, "UTF-8");

            // Built from the id that was encoded just above, as in setUpCompleted.
            String url = Y9CommonApiUtil.processAdminBaseURL + "/runtime/recovery4SetUpCompleted?processInstanceId=" + processInstanceId;

            method.setPath(url);

            int code = client.executeMethod(method);

            if (code != HttpStatus.SC_OK) {
                // A non-200 status escapes to the caller as a plain Exception that carries the
                // code.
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
     * Posts activityId, parentExecutionId and the serialized variable map. All four string
     * arguments are required, and failures are thrown, not returned.
     */
    @Override
    public void addMultiInstanceExecution(String tenantId, String userId, String activityId, String parentExecutionId,
                                          Map<String, Object> map) throws Exception {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(activityId) || StringUtils.isEmpty(parentExecutionId)) {
            throw new Exception("tenantId or userId or activityId or parentExecutionId isEmpty ");
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10485760);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();

        try {
            // The map becomes JSON and is percent-encoded before the form encoding, as in the
            // start methods, so the server decodes it twice.
            String mapString = Y9JacksonUtil.writeValueAsString(map);
            // 对参数进行编码
            mapString = URLEncoder.encode(mapString, "UTF-8");

            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("activityId", activityId);
            method.addParameter("parentExecutionId", parentExecutionId);
            // The three fields travel together in the form body, with nothing in the query string.
            method.addParameter("mapString", mapString);

            String url = Y9CommonApiUtil.processAdminBaseURL + "/runtime/addMultiInstanceExecution";

            method.setPath(url);

            int code = client.executeMethod(method);

            if (code != HttpStatus.SC_OK) {
                // Any status other than 200 becomes an Exception that carries the code and
                // propagates after finally.
                throw new Exception("response code " + code);
            }
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is only printed, so the method returns without sending the
            // request.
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
     * Deletes one execution through a GET with the executionId in the query, and reports failures
     * by throwing.
     */
    @Override
    public void deleteMultiInstanceExecution(String tenantId, String userId, String executionId) throws Exception {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(executionId)) {
            throw new Exception("tenantId or userId or executionId isEmpty ");
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10485760);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

        HttpMethod method = new GetMethod();

        try {

            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);

            // 编码
            executionId = URLEncoder.encode(executionId, "UTF-8");

            // Uses the executionId encoded just above, so reserved characters arrive as a single
            // query value.
            String url = Y9CommonApiUtil.processAdminBaseURL + "/runtime/deleteMultiInstanceExecution?executionId=" + executionId;

            method.setPath(url);

            int code = client.executeMethod(method);

            if (code != HttpStatus.SC_OK) {
                // For example, a 404 surfaces to the caller as "response code 404".
                throw new Exception("response code " + code);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
            // HttpException is rethrown as is, so callers can tell protocol errors apart from a
            // bad status.
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Releases and shuts down as in every other method; this cleanup also runs when the
            // exceptions above are being rethrown.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
    }
}
