/*
 * Requests form data for one form template id and process instance from the /eform/engine/getData
 * endpoint of the service at Y9CommonApiUtil.itemAdminBaseURL. It sends the tenant and user ids as
 * headers and parses a 200 JSON reply into a map, returning null otherwise; one shared instance
 * serves all callers.
 */
package net.garvolor.api.item.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import net.garvolor.api.item.EformManager;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.lang3.StringUtils;

public class EformManagerImpl implements EformManager {
    /**
     * Shared instance returned by getInstance, created when the class loads.
     */
    public static EformManager eformManager = new EformManagerImpl();

    public static EformManager getInstance() {
        return eformManager;
    }


    /**
     * Requires a non-empty tenantId and userId; otherwise, on a non-200 status, or on a caught
     * exception it returns null. Whenever a request is made, the finally block releases the
     * connection and shuts down the per-call connection manager.
     */
    @Override
    public Map<String, Object> getData(String tenantId, String userId, String temp_Id, String processInstanceId) {
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId)) {
            // Blank temp_Id and processInstanceId become "", so a null template id produces
            // ?temp_Id=&processInstanceId=... rather than the text null.
            if (StringUtils.isBlank(temp_Id)) {
                temp_Id = "";
            }
            if (StringUtils.isBlank(processInstanceId)) {
                processInstanceId = "";
            }
            HttpClient client = new HttpClient();
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();

            try {
                //设置header
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);

                String url = Y9CommonApiUtil.itemAdminBaseURL + "/eform/engine/getData?temp_Id=" + temp_Id + "&processInstanceId=" + processInstanceId;
                method.setPath(url);

                // Only status 200 proceeds to parsing; any other status returns null without
                // reading the body.
                int code = client.executeMethod(method);
                if (code != 200) {
                    return null;
                }
                String res = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                Map<String, Object> map = Y9JacksonUtil.readHashMap(res);
                return map;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            } catch (HttpException e1) {
                e1.printStackTrace();
                return null;
            } catch (IOException e1) {
                e1.printStackTrace();
                return null;
            } finally {
                method.releaseConnection();
                ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
            }
        } else
            return null;
    }


}
