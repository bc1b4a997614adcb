package net.garvolor.api.item;

/**
 * 按钮操作接口
 */
public interface ButtonOperationManager {
}
