/*
 * Serializable item model holding only a serialVersionUID field.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;

/**
 * 事项
 */
public class ItemModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
