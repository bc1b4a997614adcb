/*
 * Eager singleton: one DoneManagerImpl is built at class load and returned by getInstance; the
 * private constructor blocks outside instances.
 */
package net.garvolor.api.process.impl;

import net.garvolor.api.process.DoneManager;

public class DoneManagerImpl implements DoneManager {

    public static DoneManager doneManager = new DoneManagerImpl();

    public static DoneManager getInstance() {
        return doneManager;
    }

    private DoneManagerImpl() {}
}
