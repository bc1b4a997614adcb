/*
 * Fetches role users and organisation tree nodes from the item-admin service. Each method sends
 * one POST with the tenant and user ids as headers and reads the JSON array reply into a list of
 * maps. Most arguments go as form parameters, but principalType and isPerm go in the query string.
 * On failure the methods differ: findPermUser and findCsUser return null after a non-200 status or
 * a caught exception, while findPermUserByName and getOrgTree return an empty list. Each call
 * creates, releases and shuts down its own client.
 */
package net.garvolor.api.item.impl;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.garvolor.api.item.RoleManager;
import net.garvolor.util.Y9CommonApiUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.lang3.StringUtils;

/**
 * Unchecked warnings come from reading replies with raw List.class into List<Map<String, Object>>
 * variables.
 */
@SuppressWarnings({"unchecked"})
public class RoleManagerImpl implements RoleManager {

    // Shared instance made when the class loads; the class keeps no fields, so calls share no
    // state through it.
    public static RoleManager roleManager = new RoleManagerImpl();

    public static RoleManager getInstance() {
        return roleManager;
    }

    @Override
    public List<Map<String, Object>> findPermUser(String tenantId, String userId, String itemId, String processDefinitionId,
        String taskDefKey, Integer principalType, Boolean isPerm, String id) {
        // The empty list is returned only when an id is blank; later failures return null, so
        // callers of findPermUser must handle both.
        List<Map<String, Object>> item = new ArrayList<>();
        if (StringUtils.isBlank(processDefinitionId) || StringUtils.isBlank(itemId)) {
            return item;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpClientParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            // A null id is sent as an empty parameter, so the form always carries an id field.
            method.addParameter("id", id == null ? "" : id);
            method.addParameter("itemId", itemId);
            method.addParameter("processDefinitionId", processDefinitionId);
            method.addParameter("taskDefKey", taskDefKey);
            // principalType and isPerm are joined as text, so principalType 2 and isPerm true give
            // ?principalType=2&isPerm=true, and a null for either is sent as the word null.
            String url =
                Y9CommonApiUtil.itemAdminBaseURL + "/role/findPermUser?principalType=" + principalType + "&isPerm=" + isPerm;
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code != 200) {
                return null;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // Jackson turns each JSON object in the array into a Map; a malformed body throws and
            // is caught below.
            List<Map<String, Object>> map = Y9CommonApiUtil.objectMapper.readValue(response, List.class);
            return map;
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return null;
    }

    @Override
    public List<Map<String, Object>> findCsUser(String tenantId, String userId, String id) {
        // Unlike the other methods, nothing is checked before the request is sent.
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpClientParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("id", id == null ? "" : id);
            String url = Y9CommonApiUtil.itemAdminBaseURL + "/role/findCsUser";
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code != 200) {
                return null;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            List<Map<String, Object>> map = Y9CommonApiUtil.objectMapper.readValue(response, List.class);
            return map;
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        // null after any caught failure.
        return null;
    }

    @Override
    public List<Map<String, Object>> findPermUserByName(String tenantId, String userId, String name, String principalType, String itemId,
        String processDefinitionId, String taskDefKey) {

        // item starts empty and is replaced only after a successful parse, so every early or
        // failed exit from this method returns an empty list.
        List<Map<String, Object>> item = new ArrayList<>();
        // A blank name is replaced by "" so that the name parameter is sent empty rather than
        // null.
        if (StringUtils.isBlank(name)) {
            name = "";
        }
        // Unlike findPermUser, this method also requires tenantId and userId.
        if (StringUtils.isBlank(processDefinitionId) || StringUtils.isBlank(itemId) || StringUtils.isBlank(tenantId) || StringUtils.isBlank(userId)) {
            return item;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpClientParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("name", name);
            method.addParameter("itemId", itemId);
            method.addParameter("processDefinitionId", processDefinitionId);
            method.addParameter("taskDefKey", taskDefKey);
            // Here principalType is a String and is appended to the query as given.
            String url = Y9CommonApiUtil.itemAdminBaseURL + "/role/findPermUserByName?principalType=" + principalType;
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code != 200) {
                // A non-200 status gives the empty list rather than null.
                return item;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // If readValue throws, item keeps its empty value, and the final return hands that
            // back.
            item = Y9CommonApiUtil.objectMapper.readValue(response, List.class);
            return item;
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        // The empty list, after a printed failure.
        return item;
    }

    @Override
    public List<Map<String, Object>> getOrgTree(String tenantId, String userId, String id, String treeType, String name) {
        List<Map<String, Object>> item = new ArrayList<>();
        // A blank id or name becomes "" so that both parameters are sent. treeType is passed
        // through unchecked.
        if (StringUtils.isBlank(id)) {
            id = "";
        }
        if (StringUtils.isBlank(name)) {
            name = "";
        }
        if (StringUtils.isBlank(tenantId) || StringUtils.isBlank(userId)) {
            return item;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpClientParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("id", id);
            method.addParameter("treeType", treeType);
            method.addParameter("name", name);
            String url = Y9CommonApiUtil.itemAdminBaseURL + "/role/getOrgTree";
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code != 200) {
                // A non-200 status gives the empty list, as in findPermUserByName.
                return item;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            item = Y9CommonApiUtil.objectMapper.readValue(response, List.class);
            return item;
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        // The empty list, after a printed failure.
        return item;
    }
}
