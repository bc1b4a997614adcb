package net.garvolor.api.process;

/**
 * 工作流接口
 */
public interface WorkflowManager {
}
