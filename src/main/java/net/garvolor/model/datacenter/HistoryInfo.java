/*
 * Serializable data-center case history model holding only serialVersionUID.
 */
package net.garvolor.model.datacenter;

import java.io.Serializable;

/**
 * 数据中心的办件历程
 */
public class HistoryInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
