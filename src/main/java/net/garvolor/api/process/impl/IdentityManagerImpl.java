/*
 * Fetches the identity links of one task from the process admin service over HTTP and hands the
 * reply text to Y9JacksonUtil as a list of IdentityLinkModel. Each call builds its own HttpClient
 * and GET request. It sends tenant and user as headers and the task id in the query string. It
 * releases the connection in finally before returning. Only one instance exists; it is created at
 * class load and handed out by getInstance.
 */
package net.garvolor.api.process.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import net.garvolor.api.process.IdentityManager;
import net.garvolor.model.processAdmin.IdentityLinkModel;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.lang3.StringUtils;

public class IdentityManagerImpl implements IdentityManager {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance
     * made.
     */
    public static IdentityManager identityManager = new IdentityManagerImpl();

    public static IdentityManager getInstance() {
        return identityManager;
    }

    private IdentityManagerImpl() {}

    @Override
    public List<IdentityLinkModel> getIdentityLinksForTask(String tenantId, String userId, String taskId) {
        // userId is not checked, so an empty user still goes on to the header step; a missing
        // tenant or task gives null rather than an exception.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(taskId)) {
            return null;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            String url = Y9CommonApiUtil.processAdminBaseURL + "/identity/getIdentityLinksForTask?taskId=" + taskId;
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code != 200) {
                return null;
            }
            final String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            List<IdentityLinkModel> ilModelList = Y9JacksonUtil.readList(response, IdentityLinkModel.class);
            return ilModelList;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            // Runs on every path, including early returns and exceptions. The cast holds because a
            // bare new HttpClient uses a SimpleHttpConnectionManager, and shutting it down closes
            // the socket this one-shot client opened.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        // Reached only after one of the three caught exceptions has been printed.
        return null;
    }
}
