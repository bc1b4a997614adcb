/*
 * Eager singleton. getInstance returns the one instance created when the class initializes, and
 * the private constructor blocks others.
 */
package net.garvolor.api.item.impl;

import net.garvolor.api.item.AttachmentManager;

public class AttachmentManagerImpl implements AttachmentManager {

    /**
     * Public and non-final, so any reassignment changes later getInstance results.
     */
    public static AttachmentManager attachmentManager = new AttachmentManagerImpl();

    public static AttachmentManager getInstance() {
        return attachmentManager;
    }

    private AttachmentManagerImpl() {}
}
