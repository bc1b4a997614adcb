package net.garvolor.api.process;

/**
 * 在办件接口
 */
public interface DoingManager {
}
