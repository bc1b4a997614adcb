/*
 * Serializable historic process instance model holding only serialVersionUID.
 */
package net.garvolor.model.processAdmin;

import java.io.Serializable;

/**
 * 历史流程实例
 */
public class HistoricProcessInstanceModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
