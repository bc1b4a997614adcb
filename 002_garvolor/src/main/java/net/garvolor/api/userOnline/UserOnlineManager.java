package net.garvolor.api.userOnline;

import net.garvolor.model.User;

/**
 * 用户在线状态api
 *
 */
public interface UserOnlineManager {
	/**
     * 保存用户在线状态到远程服务器
     * @param user
     * @return 是否保存成功
     */
    public boolean save(User user);
    
    /**
     * 保存用户在线状态到远程服务器
     * @param user
     */
    public void saveAsync(User user);
    
    /**
     * 异步保存用户在线状态，调用者发送后立即返回，无需等待结果
     * @param user
     */
    public void asyncSave(final User user);
}
