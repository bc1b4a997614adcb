/*
 * Serializable online declaration form model holding only a serialVersionUID.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;

/**
 * 网办申报表
 */
public class DeclareinfoModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
