package net.garvolor.model;

import java.io.Serializable;

/**
 * 资源
 */
public class Resource implements Serializable {
    private static final long serialVersionUID = 1L;
}
