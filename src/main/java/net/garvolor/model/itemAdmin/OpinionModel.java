/*
 * Serializable opinion model holding only a serialVersionUID field.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;

/**
 * 意见
 */
public class OpinionModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
