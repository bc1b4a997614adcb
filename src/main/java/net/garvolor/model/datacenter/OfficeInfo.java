/*
 * Serializable data-center case information model holding only serialVersionUID.
 */
package net.garvolor.model.datacenter;

import java.io.Serializable;

/**
 * 数据中心的办件信息
 */
public class OfficeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
