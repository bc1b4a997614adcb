/*
 * Serializable model for channel extension attributes, holding only serialVersionUID.
 */
package net.garvolor.model.cms;

import java.io.Serializable;

/**
 * 栏目扩展属性
 */
public class CmsChannelExt implements Serializable {
    private static final long serialVersionUID = 1L;
}
