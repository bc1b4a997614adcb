package net.garvolor.api.app;

/**
 * 应用服务接口
 */
public interface AppManager {
}
