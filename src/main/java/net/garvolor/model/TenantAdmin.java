/*
 * Serializable tenant administrator model holding only a serialVersionUID.
 */
package net.garvolor.model;

import java.io.Serializable;

/**
 * 租户管理员
 */
public class TenantAdmin implements Serializable {
    private static final long serialVersionUID = 1L;
}
