/*
 * Saves a reject reason through the item-admin service with one GET request and returns the
 * service's JSON reply as a Map. Unlike OrganWordManagerImpl it declares no checked exception and
 * signals missing ids, a non-200 status and caught failures with null. The tenant and user ids
 * travel as headers, and the finally block closes the connection after every call that reaches the
 * request.
 */
package net.garvolor.api.item.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import net.garvolor.api.item.RejectReasonManager;
import net.garvolor.util.Y9CommonApiUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.lang3.StringUtils;

public class RejectReasonManagerImpl implements RejectReasonManager {

    /**
     * Shared instance made when the class loads; the class has no fields, so callers share no
     * state through it.
     */
    public static RejectReasonManager rejectReasonManager = new RejectReasonManagerImpl();

    public static RejectReasonManager getInstance() {
        return rejectReasonManager;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> save(String tenantId, String userId, String action, String processInstanceId,
        String taskId, String documentTitle, String reason) {
        // Only the two ids are checked. A null documentTitle or reason makes URLEncoder.encode
        // throw a NullPointerException, and none of the catches below handle it.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            return null;
        } else {
            HttpClient client = new HttpClient();
            client.getParams().setParameter(HttpClientParams.HTTP_CONTENT_CHARSET, "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                // Only documentTitle and reason are percent-encoded as UTF-8, so spaces or & in
                // that free text stay inside their parameter; action, processInstanceId and taskId
                // are appended as given.
                String url =
                    Y9CommonApiUtil.itemAdminBaseURL + "/rejectReason/save?action=" + action + "&processInstanceId="
                        + processInstanceId + "&taskId=" + taskId + "&documentTitle="
                        + URLEncoder.encode(documentTitle, "UTF-8") + "&reason="
                        + URLEncoder.encode(reason, "UTF-8");
                method.setPath(url);
                int code = client.executeMethod(method);
                if (code != 200) {
                    // A status other than 200 is reported as null, not as an exception.
                    return null;
                }
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class);
                return map;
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
            // Reached after a printed failure in the try block.
            return null;
        }
    }
}
