/*
 * Offers two ways to send SMS. The two-argument sms posts a number and its text as a form to the
 * CAS server's /api/sendSms and reads a JSON "success" flag. The tenant-aware sms and smsList
 * instead call the SMS service's /sms endpoints with URL-encoded query values and tenant and user
 * headers, and return its Boolean. Every path turns failures into false, and the posting path
 * releases its own client's connection when it ends.
 */
package net.garvolor.api.sendSms.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.garvolor.api.sendSms.SendSmsManager;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.lang3.StringUtils;

/**
 * 短信接口实现类
 *
 *
 */
public class SendSmsManagerImpl implements SendSmsManager {

    /**
     * Eager shared instance returned by getInstance; the public field can be replaced by callers.
     */
    public static SendSmsManager sendSmsManager = new SendSmsManagerImpl();

    public static SendSmsManager getInstance() {
        return sendSmsManager;
    }

    @Override
    public boolean sms(String mobile, String smsContent) {
        // A fresh client per call, shut down in the finally block. The 10 MB value is the size at
        // which buffering a response body triggers a warning, and UTF-8 sets the encoding of the
        // form parameters.
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10 * 1024 * 1024);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            // This path uses casServerUrlPrefix and sends no tenant or user headers, unlike the
            // other two methods.
            String url = Y9CommonApiUtil.casServerUrlPrefix + "/api/sendSms";
            // mobile and smsContent are passed on as given, with no empty check here.
            method.addParameter("mobile", mobile);
            method.addParameter("smsContent", smsContent);

            method.setPath(url);
            int code = client.executeMethod(method);
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // Only HTTP 200 is parsed. The JSON must hold a Boolean "success". If the key is
            // missing, unboxing null throws NullPointerException, which the last catch turns into
            // false.
            if (code == 200) {
                Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
                boolean success = (Boolean)map.get("success");
                if (success) {// 发送成功
                    System.out.println("###########################向手机发送短信成功：" + mobile + "###########################");
                    return true;
                } else {
                    System.out.println("###########################向手机发送短信失败：" + mobile + "###########################");
                    return false;
                }
            } else {
                // Any status other than 200 logs the number and returns false without reading the
                // body as JSON.
                System.out.println("###########################向手机发送短信失败：" + mobile + "###########################");
                return false;
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            System.err.println("=======================向手机端推送短信失败:请求连接超时=============================");
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after every return and every exception. It frees the connection, then shuts
            // down the SimpleHttpConnectionManager that the no-argument HttpClient constructor set
            // up.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }

        // Reached only when an exception was caught.
        return false;

    }

    @Override
    public boolean sms(String tenantId, String userId, String mobile, String smsContent, String systemName) {
        // All four values must be non-empty; systemName is not checked and may be null or empty.
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(mobile)
            && !StringUtils.isEmpty(smsContent)) {
            try {
                String url = Y9CommonApiUtil.smsBaseURL + "/sms/sendSms?mobile=" + encode(mobile) + "&smsContent=" + encode(smsContent)
                    + "&systemName=" + encode(systemName);
                List<NameValuePair> headerParams = new ArrayList<>();
                headerParams.add(new NameValuePair(Y9CommonApiUtil.tenantId, tenantId));
                headerParams.add(new NameValuePair(Y9CommonApiUtil.userId, userId));
                // If the reply is null, the unboxing return throws inside the try and the method
                // returns false.
                Boolean b = (Boolean)RemoteCallUtil.getCallRemoteServiceWhithHeader(url, headerParams, null, Boolean.class);
                return b;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean smsList(String tenantId, String userId, List<String> mobileList, String smsContent,
        String systemName) {
        // A null mobileList throws NullPointerException here, before the try; an empty one returns
        // false.
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !mobileList.isEmpty()
            && !StringUtils.isEmpty(smsContent)) {
            try {
                // The list is sent as one JSON array string: ["a","b"] is written as that text and
                // then percent-encoded.
                String mobileString = Y9JacksonUtil.writeValueAsString(mobileList);
                String url =
                    Y9CommonApiUtil.smsBaseURL + "/sms/sendSmsList?mobileString=" + encode(mobileString) + "&smsContent="
                        + encode(smsContent) + "&systemName=" + encode(systemName);
                List<NameValuePair> headerParams = new ArrayList<>();
                headerParams.add(new NameValuePair(Y9CommonApiUtil.tenantId, tenantId));
                headerParams.add(new NameValuePair(Y9CommonApiUtil.userId, userId));
                Boolean b = (Boolean)RemoteCallUtil.getCallRemoteServiceWhithHeader(url, headerParams, null, Boolean.class);
                return b;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * UTF-8 percent-encoding keeps '&', '=' and non-ASCII text intact in the query; null is first
     * turned into "null".
     */
    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

}
