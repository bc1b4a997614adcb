package net.garvolor.api.process;

/**
 * 流程变量接口
 */
public interface VariableManager {
}
