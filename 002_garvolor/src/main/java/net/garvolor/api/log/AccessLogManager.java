package net.garvolor.api.log;

import net.garvolor.model.AccessLog;

/**
 * 日志api
 *
 */
public interface AccessLogManager {
	/**
     * 保存日志到远程服务器
     * @param log
     * @return 是否保存成功
     */
    public boolean saveLog(AccessLog log);
    
    /**
     * 保存日志到远程服务器
     * @param log
     */
    public void saveLogAsync(AccessLog log);
    
    /**
     * 异步保存日志，调用者发送后立即返回，无需等待结果
     * @param log
     */
    public void asyncSaveLog(final AccessLog log);
}
