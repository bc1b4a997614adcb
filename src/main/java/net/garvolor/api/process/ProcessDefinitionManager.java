package net.garvolor.api.process;

/**
 * 流程定义接口
 */
public interface ProcessDefinitionManager {
}
