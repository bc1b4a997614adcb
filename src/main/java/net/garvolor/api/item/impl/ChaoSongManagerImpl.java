/*
 * Talks to the item admin service at Y9CommonApiUtil.itemAdminBaseURL through HTTP GET requests to
 * its /chaoSong endpoints. Each method builds its own HttpClient and GetMethod, sends the tenant
 * and user ids as headers, puts its other arguments in the query string and executes the request.
 * A 200 body is parsed from JSON into a map or an Integer, or copied into a Spring Model; other
 * statuses and caught exceptions give null or 0. Nothing is shared between calls, because each
 * method's finally block releases the connection and shuts down that call's own connection
 * manager.
 */
package net.garvolor.api.item.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import net.garvolor.api.item.ChaoSongManager;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.lang3.StringUtils;
import org.springframework.ui.Model;

public class ChaoSongManagerImpl implements ChaoSongManager {

    /**
     * Private, so callers reach the object through getInstance rather than building their own.
     */
    private ChaoSongManagerImpl() {

    }

    /**
     * Created once when the class loads and returned by getInstance; the class has no other
     * fields, since every method keeps its client and request in locals.
     */
    public static ChaoSongManager chaoSongManager = new ChaoSongManagerImpl();

    public static ChaoSongManager getInstance() {
        return chaoSongManager;
    }

    @Override
    public Map<String, Object> listTodo(String tenantId, String userId, final int rows, final int page) {
        // A fresh client for each call; new HttpClient() uses a SimpleHttpConnectionManager, which
        // is why the finally block can cast to that type and shut it down.
        HttpClient httpClient = new HttpClient();
        // 10 * 1024 * 1024 = 10485760 bytes is the size past which HttpClient logs a warning while
        // getResponseBodyAsString buffers a body; larger bodies are still read in full.
        httpClient.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
        // Makes UTF-8 the client's default content charset, used when a response's Content-Type
        // names no charset.
        httpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            // Identity goes in headers whose names come from Y9CommonApiUtil, not in the query
            // string.
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            String url = Y9CommonApiUtil.itemAdminBaseURL + "/chaoSong/list/todo?rows=" + rows + "&page=" + page;
            method.setPath(url);
            // executeMethod returns the HTTP status, and only 200 counts as success below.
            int code = httpClient.executeMethod(method);
            if (code == 200) {
                // The decoded body goes through a UTF-8 byte round trip and is then read as a JSON
                // object into a map.
                String result = new String((method.getResponseBodyAsString()).getBytes("UTF-8"), "UTF-8");
                Map<String, Object> map = Y9JacksonUtil.readHashMap(result);
                return map;
            } else {
                // Each catch also returns null, so a null result covers both a non-200 status and
                // a failed call.
                return null;
            }

        } catch (UnsupportedEncodingException e) {
            // UnsupportedEncodingException and HttpException both extend IOException, so their
            // catches must stay ahead of the IOException catch or the code will not compile.
            e.printStackTrace();
            return null;
        } catch (HttpException e1) {
            e1.printStackTrace();
            return null;
        } catch (IOException e1) {
            e1.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including a runtime exception no catch handles; the connection
            // is released first, then the per-call manager is shut down so its socket is closed
            // rather than left open.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)httpClient.getHttpConnectionManager()).shutdown();
        }
    }

    /**
     * Same request cycle as listTodo against /chaoSong/list/done, returning the parsed map, or
     * null on a non-200 status or a caught exception.
     */
    @Override
    public Map<String, Object> listDone(String tenantId, String userId, final int rows, final int page) {
        HttpClient httpClient = new HttpClient();
        httpClient.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
        httpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            String url = Y9CommonApiUtil.itemAdminBaseURL + "/chaoSong/list/done?rows=" + rows + "&page=" + page;
            method.setPath(url);
            int code = httpClient.executeMethod(method);
            if (code == 200) {
                String result = new String((method.getResponseBodyAsString()).getBytes("UTF-8"), "UTF-8");
                Map<String, Object> map = Y9JacksonUtil.readHashMap(result);
                return map;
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
    }

    /**
     * The status code and body are never read, and failures are only printed, so the caller gets
     * no sign of whether the change took effect.
     */
    @Override
    public void changeStatus(String tenantId, String userId, String[] ids) {
        HttpClient httpClient = new HttpClient();
        httpClient.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
        httpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            String url = Y9CommonApiUtil.itemAdminBaseURL + "/chaoSong/changeStatus?ids=";
            // Joins the ids with commas and no trailing comma: {a, b, c} gives ids=a,b,c, a single
            // id gives ids=a, and an empty array leaves ids= with no value. A null array throws
            // NullPointerException at ids.length; no catch here handles it, so it propagates once
            // the finally block has run.
            for (int i = 0; i < ids.length; i++) {
                url = url + ids[i];
                if (i != ids.length - 1) {
                    url += ',';
                }
            }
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
    }

    /**
     * Copies the response's top-level JSON fields into the caller's Model and returns that same
     * Model; on a non-200 status or a caught exception it returns null and leaves the model as it
     * was.
     */
    @Override
    public Model detail(String tenantId, String userId, String id, String processInstanceId, Integer status,
        Model model) {
        HttpClient httpClient = new HttpClient();
        httpClient.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
        httpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            // Values are concatenated as they are, so a null id, processInstanceId or status
            // appears in the query as the text null.
            String url = Y9CommonApiUtil.itemAdminBaseURL + "/chaoSong/detail?id=" + id + "&processInstanceId="
                + processInstanceId + "&status=" + status;
            method.setPath(url);
            int code = httpClient.executeMethod(method);
            if (code == 200) {
                String result = new String((method.getResponseBodyAsString()).getBytes("UTF-8"), "UTF-8");
                Map<String, Object> map = Y9JacksonUtil.readHashMap(result);
                Set<String> list = map.keySet();
                // addAttribute replaces any attribute of the same name already in the model, so
                // response fields win over values the caller set earlier.
                for (String key : list) {
                    model.addAttribute(key, map.get(key));
                }
                return model;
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
    }

    /**
     * Returns the response JSON object as a map, or null on a non-200 status or a caught
     * exception.
     */
    @Override
    public Map<String, Object> save(String tenantId, String userId, String processInstanceId, String users,
        String userCut) {
        HttpClient httpClient = new HttpClient();
        httpClient.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
        httpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            // users and userCut are URL-encoded as UTF-8, so characters such as & or = inside them
            // stay part of their values; processInstanceId is appended as given. URLEncoder.encode
            // throws NullPointerException on a null argument, and no catch here handles it.
            String url = Y9CommonApiUtil.itemAdminBaseURL + "/chaoSong/save?processInstanceId=" + processInstanceId
                + "&users=" + URLEncoder.encode(users, "utf-8") + "&userCut=" + URLEncoder.encode(userCut, "utf-8");
            method.setPath(url);
            int code = httpClient.executeMethod(method);
            if (code == 200) {
                String result = new String((method.getResponseBodyAsString()).getBytes("UTF-8"), "UTF-8");
                Map<String, Object> map = Y9JacksonUtil.readHashMap(result);
                return map;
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
    }

    /**
     * Same pattern as detail, keyed by taskId against /chaoSong/history: the response fields are
     * copied into the given Model, which is returned, or null on failure.
     */
    @Override
    public Model history(String tenantId, String userId, String taskId, Model model) {
        HttpClient httpClient = new HttpClient();
        httpClient.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
        httpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            String url = Y9CommonApiUtil.itemAdminBaseURL + "/chaoSong/history?taskId=" + taskId;
            method.setPath(url);
            int code = httpClient.executeMethod(method);
            if (code == 200) {
                String result = new String((method.getResponseBodyAsString()).getBytes("UTF-8"), "UTF-8");
                Map<String, Object> map = Y9JacksonUtil.readHashMap(result);
                Set<String> list = map.keySet();
                for (String key : list) {
                    model.addAttribute(key, map.get(key));
                }
                return model;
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
    }

    /**
     * Returns 0 without sending anything when tenantId or userId is null or empty; whitespace-only
     * ids pass StringUtils.isEmpty and are sent.
     */
    @Override
    public int getTodoCount(String tenantId, String userId) {
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId)) {
            HttpClient httpClient = new HttpClient();
            httpClient.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
            httpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                // No query string: the count is scoped only by the tenant and user headers.
                String url = Y9CommonApiUtil.itemAdminBaseURL + "/chaoSong/getTodoCount";
                method.setPath(url);
                int code = httpClient.executeMethod(method);
                if (code == 200) {
                    String result = new String((method.getResponseBodyAsString()).getBytes("UTF-8"), "UTF-8");
                    // The body is read into an Integer and unboxed to int, so a body of 7 returns
                    // 7.
                    int count = Y9JacksonUtil.readValue(result, Integer.class);
                    return count;
                } else {
                    // 0 is also returned for missing ids and from each catch, so a zero result
                    // covers both an empty count and a failed call.
                    return 0;
                }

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
                ((SimpleHttpConnectionManager)httpClient.getHttpConnectionManager()).shutdown();
            }
        } else {
            return 0;
        }
    }

    /**
     * Mirror of getTodoCount against /chaoSong/getDoneCount, with the same id guard and the same 0
     * on every failure path.
     */
    @Override
    public int getDoneCount(String tenantId, String userId) {
        if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId)) {
            HttpClient httpClient = new HttpClient();
            httpClient.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
            httpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            HttpMethod method = new GetMethod();
            try {
                method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
                method.addRequestHeader(Y9CommonApiUtil.userId, userId);
                String url = Y9CommonApiUtil.itemAdminBaseURL + "/chaoSong/getDoneCount";
                method.setPath(url);
                int code = httpClient.executeMethod(method);
                if (code == 200) {
                    String result = new String((method.getResponseBodyAsString()).getBytes("UTF-8"), "UTF-8");
                    int count = Y9JacksonUtil.readValue(result, Integer.class);
                    return count;
                } else {
                    return 0;
                }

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
                ((SimpleHttpConnectionManager)httpClient.getHttpConnectionManager()).shutdown();
            }
        } else {
            return 0;
        }
    }

}
