/*
 * Eager singleton with no members of its own. The static field is built at class load through the
 * private constructor, and getInstance returns it.
 */
package net.garvolor.api.item.impl;

import net.garvolor.api.item.AssociatedFileManager;

public class AssociatedFileManagerImpl implements AssociatedFileManager {

    /**
     * Public and not final, so reassigning this field changes what getInstance returns.
     */
    public static AssociatedFileManager associatedFileManager = new AssociatedFileManagerImpl();

    public static AssociatedFileManager getInstance() {
        return associatedFileManager;
    }

    private AssociatedFileManagerImpl() {}
}
