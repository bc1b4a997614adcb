/*
 * Serializable historic task model holding only a serialVersionUID.
 */
package net.garvolor.model.processAdmin;

import java.io.Serializable;

/**
 * 历史任务
 */
public class HistoricTaskInstanceModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
