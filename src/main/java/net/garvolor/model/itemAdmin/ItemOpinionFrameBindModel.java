/*
 * Serializable opinion-frame binding model holding only a serialVersionUID.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;

/**
 * 意见框绑定
 */
public class ItemOpinionFrameBindModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
