/*
 * Pushes a to-do task as a point-to-point message to a remote push endpoint. sendMsg copies the
 * task fields into form parameters and posts them with a client built for that call alone. It then
 * reads the JSON reply and reports success only when the MESSAGE code is "000000". Every failure
 * is logged and returns false. The connection is always released and the client's connection
 * manager shut down.
 */
package net.garvolor.api.sendMsg.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.Map;

import net.garvolor.api.sendMsg.SendMsgManager;
import net.garvolor.model.todo.TodoTask;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

/**
 * 
 * 待办推送手机消息接口实现
 * 
 * 
 */
public class SendMsgManagerImpl implements SendMsgManager {
    public static SendMsgManager sendMsgManager = new SendMsgManagerImpl();

    public static SendMsgManager getInstance() {
        return sendMsgManager;
    }

    /**
     * 推送消息API
     * 
     * @param todoTask 待办对象
     * 
     */
    @Override
    public boolean sendMsg(TodoTask todoTask) {
        // Each call builds its own client, so no connection is shared between calls; the finally
        // block shuts it down.
        HttpClient client = new HttpClient();
        // The library warns when a buffered response body goes past 10 MB. The UTF-8 setting
        // controls how the form parameters are encoded in the request body.
        client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10 * 1024 * 1024);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

        PostMethod method = new PostMethod();
        // 待办推送地址
        try {
            String url = Y9CommonApiUtil.msgpushURL + "/utils/msgpush/openfire.json";
            // Null task fields are sent as empty strings. msgscope "PTP" and type "7" are the same
            // on every push.
            method.addParameter("msg", todoTask.getTitle() == null ? "" : todoTask.getTitle());
            method.addParameter("msgscope", "PTP");
            method.addParameter("msgfrom", todoTask.getSenderName() == null ? "" : todoTask.getSenderName());
            method.addParameter("msgto", todoTask.getReceiverName() == null ? "" : todoTask.getReceiverName());
            method.addParameter("systemName", todoTask.getSystemName() == null ? "" : todoTask.getSystemName());
            method.addParameter("systemCNName", todoTask.getSystemCNName() == null ? "" : todoTask.getSystemCNName());
            method.addParameter("appName", todoTask.getAppName() == null ? "" : todoTask.getAppName());
            method.addParameter("appCNName", todoTask.getAppCNName() == null ? "" : todoTask.getAppCNName());
            method.addParameter("url", todoTask.getUrl() == null ? "" : todoTask.getUrl());
            method.addParameter("type", "7");

            method.setPath(url);
            // Network and protocol errors from this call are thrown and handled by the catch
            // blocks below.
            int code = client.executeMethod(method);
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // Only an HTTP 200 body is parsed. It must be JSON with a MESSAGE object that holds
            // msg_code and msg_info. If MESSAGE or msg_code is missing, a NullPointerException is
            // thrown, and the last catch turns it into false.
            if (code == 200) {
                Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
                Map<String, Object> mapTemp = (Map)map.get("MESSAGE");
                String msg_code = (String)mapTemp.get("msg_code");
                String msg_info = (String)mapTemp.get("msg_info");
                // "000000" is the only code counted as success; any other code logs msg_info and
                // returns false.
                if (msg_code.equals("000000")) {// 推送成功
                    System.out.println("=======================向手机端推送消息成功：" + msg_info + "=============================");
                    return true;
                } else {
                    System.out.println("=======================向手机端推送消息失败:" + msg_info + "=============================");
                    return false;
                }
            } else {
                System.err.println("=======================向手机端推送消息失败,错误代码：" + code + "=============================");
                return false;
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException, HttpException and UnsupportedEncodingException all extend
            // IOException, so they must be caught before it. Every catch falls through to return
            // false.
            System.err.println("=======================向手机端推送消息失败:请求连接超时=============================");
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the successful returns. It releases the connection and
            // shuts down this call's connection manager. The cast works because the no-argument
            // HttpClient constructor uses SimpleHttpConnectionManager.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }

        // Reached only after one of the exceptions above was caught.
        return false;
    }

}
