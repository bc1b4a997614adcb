/*
 * Client-side access control that passes each question to a remote HTTP service and maps the JSON
 * reply onto model objects. Callers get the shared instance through getInstance. Each service
 * method then follows the same path: reject blank required arguments, URL-encode them as UTF-8,
 * build a query for an endpoint under GarvolorUtil.baseURL + "/accessControl", run it with a
 * freshly created HttpClient, and parse the body with GarvolorUtil.objectMapper. No client or
 * connection outlives a call, because each finally block releases the method and shuts down the
 * client's connection manager. Lookups signal failure with null (an empty array for
 * hasPermissions), while the two permission checks return false or throw AccessManagerException.
 */
package net.garvolor.api.ac.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.garvolor.api.ac.AccessControlService;
import net.garvolor.exception.AccessManagerException;
import net.garvolor.model.Message;
import net.garvolor.model.Person;
import net.garvolor.model.Resource;
import net.garvolor.util.GarvolorUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * 访问控制服务实现类，通过HTTP调用远程接口
 */
public class AccessControlServiceImpl implements AccessControlService {

    /**
     * Private, so the only instance is the one created for the static field below.
     */
    private AccessControlServiceImpl() {

    }

    /**
     * Created once when the class is initialized. The field is public and not final, so
     * getInstance returns whatever it holds at the moment of the call.
     */
    public static AccessControlService accessControlService = new AccessControlServiceImpl();

    /**
     * Hands out the shared instance. The instance keeps no per-call state: each method builds and
     * disposes of its own HttpClient, so concurrent calls never share a connection.
     */
    public static AccessControlService getInstance() {
        return accessControlService;
    }

    /**
     * tenantId is optional: unlike the other arguments it is never blank-checked. A null value
     * comes back as null, and string concatenation then writes the literal text "null", giving
     * "?tenantId=null&actorUID=...". A value such as "t 1" is sent as "t+1".
     */
    private static String encodeTenantId(String tenantId) throws UnsupportedEncodingException {
        return tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
    }

    /**
     * Fetches the resources for an actor, code and resource UID as a list of Resource. It returns
     * null for a blank argument, a non-200 reply or any caught exception, so null does not tell
     * the caller which of these happened. A reply holding an empty JSON array gives an empty list.
     */
    @Override
    public List<Resource> getResources(String tenantId, String actorUID, String code, String resourceUID) {

        // Blank means null or whitespace only. The check trims, but the untrimmed value is what
        // gets encoded, so " u1 " is sent as "+u1+".
        if (actorUID == null || actorUID.trim().equals("")) {
            return null;
        }
        if (code == null || code.trim().equals("")) {
            return null;
        }
        if (resourceUID == null || resourceUID.trim().equals("")) {
            return null;
        }

        // A new client is made for each call, with the content charset set to UTF-8. The finally
        // block later casts its connection manager to SimpleHttpConnectionManager; that cast holds
        // because the no-argument HttpClient constructor creates that kind of manager.
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            // Encoding sits inside the try because URLEncoder.encode declares
            // UnsupportedEncodingException. It makes characters such as '&', '=' and space travel
            // as data: "a&b" becomes "a%26b" instead of starting a new parameter.
            actorUID = URLEncoder.encode(actorUID, "UTF-8");
            code = URLEncoder.encode(code, "UTF-8");
            resourceUID = URLEncoder.encode(resourceUID, "UTF-8");
            String url = GarvolorUtil.baseURL + "/accessControl/getResources.json?tenantId=" + encodeTenantId(tenantId) + "&actorUID=" + actorUID
                    + "&code=" + code + "&resourceUID=" + resourceUID;
            // The whole address, query string included, is handed to the method as its path.
            method.setPath(url);
            int httpCode;
            httpCode = client.executeMethod(method);
            // Any status other than 200 ends the call with null without reading the body.
            if (httpCode != HttpStatus.SC_OK) {
                return null;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // The collection type is built explicitly so that each element is mapped to Resource;
            // a plain List target would lose the element type to erasure.
            List<Resource> resourceList = GarvolorUtil.objectMapper.readValue(response, GarvolorUtil.objectMapper.getTypeFactory()
                    .constructCollectionType(ArrayList.class, Resource.class));
            return resourceList;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            // Runs on every exit, including the early null return after a non-200 status. The
            // connection is therefore released, and the manager shut down, even when the body was
            // never read.
            method.releaseConnection();
            ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
        }
        // Reached only after one of the caught exceptions.
        return null;
    }

    /**
     * Same arguments, checks and result handling as getResources, but against the
     * getResources2222.json endpoint.
     */
    @Override
    public List<Resource> getResources2222(String tenantId, String actorUID, String code, String resourceUID) {

        if (actorUID == null || actorUID.trim().equals("")) {
            return null;
        }
        if (code == null || code.trim().equals("")) {
            return null;
        }
        if (resourceUID == null || resourceUID.trim().equals("")) {
            return null;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            actorUID = URLEncoder.encode(actorUID, "UTF-8");
            code = URLEncoder.encode(code, "UTF-8");
            resourceUID = URLEncoder.encode(resourceUID, "UTF-8");
            String url = GarvolorUtil.baseURL + "/accessControl/getResources2222.json?tenantId=" + encodeTenantId(tenantId) + "&actorUID=" + actorUID
                    + "&code=" + code + "&resourceUID=" + resourceUID;
            method.setPath(url);
            int httpCode;
            httpCode = client.executeMethod(method);
            // As in getResources, a non-200 status gives null, and the finally block still cleans
            // up.
            if (httpCode != HttpStatus.SC_OK) {
                return null;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            List<Resource> resourceList = GarvolorUtil.objectMapper.readValue(response, GarvolorUtil.objectMapper.getTypeFactory()
                    .constructCollectionType(ArrayList.class, Resource.class));
            return resourceList;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
        }
        // Reached only after a caught exception.
        return null;
    }

    /**
     * Asks whether the actor holds code on resourceUID; note the argument order is resourceUID
     * then code, the reverse of getResources. A blank argument or a caught exception gives false.
     * A non-200 status throws with the body text, and a Message whose status is not "success"
     * throws with its msg. A "success" status with any other msg gives false.
     */
    @Override
    public boolean hasPermission(String tenantId, String actorUID, String resourceUID, String code) throws AccessManagerException {

        if (actorUID == null || actorUID.trim().equals("")) {
            return false;
        }
        if (resourceUID == null || resourceUID.trim().equals("")) {
            return false;
        }
        if (code == null || code.trim().equals("")) {
            return false;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            actorUID = URLEncoder.encode(actorUID, "UTF-8");
            resourceUID = URLEncoder.encode(resourceUID, "UTF-8");
            code = URLEncoder.encode(code, "UTF-8");
            String url = GarvolorUtil.baseURL + "/accessControl/hasPermission.json?tenantId=" + encodeTenantId(tenantId) + "&actorUID=" + actorUID
                    + "&resourceUID=" + resourceUID + "&code=" + code;
            method.setPath(url);
            int httpCode;
            httpCode = client.executeMethod(method);
            // The body is read before the status check so that a failing reply's text can go into
            // the exception message. A null body is replaced by the text "return null", so
            // getBytes is never called on null.
            String responseBody = method.getResponseBodyAsString();
            String response = responseBody == null ? "return null" : new String(responseBody.getBytes("UTF-8"), "UTF-8");
            if (httpCode != HttpStatus.SC_OK) {
                // Thrown from inside the try; the finally block still releases the connection
                // before the exception leaves the method.
                throw new AccessManagerException("invoke exception : " + response);
            }
            Message message = GarvolorUtil.objectMapper.readValue(response, Message.class);
            // The constant comes first in "success".equals(...), so a null status counts as a
            // failure rather than raising NullPointerException.
            if (!"success".equals(message.getStatus())) {
                throw new AccessManagerException(message.getMsg());
            }
            // msg carries the answer. A status of "success" with msg "success" is a grant; a
            // status of "success" with any other msg, including null, is a denial.
            if (!"success".equals(message.getMsg())) {
                return false;
            }
        } catch (UnsupportedEncodingException e) {
            // Encoding, transport and parse failures all become false, so callers see them as a
            // denial rather than as an exception.
            e.printStackTrace();
            return false;
        } catch (HttpException e1) {
            e1.printStackTrace();
            return false;
        } catch (IOException e1) {
            e1.printStackTrace();
            return false;
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
        }
        // Reached only when status and msg both equalled "success"; every other path has already
        // returned or thrown.
        return true;
    }

    /**
     * Same decision rules as hasPermission, but the resource is named by a platform code and a
     * resource URL instead of a UID. All four of actorUID, platCode, resourceUrl and code must be
     * non-blank.
     */
    @Override
    public boolean checkPermission(String tenantId, String actorUID, String platCode, String resourceUrl, String code) throws AccessManagerException {

        if (actorUID == null || actorUID.trim().equals("")) {
            return false;
        }
        if (platCode == null || platCode.trim().equals("")) {
            return false;
        }
        if (resourceUrl == null || resourceUrl.trim().equals("")) {
            return false;
        }
        if (code == null || code.trim().equals("")) {
            return false;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            actorUID = URLEncoder.encode(actorUID, "UTF-8");
            platCode = URLEncoder.encode(platCode, "UTF-8");
            // The URL is encoded as a single parameter value, so "/a/b?x=1" is sent as
            // "%2Fa%2Fb%3Fx%3D1" and its own query cannot merge with this one.
            resourceUrl = URLEncoder.encode(resourceUrl, "UTF-8");
            code = URLEncoder.encode(code, "UTF-8");
            String url = GarvolorUtil.baseURL + "/accessControl/checkPermission.json?tenantId=" + encodeTenantId(tenantId) + "&actorUID=" + actorUID
                    + "&platCode=" + platCode + "&resourceUrl=" + resourceUrl + "&code=" + code;
            method.setPath(url);
            int httpCode;
            httpCode = client.executeMethod(method);
            String responseBody = method.getResponseBodyAsString();
            // As in hasPermission, a null body becomes "return null" before it is used.
            String response = responseBody == null ? "return null" : new String(responseBody.getBytes("UTF-8"), "UTF-8");
            if (httpCode != HttpStatus.SC_OK) {
                throw new AccessManagerException("invoke exception : " + response);
            }
            Message message = GarvolorUtil.objectMapper.readValue(response, Message.class);
            // A non-success status is raised as AccessManagerException with the service's msg as
            // its text.
            if (!"success".equals(message.getStatus())) {
                throw new AccessManagerException(message.getMsg());
            }
            if (!"success".equals(message.getMsg())) {
                return false;
            }
        } catch (UnsupportedEncodingException e) {
            // Failures here also become false, not an exception.
            e.printStackTrace();
            return false;
        } catch (HttpException e1) {
            e1.printStackTrace();
            return false;
        } catch (IOException e1) {
            e1.printStackTrace();
            return false;
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
        }
        // True only when both fields of the reply were "success".
        return true;
    }

    /**
     * Checks several resource UIDs in one request and returns the string array the service answers
     * with. The failure paths yield an empty array rather than null: blank actor or code, a null
     * or empty array, a non-200 status, or a caught exception. This differs from the list and set
     * lookups.
     */
    @Override
    public String[] hasPermissions(String tenantId, String actorUID, String[] resourceUIDs, String code) {
        if (actorUID == null || actorUID.trim().equals("")) {
            return new String[0];
        }
        // Only the array itself is checked; its elements are not blank-checked and are sent as
        // given, after encoding.
        if (resourceUIDs == null || resourceUIDs.length == 0) {
            return new String[0];
        }
        if (code == null || code.trim().equals("")) {
            return new String[0];
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        // This is a POST, yet every parameter still travels in the query string built below; no
        // request body is set here.
        HttpMethod method = new PostMethod();
        try {
            actorUID = URLEncoder.encode(actorUID, "UTF-8");
            code = URLEncoder.encode(code, "UTF-8");
            String url = GarvolorUtil.baseURL + "/accessControl/hasPermissions.json?tenantId=" + encodeTenantId(tenantId) + "&actorUID=" + actorUID;
            // Each UID becomes a repeated resourceUIDs parameter: {"r1","r 2"} appends
            // "&resourceUIDs=r1&resourceUIDs=r+2". code is appended after the loop.
            for (String resourceUID : resourceUIDs) {
                url += "&resourceUIDs=" + URLEncoder.encode(resourceUID, "UTF-8");
            }
            url += "&code=" + code;
            method.setPath(url);
            int httpCode = client.executeMethod(method);
            // Only a 200 reply is parsed. Any other status goes through the finally block to the
            // empty-array return.
            if (httpCode == HttpStatus.SC_OK) {
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                // The body is read straight into String[], so no collection type is needed.
                String[] permissionResourceUIDs = GarvolorUtil.objectMapper.readValue(response, String[].class);
                return permissionResourceUIDs;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
        }
        // Shared fallback for a non-200 status and for every caught exception.
        return new String[0];
    }

    /**
     * Returns the operation codes the actor has on one resource. Only actorUID and resourceUID are
     * required; no code is sent. Null covers blank input, a non-200 status and caught exceptions.
     */
    @Override
    public Set<String> getOperations(String tenantId, String actorUID, String resourceUID) {

        if (actorUID == null || actorUID.trim().equals("")) {
            return null;
        }
        if (resourceUID == null || resourceUID.trim().equals("")) {
            return null;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            actorUID = URLEncoder.encode(actorUID, "UTF-8");
            resourceUID = URLEncoder.encode(resourceUID, "UTF-8");
            String url = GarvolorUtil.baseURL + "/accessControl/getOperations.json?tenantId=" + encodeTenantId(tenantId) + "&actorUID=" + actorUID
                    + "&resourceUID=" + resourceUID;
            method.setPath(url);
            int httpCode;
            httpCode = client.executeMethod(method);
            if (httpCode != HttpStatus.SC_OK) {
                return null;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // The reply is read into a HashSet, so duplicates collapse and the reply's order is
            // not kept: ["view","edit","view"] gives a two-element set.
            Set<String> operations = GarvolorUtil.objectMapper.readValue(response, GarvolorUtil.objectMapper.getTypeFactory()
                    .constructCollectionType(HashSet.class, String.class));
            return operations;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
        }
        return null;
    }

    /**
     * Same as getOperations, but the resource is located by platCode and resourceUrl. Both are
     * required to be non-blank along with actorUID.
     */
    @Override
    public Set<String> findOperations(String tenantId, String actorUID, String platCode, String resourceUrl) {

        if (actorUID == null || actorUID.trim().equals("")) {
            return null;
        }
        if (platCode == null || platCode.trim().equals("")) {
            return null;
        }
        if (resourceUrl == null || resourceUrl.trim().equals("")) {
            return null;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            actorUID = URLEncoder.encode(actorUID, "UTF-8");
            platCode = URLEncoder.encode(platCode, "UTF-8");
            // Encoded as one value, so slashes and any '?' or '&' inside the URL stay inside this
            // parameter.
            resourceUrl = URLEncoder.encode(resourceUrl, "UTF-8");
            String url = GarvolorUtil.baseURL + "/accessControl/findOperations.json?tenantId=" + encodeTenantId(tenantId) + "&actorUID=" + actorUID
                    + "&platCode=" + platCode + "&resourceUrl=" + resourceUrl;
            method.setPath(url);
            int httpCode;
            httpCode = client.executeMethod(method);
            if (httpCode != HttpStatus.SC_OK) {
                return null;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // As in getOperations, the result is a HashSet, so repeated codes appear once.
            Set<String> operations = GarvolorUtil.objectMapper.readValue(response, GarvolorUtil.objectMapper.getTypeFactory()
                    .constructCollectionType(HashSet.class, String.class));
            return operations;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
        }
        return null;
    }

    /**
     * Same request shape as getResources, against getSubResources.json: actorUID, code and
     * resourceUID are required, and the result is a Resource list on 200 or null otherwise.
     */
    @Override
    public List<Resource> getSubResources(String tenantId, String actorUID, String code, String resourceUID) {
        if (actorUID == null || actorUID.trim().equals("")) {
            return null;
        }
        if (code == null || code.trim().equals("")) {
            return null;
        }
        if (resourceUID == null || resourceUID.trim().equals("")) {
            return null;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            actorUID = URLEncoder.encode(actorUID, "UTF-8");
            code = URLEncoder.encode(code, "UTF-8");
            resourceUID = URLEncoder.encode(resourceUID, "UTF-8");
            String url = GarvolorUtil.baseURL + "/accessControl/getSubResources.json?tenantId=" + encodeTenantId(tenantId) + "&actorUID=" + actorUID
                    + "&code=" + code + "&resourceUID=" + resourceUID;
            method.setPath(url);
            int httpCode;
            httpCode = client.executeMethod(method);
            // A non-200 status gives null; the finally block still releases the connection.
            if (httpCode != HttpStatus.SC_OK) {
                return null;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            List<Resource> resourceList = GarvolorUtil.objectMapper.readValue(response, GarvolorUtil.objectMapper.getTypeFactory()
                    .constructCollectionType(ArrayList.class, Resource.class));
            return resourceList;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
        }
        return null;
    }
    
    /**
     * Same arguments, checks and result handling as getSubResources, against getSubMenus.json.
     */
    @Override
    public List<Resource> getSubMenus(String tenantId, String actorUID, String code, String resourceUID) {

        if (actorUID == null || actorUID.trim().equals("")) {
            return null;
        }
        if (code == null || code.trim().equals("")) {
            return null;
        }
        if (resourceUID == null || resourceUID.trim().equals("")) {
            return null;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            actorUID = URLEncoder.encode(actorUID, "UTF-8");
            code = URLEncoder.encode(code, "UTF-8");
            resourceUID = URLEncoder.encode(resourceUID, "UTF-8");
            String url = GarvolorUtil.baseURL + "/accessControl/getSubMenus.json?tenantId=" + encodeTenantId(tenantId) + "&actorUID=" + actorUID
                    + "&code=" + code + "&resourceUID=" + resourceUID;
            method.setPath(url);
            int httpCode;
            httpCode = client.executeMethod(method);
            if (httpCode != HttpStatus.SC_OK) {
                return null;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // Each element is mapped to Resource through the explicit collection type.
            List<Resource> resourceList = GarvolorUtil.objectMapper.readValue(response, GarvolorUtil.objectMapper.getTypeFactory()
                    .constructCollectionType(ArrayList.class, Resource.class));
            return resourceList;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
        }
        return null;
    }

    /**
     * Lists menus for an actor on a platform. actorUID, platCode and code are required, and no
     * resource UID is sent. Blank input, a non-200 status or a caught exception gives null.
     */
    @Override
    public List<Resource> findMenus(String tenantId, String actorUID, String platCode, String code) {
        if (actorUID == null || actorUID.trim().equals("")) {
            return null;
        }
        if (platCode == null || platCode.trim().equals("")) {
            return null;
        }
        if (code == null || code.trim().equals("")) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            actorUID = URLEncoder.encode(actorUID, "UTF-8");
            platCode = URLEncoder.encode(platCode, "UTF-8");
            code = URLEncoder.encode(code, "UTF-8");
            // Here code is the last parameter, after platCode.
            String url = GarvolorUtil.baseURL + "/accessControl/findMenus.json?tenantId=" + encodeTenantId(tenantId) + "&actorUID=" + actorUID
                    + "&platCode=" + platCode + "&code=" + code;
            method.setPath(url);
            int httpCode;
            httpCode = client.executeMethod(method);
            if (httpCode != HttpStatus.SC_OK) {
                return null;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            List<Resource> resourceList = GarvolorUtil.objectMapper.readValue(response, GarvolorUtil.objectMapper.getTypeFactory()
                    .constructCollectionType(ArrayList.class, Resource.class));
            return resourceList;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
        }
        return null;
    }

    /**
     * Lists the child menus under parentMenuId on a platform. All four of actorUID, platCode,
     * parentMenuId and code must be non-blank, and parentMenuId is encoded like the others.
     */
    @Override
    public List<Resource> findSubMenus(String tenantId, String actorUID, String platCode, String parentMenuId, String code) {

        if (actorUID == null || actorUID.trim().equals("")) {
            return null;
        }
        if (platCode == null || platCode.trim().equals("")) {
            return null;
        }
        if (parentMenuId == null || parentMenuId.trim().equals("")) {
            return null;
        }
        if (code == null || code.trim().equals("")) {
            return null;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            actorUID = URLEncoder.encode(actorUID, "UTF-8");
            platCode = URLEncoder.encode(platCode, "UTF-8");
            parentMenuId = URLEncoder.encode(parentMenuId, "UTF-8");
            code = URLEncoder.encode(code, "UTF-8");
            // The parameters appear in the order actor, platform, parent menu, code.
            String url = GarvolorUtil.baseURL + "/accessControl/findSubMenus.json?tenantId=" + encodeTenantId(tenantId) + "&actorUID=" + actorUID
                    + "&platCode=" + platCode + "&parentMenuId=" + parentMenuId + "&code=" + code;
            method.setPath(url);
            int httpCode;
            httpCode = client.executeMethod(method);
            if (httpCode != HttpStatus.SC_OK) {
                return null;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            List<Resource> resourceList = GarvolorUtil.objectMapper.readValue(response, GarvolorUtil.objectMapper.getTypeFactory()
                    .constructCollectionType(ArrayList.class, Resource.class));
            return resourceList;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
        }
        return null;
    }

    /**
     * Returns a Person list rather than resources. The caller's actor is sent as parentActorUID,
     * so the query names differ from the other lookups. It, resourceUID and code are all required.
     */
    @Override
    public List<Person> getActors(String tenantId, String parentActorUID, String resourceUID, String code) {
        if (parentActorUID == null || parentActorUID.trim().equals("")) {
            return null;
        }
        if (resourceUID == null || resourceUID.trim().equals("")) {
            return null;
        }
        if (code == null || code.trim().equals("")) {
            return null;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            parentActorUID = URLEncoder.encode(parentActorUID, "UTF-8");
            code = URLEncoder.encode(code, "UTF-8");
            resourceUID = URLEncoder.encode(resourceUID, "UTF-8");
            // The query uses parentActorUID where the other endpoints use actorUID.
            String url = GarvolorUtil.baseURL + "/accessControl/getActors.json?tenantId=" + encodeTenantId(tenantId) + "&parentActorUID=" + parentActorUID
                    + "&resourceUID=" + resourceUID + "&code=" + code;
            method.setPath(url);
            int httpCode = client.executeMethod(method);
            if (httpCode != HttpStatus.SC_OK) {
                return null;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // The element type Person is given explicitly so that each entry is mapped to Person.
            List<Person> personList = GarvolorUtil.objectMapper.readValue(response, GarvolorUtil.objectMapper.getTypeFactory()
                    .constructCollectionType(ArrayList.class, Person.class));
            return personList;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
        }
        return null;
    }

    /**
     * Same arguments, checks and result handling as getResources, against getResourcesCache.json.
     * Nothing is cached in this class: each call makes a new request with a new client.
     */
    @Override
    public List<Resource> getResourcesCache(String tenantId, String actorUID, String code, String resourceUID) {
        if (actorUID == null || actorUID.trim().equals("")) {
            return null;
        }
        if (code == null || code.trim().equals("")) {
            return null;
        }
        if (resourceUID == null || resourceUID.trim().equals("")) {
            return null;
        }

        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            actorUID = URLEncoder.encode(actorUID, "UTF-8");
            code = URLEncoder.encode(code, "UTF-8");
            resourceUID = URLEncoder.encode(resourceUID, "UTF-8");
            String url = GarvolorUtil.baseURL + "/accessControl/getResourcesCache.json?tenantId=" + encodeTenantId(tenantId) + "&actorUID=" + actorUID
                    + "&code=" + code + "&resourceUID=" + resourceUID;
            method.setPath(url);
            int httpCode;
            httpCode = client.executeMethod(method);
            if (httpCode != HttpStatus.SC_OK) {
                return null;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            List<Resource> resourceList = GarvolorUtil.objectMapper.readValue(response, GarvolorUtil.objectMapper.getTypeFactory()
                    .constructCollectionType(ArrayList.class, Resource.class));
            return resourceList;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
        }
        // Reached only after a caught exception; the finally block has already shut the client
        // down.
        return null;
    }
}
