/*
 * Serializable tenant model holding only a serialVersionUID.
 */
package net.garvolor.model;

import java.io.Serializable;

/**
 * 租户
 */
public class Tenant implements Serializable {
    private static final long serialVersionUID = 1L;
}
