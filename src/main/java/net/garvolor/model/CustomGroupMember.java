/*
 * Serializable custom group member model holding only a serialVersionUID.
 */
package net.garvolor.model;

import java.io.Serializable;

/**
 * 自定义群组成员
 */
public class CustomGroupMember implements Serializable {
    private static final long serialVersionUID = 1L;
}
