package net.garvolor.api.ac;

/**
 * 身份选项参数值服务接口
 */
public interface OptionValueManager {
}
