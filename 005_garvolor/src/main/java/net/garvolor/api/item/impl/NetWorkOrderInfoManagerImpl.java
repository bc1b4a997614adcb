package net.garvolor.api.item.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

import net.garvolor.api.item.NetWorkOrderInfoManager;
import net.garvolor.model.itemAdmin.NetWorkOrderInfoModel;
import net.garvolor.util.Y9CommonApiUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.lang3.StringUtils;
import org.springframework.ui.Model;

public class NetWorkOrderInfoManagerImpl implements NetWorkOrderInfoManager {

    /**
     * Created when the class loads. The field is public and not final, so reassigning it changes
     * what getInstance returns to every later caller.
     */
    public static NetWorkOrderInfoManager netWorkOrderInfoManager = new NetWorkOrderInfoManagerImpl();

    /**
     * Returns the shared instance. It has no fields, so sharing it carries no state from one call
     * to the next.
     */
    public static NetWorkOrderInfoManager getInstance() {
        return netWorkOrderInfoManager;
    }

    /**
     * POSTs id and status as form fields and returns the boolean the service sends back. Unlike
     * the other three arguments, status is not checked before the request.
     */
    @Override
    public boolean updateWorkOrderInfo(String tenantId, String userId, String id, String status) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(id)) {
            return false;
        }
        HttpClient client = new HttpClient();
        // UTF-8 becomes the default content charset that the method inherits from the client. It
        // is used to encode the form body and to decode a reply whose Content-Type names no
        // charset.
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("id", id);
            method.addParameter("status", status);

            String url = Y9CommonApiUtil.itemAdminBaseURL + "/netWorkOrder/updateWorkOrderInfo";
            method.setPath(url);
            int httpCode = client.executeMethod(method);
            // The literal 200 has the same value as HttpStatus.SC_OK, which the other methods
            // compare against.
            if (httpCode != 200) {
                return false;
            }
            String json = new String(method.getResponseBodyAsString().getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            // The body is expected to be a bare JSON true or false.
            Boolean b = Y9CommonApiUtil.objectMapper.readValue(json, Boolean.class);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Releasing the connection first and then shutting down this client's connection
            // manager leaves no open socket once the call returns, on success or failure.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return false;
    }

    /**
     * Fetches one page of work orders for an item as a generic map. The keys inside are whatever
     * the service returns and are not interpreted here.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> getWorkOrderOnlineList(String tenantId, String userId, int page, int rows, String itemId,
        String status) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(itemId)) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            // Values are concatenated into the query as they are. For example, page 1, rows 10,
            // itemId a and a null status give ?page=1&rows=10&itemId=a&status=null, because Java
            // string concatenation renders null as the text null.
            String url = Y9CommonApiUtil.itemAdminBaseURL + "/netWorkOrder/onlineList?page=" + page + "&rows=" + rows
                + "&itemId=" + itemId + "&status=" + status;
            method.setPath(url);
            int statusCode = client.executeMethod(method);
            if (statusCode != HttpStatus.SC_OK) {
                return null;
            }
            String json = new String(method.getResponseBodyAsString().getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            // By default Jackson decodes a JSON object into a LinkedHashMap, so key order follows
            // the reply. The raw Map.class target is what the unchecked suppression covers.
            Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(json, Map.class);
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
        return null;
    }

    /**
     * Asks the service to move work order id of item itemId into its process. It then copies every
     * key of the JSON reply into the given Spring model, which is also the return value.
     * routeToTaskId is not checked and is sent as given.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Model gotoProcess(String tenantId, String userId, String id, String itemId, String routeToTaskId,
        Model model) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(id)
            || StringUtils.isEmpty(itemId)) {
            // A missing argument returns the caller's model untouched, with no request made.
            return model;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("id", id);
            method.addParameter("itemId", itemId);
            method.addParameter("systemName", Y9CommonApiUtil.systemName);
            // A null or whitespace-only display name is sent as an empty string; for example, "  "
            // becomes "".
            method.addParameter("systemCNName", (StringUtils.isBlank(Y9CommonApiUtil.systemCNName) ? "" : Y9CommonApiUtil.systemCNName));
            method.addParameter("todoTaskURLPrefix", Y9CommonApiUtil.todoTaskURLPrefix);
            method.addParameter("routeToTaskId", routeToTaskId);

            String url = Y9CommonApiUtil.itemAdminBaseURL + "/netWorkOrder/gotoProcess";
            method.setPath(url);
            int statusCode = client.executeMethod(method);
            if (statusCode != HttpStatus.SC_OK) {
                return model;
            }
            String json = new String(method.getResponseBodyAsString().getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(json, Map.class);
            // Model.addAttribute replaces an attribute of the same name, so keys from the reply
            // override values the caller already put in the model.
            Set<String> list = map.keySet();
            for (String key : list) {
                model.addAttribute(key, map.get(key));
            }
            return model;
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
        // Reached only after a caught I/O exception. Those can only come from the request, the
        // body read or the JSON parse, which all run before the copy loop, so the model comes back
        // exactly as passed in.
        return model;
    }

    /**
     * Returns the number of work orders the service reports for itemId. 0 stands both for a real
     * zero count and for every failure path, so callers cannot tell them apart.
     */
    @Override
    public int getCount(String tenantId, String userId, String itemId) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(itemId)) {
            return 0;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            String url = Y9CommonApiUtil.itemAdminBaseURL + "/netWorkOrder/getCount?itemId=" + itemId;
            method.setPath(url);
            int statusCode = client.executeMethod(method);
            if (statusCode != HttpStatus.SC_OK) {
                return 0;
            }
            String json = new String(method.getResponseBodyAsString().getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            // The decoded Integer is unboxed into int; a reply body of 42 gives 42.
            int count = Y9CommonApiUtil.objectMapper.readValue(json, Integer.class);
            return count;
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
        return 0;
    }

    /**
     * Looks up a single work order by its process serial number. It returns null when any argument
     * is empty, the status is not 200 or the call throws.
     */
    @Override
    public NetWorkOrderInfoModel findByProcessSerialNumber(String tenantId, String userId, String processSerialNumber) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)
            || StringUtils.isEmpty(processSerialNumber)) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            // The serial number is appended to the query as given.
            String url = Y9CommonApiUtil.itemAdminBaseURL + "/netWorkOrder/findByProcessSerialNumber?processSerialNumber="
                + processSerialNumber;
            method.setPath(url);
            int statusCode = client.executeMethod(method);
            if (statusCode != HttpStatus.SC_OK) {
                return null;
            }
            String json = new String(method.getResponseBodyAsString().getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            NetWorkOrderInfoModel workOrderInfoModel = Y9CommonApiUtil.objectMapper.readValue(json, NetWorkOrderInfoModel.class);
            return workOrderInfoModel;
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
        return null;
    }

    /**
     * Sends processInstanceId as a GET query parameter rather than a form field and returns the
     * service's boolean answer. False also covers every failure path.
     */
    @Override
    public boolean saveResult(String tenantId, String userId, String processInstanceId) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(processInstanceId)) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            String url = Y9CommonApiUtil.itemAdminBaseURL + "/netWorkOrder/saveResult?processInstanceId=" + processInstanceId;
            method.setPath(url);
            int statusCode = client.executeMethod(method);
            if (statusCode != HttpStatus.SC_OK) {
                return false;
            }
            String json = new String(method.getResponseBodyAsString().getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            // The Boolean from Jackson is unboxed into the primitive before it is returned.
            boolean b = Y9CommonApiUtil.objectMapper.readValue(json, Boolean.class);
            return b;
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
        return false;
    }

    /**
     * Same request shape as findByProcessSerialNumber, but keyed on the record id, with the same
     * null fallbacks.
     */
    @Override
    public NetWorkOrderInfoModel findById(String tenantId, String userId, String id) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(id)) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            String url = Y9CommonApiUtil.itemAdminBaseURL + "/netWorkOrder/findById?id=" + id;
            method.setPath(url);
            int statusCode = client.executeMethod(method);
            if (statusCode != HttpStatus.SC_OK) {
                return null;
            }
            String json = new String(method.getResponseBodyAsString().getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            NetWorkOrderInfoModel b = Y9CommonApiUtil.objectMapper.readValue(json, NetWorkOrderInfoModel.class);
            return b;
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
        return null;
    }

    /**
     * Serializes the whole model to JSON and sends it as the single form field info. A null model
     * returns false before any request is built.
     */
    @Override
    public boolean updateNetWorkOrderInfo(String tenantId, String userId, NetWorkOrderInfoModel netWorkOrderInfoModel) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || netWorkOrderInfoModel == null) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            // A serialization failure throws JsonProcessingException, a subclass of IOException.
            // It is caught below and gives false, and no request is sent because executeMethod has
            // not been reached.
            String infoString = Y9CommonApiUtil.objectMapper.writeValueAsString(netWorkOrderInfoModel);
            method.addParameter("info", infoString);

            String url = Y9CommonApiUtil.itemAdminBaseURL + "/netWorkOrder/updateNetWorkOrderInfo";
            method.setPath(url);
            int statusCode = client.executeMethod(method);
            // A non-200 reply gives false even though the body might hold a boolean; the body is
            // not read in that case.
            if (statusCode != HttpStatus.SC_OK) {
                return false;
            }
            String json = new String(method.getResponseBodyAsString().getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            boolean b = Y9CommonApiUtil.objectMapper.readValue(json, Boolean.class);
            return b;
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
        return false;
    }

    /**
     * Starts the process for a work order. Six arguments must be non-empty, and routeToTaskId
     * alone is sent unchecked. It returns the service's reply map, or null on any guard, status or
     * exception failure.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> workOrderOnlineStartProcess(String tenantId, String userId, String id, String itemId,
        String processSerialNumber, String processDefinitionKey, String routeToTaskId) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(itemId)
            || StringUtils.isEmpty(processSerialNumber) || StringUtils.isEmpty(id)
            || StringUtils.isEmpty(processDefinitionKey)) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("id", id);
            method.addParameter("itemId", itemId);
            method.addParameter("processSerialNumber", processSerialNumber);
            method.addParameter("processDefinitionKey", processDefinitionKey);
            method.addParameter("systemName", Y9CommonApiUtil.systemName);
            // Whitespace-only or null display names become an empty string, as in gotoProcess.
            method.addParameter("systemCNName", (StringUtils.isBlank(Y9CommonApiUtil.systemCNName) ? "" : Y9CommonApiUtil.systemCNName));
            method.addParameter("todoTaskURLPrefix", Y9CommonApiUtil.todoTaskURLPrefix);
            method.addParameter("routeToTaskId", routeToTaskId);
            String url = Y9CommonApiUtil.itemAdminBaseURL + "/netWorkOrder/workOrderOnlineStartProcess";
            method.setPath(url);
            int statusCode = client.executeMethod(method);
            if (statusCode != HttpStatus.SC_OK) {
                return null;
            }
            String json = new String(method.getResponseBodyAsString().getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            // The reply object is returned as a LinkedHashMap without checking its keys.
            Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(json, Map.class);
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
        return null;
    }

    /**
     * Returns the work-order record the service gives for itemId. It returns null on an empty
     * argument, a non-200 status or a caught exception.
     */
    @Override
    public NetWorkOrderInfoModel findByItemId(String tenantId, String userId, String itemId) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(itemId)) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            // itemId is appended to the query as given.
            String url = Y9CommonApiUtil.itemAdminBaseURL + "/netWorkOrder/findByItemId?itemId=" + itemId;
            method.setPath(url);
            int statusCode = client.executeMethod(method);
            if (statusCode != HttpStatus.SC_OK) {
                return null;
            }
            String json = new String(method.getResponseBodyAsString().getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            NetWorkOrderInfoModel b = Y9CommonApiUtil.objectMapper.readValue(json, NetWorkOrderInfoModel.class);
            return b;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
        }
        return null;
    }

    /**
     * Saves and forwards a task in one POST carrying thirteen caller fields plus the three system
     * fields. Only tenantId, userId and itemId are required, and the reply map is returned as is.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> saveAndForwarding(String tenantId, String userId, String processInstanceId, String taskId,
        String sponsorHandle, String itemId, String processSerialNumber, String processDefinitionKey,
        String userChoice, String sponsorGuid, String documentTitle, String number, String level, String routeToTaskId,
        String startRouteToTaskId) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(itemId)) {
            return null;
        }
        // itemId has already passed the isEmpty guard, so this only changes a whitespace-only
        // value; for example, "  " passes the guard and is then sent as an empty string.
        if (StringUtils.isBlank(itemId)) {
            itemId = "";
        }
        // Optional values that are null or whitespace are normalized to empty strings, so each of
        // these fields is sent as present but empty. sponsorHandle, processInstanceId and taskId
        // skip this step and are sent as given.
        if (StringUtils.isBlank(processSerialNumber)) {
            processSerialNumber = "";
        }
        if (StringUtils.isBlank(processDefinitionKey)) {
            processDefinitionKey = "";
        }
        if (StringUtils.isBlank(userChoice)) {
            userChoice = "";
        }
        if (StringUtils.isBlank(sponsorGuid)) {
            sponsorGuid = "";
        }
        if (StringUtils.isBlank(documentTitle)) {
            documentTitle = "";
        }
        if (StringUtils.isBlank(number)) {
            number = "";
        }
        if (StringUtils.isBlank(level)) {
            level = "";
        }
        if (StringUtils.isBlank(routeToTaskId)) {
            routeToTaskId = "";
        }
        if (StringUtils.isBlank(startRouteToTaskId)) {
            startRouteToTaskId = "";
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("sponsorHandle", sponsorHandle);
            method.addParameter("userChoice", userChoice);
            method.addParameter("sponsorGuid", sponsorGuid);
            method.addParameter("documentTitle", documentTitle);
            method.addParameter("number", number);
            method.addParameter("level", level);
            method.addParameter("itemId", itemId);
            method.addParameter("processSerialNumber", processSerialNumber);
            method.addParameter("processDefinitionKey", processDefinitionKey);
            method.addParameter("processInstanceId", processInstanceId);
            method.addParameter("taskId", taskId);
            method.addParameter("routeToTaskId", routeToTaskId);
            method.addParameter("startRouteToTaskId", startRouteToTaskId);
            // The three system fields come from shared settings in Y9CommonApiUtil, not from the
            // caller, which gives every process-related POST the same system identity.
            method.addParameter("systemName", Y9CommonApiUtil.systemName);
            method.addParameter("systemCNName",
                (StringUtils.isBlank(Y9CommonApiUtil.systemCNName) ? "" : Y9CommonApiUtil.systemCNName));
            method.addParameter("todoTaskURLPrefix", Y9CommonApiUtil.todoTaskURLPrefix);

            String url = Y9CommonApiUtil.itemAdminBaseURL + "/netWorkOrder/saveAndForwarding";
            method.setPath(url);
            // A non-200 status returns null before the body is read, the same result as a blocked
            // argument or a caught exception.
            int statusCode = client.executeMethod(method);
            if (statusCode != HttpStatus.SC_OK) {
                return null;
            }
            String json = new String(method.getResponseBodyAsString().getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            // The decoded map is handed back without inspection; any result keys are defined by
            // the service.
            Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(json, Map.class);
            return map;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early returns inside the try, so each call closes
            // its connection before the method exits.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return null;
    }
}
