package net.garvolor.api.item;

/**
 * 流程跟踪接口
 */
public interface ProcessTrackManager {
}
