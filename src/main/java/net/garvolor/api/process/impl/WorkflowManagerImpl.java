/*
 * Eager singleton: getInstance hands out the single WorkflowManagerImpl created when the class
 * loads; the constructor is private.
 */
package net.garvolor.api.process.impl;

import net.garvolor.api.process.WorkflowManager;

public class WorkflowManagerImpl implements WorkflowManager {

    public static WorkflowManager workflowManager = new WorkflowManagerImpl();

    public static WorkflowManager getInstance() {
        return workflowManager;
    }

    private WorkflowManagerImpl() {}
}
