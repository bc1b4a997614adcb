/*
 * Declares tenant-scoped article operations: lists by channel id or by path, document text, a
 * count of new articles by custom ID since a release date, and calls to save, delete and change
 * status.
 */
package net.garvolor.api.cms;

import java.util.List;
import java.util.Map;

import net.garvolor.model.cms.CmsArticle;

/**
 * 信息发布文章接口
 */
public interface CmsArticleManager {

    /**
     * chnlId, page and rows are boxed Integers, so null can reach the implementation.
     */
    List<CmsArticle> getArticleListByChnlID(String tenantId, Integer chnlId, Integer page, Integer rows);

    List<CmsArticle> getArticleListByChnlIDOrderByDate(String tenantId, Integer chnlId, Integer page, Integer rows);

    List<CmsArticle> getVerifiedArticleListByChnlID(String tenantId, Integer chnlId, Integer page, Integer rows);

    List<CmsArticle> getDocList(String tenantId, String personId, String path, Integer type, Integer page,
        Integer rows);

    Map<String, Object> getDocText(String tenantId, String userId, Integer docId);

    /**
     * releasDate is a String, so its date format is set by the implementation, not by the type.
     */
    int getNewCountByCustomID(String tenantId, String customID, String releasDate);

    Map<String, Object> saveArticle(String tenantId, String authorName, String authorId, String origin, String title,
        String link, String channelName, String releaseDate);

    /**
     * Adds status and customID to the arguments of saveArticle. deleteArticleByCustomID keys on
     * the same channelName and customID pair.
     */
    Map<String, Object> saveArticleByCustomID(String tenantId, String authorName, String authorId, String origin,
        String title, String link, String channelName, String releaseDate, String status, String customID);

    Map<String, Object> deleteArticleByCustomID(String tenantId, String channelName, String customID);

    Map<String, Object> changeStatus(String tenantId, String userId, Integer docId, Integer status);
}
