/*
 * Sends SMS text to one phone number or to a list of them through the remote service's sms4WSDL
 * endpoints. Both methods check their required arguments and URL-encode the values into a query
 * string. They pass the tenant and user ids as headers and return the Boolean the remote call
 * gives back. Invalid input or any exception gives false.
 */
package net.garvolor.api.sendSms.impl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.sendSms.SendSms4WSDLManager;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.lang3.StringUtils;

/**
 * 短信接口实现类
 *
 *
 */
public class SendSms4WSDLManagerImpl implements SendSms4WSDLManager {

    public static SendSms4WSDLManager sendSms4WSDLManager = new SendSms4WSDLManagerImpl();

    public static SendSms4WSDLManager getInstance() {
        return sendSms4WSDLManager;
    }

    @Override
    public boolean sms(String tenantId, String userId, String mobile, String smsContent, String systemName) {
        // systemName is left out of this check. A null value is encoded as the text "null" and an
        // empty one is sent as empty.
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(mobile)
            && !StringUtils.isEmpty(smsContent)) {
            try {
                String url = Y9CommonApiUtil.smsBaseURL + "/sms4WSDL/sendSms?mobile=" + encode(mobile) + "&smsContent="
                    + encode(smsContent) + "&systemName=" + encode(systemName);
                List<NameValuePair> headerParams = new ArrayList<>();
                headerParams.add(new NameValuePair(Y9CommonApiUtil.tenantId, tenantId));
                headerParams.add(new NameValuePair(Y9CommonApiUtil.userId, userId));
                // If the call returns null, unboxing it on return throws; the catch turns that
                // into false.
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
        String systemCName) {
        // An empty list returns false, but a null list throws NullPointerException, because this
        // check runs before the try.
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !mobileList.isEmpty()
            && !StringUtils.isEmpty(smsContent)) {
            try {
                // The whole list goes as a single JSON array parameter: ["a","b"] becomes the text
                // ["a","b"], which is then URL-encoded.
                String mobileString = Y9JacksonUtil.writeValueAsString(mobileList);
                String url = Y9CommonApiUtil.smsBaseURL + "/sms4WSDL/sendSmsList?mobileString=" + encode(mobileString)
                    + "&smsContent=" + encode(smsContent) + "&systemName=" + encode(systemCName);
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
     * Percent-encodes with UTF-8, so '&' and '=' inside a value cannot break the query.
     * String.valueOf maps null to "null".
     */
    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
}
