package net.garvolor.api.process;

/**
 * 历史流程变量接口
 */
public interface HistoricVariableManager {
}
