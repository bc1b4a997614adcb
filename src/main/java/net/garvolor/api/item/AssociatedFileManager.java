package net.garvolor.api.item;

/**
 * 关联文件接口
 */
public interface AssociatedFileManager {
}
