/*
 * Serializable data-center publishing data model holding only serialVersionUID.
 */
package net.garvolor.model.datacenter;

import java.io.Serializable;

/**
 * 数据中心的信息发布数据
 */
public class CmsInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
