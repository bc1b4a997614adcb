/*
 * Fetches paged lists of subscription articles from a remote service over HTTP GET and maps the
 * JSON reply onto SubscriptionArticle lists. Each list method builds its own client and request,
 * sends the tenant and URL-encoded person IDs as auth headers, puts page and size in the query
 * string, and reads the "value" field only when "status" equals "success". A non-200 reply,
 * another status or a caught HttpException or IOException yields an empty list, and finally
 * releases the connection on every path.
 */
package net.garvolor.api.subscription.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.subscription.ArticleManager;
import net.garvolor.model.subscription.SubscriptionArticle;
import net.garvolor.util.Y9CommonApiUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;

public class ArticleManagerImpl implements ArticleManager {

  /**
   * Created eagerly when the class loads, so getInstance never returns null.
   */
  private static ArticleManagerImpl articleManager = new ArticleManagerImpl();

  public static ArticleManagerImpl getInstance() {
    return articleManager;
  }

  @SuppressWarnings("unchecked")
  @Override
  public List<SubscriptionArticle> getThemeArticles(String tenantId, String personId,
      String type, Integer page, Integer size) {
    HttpClient client = new HttpClient();
    // Sets the content charset on this per-call client; the client is discarded when the call
    // ends.
    client.getParams().setParameter("http.protocol.content-charset",
        "UTF-8");
    GetMethod method = new GetMethod();
    List<SubscriptionArticle> newsList = new ArrayList<>();
    try {
      // The person ID is URL-encoded before going into a header, so a value such as "a b" is sent
      // as "a+b".
      personId = URLEncoder.encode(personId, "UTF-8");// 人员ID
      type = URLEncoder.encode(type, "UTF-8");
      // Integers are concatenated as text, so page 2 and size 10 give
      // "...?type=<encoded>&page=2&size=10", while a null page becomes "page=null".
      String url = Y9CommonApiUtil.subscriptionBaseURL + "/user/getThemeArticles?type=" + type
          + "&page=" + page + "&size=" + size;
      method.setPath(url);
      // The tenant ID is sent exactly as given, without the encoding applied to the person ID.
      method.setRequestHeader("auth-tenantId", tenantId);
      method.setRequestHeader("auth-userId", personId);
      int code = client.executeMethod(method);// 执行getMethod
      // Returning here skips the body parse, but the finally block still releases the connection
      // and shuts down the manager.
      if (code != 200) {
        return newsList;
      }
      String response = new String(
          method.getResponseBodyAsString().getBytes("UTF-8"),
          "UTF-8");
      // A reply whose status is missing or not "success" leaves newsList as the empty list created
      // above.
      JSONObject jsonObject = JSONObject.parseObject(response);// 转换完后的对象
      if ("success".equals(jsonObject.get("status"))) {
        // The "value" field is written back out as JSON text so the shared mapper can read it into
        // an ArrayList of SubscriptionArticle.
        String news = JSON.toJSONString(jsonObject.get("value"));
        newsList = Y9CommonApiUtil.objectMapper.readValue(news, Y9CommonApiUtil.objectMapper
            .getTypeFactory().constructCollectionType(ArrayList.class, SubscriptionArticle.class));
      }
    } catch (HttpException e) {
      // 发生致命的异常，可能是协议不对或者返回的内容有问题
      e.printStackTrace();
    } catch (IOException e) {
      // After a caught exception the method falls through to return whatever newsList holds, which
      // is empty unless the parse finished.
      e.printStackTrace();
    } finally {
      // 释放连接
      method.releaseConnection();
      ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
    }
    return newsList;
  }

  @SuppressWarnings("unchecked")
  @Override
  public List<SubscriptionArticle> getSubscribeArticles(String tenantId, String personId,
      Integer page, Integer size) {
    // Same request flow as getThemeArticles, but without a type parameter and against the
    // getSubscribeArticles endpoint.
    HttpClient client = new HttpClient();
    client.getParams().setParameter("http.protocol.content-charset",
        "UTF-8");
    GetMethod method = new GetMethod();
    List<SubscriptionArticle> newsList = new ArrayList<>();
    try {
      personId = URLEncoder.encode(personId, "UTF-8");// 人员ID
      String url = Y9CommonApiUtil.subscriptionBaseURL + "/user/getSubscribeArticles?page=" + page
          + "&size=" + size;
      method.setPath(url);
      method.setRequestHeader("auth-tenantId", tenantId);
      method.setRequestHeader("auth-userId", personId);
      // Any status other than 200, including redirects, is treated as no data.
      int code = client.executeMethod(method);// 执行getMethod
      if (code != 200) {
        return newsList;
      }
      String response = new String(
          method.getResponseBodyAsString().getBytes("UTF-8"),
          "UTF-8");
      JSONObject jsonObject = JSONObject.parseObject(response);// 转换完后的对象
      if ("success".equals(jsonObject.get("status"))) {
        String news = JSON.toJSONString(jsonObject.get("value"));
        newsList = Y9CommonApiUtil.objectMapper.readValue(news, Y9CommonApiUtil.objectMapper
            .getTypeFactory().constructCollectionType(ArrayList.class, SubscriptionArticle.class));
      }
    } catch (HttpException e) {
      // 发生致命的异常，可能是协议不对或者返回的内容有问题
      e.printStackTrace();
    } catch (IOException e) {
      // I/O and mapping errors are printed rather than rethrown, so callers see only an empty
      // list.
      e.printStackTrace();
    } finally {
      // 释放连接
      method.releaseConnection();
      ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
    }
    return newsList;
  }

  @SuppressWarnings("unchecked")
  @Override
  public List<SubscriptionArticle> getArticles(String tenantId, String personId, Integer page,
      Integer size) {
    // Same request flow as the other list methods, against the getArticles endpoint with only
    // paging parameters.
    HttpClient client = new HttpClient();
    client.getParams().setParameter("http.protocol.content-charset",
        "UTF-8");
    GetMethod method = new GetMethod();
    List<SubscriptionArticle> newsList = new ArrayList<>();
    try {
      personId = URLEncoder.encode(personId, "UTF-8");// 人员ID
      String url = Y9CommonApiUtil.subscriptionBaseURL + "/user/getArticles?page=" + page + "&size="
          + size;
      method.setPath(url);
      method.setRequestHeader("auth-tenantId", tenantId);
      method.setRequestHeader("auth-userId", personId);
      // Runs synchronously; the body is read below only after a 200 reply.
      int code = client.executeMethod(method);// 执行getMethod
      if (code != 200) {
        return newsList;
      }
      String response = new String(
          method.getResponseBodyAsString().getBytes("UTF-8"),
          "UTF-8");
      JSONObject jsonObject = JSONObject.parseObject(response);// 转换完后的对象
      if ("success".equals(jsonObject.get("status"))) {
        String news = JSON.toJSONString(jsonObject.get("value"));
        newsList = Y9CommonApiUtil.objectMapper.readValue(news, Y9CommonApiUtil.objectMapper
            .getTypeFactory().constructCollectionType(ArrayList.class, SubscriptionArticle.class));
      }
    } catch (HttpException e) {
      // 发生致命的异常，可能是协议不对或者返回的内容有问题
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // 释放连接
      method.releaseConnection();
      ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
    }
    // Returns the empty list on failure or a non-success status, otherwise the mapped articles.
    return newsList;
  }

  @Override
  public SubscriptionArticle getArticleDetail(String tenantId, String personId, String articleId) {


    return null;
  }
}
