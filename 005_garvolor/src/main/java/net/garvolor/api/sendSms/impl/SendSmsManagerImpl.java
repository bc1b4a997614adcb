/*
 * Sends text messages through two routes. The two-argument sms POSTs the number and text as form
 * fields to casServerUrlPrefix + "/api/sendSms" and reads a JSON object whose "success" entry is
 * the result. It logs the outcome to standard output. The tenant-aware sms and smsList instead GET
 * "/sms/sendSms" and "/sms/sendSmsList" under smsBaseURL, with tenant and user id headers and a
 * JSON boolean reply. Every method builds a fresh HttpClient per call and releases the connection
 * and shuts down its manager in finally, returning false on failure.
 */
package net.garvolor.api.sendSms.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.api.sendSms.SendSmsManager;
import net.garvolor.util.Y9CommonApiUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.lang3.StringUtils;

public class SendSmsManagerImpl implements SendSmsManager {

    /**
     * Created once when the class loads; the field is public and non-final, so replacing it
     * changes what getInstance returns.
     */
    public static SendSmsManager sendSmsManager = new SendSmsManagerImpl();

    public static SendSmsManager getInstance() {
        return sendSmsManager;
    }

    /**
     * Sends without tenant or user headers and without checking its arguments, so null or empty
     * mobile and smsContent are posted as they are.
     */
    @Override
    public boolean sms(String mobile, String smsContent) {
        HttpClient client = new HttpClient();
        // With this fallback charset, the form body and a reply that names no charset are both
        // handled as UTF-8.
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {// 请求地址
            // Uses casServerUrlPrefix, not smsBaseURL as the other methods do.
            String url = Y9CommonApiUtil.casServerUrlPrefix + "/api/sendSms";
            // addParameter puts the fields in a form-encoded POST body rather than in the URL.
            method.addParameter("mobile", mobile);
            method.addParameter("smsContent", smsContent);
            method.setPath(url);
            int code = client.executeMethod(method);
            // The body is read before the status is checked, so it is fetched even when the status
            // is not 200.
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code == 200) {
                // The reply must be a JSON object; for a reply such as {"success":true} the map
                // holds the key "success" with the value true.
                Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, HashMap.class);
                // A missing or non-boolean "success" throws on the cast or the unboxing; the
                // catch-all below then logs it, and the method returns false.
                boolean sendResult = (boolean)map.get("success");
                if (sendResult) {
                    System.out.println("###########################向手机发送短信成功：" + mobile + "###########################");
                } else {
                    System.out.println("###########################向手机发送短信失败：" + mobile + "###########################");
                }
                return sendResult;
            } else {
                // Any status other than 200 is logged as a failure for this number and returns
                // false.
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
            // Runs on every return from the try, including the success and failure returns,
            // releasing the connection before the manager shuts down.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();// 关闭连接管理器，释放连接池资源
        }
        // Reached only when one of the catches ran, since each try path returns on its own.
        return false;
    }

    /**
     * Returns false with no request if tenantId, userId, mobile or smsContent is null or empty;
     * systemName is not checked.
     */
    @Override
    public boolean sms(String tenantId, String userId, String mobile, String smsContent, String systemName) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(mobile)
            || StringUtils.isEmpty(smsContent)) {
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
            String url = Y9CommonApiUtil.smsBaseURL + "/sms/sendSms";
            method.setPath(url);
            // The query pairs are URL-encoded, so message text with spaces or non-ASCII characters
            // survives the trip.
            method.setQueryString(new NameValuePair[] {new NameValuePair("mobile", mobile),
                new NameValuePair("smsContent", smsContent), new NameValuePair("systemName", systemName)});
            int code = client.executeMethod(method);
            // Only exactly 200 is accepted; other statuses return false without reading the body.
            if (code != 200) {
                return false;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // The body must be a JSON boolean; a parse failure raised as IOException is caught
            // below and gives false.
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
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();// 关闭连接管理器，释放连接池资源
        }
    }

    @Override
    public boolean smsList(String tenantId, String userId, List<String> mobileList, String smsContent,
        String systemName) {
        // An empty mobileList, or a blank tenant, user or message string, returns false before any
        // request.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || mobileList.isEmpty()
            || StringUtils.isEmpty(smsContent)) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        // 请求地址
        try {
            // The list is sent as one JSON array text, e.g. ["a","b"], under the name
            // mobileString; a serialization failure caught as IOException returns false.
            String mobileString = Y9CommonApiUtil.objectMapper.writeValueAsString(mobileList);
            // 请求头
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            String url = Y9CommonApiUtil.smsBaseURL + "/sms/sendSmsList";
            method.setPath(url);
            method.setQueryString(new NameValuePair[] {new NameValuePair("mobileString", mobileString),
                new NameValuePair("smsContent", smsContent), new NameValuePair("systemName", systemName)});
            int code = client.executeMethod(method);
            if (code != 200) {
                return false;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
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
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();// 关闭连接管理器，释放连接池资源
        }
    }

}
