/*
 * Forwards workflow events to the item-admin service's dataCenter endpoints over HTTP POST and
 * reports whether the server accepted each one. All four methods follow the same sequence: turn
 * away a call that lacks processInstanceId, tenantId or userId, then build a fresh HttpClient and
 * PostMethod. Tenant and user go in request headers and the other values in form parameters,
 * posted to itemAdminBaseURL plus an endpoint path. The reply body is read as a JSON boolean. A
 * non-200 status, any exception or an unreadable reply all yield false, so a caller cannot tell a
 * refusal from a transport failure.
 */
package net.garvolor.api.item.impl;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.garvolor.api.item.DataCenterManager;
import net.garvolor.util.Y9CommonApiUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.lang3.StringUtils;

public class DataCenterManagerImpl implements DataCenterManager {

    /**
     * The constructor is private, so callers reach the class through getInstance, which returns
     * the one instance created when the class loads.
     */
    private DataCenterManagerImpl() {}

    public static DataCenterManager dataCenterManager = new DataCenterManagerImpl();

    public static DataCenterManager getInstance() {
        return dataCenterManager;
    }

    @Override
    public boolean saveToDateCenter(String processInstanceId, String tenantId, String userId) {
        // All three identifiers are required, and StringUtils.isEmpty treats both null and the
        // empty string as missing. Either case returns false before any connection is opened.
        if (StringUtils.isEmpty(processInstanceId) || StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            return false;
        }
        HttpClient client = new HttpClient();
        // This sets the charset used for the request content, so the form parameters are encoded
        // as UTF-8 when they are sent.
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            // Tenant and user travel as headers whose names come from Y9CommonApiUtil, while the
            // business values go in the form body.
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("processInstanceId", processInstanceId);

            String url = Y9CommonApiUtil.itemAdminBaseURL + "/dataCenter/saveToDateCenter";
            method.setPath(url);
            // executeMethod blocks until the response status arrives. Any status other than 200 is
            // reported as false without the body being read.
            int httpCode = client.executeMethod(method);
            if (httpCode != org.apache.commons.httpclient.HttpStatus.SC_OK) {
                return false;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // The body must parse to a Boolean. If it parses to null, unboxing it on return throws
            // NullPointerException, which the catch below turns into false.
            Boolean b = Y9CommonApiUtil.objectMapper.readValue(response, Boolean.class);
            return b;
        } catch (Exception ex) {
            // Every exception, including I/O and parse failures, is printed and then falls through
            // to the final return false.
            ex.printStackTrace();
        } finally {
            // Releasing the connection first hands it back to the client's connection manager.
            // closeIdleConnections(0) then closes every idle connection, so no socket outlives the
            // call.
            method.releaseConnection();
            client.getHttpConnectionManager().closeIdleConnections(0);
        }
        return false;
    }

    @Override
    public boolean saveCooperationState(String tenantId, String userId, String processInstanceId, String taskId,
            String taskName, String assigneeId, String assigneeName, Date startTime, Date endTime, String itembox,
            String itemId, String documentTitle, String level, String number, String processSerialNumber,
            String systemCNName, String systemName, String openurl) {
        if (StringUtils.isEmpty(processInstanceId) || StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        // A new SimpleDateFormat is made per call, which keeps this non-thread-safe formatter out
        // of shared state. It renders dates in the pattern year-month-day hour:minute:second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            String starttime = "";
            String endtime = "";
            // A null start or end time is still sent, as an empty string, rather than the
            // parameter being left out.
            if (startTime != null) {
                starttime = sdf.format(startTime);
            }
            if (endTime != null) {
                endtime = sdf.format(endTime);
            }

            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("processInstanceId", processInstanceId);
            method.addParameter("taskId", taskId);
            method.addParameter("taskName", taskName);
            method.addParameter("assigneeId", assigneeId);
            method.addParameter("assigneeName", assigneeName);
            method.addParameter("startTime", starttime);
            method.addParameter("endTime", endtime);
            method.addParameter("itembox", itembox);
            method.addParameter("itemId", itemId);
            method.addParameter("documentTitle", documentTitle);
            method.addParameter("level", level);
            method.addParameter("number", number);
            method.addParameter("processSerialNumber", processSerialNumber);
            method.addParameter("systemCNName", systemCNName);
            method.addParameter("systemName", systemName);
            // The openurl argument goes out under the parameter name url.
            method.addParameter("url", openurl);

            String url = Y9CommonApiUtil.itemAdminBaseURL + "/dataCenter/saveCooperationState";
            method.setPath(url);
            int httpCode = client.executeMethod(method);
            if (httpCode != org.apache.commons.httpclient.HttpStatus.SC_OK) {
                return false;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            Boolean b = Y9CommonApiUtil.objectMapper.readValue(response, Boolean.class);
            return b;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            method.releaseConnection();
            client.getHttpConnectionManager().closeIdleConnections(0);
        }
        return false;
    }

    @Override
    public boolean updateCooperationState(String tenantId, String userId, String processInstanceId, String taskId,
            String itembox, Date date) {
        if (StringUtils.isEmpty(processInstanceId) || StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            String endtime = "";
            // Only an end time is sent here. A null date becomes an empty string, as in
            // saveCooperationState.
            if (date != null) {
                endtime = sdf.format(date);
            }
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("processInstanceId", processInstanceId);
            method.addParameter("taskId", taskId);
            method.addParameter("itembox", itembox);
            method.addParameter("endTime", endtime);

            String url = Y9CommonApiUtil.itemAdminBaseURL + "/dataCenter/updateCooperationState";
            method.setPath(url);
            int httpCode = client.executeMethod(method);
            if (httpCode != org.apache.commons.httpclient.HttpStatus.SC_OK) {
                return false;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            Boolean b = Y9CommonApiUtil.objectMapper.readValue(response, Boolean.class);
            return b;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            method.releaseConnection();
            client.getHttpConnectionManager().closeIdleConnections(0);
        }
        return false;
    }

    @Override
    public boolean saveEformInfo(String processInstanceId, String processDefinitionKey, String processDefinitionId,
            String tenantId, String userId) {
        // Only processInstanceId, tenantId and userId are checked. processDefinitionKey and
        // processDefinitionId are posted whatever their value.
        if (StringUtils.isEmpty(processInstanceId) || StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("processInstanceId", processInstanceId);
            method.addParameter("processDefinitionKey", processDefinitionKey);
            method.addParameter("processDefinitionId", processDefinitionId);

            String url = Y9CommonApiUtil.itemAdminBaseURL + "/dataCenter/saveEformInfo";
            method.setPath(url);
            int httpCode = client.executeMethod(method);
            if (httpCode != org.apache.commons.httpclient.HttpStatus.SC_OK) {
                return false;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            Boolean b = Y9CommonApiUtil.objectMapper.readValue(response, Boolean.class);
            return b;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            method.releaseConnection();
            client.getHttpConnectionManager().closeIdleConnections(0);
        }
        return false;
    }

}
