/*
 * Calls a remote process-administration service over HTTP to read historic process instances and
 * to delete, recover or remove them. Each method follows one path: check the tenant and instance
 * id, build a fresh HttpClient, send a GET with tenant and user headers to a path under
 * Y9CommonApiUtil.processAdminBaseURL, then turn the JSON body into a model, a list or a boolean
 * through Y9JacksonUtil. Input that fails the check, any status other than 200 and a caught I/O
 * error all end in null or false, so callers cannot tell these cases apart from the returned
 * value. The shared instance holds no state, and each call opens and shuts down its own
 * connection.
 */
package net.garvolor.api.process.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import net.garvolor.api.process.HistoricProcessManager;
import net.garvolor.model.processAdmin.HistoricProcessInstanceModel;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.lang3.StringUtils;

public class HistoricProcessManagerImpl implements HistoricProcessManager {

    /**
     * The private constructor leaves getInstance as the only way for other classes to obtain an
     * instance.
     */
    private HistoricProcessManagerImpl() {
        super();
    }

    /**
     * Created eagerly when the class is initialized; the class has no instance fields, so one
     * shared instance can serve every caller.
     */
    private static HistoricProcessManager historicProcessManager = new HistoricProcessManagerImpl();

    public static HistoricProcessManager getInstance() {
        return historicProcessManager;
    }

    @Override
    public HistoricProcessInstanceModel getById(String tenantId, String userId, String processInstanceId) {
        // StringUtils.isEmpty treats both null and "" as empty, so either value returns null
        // before any client is built; userId is not checked and is sent as given.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(processInstanceId)) {
            return null;
        }
        // A new client per call means no connection or setting carries over between calls or
        // threads.
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);// 返回的内容超过10M的时候打印警示信息
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");// 请求、或返回值都是UTF-8格式
        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            // The id is appended to the query string unchanged, e.g. id "42" gives the base URL
            // followed by "/historicProcess/getById?processInstanceId=42".
            String url = Y9CommonApiUtil.processAdminBaseURL + "/historicProcess/getById?processInstanceId="
                + processInstanceId;
            method.setPath(url);
            // executeMethod returns the HTTP status code, and only exactly 200 is accepted, so a
            // 201 and a 404 both yield null.
            int code = client.executeMethod(method);
            if (code != 200) {
                return null;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // The cast relies on readValue handing back an object of the class it was asked for.
            HistoricProcessInstanceModel hpiModel =
                (HistoricProcessInstanceModel)Y9JacksonUtil.readValue(response, HistoricProcessInstanceModel.class);
            return hpiModel;
        } catch (UnsupportedEncodingException e) {
            // UnsupportedEncodingException and HttpException are both subclasses of IOException,
            // so they must be caught before it or the class does not compile; all three only print
            // the trace and fall through to the null return below.
            e.printStackTrace();
        } catch (HttpException e) {
            // 发生致命的异常，可能是协议不对或者返回的内容有问题
            e.printStackTrace();
        } catch (IOException e) {
            // 发生致命的异常。可能是协议不对或者返回的内容有问题
            e.printStackTrace();
        } finally {
            // The finally block runs on every path, including the early return for a non-200
            // status, so the connection is released even when no body was read; the cast below
            // holds because the no-argument HttpClient constructor uses a
            // SimpleHttpConnectionManager.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();// 如果not,很快就会没有可用连接
        }
        // Reached only after one of the catch blocks has run.
        return null;
    }

    @Override
    public List<HistoricProcessInstanceModel> getBySuperProcessInstanceId(String tenantId, String userId,
        String superProcessInstanceId) {
        // Same guard as getById but on superProcessInstanceId; a null result here means bad input
        // or a failed call, not that the server found nothing.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(superProcessInstanceId)) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);// 返回的内容超过10M的时候打印警示信息
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");// 请求、或返回值都是UTF-8格式
        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            // Only the endpoint and the query parameter name differ from getById.
            String url = Y9CommonApiUtil.processAdminBaseURL
                + "/historicProcess/getBySuperProcessInstanceId?superProcessInstanceId=" + superProcessInstanceId;
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code != 200) {
                return null;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // The list from readList goes back to the caller unchanged; null is otherwise reserved
            // for the input check, a non-200 status and caught I/O errors.
            List<HistoricProcessInstanceModel> list =
                Y9JacksonUtil.readList(response, HistoricProcessInstanceModel.class);
            return list;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            // 发生致命的异常，可能是协议不对或者返回的内容有问题
            e.printStackTrace();
        } catch (IOException e) {
            // 发生致命的异常。可能是协议不对或者返回的内容有问题
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();// 如果not,很快就会没有可用连接
        }
        return null;
    }

    @Override
    public HistoricProcessInstanceModel getSuperProcessInstanceById(String tenantId, String userId,
        String processInstanceId) {
        // Same request shape as getById, with the same processInstanceId parameter but the
        // getSuperProcessInstanceById endpoint; what the server treats as the super instance is
        // decided remotely.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(processInstanceId)) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);// 返回的内容超过10M的时候打印警示信息
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");// 请求、或返回值都是UTF-8格式
        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            String url = Y9CommonApiUtil.processAdminBaseURL
                + "/historicProcess/getSuperProcessInstanceById?processInstanceId=" + processInstanceId;
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code != 200) {
                return null;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // Parsed into the same model class as getById, so callers handle both results alike.
            HistoricProcessInstanceModel hpiModel =
                (HistoricProcessInstanceModel)Y9JacksonUtil.readValue(response, HistoricProcessInstanceModel.class);
            return hpiModel;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            // 发生致命的异常，可能是协议不对或者返回的内容有问题
            e.printStackTrace();
        } catch (IOException e) {
            // 发生致命的异常。可能是协议不对或者返回的内容有问题
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();// 如果not,很快就会没有可用连接
        }
        return null;
    }

    @Override
    public boolean deleteProcessInstance(String tenantId, String userId, String processInstanceId) {
        // Invalid input returns false, the same value as a server answer of false, so false alone
        // does not show whether a request was sent.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(processInstanceId)) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);// 返回的内容超过10M的时候打印警示信息
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");// 请求、或返回值都是UTF-8格式
        // Like the read methods this sends GET, so the change happens only if the server endpoint
        // accepts GET for it.
        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            String url = Y9CommonApiUtil.processAdminBaseURL
                + "/historicProcess/deleteProcessInstance?processInstanceId=" + processInstanceId;
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code != 200) {
                return false;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // The body is read as a JSON boolean, e.g. "true" gives true; if readValue returned
            // null, unboxing it would throw a NullPointerException, which none of the catch blocks
            // catch.
            boolean b = (Boolean)Y9JacksonUtil.readValue(response, Boolean.class);
            return b;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            // 发生致命的异常，可能是协议不对或者返回的内容有问题
            e.printStackTrace();
        } catch (IOException e) {
            // 发生致命的异常。可能是协议不对或者返回的内容有问题
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();// 如果not,很快就会没有可用连接
        }
        // Reached only after a caught exception, so an I/O error and a server answer of false look
        // the same to the caller.
        return false;
    }

    @Override
    public boolean recoveryProcess(String tenantId, String userId, String processInstanceId) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(processInstanceId)) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);// 返回的内容超过10M的时候打印警示信息
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");// 请求、或返回值都是UTF-8格式
        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            // Same request and result handling as deleteProcessInstance, sent to the
            // recoveryProcess endpoint.
            String url = Y9CommonApiUtil.processAdminBaseURL
                + "/historicProcess/recoveryProcess?processInstanceId=" + processInstanceId;
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code != 200) {
                return false;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // A server answer of false and a failed call both reach the caller as false.
            boolean b = (Boolean)Y9JacksonUtil.readValue(response, Boolean.class);
            return b;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            // 发生致命的异常，可能是协议不对或者返回的内容有问题
            e.printStackTrace();
        } catch (IOException e) {
            // 发生致命的异常。可能是协议不对或者返回的内容有问题
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();// 如果not,很快就会没有可用连接
        }
        return false;
    }

    @Override
    public boolean removeProcess(String tenantId, String userId, String processInstanceId) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(processInstanceId)) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);// 返回的内容超过10M的时候打印警示信息
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");// 请求、或返回值都是UTF-8格式
        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            // Same request and result handling as deleteProcessInstance, sent to the removeProcess
            // endpoint.
            String url = Y9CommonApiUtil.processAdminBaseURL
                + "/historicProcess/removeProcess?processInstanceId=" + processInstanceId;
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code != 200) {
                return false;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            boolean b = (Boolean)Y9JacksonUtil.readValue(response, Boolean.class);
            return b;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            // 发生致命的异常，可能是协议不对或者返回的内容有问题
            e.printStackTrace();
        } catch (IOException e) {
            // 发生致命的异常。可能是协议不对或者返回的内容有问题
            e.printStackTrace();
        } finally {
            // Runs after the return of the parsed boolean as well, so every call leaves no open
            // connection behind.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();// 如果not,很快就会没有可用连接
        }
        return false;
    }
}
