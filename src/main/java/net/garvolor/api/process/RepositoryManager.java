package net.garvolor.api.process;

/**
 * 流程部署接口
 */
public interface RepositoryManager {
}
