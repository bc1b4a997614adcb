/*
 * Serializable publishing model type holding only a serialVersionUID.
 */
package net.garvolor.model.cms;

import java.io.Serializable;

/**
 * 信息发布模型
 */
public class CmsModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
