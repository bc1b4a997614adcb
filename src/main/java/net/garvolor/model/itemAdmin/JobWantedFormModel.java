/*
 * Serializable job-seeker registration form model holding only serialVersionUID.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;

/**
 * 求职信息登记表
 */
public class JobWantedFormModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
