/*
 * Sends a message to one chat id through the remote service's /weChat/sendWeChat endpoint. It
 * checks the ids and content, URL-encodes weChatId, content and msgType into the query string, and
 * sends the tenant and user ids as headers. It returns the remote Boolean, or false on bad input
 * or any exception.
 */
package net.garvolor.api.sendSms.impl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.sendSms.SendWeChatManager;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.lang3.StringUtils;

/**
 * 微信消息接口实现类
 *
 *
 */
public class SendWeChatManagerImpl implements SendWeChatManager {

    public static SendWeChatManager sendWeChatManager = new SendWeChatManagerImpl();

    public static SendWeChatManager getInstance() {
        return sendWeChatManager;
    }

    @Override
    public boolean sendWeChat(String tenantId, String userId, String weChatId, String msgType, String content) {

        // msgType is not checked; a null value reaches the query as the text "null".
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(weChatId)
            && !StringUtils.isEmpty(content)) {
            try {
                String url = Y9CommonApiUtil.smsBaseURL + "/weChat/sendWeChat?weChatId=" + encode(weChatId) + "&content="
                    + encode(content) + "&msgType=" + encode(msgType);
                List<NameValuePair> headerParams = new ArrayList<>();
                headerParams.add(new NameValuePair(Y9CommonApiUtil.tenantId, tenantId));
                headerParams.add(new NameValuePair(Y9CommonApiUtil.userId, userId));
                // A null reply throws when it is unboxed on return, and the catch below turns it
                // into false.
                Boolean b = (Boolean)RemoteCallUtil.getCallRemoteServiceWhithHeader(url, headerParams, null, Boolean.class);
                return b;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Encodes with UTF-8 after String.valueOf, which maps null to "null".
     */
    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

}
