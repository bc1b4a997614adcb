package net.garvolor.api.process;

/**
 * 办结件接口
 */
public interface DoneManager {
}
