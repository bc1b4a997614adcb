/*
 * Serializable task model holding only a serialVersionUID field.
 */
package net.garvolor.model.processAdmin;

import java.io.Serializable;

/**
 * 任务
 */
public class TaskModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
