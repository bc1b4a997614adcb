/*
 * Eager singleton: one DoingManagerImpl is built when the class loads and getInstance returns it;
 * the private constructor blocks other instances.
 */
package net.garvolor.api.process.impl;

import net.garvolor.api.process.DoingManager;

public class DoingManagerImpl implements DoingManager {

    public static DoingManager doingManager = new DoingManagerImpl();

    public static DoingManager getInstance() {
        return doingManager;
    }

    private DoingManagerImpl() {}
}
