/*
 * Serializable subscription article model holding only a serialVersionUID.
 */
package net.garvolor.model.subscription;

import java.io.Serializable;

/**
 * 订阅文章
 */
public class SubscriptionArticle implements Serializable {
    private static final long serialVersionUID = 1L;
}
