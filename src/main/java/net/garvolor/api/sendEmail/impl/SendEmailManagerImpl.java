/*
 * Sends an email to several addresses through the remote SMS service. sendEmail joins the
 * addresses with commas, URL-encodes them together with the subject and text into the query
 * string, and passes the tenant and user ids as request headers. Any exception is printed and
 * turned into false.
 */
package net.garvolor.api.sendEmail.impl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.sendEmail.SendEmailManager;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.lang3.StringUtils;

/**
 * 邮件接口实现类
 *
 *
 */
public class SendEmailManagerImpl implements SendEmailManager {

    /**
     * Created eagerly when the class loads; getInstance returns whatever this public, reassignable
     * field holds at the time of the call.
     */
    public static SendEmailManager sendEmailManager = new SendEmailManagerImpl();

    public static SendEmailManager getInstance() {
        return sendEmailManager;
    }

    @Override
    public boolean sendEmail(String tenantId, String userId, String[] emails, String subject, String text) {
        // tenantId and userId must be non-empty and the array must have at least one entry. A null
        // array throws NullPointerException here, outside the try, so the caller gets the
        // exception instead of false.
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && emails.length != 0) {
            try {
                String emailString = "";
                for (String s : emails) {
                    // This tests the joined string so far, not s, so leading blank entries get
                    // replaced: ["", "a@x", "b@y"] becomes "a@x", then "a@x,b@y".
                    if (StringUtils.isBlank(emailString)) {
                        emailString = s;
                    } else {
                        emailString = emailString + "," + s;
                    }
                }
                String url = Y9CommonApiUtil.smsBaseURL + "/email/sendEmail?emailString=" + encode(emailString) + "&subject=" + encode(subject) + "&text=" + encode(text);
                List<NameValuePair> headerParams = new ArrayList<>();
                headerParams.add(new NameValuePair(Y9CommonApiUtil.tenantId, tenantId));
                headerParams.add(new NameValuePair(Y9CommonApiUtil.userId, userId));
                // A null reply fails when it is unboxed on return; the catch below handles it and
                // the method returns false.
                Boolean b = (Boolean)RemoteCallUtil.getCallRemoteServiceWhithHeader(url, headerParams, null, Boolean.class);
                return b;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * String.valueOf turns a null argument into the text "null", so a null subject or text is sent
     * as that word.
     */
    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
}
