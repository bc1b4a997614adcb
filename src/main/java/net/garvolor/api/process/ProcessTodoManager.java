package net.garvolor.api.process;

/**
 * 流程待办接口
 */
public interface ProcessTodoManager {
}
