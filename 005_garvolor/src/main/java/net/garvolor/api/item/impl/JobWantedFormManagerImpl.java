/*
 * Fetches one job-wanted form record from the item-admin service over HTTP and maps the JSON reply
 * to JobWantedFormModel. A single shared instance is handed out by getInstance. findById builds a
 * fresh HttpClient for each call, sends the tenant and user ids as request headers and the id as a
 * query parameter, and turns any empty argument, non-200 status or caught I/O failure into null.
 */
package net.garvolor.api.item.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import net.garvolor.api.item.JobWantedFormManager;
import net.garvolor.model.itemAdmin.JobWantedFormModel;
import net.garvolor.util.Y9CommonApiUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.lang3.StringUtils;

public class JobWantedFormManagerImpl implements JobWantedFormManager {

    public static JobWantedFormManager jobWantedFormManager = new JobWantedFormManagerImpl();

    public static JobWantedFormManager getInstance() {
        return jobWantedFormManager;
    }

    @Override
    public JobWantedFormModel findById(String tenantId, String userId, String id) {
        // An empty or null argument skips the request, so a null result means either that nothing
        // was found or that nothing was asked.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(id)) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            String url = Y9CommonApiUtil.itemAdminBaseURL + "/jobWantedForm/findById?id=" + id;
            method.setPath(url);
            int statusCode = client.executeMethod(method);
            // Only 200 counts as success; a 404 or 500, for example, returns null without the body
            // being read.
            if (statusCode != HttpStatus.SC_OK) {
                return null;
            }
            String json = new String(method.getResponseBodyAsString().getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            JobWantedFormModel jobWantedFormModel =
                    Y9CommonApiUtil.objectMapper.readValue(json, JobWantedFormModel.class);
            return jobWantedFormModel;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The connection is released before the client's own simple connection manager is shut
            // down, so the socket is closed after every call because no client outlives this
            // method.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return null;
    }

}
