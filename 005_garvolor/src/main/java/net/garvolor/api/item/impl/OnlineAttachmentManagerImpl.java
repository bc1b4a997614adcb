/*
 * Client calls to an online attachment service, built like the approval calls: tenant and user ids
 * go in headers, each request goes to a path under itemAdminBaseURL, and the JSON reply is parsed.
 * Listing and download use GET with query parameters, while saving an image posts form parameters.
 * Each call creates its own HttpClient and closes it in a finally block. Failures show up as null
 * for the list, as an empty map for download and as false for the image save.
 */
package net.garvolor.api.item.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import net.garvolor.api.item.OnlineAttachmentManager;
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

public class OnlineAttachmentManagerImpl implements OnlineAttachmentManager {
    /**
     * Created when the class is initialised; getInstance returns this one shared object.
     */
    public static OnlineAttachmentManager onlineAttachmentManager = new OnlineAttachmentManagerImpl();

    public static OnlineAttachmentManager getInstance() {
        return onlineAttachmentManager;
    }

    /**
     * Fetches one page of attachments for id as a map parsed from the reply. Only the two ids are
     * required, and null means a missing one, a non-200 status or a caught I/O error.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> getAttachmentList(String tenantId, String userId, String id, int page, int rows) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            return null;
        }
        // An empty or null id is sent as id= with no value, so the request still goes out instead
        // of carrying the text null.
        if (StringUtils.isEmpty(id)) {
            id = "";
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            // e.g. id=abc, page=1 and rows=20 give
            // .../onlineAttachment/getAttachmentList?id=abc&page=1&rows=20.
            String url =
                    Y9CommonApiUtil.itemAdminBaseURL + "/onlineAttachment/getAttachmentList?id=" + id + "&page="
                            + page + "&rows=" + rows;
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code != HttpStatus.SC_OK) {
                return null;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class);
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
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
    }

    /**
     * Never returns null from its own paths: the empty map made first is returned for missing
     * arguments, a non-200 status or a caught exception, and is replaced only when the reply
     * parses.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> download(String tenantId, String userId, String id) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(id)) {
            return map;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            String url = Y9CommonApiUtil.itemAdminBaseURL + "/onlineAttachment/download?id=" + id;
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code != HttpStatus.SC_OK) {
                return map;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // If readValue throws, this assignment does not happen, so the empty map survives to
            // the return below.
            map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        } catch (HttpException e1) {
            e1.printStackTrace();

        } catch (IOException e1) {
            e1.printStackTrace();

        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return map;
    }

    /**
     * Posts imgData and processSerialNumber as UTF-8 form fields to saveResultImg and returns the
     * boolean reply. All four arguments must be non-empty, and a non-200 status or a caught error
     * gives false.
     */
    @Override
    public boolean saveResultImg(String tenantId, String userId, String processSerialNumber, String imgData) {

        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(processSerialNumber) || StringUtils.isEmpty(imgData)) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("imgData", imgData);
            method.addParameter("processSerialNumber", processSerialNumber);
            String url = Y9CommonApiUtil.itemAdminBaseURL + "/onlineAttachment/saveResultImg";
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code != HttpStatus.SC_OK) {
                return false;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            boolean b = Y9CommonApiUtil.objectMapper.readValue(response, Boolean.class);
            return b;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

            return false;

        } catch (HttpException e1) {
            e1.printStackTrace();

            return false;

        } catch (IOException e1) {
            e1.printStackTrace();
            return false;
        } finally {
            // Runs after each return in the try block, releasing the method's connection and
            // shutting down this call's own connection manager.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
    
    }
}
