/*
 * Sends task operations (roll back, take back and redirect) to the process admin operation service
 * as form POSTs. Each method checks its required arguments and throws before any request. It then
 * sends tenant and user headers, with the task id and reason as form fields. redirect also sends a
 * target task key and the user list as one string. A non-200 status becomes an Exception carrying
 * the code, and the connection is closed in finally on every path.
 */
package net.garvolor.api.process.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import net.garvolor.api.process.OperationManager;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.lang3.StringUtils;

public class OperationManagerImpl implements OperationManager {

    /**
     * Sole instance, created when the class loads.
     */
    private static OperationManager operationManager = new OperationManagerImpl();

    public static OperationManager getInstance() {
        return operationManager;
    }

    private OperationManagerImpl() {}

    @Override
    public void rollBack(String tenantId, String userId, String taskId, String reason) throws Exception {
        // Unlike the read methods, bad input raises an Exception instead of returning a default;
        // userId and reason are not checked.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(taskId)) {
            throw new Exception("tenantId or taskId is null !");
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);

            method.addParameter("taskId", taskId);
            method.addParameter("reason", reason);

            String url = Y9CommonApiUtil.processAdminBaseURL + "/operation/rollBack";
            method.setPath(url);
            int code = client.executeMethod(method);
            // Success carries no payload to read; only the status code matters.
            if (code == 200) {

            } else {
                // This Exception is none of the caught types, so it reaches the caller after
                // finally runs; for example, a 500 reply yields "response code 500".
                throw new Exception("response code " + code);
            }
        } catch (UnsupportedEncodingException e) {
            // HttpException and UnsupportedEncodingException are IOException subclasses caught
            // first, so they are only printed and the method returns normally.
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Any other IOException, such as a refused connection, is printed and rethrown, so
            // transport failures reach the caller.
            throw e;
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
    }

    /**
     * Same checks, request flow and error handling as rollBack, posted to the take-back endpoint.
     */
    @Override
    public void takeBack(String tenantId, String userId, String taskId, String reason) throws Exception {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(taskId)) {
            throw new Exception("tenantId or taskId is null !");
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);

            method.addParameter("taskId", taskId);
            method.addParameter("reason", reason);

            String url = Y9CommonApiUtil.processAdminBaseURL + "/operation/takeBack";
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code == 200) {

            } else {
                throw new Exception("response code " + code);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
    }

    @Override
    public void redirect(String tenantId, String userId, String taskId, String targetTaskDefineKey, String reason,
        List<String> users) throws Exception {
        // users must hold at least one entry; an empty list is rejected just like null.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(taskId) || StringUtils.isEmpty(targetTaskDefineKey)
            || null == users || users.size() <= 0) {
            throw new Exception("tenantId or taskId or targetTaskDefineKey or users is null !");
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);

            method.addParameter("taskId", taskId);
            method.addParameter("targetTaskDefineKey", targetTaskDefineKey);
            method.addParameter("reason", reason);
            // The list is turned into a single string by Y9JacksonUtil.writeValueAsString and sent
            // as one form field named usersString, rather than as repeated parameters.
            method.addParameter("usersString", Y9JacksonUtil.writeValueAsString(users));

            String url = Y9CommonApiUtil.processAdminBaseURL + "/operation/redirect";
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code == 200) {

            } else {
                // Same status rule as rollBack: any status but 200 reaches the caller as an
                // Exception naming the code.
                throw new Exception("response code " + code);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
    }

}
