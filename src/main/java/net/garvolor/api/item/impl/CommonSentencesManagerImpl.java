/*
 * Reads and edits common sentences through HTTP GET requests to the /commonSentences endpoints of
 * the item admin service at Y9CommonApiUtil.itemAdminBaseURL. Each method first requires non-empty
 * tenant and user ids, then builds its own HttpClient and GetMethod, sends those ids as headers
 * and passes any other arguments in the query string. The two read methods turn a 200 body into a
 * String or a list of maps and return null otherwise; the four write methods ignore the response.
 * Every request ends in a finally block that releases the connection and shuts down that call's
 * connection manager.
 */
package net.garvolor.api.item.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import net.garvolor.api.item.CommonSentencesManager;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.lang3.StringUtils;

public class CommonSentencesManagerImpl implements CommonSentencesManager {

    /**
     * Built when the class loads and returned by getInstance; the class has no other fields, so
     * each call's client and request live only in locals.
     */
    public static CommonSentencesManager commonSentencesManager = new CommonSentencesManagerImpl();

    public static CommonSentencesManager getInstance() {
        return commonSentencesManager;
    }

    @Override
    public String getCommonSentencesStr(String tenantId, String userId) {
        // StringUtils.isEmpty is true only for null or an empty string, so a whitespace-only id
        // still passes and is sent.
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId)) {
            HttpClient httpClient = new HttpClient();
            // 10 * 1024 * 1024 = 10485760 bytes is the size past which HttpClient logs a warning
            // while buffering a response body; it does not cap the body.
            httpClient.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
            httpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                String url = Y9CommonApiUtil.itemAdminBaseURL + "/commonSentences/getCommonSentencesStr";
                method.setPath(url);
                int code = httpClient.executeMethod(method);
                if (code == 200) {
                    String result = new String((method.getResponseBodyAsString()).getBytes("UTF-8"), "UTF-8");
                    String str = Y9JacksonUtil.readValue(result, String.class);
                    return str;
                } else {
                    // null here, from each catch and for missing ids alike, so a null result does
                    // not say which of these happened.
                    return null;
                }
            } catch (UnsupportedEncodingException e) {
                // UnsupportedEncodingException and HttpException both extend IOException, so their
                // catches have to come before the IOException catch or the code does not compile.
                e.printStackTrace();
                return null;
            } catch (HttpException e1) {
                e1.printStackTrace();
                return null;
            } catch (IOException e1) {
                e1.printStackTrace();
                return null;
            } finally {
                // Release first, then shut down the SimpleHttpConnectionManager that new
                // HttpClient() created for this call, so its socket is not left open.
                method.releaseConnection();
                ((SimpleHttpConnectionManager)httpClient.getHttpConnectionManager()).shutdown();
            }
        } else {
            return null;
        }

    }

    /**
     * Returns the parsed list, or null when an id is missing, the status is not 200 or the call
     * throws.
     */
    @Override
    public List<Map<String, Object>> listSentencesService(String tenantId, String userId) {
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId)) {
            HttpClient httpClient = new HttpClient();
            httpClient.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
            httpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                String url = Y9CommonApiUtil.itemAdminBaseURL + "/commonSentences/listSentencesService";
                method.setPath(url);
                int code = httpClient.executeMethod(method);
                if (code == 200) {
                    String result = new String((method.getResponseBodyAsString()).getBytes("UTF-8"), "UTF-8");
                    List<Map<String, Object>> listMap = Y9JacksonUtil.readListOfMap(result);
                    return listMap;
                } else {
                    return null;
                }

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
                ((SimpleHttpConnectionManager)httpClient.getHttpConnectionManager()).shutdown();
            }
        } else {
            return null;
        }
    }

    @Override
    public void save(String tenantId, String userId, String id, String content) {
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId)) {
            // Blank id and content become empty strings before the URL is built: for content this
            // keeps URLEncoder.encode from throwing NullPointerException on null, and for id it
            // keeps the text null out of the query, so a blank id is sent as id= with no value.
            if (StringUtils.isBlank(id)) {
                id = "";
            }
            if (StringUtils.isBlank(content)) {
                content = "";
            }
            HttpClient httpClient = new HttpClient();
            httpClient.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
            httpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                // Only content is URL-encoded as UTF-8, so a space becomes + and & becomes %26; id
                // is appended as given.
                String url = Y9CommonApiUtil.itemAdminBaseURL + "/commonSentences/save?content="
                    + URLEncoder.encode(content, "UTF-8") + "&id=" + id;
                method.setPath(url);
                // The returned status is discarded and failures are only printed, so callers learn
                // nothing of the outcome.
                httpClient.executeMethod(method);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (HttpException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                method.releaseConnection();
                ((SimpleHttpConnectionManager)httpClient.getHttpConnectionManager()).shutdown();
            }
        } else {
            // A missing tenant or user id means no request is sent.
            return;
        }
    }

    /**
     * Also requires a non-empty id; if any of the three is null or empty, no request is made.
     */
    @Override
    public void delete(String tenantId, String userId, String id) {
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(id)) {
            HttpClient httpClient = new HttpClient();
            httpClient.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
            httpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                String url = Y9CommonApiUtil.itemAdminBaseURL + "/commonSentences/delete?id=" + id;
                method.setPath(url);
                httpClient.executeMethod(method);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (HttpException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                method.releaseConnection();
                ((SimpleHttpConnectionManager)httpClient.getHttpConnectionManager()).shutdown();
            }
        } else {
            return;
        }
    }

    @Override
    public void saveCommonSentences(String tenantId, String userId, String content, int tabIndex) {
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId)) {
            // Blank content becomes an empty string so URLEncoder.encode never gets null; tabIndex
            // is appended as a decimal int, so 3 gives &tabIndex=3.
            if (StringUtils.isBlank(content)) {
                content = "";
            }
            HttpClient httpClient = new HttpClient();
            httpClient.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
            httpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                String url = Y9CommonApiUtil.itemAdminBaseURL + "/commonSentences/saveCommonSentences?content="
                    + URLEncoder.encode(content, "UTF-8") + "&tabIndex=" + tabIndex;
                method.setPath(url);
                httpClient.executeMethod(method);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (HttpException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                method.releaseConnection();
                ((SimpleHttpConnectionManager)httpClient.getHttpConnectionManager()).shutdown();
            }
        } else {
            return;
        }

    }

    /**
     * Besides the identity headers, sends only tabIndex, appended as is (a value of -1 gives
     * tabIndex=-1), and ignores the response.
     */
    @Override
    public void removeCommonSentences(String tenantId, String userId, int tabIndex) {
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId)) {
            HttpClient httpClient = new HttpClient();
            httpClient.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
            httpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                String url =
                    Y9CommonApiUtil.itemAdminBaseURL + "/commonSentences/removeCommonSentences?tabIndex=" + tabIndex;
                method.setPath(url);
                httpClient.executeMethod(method);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (HttpException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                method.releaseConnection();
                ((SimpleHttpConnectionManager)httpClient.getHttpConnectionManager()).shutdown();
            }
        } else {
            return;
        }
    }

}
