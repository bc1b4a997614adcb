/*
 * Serializable publishing channel model holding only a serialVersionUID.
 */
package net.garvolor.model.cms;

import java.io.Serializable;

/**
 * 信息发布栏目
 */
public class CmsChannel implements Serializable {
    private static final long serialVersionUID = 1L;
}
