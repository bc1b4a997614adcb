/*
 * Eager singleton. getInstance returns the static instance built at class initialization, and the
 * private constructor blocks new ones.
 */
package net.garvolor.api.item.impl;

import net.garvolor.api.item.ProcessTrackManager;

public class ProcessTrackManagerImpl implements ProcessTrackManager {

    /**
     * Public and non-final, so reassigning it changes what getInstance returns.
     */
    public static ProcessTrackManager processTrackManager = new ProcessTrackManagerImpl();

    public static ProcessTrackManager getInstance() {
        return processTrackManager;
    }

    private ProcessTrackManagerImpl() {}
}
