/*
 * Forwards each EntrustManager call to a remote item-admin service over HTTP with Commons
 * HttpClient 3 and turns the JSON reply into an EntrustModel, a map or a success flag. Every
 * method follows the same path: check the arguments, build a new HttpClient and request,
 * URL-encode the query values, put the tenant and user ids in headers, send the request and parse
 * the body with Y9JacksonUtil when the status is 200. Any other status becomes an Exception
 * carrying the code, and the finally block releases the connection and shuts down the client's
 * connection manager on every path. Calls share no state beyond the single instance, so they need
 * no particular order.
 */
package net.garvolor.api.item.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import net.garvolor.api.item.EntrustManager;
import net.garvolor.model.itemAdmin.EntrustModel;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.lang3.StringUtils;

/**
 * Holds no fields of its own apart from the shared instance, so one object can serve every caller;
 * each method builds and disposes of its own client.
 */
public class EntrustManagerImpl implements EntrustManager {

    /**
     * Private so that the only instance is the one created for the static field below.
     */
    private EntrustManagerImpl() {
    }

    /**
     * Created eagerly when the class loads; getInstance hands out this same reference to every
     * caller.
     */
    public static EntrustManager entrustManager = new EntrustManagerImpl();

    /**
     * Returns whatever the static field holds at call time.
     */
    public static EntrustManager getInstance() {
        return EntrustManagerImpl.entrustManager;
    }

    /**
     * Fetches one entrust record by its id with a GET and maps the JSON body onto EntrustModel.
     */
    @Override
    public EntrustModel getById(String tenantId, String userId, String id) throws Exception {
        // StringUtils.isEmpty is true for null and for "", so either value fails here and reaches
        // the exception below; a blank string such as " " passes and is sent as is.
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(id)) {
            HttpClient client = new HttpClient();
            // This parameter is the size above which HttpClient warns when a response body is
            // buffered whole, as getResponseBodyAsString does; 10485760 is 10 × 1024 × 1024 bytes.
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            // Sets the charset HttpClient uses when it encodes request content.
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {

                // URLEncoder applies form encoding, so an id of "x y/z" is sent as "x+y%2Fz" and
                // cannot break the query string; tenantId and userId go out as headers and are not
                // encoded.
                id = URLEncoder.encode(id, "UTF-8");
                // The header names come from Y9CommonApiUtil, so they must match what the
                // item-admin service reads on its side.
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                // The full address is the configured item-admin base URL, then the endpoint path,
                // then the encoded id as the only query parameter.
                String url = new StringBuilder()
                    .append(Y9CommonApiUtil.itemAdminBaseURL)
                    .append("/entrust/getById?id=")
                    .append(id)
                    .toString();
                // The whole URL is handed to setPath on a method built with no URI.
                method.setPath(url);
                // executeMethod blocks until the status line arrives and throws HttpException or
                // IOException on transport or protocol failure.
                int code = client.executeMethod(method);
                if (code == 200) {
                    // The body is read with the charset HttpClient resolves for the response;
                    // encoding it to UTF-8 bytes and decoding them as UTF-8 gives back the same
                    // text.
                    String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                    EntrustModel entrustModel = Y9JacksonUtil.readValue(response, EntrustModel.class);
                    return entrustModel;
                } else {
                    // A plain Exception is not caught by the catch clauses below, so it leaves the
                    // method after finally runs, with a message such as "response code 404".
                    throw new Exception(new StringBuilder().append("response code ").append(code).toString());
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (HttpException e) {
                e.printStackTrace();
                throw e;
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } finally {
                // Frees the connection held by the method, then closes the client's connection
                // manager. The cast depends on a new HttpClient using a
                // SimpleHttpConnectionManager, and it runs on success, on a non-200 status and on
                // every exception.
                method.releaseConnection();
                ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
            }
            // Reached only after the UnsupportedEncodingException branch; every other path returns
            // or throws inside the try.
            return null;
        } else {
            // Thrown before any client is created, so an invalid argument never opens a
            // connection.
            throw new Exception("tenantId or userId or entrustModel isEmpty ");
        }
    }

    /**
     * Sends the whole model to the service as JSON in a POST form field and treats a false reply
     * as failure.
     */
    @Override
    public void saveOrUpdate(String tenantId, String userId, EntrustModel entrustModel) throws Exception {
        // Only the model is null-checked here; its fields are serialised as they are, whatever
        // they hold.
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && entrustModel != null) {
            HttpClient client = new HttpClient();
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            // POST is used here and not GET because the model travels in the request body as a
            // form parameter and not in the URL.
            PostMethod method = new PostMethod();
            try {
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                // Y9JacksonUtil writes the model to a JSON string, which is sent as the form
                // parameter entrustString and form-encoded with the charset set above.
                method.addParameter("entrustString", Y9JacksonUtil.writeValueAsString(entrustModel));
                String url = new StringBuilder().append(Y9CommonApiUtil.itemAdminBaseURL)
                    .append("/entrust/saveOrUpdate").toString();
                method.setPath(url);
                int code = client.executeMethod(method);
                if (code == 200) {
                    String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                    // The service replies with a JSON boolean, so a body of "true" reads as
                    // Boolean.TRUE.
                    Boolean b = Y9JacksonUtil.readValue(response, Boolean.class);
                    // A 200 reply whose body is false is still a failure, and the caller gets an
                    // Exception naming the endpoint.
                    if (!b) {
                        throw new Exception("/entrust/saveOrUpdate Exception ");
                    }
                } else {
                    throw new Exception(new StringBuilder().append("response code ").append(code).toString());
                }
            } catch (UnsupportedEncodingException e) {
                // Unlike the read methods, this one rethrows the encoding failure, so it ends with
                // either success or an exception.
                e.printStackTrace();
                throw e;
            } catch (HttpException e) {
                e.printStackTrace();
                throw e;
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } finally {
                // Releases and shuts down in the same order as the other methods, so no connection
                // is left open after a failed save.
                method.releaseConnection();
                ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
            }
        } else {
            throw new Exception("tenantId or userId or entrustModel isEmpty ");
        }
    }

    /**
     * Fetches one page of entries for an owner and returns the JSON object as a map, leaving its
     * keys as the service sends them.
     */
    @Override
    public Map<String, Object> getItemList(String tenantId, String userId, String ownerId, Integer page, Integer rows)
        throws Exception {
        // Null page or rows fail this check; zero or negative values pass and are sent unchanged,
        // since they are not validated here.
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(ownerId)
            && page != null && rows != null) {
            HttpClient client = new HttpClient();
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                // Only ownerId needs encoding, because page and rows are Integers whose text holds
                // no characters that need escaping.
                ownerId = URLEncoder.encode(ownerId, "UTF-8");
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                // With ownerId "abc", rows 10 and page 2 this builds the base URL followed by
                // "/entrust/getItemList?ownerId=abc&rows=10&page=2"; the parameters are read by
                // name, so their order does not matter.
                String url = new StringBuilder().append(Y9CommonApiUtil.itemAdminBaseURL)
                    .append("/entrust/getItemList?ownerId=")
                    .append(ownerId)
                    .append("&rows=")
                    .append(rows)
                    .append("&page=")
                    .append(page)
                    .toString();
                method.setPath(url);
                int code = client.executeMethod(method);
                if (code == 200) {
                    String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                    // readHashMap parses the top-level JSON object; nested objects and arrays stay
                    // as the generic values Jackson gives them.
                    Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
                    return map;
                } else {
                    throw new Exception(new StringBuilder().append("response code ").append(code).toString());
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (HttpException e) {
                e.printStackTrace();
                throw e;
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } finally {
                method.releaseConnection();
                ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
            }
            return null;
        } else {
            throw new Exception("tenantId or userId or ownerId or page or rows isEmpty ");
        }
    }

    /**
     * Looks up the single entrust record for one owner and one item, and parses it the same way
     * getById does.
     */
    @Override
    public EntrustModel findOneByOwnerIdAndItemId(String tenantId, String userId, String ownerId, String itemId)
        throws Exception {
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(ownerId)
            && !StringUtils.isEmpty(itemId)) {
            HttpClient client = new HttpClient();
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                // Both ids are encoded before use because each one goes into the query string.
                ownerId = URLEncoder.encode(ownerId, "UTF-8");
                itemId = URLEncoder.encode(itemId, "UTF-8");
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                // Produces "?ownerId=...&itemId=..." with both values already encoded, so an
                // itemId holding "&" cannot split into a second parameter.
                String url = new StringBuilder().append(Y9CommonApiUtil.itemAdminBaseURL)
                    .append("/entrust/findOneByOwnerIdAndItemId?ownerId=")
                    .append(ownerId)
                    .append("&itemId=")
                    .append(itemId)
                    .toString();
                method.setPath(url);
                int code = client.executeMethod(method);
                if (code == 200) {
                    String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                    EntrustModel entrustModel = Y9JacksonUtil.readValue(response, EntrustModel.class);
                    return entrustModel;
                } else {
                    throw new Exception(new StringBuilder().append("response code ").append(code).toString());
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (HttpException e) {
                e.printStackTrace();
                throw e;
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } finally {
                method.releaseConnection();
                ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
            }
            return null;
        } else {
            throw new Exception("tenantId or userId or ownerId or itemId isEmpty ");
        }
    }

    /**
     * Like findOneByOwnerIdAndItemId, but also sends currentTime so the service can pick the
     * record that applies at that moment.
     */
    @Override
    public EntrustModel findOneByOwnerIdAndItemIdAndTime(String tenantId, String userId, String ownerId, String itemId,
        String currentTime) throws Exception {
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(ownerId)
            && !StringUtils.isEmpty(itemId) && !StringUtils.isEmpty(currentTime)) {
            HttpClient client = new HttpClient();
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                // ownerId and itemId are reassigned to their encoded forms, while currentTime is
                // encoded inline in the builder below.
                ownerId = URLEncoder.encode(ownerId, "UTF-8");
                itemId = URLEncoder.encode(itemId, "UTF-8");
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                // currentTime is form-encoded inline, so a space in it is sent as "+" and a colon
                // as "%3A"; the method does not check its format.
                String url = new StringBuilder().append(Y9CommonApiUtil.itemAdminBaseURL)
                    .append("/entrust/findOneByOwnerIdAndItemIdAndTime?ownerId=")
                    .append(ownerId)
                    .append("&itemId=")
                    .append(itemId)
                    .append("&currentTime=")
                    .append(URLEncoder.encode(currentTime, "UTF-8"))
                    .toString();
                method.setPath(url);
                int code = client.executeMethod(method);
                if (code == 200) {
                    String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                    EntrustModel entrustModel = Y9JacksonUtil.readValue(response, EntrustModel.class);
                    return entrustModel;
                } else {
                    throw new Exception(new StringBuilder().append("response code ").append(code).toString());
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (HttpException e) {
                e.printStackTrace();
                throw e;
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } finally {
                method.releaseConnection();
                ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
            }
            return null;
        } else {
            throw new Exception("tenantId or userId or ownerId or itemId or currentTime isEmpty ");
        }
    }

    /**
     * Asks the service to end the entrust records of one owner and treats a false reply as
     * failure.
     */
    @Override
    public void destroyEntrust(String tenantId, String userId, String ownerId) throws Exception {
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(ownerId)) {
            HttpClient client = new HttpClient();
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                // Even though it is a delete, the call goes out as a GET with ownerId in the query
                // string, like the lookups.
                ownerId = URLEncoder.encode(ownerId, "UTF-8");
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                String url = new StringBuilder().append(Y9CommonApiUtil.itemAdminBaseURL)
                    .append("/entrust/destroyEntrust?ownerId=")
                    .append(ownerId)
                    .toString();
                method.setPath(url);
                int code = client.executeMethod(method);
                if (code == 200) {
                    String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                    // The reply is a JSON boolean; false raises an Exception with a fixed message.
                    Boolean success = Y9JacksonUtil.readValue(response, Boolean.class);
                    if (!success) {
                        throw new Exception("销假失败!");
                    }
                } else {
                    throw new Exception(new StringBuilder().append("response code ").append(code).toString());
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                throw e;
            } catch (HttpException e) {
                e.printStackTrace();
                throw e;
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } finally {
                method.releaseConnection();
                ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
            }
        } else {
            throw new Exception("tenantId or userId or ownerId isEmpty ");
        }
    }

    /**
     * Ends the entrust of one owner for one item only, sending both ids in the query string and
     * checking the boolean reply as destroyEntrust does.
     */
    @Override
    public void destroyEntrustByOwnerIdAndItemId(String tenantId, String userId, String ownerId, String itemId)
        throws Exception {
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(ownerId)
            && !StringUtils.isEmpty(itemId)) {
            HttpClient client = new HttpClient();
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                // Both ids are encoded here, so values with spaces or "&" reach the service
                // intact.
                ownerId = URLEncoder.encode(ownerId, "UTF-8");
                itemId = URLEncoder.encode(itemId, "UTF-8");
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                String url = new StringBuilder().append(Y9CommonApiUtil.itemAdminBaseURL)
                    .append("/entrust/destroyEntrustByOwnerIdAndItemId?ownerId=")
                    .append(ownerId)
                    .append("&itemId=")
                    .append(itemId)
                    .toString();
                method.setPath(url);
                int code = client.executeMethod(method);
                if (code == 200) {
                    String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                    Boolean success = Y9JacksonUtil.readValue(response, Boolean.class);
                    if (!success) {
                        throw new Exception("销假失败!");
                    }
                } else {
                    throw new Exception(new StringBuilder().append("response code ").append(code).toString());
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                throw e;
            } catch (HttpException e) {
                e.printStackTrace();
                throw e;
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } finally {
                method.releaseConnection();
                ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
            }
        } else {
            throw new Exception("tenantId or userId or ownerId or itemId isEmpty ");
        }
    }

    /**
     * Ends the single entrust record with the given id, using the same boolean check as the two
     * methods above.
     */
    @Override
    public void destroyEntrustById(String tenantId, String userId, String id) throws Exception {
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(id)) {
            HttpClient client = new HttpClient();
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                // The id is form-encoded, so "a b" is sent as "a+b".
                id = URLEncoder.encode(id, "UTF-8");
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                String url = new StringBuilder().append(Y9CommonApiUtil.itemAdminBaseURL)
                    .append("/entrust/destroyEntrustById?id=")
                    .append(id)
                    .toString();
                method.setPath(url);
                int code = client.executeMethod(method);
                if (code == 200) {
                    String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                    Boolean success = Y9JacksonUtil.readValue(response, Boolean.class);
                    if (!success) {
                        throw new Exception("销假失败!");
                    }
                } else {
                    throw new Exception(new StringBuilder().append("response code ").append(code).toString());
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                throw e;
            } catch (HttpException e) {
                e.printStackTrace();
                throw e;
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } finally {
                method.releaseConnection();
                ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
            }
        } else {
            throw new Exception("tenantId or userId or ownerId or id isEmpty ");
        }
    }

    /**
     * Removes the entrust record with the given id through a separate endpoint; its request and
     * response handling match destroyEntrustById.
     */
    @Override
    public void removeEntrust(String tenantId, String userId, String id) throws Exception {
        // The same empty checks as the other id-based methods: a null or "" tenantId, userId or id
        // throws before any request is made.
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(id)) {
            HttpClient client = new HttpClient();
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                id = URLEncoder.encode(id, "UTF-8");
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                String url = new StringBuilder().append(Y9CommonApiUtil.itemAdminBaseURL)
                    .append("/entrust/removeEntrust?id=")
                    .append(id)
                    .toString();
                method.setPath(url);
                int code = client.executeMethod(method);
                if (code == 200) {
                    String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                    // A false reply raises an Exception with a fixed message of its own, and a
                    // true reply ends the method normally.
                    Boolean success = Y9JacksonUtil.readValue(response, Boolean.class);
                    if (!success) {
                        throw new Exception("删除失败!");
                    }
                } else {
                    throw new Exception(new StringBuilder().append("response code ").append(code).toString());
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                throw e;
            } catch (HttpException e) {
                e.printStackTrace();
                throw e;
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } finally {
                method.releaseConnection();
                ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
            }
        } else {
            throw new Exception("tenantId or userId or ownerId or id isEmpty ");
        }
    }

}
