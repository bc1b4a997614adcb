/*
 * Serializable channel text model holding only a serialVersionUID.
 */
package net.garvolor.model.cms;

import java.io.Serializable;

/**
 * 栏目文本
 */
public class CmsChannelTxt implements Serializable {
    private static final long serialVersionUID = 1L;
}
