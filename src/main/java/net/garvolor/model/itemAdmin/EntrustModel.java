/*
 * Serializable delegation model holding only a serialVersionUID field.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;

/**
 * 委托
 */
public class EntrustModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
