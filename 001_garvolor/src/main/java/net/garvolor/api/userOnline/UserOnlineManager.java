package net.garvolor.api.userOnline;

import net.garvolor.model.UserOnline;

/**
 * Saves user login records, blocking for a result or in the background.
 */
public interface UserOnlineManager {
    /**
     * 同步保存用户登录记录
     * 
     * @param userOnline userOnline对象
     * @return boolean 是否保存成功
     */
    boolean save(UserOnline userOnline);

    /**
     * 异步保存用户登录记录
     * 
     * @param userOnline userOnline对象
     */
    void saveAsync(UserOnline userOnline);
}
