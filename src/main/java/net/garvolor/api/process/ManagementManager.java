package net.garvolor.api.process;

/**
 * 流程管理接口
 */
public interface ManagementManager {
}
