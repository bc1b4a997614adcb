/*
 * Serializable delegation history model holding only a serialVersionUID.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;

/**
 * 委托历史
 */
public class EntrustHistoryModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
