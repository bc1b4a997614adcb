/*
 * Loads one job-seeking registration by id from the item-admin service and maps the JSON reply to
 * JobWantedFormModel. Each findById call first validates its ids, then builds its own HttpClient
 * and GET request carrying the tenant and user ids as headers. It parses the body only on status
 * 200, returns null otherwise or on any I/O error, and always releases the connection afterwards.
 * Callers share the static instance from getInstance.
 */
package net.garvolor.api.item.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import net.garvolor.api.item.JobWantedFormManager;
import net.garvolor.model.itemAdmin.JobWantedFormModel;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.lang3.StringUtils;

public class JobWantedFormManagerImpl implements JobWantedFormManager {

    public static JobWantedFormManager jobWantedFormManager = new JobWantedFormManagerImpl();

    public static JobWantedFormManager getInstance() {
        return jobWantedFormManager;
    }

    @Override
    public JobWantedFormModel findById(String tenantId, String userId, String id) {
        // Null or empty tenant, user or record id short-circuits to null before a client is
        // created.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(id)) {
            return null;
        }
        HttpClient client = new HttpClient();
        // Warns, rather than fails, once a buffered response body passes 10 MiB (10485760 bytes).
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            // The id is appended as given, with no URL encoding.
            String url = Y9CommonApiUtil.itemAdminBaseURL + "/jobWantedForm/findById?id=" + id;
            method.setPath(url);
            int code = client.executeMethod(method);
            // Any status other than 200, such as 500, ends in null with no error passed back.
            if (code != 200) {
                return null;
            } else {
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                JobWantedFormModel jobWantedFormModel = Y9JacksonUtil.readValue(response, JobWantedFormModel.class);
                return jobWantedFormModel;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (HttpException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs after the return value is computed, so the connection closes whether parsing
            // succeeded or an exception was caught. The shutdown is safe to cast because new
            // HttpClient() creates a SimpleHttpConnectionManager.
            method.releaseConnection();
            ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
        }
    }

}
