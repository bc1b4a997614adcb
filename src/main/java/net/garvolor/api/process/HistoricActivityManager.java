package net.garvolor.api.process;

/**
 * 历史节点接口
 */
public interface HistoricActivityManager {
}
