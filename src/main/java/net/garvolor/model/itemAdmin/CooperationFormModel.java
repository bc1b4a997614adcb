/*
 * Serializable cooperation survey form model holding only serialVersionUID.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;

/**
 * 合作调查表
 */
public class CooperationFormModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
