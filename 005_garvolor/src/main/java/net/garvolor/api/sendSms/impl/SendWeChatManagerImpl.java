/*
 * Sends one chat message to one recipient id over HTTP GET to "/weChat/sendWeChat" under
 * Y9CommonApiUtil.smsBaseURL. A fresh HttpClient per call carries the tenant and user ids as
 * headers and weChatId, content and msgType as query parameters. It then reads the reply as a JSON
 * boolean. Blank required input, a non-200 status or a caught I/O error gives false, and finally
 * frees the connection and its manager.
 */
package net.garvolor.api.sendSms.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import net.garvolor.api.sendSms.SendWeChatManager;
import net.garvolor.util.Y9CommonApiUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.lang3.StringUtils;

public class SendWeChatManagerImpl implements SendWeChatManager {

    /**
     * Shared instance built at class load; public and non-final, so getInstance returns whatever
     * is currently assigned.
     */
    public static SendWeChatManager sendWeChatManager = new SendWeChatManagerImpl();

    public static SendWeChatManager getInstance() {
        return sendWeChatManager;
    }

    /**
     * tenantId, userId, weChatId and content must be non-empty or false is returned at once;
     * msgType is not checked and may be null or empty.
     */
    @Override
    public boolean sendWeChat(String tenantId, String userId, String weChatId, String msgType,
        String content) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(weChatId)
            || StringUtils.isEmpty(content)) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        // 请求地址
        try {
            // 请求头
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            String url = Y9CommonApiUtil.smsBaseURL + "/weChat/sendWeChat";
            method.setPath(url);
            // Each pair is URL-encoded, so content may hold spaces or non-ASCII text.
            method.setQueryString(new NameValuePair[] {new NameValuePair("weChatId", weChatId),
                new NameValuePair("content", content), new NameValuePair("msgType", msgType)});
            int code = client.executeMethod(method);
            // Any status but exactly 200 returns false without reading the body.
            if (code != 200) {
                return false;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // The body must be the JSON literal true or false; a parse failure raised as
            // IOException returns false through the catch below.
            boolean b = Y9CommonApiUtil.objectMapper.readValue(response, Boolean.class);
            return b;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        } catch (HttpException e1) {
            e1.printStackTrace();
            return false;
        } catch (IOException e1) {
            e1.printStackTrace();
            return false;
        } finally {
            // Also runs after the non-200 early return, releasing the connection before the
            // manager is shut down.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();// 关闭连接管理器，释放连接池资源
        }
    }
}
