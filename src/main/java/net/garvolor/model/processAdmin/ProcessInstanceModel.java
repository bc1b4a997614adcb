/*
 * Serializable process instance model holding only a serialVersionUID.
 */
package net.garvolor.model.processAdmin;

import java.io.Serializable;

/**
 * 流程实例
 */
public class ProcessInstanceModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
