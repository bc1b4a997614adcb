/*
 * Eager singleton: the one VariableManagerImpl built at class load is returned by getInstance;
 * outside code cannot construct another.
 */
package net.garvolor.api.process.impl;

import net.garvolor.api.process.VariableManager;

public class VariableManagerImpl implements VariableManager {

    public static VariableManager variableManager = new VariableManagerImpl();

    public static VariableManager getInstance() {
        return variableManager;
    }

    private VariableManagerImpl() {}
}
