package net.garvolor.api.ac;

/**
 * 自定义头像服务接口
 */
public interface PersonIconManager {
}
