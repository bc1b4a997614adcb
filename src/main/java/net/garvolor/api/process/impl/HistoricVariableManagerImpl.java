/*
 * Holds a single HistoricVariableManagerImpl, created at class load, that getInstance returns. The
 * private constructor keeps other code from calling new on this class.
 */
package net.garvolor.api.process.impl;

import net.garvolor.api.process.HistoricVariableManager;

public class HistoricVariableManagerImpl implements HistoricVariableManager {

    public static HistoricVariableManager historicVariableManager = new HistoricVariableManagerImpl();

    public static HistoricVariableManager getInstance() {
        return historicVariableManager;
    }

    private HistoricVariableManagerImpl() {}
}
