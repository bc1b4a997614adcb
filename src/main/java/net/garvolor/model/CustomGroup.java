/*
 * Serializable model for a custom group, holding only a serialVersionUID.
 */
package net.garvolor.model;

import java.io.Serializable;

/**
 * 自定义群组
 */
public class CustomGroup implements Serializable {
    private static final long serialVersionUID = 1L;
}
