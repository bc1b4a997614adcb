/*
 * Serializable model for a system; it holds only a serialVersionUID.
 */
package net.garvolor.model;

import java.io.Serializable;

/**
 * 系统
 */
public class AdminSystem implements Serializable {
    private static final long serialVersionUID = 1L;
}
