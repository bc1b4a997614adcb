/*
 * Calls the draft endpoints of the remote service at Y9CommonApiUtil.itemAdminBaseURL and turns
 * their JSON replies into Java values. Every method requires a non-empty tenantId and userId, then
 * builds its own HttpClient, sends both ids as request headers, appends the other arguments to a
 * /draft/... path and executes the request. A 200 reply is decoded with Y9JacksonUtil into a map,
 * an int count, or attributes copied into a Spring Model. Any other status, an exception or a
 * missing id gives null, or 0 for the counts. Calls share no state, so they can run in any order.
 */
package net.garvolor.api.item.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import net.garvolor.api.item.DraftManager;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.lang3.StringUtils;
import org.springframework.ui.Model;

public class DraftManagerImpl implements DraftManager {
    /**
     * Shared instance returned by getInstance. It is created when the class loads, and since the
     * class keeps no per-instance state, one instance serves every caller.
     */
    public static DraftManager draftManager = new DraftManagerImpl();

    public static DraftManager getInstance() {
        return draftManager;
    }

    /**
     * Saves a draft by sending its item, process keys, number, level and title to /draft/saveDraft
     * as a GET query. It returns the parsed JSON reply as a map, or null when the ids are missing,
     * the status is not 200 or the request fails.
     */
    @Override
    public Map<String, Object> saveDraft(String tenantId, String userId, String itemId, String processSerialNumber, String processDefinitionKey, String number, String level, String title) {
        // StringUtils.isEmpty treats null and "" alike, so either missing id skips the request and
        // falls to the final else, which returns null.
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId)) {
            // Blank optional values become "" so the query reads itemId= rather than carrying
            // whitespace or the text null; for example a null itemId gives
            // ?itemId=&processSerialNumber=... in the URL.
            if (StringUtils.isBlank(itemId)) {
                itemId = "";
            }
            if (StringUtils.isBlank(level)) {
                level = "";
            }
            if (StringUtils.isBlank(number)) {
                number = "";
            }
            if (StringUtils.isBlank(title)) {
                title = "";
            }
            // A new client is built per call and torn down in the finally block, so no connection
            // is shared between calls or threads.
            HttpClient client = new HttpClient();
            // 10485760 bytes is 10 MiB, the size above which HttpClient warns about buffering a
            // large response body in memory.
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            // Sets UTF-8 as the default charset HttpClient uses for request content such as form
            // parameters.
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                //设置header
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                // Title, level and number are percent-encoded because they can hold spaces,
                // ampersands or non-ASCII text; for example "a b&c" becomes a+b%26c, so the & no
                // longer splits the query.
                title = (URLEncoder.encode(title, "UTF-8"));
                level = (URLEncoder.encode(level, "UTF-8"));
                number = (URLEncoder.encode(number, "UTF-8"));
                // processSerialNumber and processDefinitionKey are appended as they arrive, with
                // no blank defaulting, so a null one is concatenated as the text null.
                String url = Y9CommonApiUtil.itemAdminBaseURL + "/draft/saveDraft?itemId=" + itemId + "&processSerialNumber=" + processSerialNumber + "&processDefinitionKey=" + processDefinitionKey + "&number=" + number + "&level=" + level + "&title=" + title;
                method.setPath(url);
                // executeMethod returns the HTTP status; only exactly 200 counts as success, so
                // 201 or 204 also give null.
                int code = client.executeMethod(method);
                if (code != 200) {
                    return null;
                }
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                // Y9JacksonUtil.readHashMap turns the JSON object reply into the returned map,
                // keyed by its top-level field names.
                Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
                return map;
            } catch (UnsupportedEncodingException e) {
                // UnsupportedEncodingException and HttpException are both subclasses of
                // IOException, so they must be caught before it; each failure prints its stack
                // trace and returns null.
                e.printStackTrace();
                return null;
            } catch (HttpException e1) {
                e1.printStackTrace();
                return null;
            } catch (IOException e1) {
                e1.printStackTrace();
                return null;
            } finally {
                // The connection is released before the manager is shut down. The cast holds
                // because new HttpClient() creates a SimpleHttpConnectionManager, and shutting it
                // down closes the socket this call opened. This runs after any return value in the
                // try block has been computed.
                method.releaseConnection();
                ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
            }
        } else {
            return null;
        }

    }


    /**
     * Fetches one page of drafts for the user by POSTing to /draft/getDraftList. Paging, the
     * delete flag and the item id go in the query while the search text goes in the form body, and
     * the parsed JSON map is returned, or null on any failure.
     */
    @Override
    public Map<String, Object> getDraftList(String tenantId, String userId, int page, int rows, String searchName, String itemId, boolean delFlag) {
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId)) {
            // A blank search text is sent as an empty title value rather than as null.
            if (StringUtils.isBlank(searchName)) {
                searchName = "";
            }
            if (StringUtils.isBlank(itemId)) {
                itemId = "";
            }
            HttpClient client = new HttpClient();
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            PostMethod method = new PostMethod();
            try {
                //设置header
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);

                // searchName travels as the form field title in the POST body, where the UTF-8
                // content charset set above governs its encoding instead of a URLEncoder step.
                method.addParameter("title", searchName);
                // page, rows and delFlag are a number and a boolean and render as plain text; for
                // example page 2, rows 10, delFlag false and a blank itemId give
                // ?page=2&rows=10&delFlag=false&itemId= in the URL.
                String url = Y9CommonApiUtil.itemAdminBaseURL + "/draft/getDraftList?page=" + page + "&rows=" + rows + "&delFlag="
                        + delFlag + "&itemId=" + itemId;
                method.setPath(url);
                int code = client.executeMethod(method);
                if (code != 200) {
                    return null;
                }
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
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
                ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
            }
        } else {
            return null;
        }
    }

    /**
     * Loads a draft for display by requesting /draft/openDraft for the item and process serial
     * number. It copies every top-level field of the JSON reply into the given Spring Model and
     * returns that model. On missing ids, a non-200 status or an exception it returns null instead
     * of the model.
     */
    @Override
    public Model openDraft(String tenantId, String userId, String itemId, String processSerialNumber, Model model) {
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId)) {
            if (StringUtils.isBlank(itemId)) {
                itemId = "";
            }
            if (StringUtils.isBlank(processSerialNumber)) {
                processSerialNumber = "";
            }
            HttpClient client = new HttpClient();
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                //设置header
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                String url = Y9CommonApiUtil.itemAdminBaseURL + "/draft/openDraft?itemId=" + itemId + "&processSerialNumber=" + processSerialNumber;
                method.setPath(url);
                int code = client.executeMethod(method);
                if (code != 200) {
                    return null;
                }
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
                // Each reply key becomes a model attribute of the same name. Model.addAttribute
                // replaces an existing attribute with that name, so reply values win over anything
                // the caller put in the model first.
                Set<String> list = map.keySet();
                for (String key : list) {
                    model.addAttribute(key, map.get(key));
                }
                // The caller's own model instance is returned, now holding the added attributes.
                return model;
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
                ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
            }
        } else {
            return null;
        }
    }

    /**
     * Works like openDraft, including the key-to-attribute copy and null on failure, but calls the
     * /draft/openDraft1 path.
     */
    @Override
    public Model openDraft1(String tenantId, String userId, String itemId, String processSerialNumber, Model model) {
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId)) {
            if (StringUtils.isBlank(itemId)) {
                itemId = "";
            }
            if (StringUtils.isBlank(processSerialNumber)) {
                processSerialNumber = "";
            }
            HttpClient client = new HttpClient();
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                //设置header
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                String url = Y9CommonApiUtil.itemAdminBaseURL + "/draft/openDraft1?itemId=" + itemId + "&processSerialNumber=" + processSerialNumber;
                method.setPath(url);
                int code = client.executeMethod(method);
                if (code != 200) {
                    return null;
                }
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                Map<String, Object> map = Y9JacksonUtil.readHashMap(response);

                Set<String> list = map.keySet();
                for (String key : list) {
                    model.addAttribute(key, map.get(key));
                }
                return model;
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
                ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
            }
        } else {
            return null;
        }

    }

    /**
     * Sends ids to /draft/deleteDraft and returns the parsed JSON reply as a map, or null on
     * missing tenant or user ids, a non-200 status or an exception.
     */
    @Override
    public Map<String, Object> deleteDraft(String tenantId, String userId, String ids) {
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId)) {
            HttpClient client = new HttpClient();
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                //设置header
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                String url = Y9CommonApiUtil.itemAdminBaseURL + "/draft/deleteDraft?ids=" + ids;
                method.setPath(url);
                int code = client.executeMethod(method);
                if (code != 200) {
                    return null;
                }
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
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
                ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
            }
        } else {
            return null;
        }
    }

    /**
     * Same request and reply handling as deleteDraft, but against /draft/removeDraft.
     */
    @Override
    public Map<String, Object> removeDraft(String tenantId, String userId, String ids) {
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId)) {
            HttpClient client = new HttpClient();
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                //设置header
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                String url = Y9CommonApiUtil.itemAdminBaseURL + "/draft/removeDraft?ids=" + ids;
                method.setPath(url);
                int code = client.executeMethod(method);
                if (code != 200) {
                    return null;
                }
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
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
                ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
            }
        } else {
            return null;
        }
    }

    /**
     * Same request and reply handling as deleteDraft, but against /draft/reduction, with ids
     * passed through unchanged.
     */
    @Override
    public Map<String, Object> reduction(String tenantId, String userId, String ids) {
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId)) {
            HttpClient client = new HttpClient();
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                //设置header
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                String url = Y9CommonApiUtil.itemAdminBaseURL + "/draft/reduction?ids=" + ids;
                method.setPath(url);
                int code = client.executeMethod(method);
                if (code != 200) {
                    return null;
                }
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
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
                ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
            }
        } else {
            return null;
        }
    }

    /**
     * Asks /draft/getDraftCount for the number of drafts for the item and returns it as an int.
     * The result is 0 both for a real count of zero and for missing ids, a non-200 status or a
     * failed request, so callers cannot tell these apart.
     */
    @Override
    public int getDraftCount(String tenantId, String userId, String itemId) {
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId)) {
            if (StringUtils.isBlank(itemId)) {
                itemId = "";
            }
            HttpClient client = new HttpClient();
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                //设置header
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                String url = Y9CommonApiUtil.itemAdminBaseURL + "/draft/getDraftCount?itemId=" + itemId;
                method.setPath(url);
                int code = client.executeMethod(method);
                if (code != 200) {
                    return 0;
                }
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                // The reply body is parsed as a bare JSON number, so a body of 7 yields 7, and the
                // Integer result is unboxed into the returned int.
                int count = Y9JacksonUtil.readValue(response, Integer.class);
                return count;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return 0;
            } catch (HttpException e1) {
                e1.printStackTrace();
                return 0;
            } catch (IOException e1) {
                e1.printStackTrace();
                return 0;
            } finally {
                method.releaseConnection();
                ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
            }
        } else {
            return 0;
        }
    }

    /**
     * Same as getDraftCount, including 0 on every failure, but reads /draft/getDeleteDraftCount.
     */
    @Override
    public int getDeleteDraftCount(String tenantId, String userId, String itemId) {
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId)) {
            if (StringUtils.isBlank(itemId)) {
                itemId = "";
            }
            HttpClient client = new HttpClient();
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                //设置header
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                String url = Y9CommonApiUtil.itemAdminBaseURL + "/draft/getDeleteDraftCount?itemId=" + itemId;
                method.setPath(url);
                int code = client.executeMethod(method);
                if (code != 200) {
                    return 0;
                }
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                int count = Y9JacksonUtil.readValue(response, Integer.class);
                return count;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return 0;
            } catch (HttpException e1) {
                e1.printStackTrace();
                return 0;
            } catch (IOException e1) {
                e1.printStackTrace();
                return 0;
            } finally {
                method.releaseConnection();
                ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
            }
        } else {
            return 0;
        }
    }
}
