/*
 * Reads subscription articles for a person: by theme type, one by article id, from the person's
 * subscriptions, or in general. The three list methods page their results by page and size.
 */
package net.garvolor.api.subscription;

import java.util.List;

import net.garvolor.model.subscription.SubscriptionArticle;

/**
 * 订阅文章接口
 */
public interface ArticleManager {

    List<SubscriptionArticle> getThemeArticles(String tenantId, String personId, String type, Integer page,
        Integer size);

    SubscriptionArticle getArticleDetail(String tenantId, String personId, String articleId);

    List<SubscriptionArticle> getSubscribeArticles(String tenantId, String personId, Integer page, Integer size);

    List<SubscriptionArticle> getArticles(String tenantId, String personId, Integer page, Integer size);
}
