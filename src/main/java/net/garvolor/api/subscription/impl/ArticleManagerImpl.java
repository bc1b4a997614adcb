/*
 * Fetches lists of subscription articles for a user from a remote subscription service. The three
 * list methods follow one sequence: a fresh HttpClient with a UTF-8 content charset and a raised
 * buffer warning limit, then a GET under subscriptionBaseURL with page and size in the query and
 * the tenant and user in auth-tenantId and auth-userId headers. The reply is read as a JSON
 * envelope whose status must be "success" and whose value becomes a list of SubscriptionArticle.
 * The three differ only in path, and getThemeArticles alone adds a type query value. A non-200
 * status, another envelope status, or an HTTP or I/O exception gives an empty list, never null.
 */
package net.garvolor.api.subscription.impl;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.garvolor.api.subscription.ArticleManager;
import net.garvolor.model.subscription.SubscriptionArticle;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class ArticleManagerImpl implements ArticleManager {

    /**
     * Created eagerly when the class loads and returned by getInstance.
     */
    private static ArticleManagerImpl articleManager = new ArticleManagerImpl();

    public static ArticleManagerImpl getInstance() {
        return articleManager;
    }


    @Override
    public List<SubscriptionArticle> getThemeArticles(String tenantId, String personId, String type, Integer page, Integer size) {
        HttpClient client = new HttpClient();
        // 10 * 1024 * 1024 = 10,485,760 bytes; HttpClient logs a warning when it buffers a
        // response body larger than this, as getResponseBodyAsString does.
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        GetMethod method = new GetMethod();
        List<SubscriptionArticle> newsList = new ArrayList<>();
        try {
            // personId is percent-encoded and that form goes into the auth-userId header, while
            // tenantId goes into its header unencoded; a null personId throws an uncaught
            // NullPointerException.
            personId = URLEncoder.encode(personId, "UTF-8");
            type = URLEncoder.encode(type, "UTF-8");
            // page and size are concatenated directly, so a null Integer appears as the text null.
            String url = Y9CommonApiUtil.subscriptionBaseURL + "/user/getThemeArticles?type=" + type + "&page=" + page + "&size=" + size;
            method.setPath(url);
            method.setRequestHeader("auth-tenantId", tenantId);
            method.setRequestHeader("auth-userId", personId);
            int code = client.executeMethod(method);
            if (code != HttpStatus.SC_OK) {
                return newsList;
            } else {
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                // The envelope carries the keys status and value.
                Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
                if (!"success".equals(map.get("status"))) {
                    return newsList;
                }
                // Writing value back to JSON and reading it as a typed list turns the generic maps
                // from readHashMap into SubscriptionArticle objects.
                String news = Y9JacksonUtil.writeValueAsString(map.get("value"));
                newsList = Y9JacksonUtil.readList(news, SubscriptionArticle.class);

                return newsList;
            }
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Releases the connection and shuts down the connection manager this call created.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        // Reached only after a caught exception; newsList is then the empty list from its
        // initialiser.
        return newsList;
    }

    @Override
    public SubscriptionArticle getArticleDetail(String tenantId, String personId, String articleId) {

        return null;
    }

    /**
     * Same sequence as getThemeArticles on the getSubscribeArticles path, without a type value.
     */
    @Override
    public List<SubscriptionArticle> getSubscribeArticles(String tenantId, String personId, Integer page, Integer size) {
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        GetMethod method = new GetMethod();
        List<SubscriptionArticle> newsList = new ArrayList<>();
        try {
            personId = URLEncoder.encode(personId, "UTF-8");
            // Only page and size go into the query; the user is identified by the headers.
            String url = Y9CommonApiUtil.subscriptionBaseURL + "/user/getSubscribeArticles?page=" + page + "&size=" + size;
            method.setPath(url);
            method.setRequestHeader("auth-tenantId", tenantId);
            method.setRequestHeader("auth-userId", personId);
            int code = client.executeMethod(method);
            if (code != HttpStatus.SC_OK) {
                return newsList;
            } else {
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
                if (!"success".equals(map.get("status"))) {
                    return newsList;
                }
                String news = Y9JacksonUtil.writeValueAsString(map.get("value"));
                newsList = Y9JacksonUtil.readList(news, SubscriptionArticle.class);
                return newsList;
            }
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Frees this call's connection and connection manager whichever branch returned.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return newsList;
    }

    /**
     * Same sequence on the getArticles path, again without a type value.
     */
    @Override
    public List<SubscriptionArticle> getArticles(String tenantId, String personId, Integer page, Integer size) {
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10 * 1024 * 1024);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        GetMethod method = new GetMethod();
        List<SubscriptionArticle> newsList = new ArrayList<>();
        try {
            personId = URLEncoder.encode(personId, "UTF-8");
            // page and size are concatenated unencoded, as in the other list methods.
            String url = Y9CommonApiUtil.subscriptionBaseURL + "/user/getArticles?page=" + page + "&size=" + size;
            method.setPath(url);
            method.setRequestHeader("auth-tenantId", tenantId);
            method.setRequestHeader("auth-userId", personId);
            int code = client.executeMethod(method);
            if (code != HttpStatus.SC_OK) {
                return newsList;
            } else {
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
                if (!"success".equals(map.get("status"))) {
                    return newsList;
                }
                String news = Y9JacksonUtil.writeValueAsString(map.get("value"));
                newsList = Y9JacksonUtil.readList(news, SubscriptionArticle.class);
                return newsList;
            }
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes this call's own connection manager, so no connection outlives the call.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        // Returns the empty list after an HTTP or I/O exception.
        return newsList;
    }


}
