/*
 * One ProcessDefinitionManagerImpl is created at class load and served by getInstance. The field
 * is public and not final, so an assignment to it changes every later result.
 */
package net.garvolor.api.process.impl;

import net.garvolor.api.process.ProcessDefinitionManager;

public class ProcessDefinitionManagerImpl implements ProcessDefinitionManager {

    public static ProcessDefinitionManager processDefinitionManager = new ProcessDefinitionManagerImpl();

    public static ProcessDefinitionManager getInstance() {
        return processDefinitionManager;
    }

    private ProcessDefinitionManagerImpl() {}
}
