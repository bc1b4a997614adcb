/*
 * Calls the organWord endpoints of the remote item admin service over HTTP and turns each JSON
 * reply into Java values. Each of the four methods first checks its arguments and throws a plain
 * Exception if any is empty or null. It then builds its own HttpClient and sends the tenant and
 * user as headers. Lookups use GET with a query string, while number operations POST form
 * parameters. Each method requires status 200, parses the body with the shared objectMapper into a
 * list, map or Integer, and in a finally block releases the connection and shuts down that
 * client's connection manager.
 */
package net.garvolor.api.item.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.garvolor.api.item.OrganWordManager;
import net.garvolor.util.Y9CommonApiUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.lang3.StringUtils;

/**
 * Needed because the replies are parsed with the raw ArrayList.class and Map.class, then assigned
 * to generic List and Map types.
 */
@SuppressWarnings({"unchecked"})
public class OrganWordManagerImpl implements OrganWordManager {

    // Shared instance returned by getInstance; the class has no instance fields, so every call
    // works only with the client and method it creates itself.
    public static OrganWordManager organWordManager = new OrganWordManagerImpl();

    public static OrganWordManager getInstance() {
        return organWordManager;
    }

    // GET lookup that returns the JSON array from findByCustom as a list of maps, one per element.
    @Override
    public List<Map<String, Object>> findByCustom(String tenantId, String userId, String custom, String itemId, String taskDefKey) throws Exception {
        // All five values end up in the query string, so any null or empty one is rejected before
        // a request is built.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(custom)
            || StringUtils.isEmpty(itemId) || StringUtils.isEmpty(taskDefKey)) {
            throw new Exception("tenantId or userId or custom or itemId or taskDefKey isEmpty ");
        } else {
            HttpClient client = new HttpClient();
            // Sets the content charset to UTF-8; for the POST methods below this also governs how
            // form parameters are encoded.
            client.getParams().setParameter(HttpClientParams.HTTP_CONTENT_CHARSET, "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                // Values are concatenated as given, e.g. custom "a", itemId "b", taskDefKey "c"
                // gives base + "/organWord/findByCustom?custom=a&itemId=b&taskDefKey=c".
                String url =
                    Y9CommonApiUtil.itemAdminBaseURL + "/organWord/findByCustom?custom=" + custom + "&itemId="
                        + itemId + "&taskDefKey=" + taskDefKey;
                method.setPath(url);
                // A status other than 200 raises a plain Exception, which none of the catch
                // clauses below match, so it reaches the caller after the finally block runs.
                int code = client.executeMethod(method);
                if (code != 200) {
                    throw new Exception("response code " + code);
                }
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                // The JSON body must be an array at the top level; Jackson maps each JSON object
                // inside it to a Map.
                List<Map<String, Object>> listMap = Y9CommonApiUtil.objectMapper.readValue(response, ArrayList.class);
                return listMap;
            } catch (UnsupportedEncodingException e) {
                // This clause must come before the IOException clause because
                // UnsupportedEncodingException is a subclass of it. It is the only failure that is
                // not rethrown, so the method then reaches the final return null.
                e.printStackTrace();
            } catch (HttpException e) {
                e.printStackTrace();
                // Transport and protocol errors are printed and then rethrown unchanged.
                throw e;
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } finally {
                // Every call creates its own client, so the connection is released and the
                // client's SimpleHttpConnectionManager, the HttpClient 3 default that this cast
                // relies on, is shut down whether the call succeeded or threw.
                method.releaseConnection();
                ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
            }
        }
        // Reached only when an UnsupportedEncodingException was caught above.
        return null;
    }

    // GET check whose JSON object reply is returned as a map.
    @Override
    public Map<String, Object> exist(String tenantId, String userId, String custom, String processSerialNumber,
        String processInstanceId, String itembox) throws Exception {
        // Missing identity headers and missing query values are reported with separate messages.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            throw new Exception("tenantId or userId isEmpty ");
        } else if (StringUtils.isEmpty(custom) || StringUtils.isEmpty(processSerialNumber)
            || StringUtils.isEmpty(processInstanceId) || StringUtils.isEmpty(itembox)) {
            throw new Exception("custom or processSerialNumber or processInstanceId or itembox isEmpty ");
        } else {
            HttpClient client = new HttpClient();
            client.getParams().setParameter(HttpClientParams.HTTP_CONTENT_CHARSET, "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                // Builds the query from four parameters in this order: custom,
                // processSerialNumber, processInstanceId, itembox.
                String url =
                    Y9CommonApiUtil.itemAdminBaseURL + "/organWord/exist?custom=" + custom + "&processSerialNumber="
                        + processSerialNumber + "&processInstanceId=" + processInstanceId + "&itembox=" + itembox;
                method.setPath(url);
                int code = client.executeMethod(method);
                if (code != 200) {
                    throw new Exception("response code " + code);
                }
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                // Requires a JSON object at the top level; an array or scalar makes readValue
                // throw, and that error is handled like any other IOException.
                Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class);
                return map;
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
        }
        return null;
    }

    // POST that sends the numbering inputs as form fields and returns the JSON object reply as a
    // map.
    @Override
    public Map<String, Object> getNumber(String tenantId, String userId, String custom, String characterValue,
        Integer year, Integer common, String itemId) throws Exception {
        // Year and common are Integer objects, so they are checked for null instead of for empty
        // strings.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            throw new Exception("tenantId or userId isEmpty ");
        } else if (StringUtils.isEmpty(custom) || StringUtils.isEmpty(characterValue) || null == year || null == common
            || StringUtils.isEmpty(itemId)) {
            throw new Exception("custom or characterValue or year or common or itemId isEmpty ");
        } else {
            HttpClient client = new HttpClient();
            // The PostMethod type is kept so that addParameter, which sends form fields, is
            // available.
            PostMethod method = new PostMethod();
            client.getParams().setParameter(HttpClientParams.HTTP_CONTENT_CHARSET, "UTF-8");
            try {
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                method.addParameter("custom", custom);
                method.addParameter("characterValue", characterValue);
                // Form values must be strings, e.g. common 1 becomes "1"; the null checks above
                // ensure toString is called on a value.
                method.addParameter("year", year.toString());
                method.addParameter("common", common.toString());
                method.addParameter("itemId", itemId);
                // This endpoint takes no query string; every input travels in the form body.
                String url = Y9CommonApiUtil.itemAdminBaseURL + "/organWord/getNumber";
                method.setPath(url);
                int code = client.executeMethod(method);
                if (code != 200) {
                    throw new Exception("response code " + code);
                }
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class);
                return map;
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
        }
        return null;
    }

    // POST that sends nine fields and expects a bare JSON integer, which is returned as the
    // status.
    @Override
    public Integer checkNumberStr(String tenantId, String userId, String characterValue, String custom, Integer year,
        Integer numberTemp, String itemId, Integer common, String processSerialNumber) throws Exception {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            throw new Exception("tenantId or userId isEmpty ");
        } else if (StringUtils.isEmpty(characterValue) || StringUtils.isEmpty(custom) || null == year || null == numberTemp
            || StringUtils.isEmpty(itemId) || null == common || StringUtils.isEmpty(processSerialNumber)) {
            throw new Exception(
                "characterValue or custom or year or numberTemp or itemId or common or processSerialNumber isEmpty ");
        } else {
            HttpClient client = new HttpClient();
            client.getParams().setParameter(HttpClientParams.HTTP_CONTENT_CHARSET, "UTF-8");
            PostMethod method = new PostMethod();
            try {
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                method.addParameter("characterValue", characterValue);
                method.addParameter("custom", custom);
                method.addParameter("year", year.toString());
                // numberTemp is sent as its decimal string like the other Integer fields, e.g. 7
                // becomes "7".
                method.addParameter("numberTemp", numberTemp.toString());
                method.addParameter("itemId", itemId);
                method.addParameter("common", common.toString());
                method.addParameter("processSerialNumber", processSerialNumber);
                String url = Y9CommonApiUtil.itemAdminBaseURL + "/organWord/checkNumberStr";
                method.setPath(url);
                int code = client.executeMethod(method);
                if (code != 200) {
                    throw new Exception("response code " + code);
                }
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                // The body must be a single JSON number; Jackson converts it to an Integer.
                Integer status = Y9CommonApiUtil.objectMapper.readValue(response, Integer.class);
                return status;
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
        }
        // As in the other methods, reached only when an UnsupportedEncodingException was caught,
        // so callers must allow for a null status.
        return null;
    }
}
