/*
 * Serializable model for an app icon, holding only a serialVersionUID.
 */
package net.garvolor.model;

import java.io.Serializable;

/**
 * 应用图标
 */
public class AppIcon implements Serializable {
    private static final long serialVersionUID = 1L;
}
