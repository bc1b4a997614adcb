/*
 * Serializable task participant model holding only a serialVersionUID.
 */
package net.garvolor.model.processAdmin;

import java.io.Serializable;

/**
 * 任务参与者
 */
public class IdentityLinkModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
