/*
 * Client for the article part of a remote CMS service. Each method posts tenant-scoped form fields
 * to an endpoint under Y9CommonApiUtil.cmsBaseURL through RemoteCallUtil. It returns the decoded
 * reply, either a list of CmsArticle, a plain map or an int. Only the eagerly created instance
 * from getInstance is held, so calls do not depend on each other or on any call order. The list
 * queries first check their key argument, a channel id or a path, and return null without a
 * request when it is null. Every method except getNewCountByCustomID catches exceptions, prints
 * them and returns null.
 */
package net.garvolor.api.cms.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.garvolor.api.cms.CmsArticleManager;
import net.garvolor.model.cms.CmsArticle;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;

/**
 * @ClassName: CmsArticleManagerImpl
 */
public class CmsArticleManagerImpl implements CmsArticleManager {

    /**
     * Built once at class load. Together with the private constructor, this makes getInstance
     * always hand out this same object.
     */
    private static CmsArticleManager cmsArticleManager = new CmsArticleManagerImpl();

    private CmsArticleManagerImpl() {
        // do nothing
    }

    public static CmsArticleManager getInstance() {
        return cmsArticleManager;
    }

    /**
     * 获取文章列表
     * 
     * @param tenantId
     * @param chnlId 栏目编号
     * @param page
     * @param rows
     * @return List<CmsArticle>
     */
    @Override
    public List<CmsArticle> getArticleListByChnlID(String tenantId, Integer chnlId, Integer page, Integer rows) {
        // A null channel id returns null before any request is built. A caller cannot tell this
        // apart from a failed request, which also returns null.
        if (chnlId == null) {
            return null;
        }
        try {
            String url =
                new StringBuilder(String.valueOf(Y9CommonApiUtil.cmsBaseURL)).append("/cmsArticleManager/getArticleListByChnlID.json").toString();

            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("chnlId", chnlId + ""));
            // rows and page are sent as text: page 2 with 20 rows sends page=2 and rows=20. A null
            // value becomes the text "null", not a missing field.
            params.add(new NameValuePair("rows", rows + ""));
            params.add(new NameValuePair("page", page + ""));
            // The reply is decoded into a list of CmsArticle as the remote side ordered and paged
            // it.
            List<CmsArticle> articleList = RemoteCallUtil.postCallRemoteServiceByList(url, params, CmsArticle.class);
            return articleList;
        } catch (Exception e) {
            e.printStackTrace();
            // Null here means that building, posting or decoding threw.
            return null;
        }

    }

    /**
     * 获取所有文章列表，按照发布日期进行排序
     * 
     * @param tenantId
     * @param chnlId 栏目编号
     * @param page
     * @param rows
     * @return List<CmsArticle>
     */
    @Override
    public List<CmsArticle> getArticleListByChnlIDOrderByDate(String tenantId, Integer chnlId, Integer page, Integer rows) {
        // Same null-id guard as getArticleListByChnlID. No request is sent when chnlId is null.
        if (chnlId == null) {
            return null;
        }
        try {
            // Only the endpoint path differs from getArticleListByChnlID. Sorting by release date
            // happens on the remote side, not in this client.
            String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.cmsBaseURL)).append("/cmsArticleManager/getArticleListByChnlIDOrderByDate.json")
                .toString();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("chnlId", chnlId + ""));
            params.add(new NameValuePair("rows", rows + ""));
            params.add(new NameValuePair("page", page + ""));
            List<CmsArticle> articleList = RemoteCallUtil.postCallRemoteServiceByList(url, params, CmsArticle.class);
            return articleList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取已审核通过的文章列表
     * 
     * @param tenantId
     * @param chnlId 栏目编号
     * @param page
     * @param rows
     * @return List<CmsArticle>
     */
    @Override
    public List<CmsArticle> getVerifiedArticleListByChnlID(String tenantId, Integer chnlId, Integer page, Integer rows) {
        // Same guard and fields as the other channel queries. Limiting the list to approved
        // articles is left to the remote endpoint.
        if (chnlId == null) {
            return null;
        }
        try {
            // Only the endpoint path changes here. tenantId, chnlId, rows and page are sent
            // exactly as in the unfiltered query.
            String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.cmsBaseURL)).append("/cmsArticleManager/getVerifiedArticleListByChnlID.json").toString();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("chnlId", chnlId + ""));
            params.add(new NameValuePair("rows", rows + ""));
            params.add(new NameValuePair("page", page + ""));
            List<CmsArticle> articleList = RemoteCallUtil.postCallRemoteServiceByList(url, params, CmsArticle.class);
            return articleList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 得到某个栏目下的稿件列表
     * 
     * @param tenantId
     * @param personId
     * @param path 栏目path
     * @param type 文章类型
     * @param page
     * @param rows
     * @return List<CmsArticle>
     */
    @Override
    public List<CmsArticle> getDocList(String tenantId, String personId, String path, Integer type, Integer page, Integer rows) {
        // This query is keyed by channel path, not id, so a null path ends the call early with
        // null.
        if (path == null) {
            return null;
        }
        try {
            String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.cmsBaseURL)).append("/cmsArticleManager/getDocList.json").toString();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("tenantId", tenantId));
            // personId is passed through without any check. The + "" conversions below turn a null
            // type, rows or page into the text "null".
            params.add(new NameValuePair("personId", personId));
            params.add(new NameValuePair("path", path));
            params.add(new NameValuePair("type", type + ""));
            params.add(new NameValuePair("rows", rows + ""));
            params.add(new NameValuePair("page", page + ""));
            // Decoded into CmsArticle objects. Any exception, including a decoding failure, gives
            // null.
            List<CmsArticle> articleList = RemoteCallUtil.postCallRemoteServiceByList(url, params, CmsArticle.class);
            return articleList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 获取文章详情
     * 
     * @param tenantId
     * @param userId
     * @param docId
     * @return Map<String, Object>
     */
    @Override
    public Map<String, Object> getDocText(String tenantId, String userId, Integer docId) {
        // Returns the article detail as a plain map decoded from JSON. The cast is unchecked, so
        // the types of the values inside depend on RemoteCallUtil.
        try {
            String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.cmsBaseURL)).append("/cmsArticleManager/getDocText.json").toString();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("userId", userId));
            // A null docId is sent as the text "null", not skipped, and the remote side decides
            // the outcome.
            params.add(new NameValuePair("docId", docId + ""));
            Map<String, Object> b = (Map<String, Object>)RemoteCallUtil.postCallRemoteService(url, params, Map.class);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 
     * @param tenantId
     * @param customID 自定义ID
     * @param releasDate 发布日期
     * @return int
     */
    @Override
    public int getNewCountByCustomID(String tenantId, String customID, String releasDate) {
        // No try block here, so an exception from the remote call or from decoding reaches the
        // caller instead of becoming a default count.
        String url =
            new StringBuilder(String.valueOf(Y9CommonApiUtil.cmsBaseURL)).append("/cmsArticleManager/getNewCountByCustomID.json").toString();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("tenantId", tenantId));
        params.add(new NameValuePair("customID", customID));
        // The date travels under the field name "releasDate", spelled as shown. The save methods
        // below use "releaseDate".
        params.add(new NameValuePair("releasDate", releasDate));
        // The reply is mapped directly to a primitive int.
        int b = RemoteCallUtil.postCallRemoteService(url, params, int.class);
        return b;
    }

    /**
     * 
     * @param tenantId
     * @param authorName
     * @param authorId
     * @param origin
     * @param title
     * @param link
     * @param channelName
     * @param releaseDate 时间戳格式
     * @return Map
     */
    @Override
    public Map<String, Object> saveArticle(String tenantId, String authorName, String authorId, String origin, String title,
        String link, String channelName, String releaseDate) {
        try {
            // All eight arguments are sent as plain form fields without URL-encoding, unlike the
            // channel lookups that encode names and paths.
            String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.cmsBaseURL)).append("/cmsArticleManager/saveArticle.json").toString();

            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("authorName", authorName));
            params.add(new NameValuePair("authorId", authorId));
            params.add(new NameValuePair("origin", origin));
            params.add(new NameValuePair("title", title));
            params.add(new NameValuePair("link", link));
            params.add(new NameValuePair("channelName", channelName));
            params.add(new NameValuePair("releaseDate", releaseDate));
            // Returns the remote result map, or null when any step throws.
            Map<String, Object> b = (Map<String, Object>)RemoteCallUtil.postCallRemoteService(url, params, Map.class);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 
     * @param tenantId
     * @param authorName
     * @param authorId
     * @param origin
     * @param title
     * @param link
     * @param channelName
     * @param releaseDate 时间戳格式
     * @param status 审核状态
     * @param customID 自定义ID
     * @return Map<String, Object>
     */
    @Override
    public Map<String, Object> saveArticleByCustomID(String tenantId, String authorName, String authorId, String origin,
        String title, String link, String channelName, String releaseDate, String status, String customID) {
        try {
            // Sends the same fields as saveArticle, plus the review status and the custom id, in
            // that order.
            String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.cmsBaseURL)).append("/cmsArticleManager/saveArticleByCustomID.json").toString();

            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("authorName", authorName));
            params.add(new NameValuePair("authorId", authorId));
            params.add(new NameValuePair("origin", origin));
            params.add(new NameValuePair("title", title));
            params.add(new NameValuePair("link", link));
            params.add(new NameValuePair("channelName", channelName));
            params.add(new NameValuePair("releaseDate", releaseDate));
            params.add(new NameValuePair("status", status));
            params.add(new NameValuePair("customID", customID));
            // The reply is returned as an unchecked plain map, or null on any exception.
            Map<String, Object> b = (Map<String, Object>)RemoteCallUtil.postCallRemoteService(url, params, Map.class);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 通过customID删除文章
     * 
     * @param tenantId
     * @param channelName 栏目名称
     * @param customID 自定义ID
     * @return Map<String, Object>
     */
    @Override
    public Map<String, Object> deleteArticleByCustomID(String tenantId, String channelName, String customID) {
        try {
            // Identifies the article by channel name together with custom id, not by document id.
            String url =
                new StringBuilder(String.valueOf(Y9CommonApiUtil.cmsBaseURL)).append("/cmsArticleManager/deleteArticleByCustomID.json").toString();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("channelName", channelName));
            params.add(new NameValuePair("customID", customID));
            // Returns the remote reply map, or null when the request or decoding throws.
            Map<String, Object> b = (Map<String, Object>)RemoteCallUtil.postCallRemoteService(url, params, Map.class);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 更改审核状态
     * 
     * @param tenantId
     * @param userId
     * @param docId
     * @param status
     * @return Map<String, Object>
     */
    @Override
    public Map<String, Object> changeStatus(String tenantId, String userId, Integer docId, Integer status) {
        try {
            // Both docId and status are converted with + "", so an id of 7 with status 1 sends
            // docId=7 and status=1. A null for either is sent as the text "null".
            String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.cmsBaseURL)).append("/cmsArticleManager/changeStatus.json").toString();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("userId", userId));
            params.add(new NameValuePair("docId", docId + ""));
            params.add(new NameValuePair("status", status + ""));
            Map<String, Object> b = (Map<String, Object>)RemoteCallUtil.postCallRemoteService(url, params, Map.class);
            // The remote reply map goes back unchanged. Null means an exception was caught.
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
