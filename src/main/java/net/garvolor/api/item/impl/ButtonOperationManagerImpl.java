/*
 * Eager singleton. The static field holds the instance built at class load, and the private
 * constructor keeps other code from creating more.
 */
package net.garvolor.api.item.impl;

import net.garvolor.api.item.ButtonOperationManager;

public class ButtonOperationManagerImpl implements ButtonOperationManager {

    /**
     * Public and not final, so assigning it changes what getInstance hands out.
     */
    public static ButtonOperationManager buttonOperationManager = new ButtonOperationManagerImpl();

    public static ButtonOperationManager getInstance() {
        return buttonOperationManager;
    }

    private ButtonOperationManagerImpl() {}
}
