/*
 * Forwards cooperation-state operations (save, update, list, delete and recover) to a remote
 * service over HTTP POST, using the base URL held in Y9CommonApiUtil. Each call builds its own
 * HttpClient and PostMethod, sends tenant and user ids as request headers and the other values as
 * form parameters, and turns the JSON reply into a boolean or a map. No state is kept between
 * calls beyond the static instance and the shared ObjectMapper, so the methods can be called in
 * any order. Blank ids, a non-200 status and any I/O or parsing error are reported as false or an
 * empty map, never thrown.
 */
package net.garvolor.api.cooperationState.impl;

import java.util.HashMap;
import java.util.Map;

import net.garvolor.api.cooperationState.CooperationStateManager;
import net.garvolor.model.cooperationState.CooperationStateModel;
import net.garvolor.util.Y9CommonApiUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.lang3.StringUtils;

/**
 * 协作状态接口实现
 * 
 */
public class CooperationStateManagerImpl implements CooperationStateManager {

    /**
     * Private, so outside code reaches the class only through getInstance or the static field.
     */
    private CooperationStateManagerImpl() {}

    /**
     * Created once when the class loads; getInstance returns this same object on every call.
     */
    public static CooperationStateManager cooperationStateManager = new CooperationStateManagerImpl();

    public static CooperationStateManager getInstance() {
        return cooperationStateManager;
    }

    /**
     * Serializes the model to JSON and posts it as the single form parameter info. A reply body of
     * true gives true; false, a status such as 500, or a body that is not a JSON boolean gives
     * false.
     */
    @Override
    public boolean saveCooperationState(String tenantId, String userId, CooperationStateModel info) {

        // isEmpty rejects null and "" but accepts whitespace, so a tenantId of " " still reaches
        // the server.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            return false;
        }
        HttpClient client = new HttpClient();
        // Makes the form parameters go out encoded as UTF-8, so non-ASCII text is sent intact.
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            // Serialization sits inside the try, so a failure here is caught and reported as
            // false.
            String infoString = Y9CommonApiUtil.objectMapper.writeValueAsString(info);
            // The server reads tenant and user from these headers, whose names come from
            // Y9CommonApiUtil constants.
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("info", infoString);
            String url = Y9CommonApiUtil.cplaneBaseURL + "/cooperationState/saveCooperationState";
            method.setPath(url);
            int httpCode = client.executeMethod(method);
            // Only exactly 200 counts as success; any other code, including 204, returns false
            // without reading the body.
            if (httpCode != 200) {
                return false;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // The body must be a bare JSON boolean; a JSON null gives a null Boolean, whose
            // unboxing on return throws, and the catch turns that into false.
            Boolean b = Y9CommonApiUtil.objectMapper.readValue(response, Boolean.class);
            return b;
        } catch (Exception ex) {
            // The error is printed and swallowed, so callers see only false.
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Stricter than its neighbours: processInstanceId and taskId are checked after trimming, so "
     * " is rejected, while itembox, endTime and opinionStr are sent unchecked.
     */
    @Override
    public boolean updateCooperationState(String tenantId, String userId, String processInstanceId, String taskId, String itembox, String endTime, String opinionStr) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            return false;
        }
        if (processInstanceId == null || processInstanceId.trim().equals("")) {
            return false;
        }
        if (taskId == null || taskId.trim().equals("")) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("processInstanceId", processInstanceId);
            method.addParameter("taskId", taskId);
            // These three values are passed as given, with no null or blank check.
            method.addParameter("itembox", itembox);
            method.addParameter("endTime", endTime);
            method.addParameter("opinionStr", opinionStr);
            String url = Y9CommonApiUtil.cplaneBaseURL + "/cooperationState/updateCooperationState";
            method.setPath(url);
            int httpCode = client.executeMethod(method);
            if (httpCode != 200) {
                return false;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            Boolean b = Y9CommonApiUtil.objectMapper.readValue(response, Boolean.class);
            return b;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the server's JSON object as a map, or the empty HashMap created below when ids are
     * empty, the status is not 200 or an exception occurs.
     */
    @Override
    public Map<String, Object> cooperationStateList(String tenantId, String userId, String searchName, Integer page, Integer rows) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            return map;
        }
        if (userId == null || userId.trim().equals("")) {
            return map;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            // userId travels both as a header and as a form parameter.
            method.addParameter("userId", userId);
            method.addParameter("searchName", searchName);
            // Paging goes in the query string while searchName goes in the form body; page=2 and
            // rows=10 give ...?page=2&rows=10, and a null Integer is written as the text null.
            String url = Y9CommonApiUtil.cplaneBaseURL + "/cooperationState/cooperationStateList?page=" + page + "&rows=" + rows;
            method.setPath(url);
            int httpCode = client.executeMethod(method);
            if (httpCode != 200) {
                return map;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // With raw Map.class, Jackson maps nested objects to maps and arrays to lists, so
            // callers must cast the values.
            map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class);
            return map;
        } catch (Exception ex) {
            ex.printStackTrace();
            return map;
        }
    }

    /**
     * All three ids must be non-empty; unlike updateCooperationState, a whitespace-only
     * processInstanceId passes this check.
     */
    @Override
    public boolean deleteCooperationState(String tenantId, String userId, String processInstanceId) {

        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(processInstanceId)) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("processInstanceId", processInstanceId);
            String url = Y9CommonApiUtil.cplaneBaseURL + "/cooperationState/deleteCooperationState";
            method.setPath(url);
            int httpCode = client.executeMethod(method);
            if (httpCode != 200) {
                return false;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            Boolean b = Y9CommonApiUtil.objectMapper.readValue(response, Boolean.class);
            return b;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Same request shape as deleteCooperationState apart from the endpoint path, so both accept
     * and reject exactly the same inputs.
     */
    @Override
    public boolean recoverCooperationState(String tenantId, String userId, String processInstanceId) {

        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(processInstanceId)) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("processInstanceId", processInstanceId);
            String url = Y9CommonApiUtil.cplaneBaseURL + "/cooperationState/recoverCooperationState";
            method.setPath(url);
            int httpCode = client.executeMethod(method);
            if (httpCode != 200) {
                return false;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            Boolean b = Y9CommonApiUtil.objectMapper.readValue(response, Boolean.class);
            return b;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
