/*
 * Serializable cooperation state model holding only a serialVersionUID.
 */
package net.garvolor.model.cooperationState;

import java.io.Serializable;

/**
 * 协作状态
 */
public class CooperationStateModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
