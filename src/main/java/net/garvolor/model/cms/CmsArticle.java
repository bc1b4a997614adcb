/*
 * Serializable publishing article model holding only a serialVersionUID.
 */
package net.garvolor.model.cms;

import java.io.Serializable;

/**
 * 信息发布文章
 */
public class CmsArticle implements Serializable {
    private static final long serialVersionUID = 1L;
}
