package net.garvolor.model;

import java.io.Serializable;

/**
 * 角色
 */
public class Role implements Serializable {
    private static final long serialVersionUID = 1L;
}
