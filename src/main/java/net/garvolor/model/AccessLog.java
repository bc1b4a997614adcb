/*
 * Serializable model for an access log; it holds only a serialVersionUID.
 */
package net.garvolor.model;

import java.io.Serializable;

/**
 * 访问日志
 */
public class AccessLog implements Serializable {
    private static final long serialVersionUID = 1L;
}
