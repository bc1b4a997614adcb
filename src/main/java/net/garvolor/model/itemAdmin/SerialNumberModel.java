/*
 * Serializable serial number model holding only a serialVersionUID.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;

/**
 * 流水号
 */
public class SerialNumberModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
