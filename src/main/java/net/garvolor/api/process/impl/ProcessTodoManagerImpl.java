/*
 * Eager singleton: a single ProcessTodoManagerImpl is created when the class loads, and
 * getInstance returns whatever the public field holds.
 */
package net.garvolor.api.process.impl;

import net.garvolor.api.process.ProcessTodoManager;

public class ProcessTodoManagerImpl implements ProcessTodoManager {

    public static ProcessTodoManager processTodoManager = new ProcessTodoManagerImpl();

    public static ProcessTodoManager getInstance() {
        return processTodoManager;
    }

    private ProcessTodoManagerImpl() {}
}
