package net.garvolor.api.org;

import net.garvolor.exception.AuthenticateFailException;

/**
 * 认证接口
 *
 */
public interface AuthenticateManager {
	/**
	 * 用户认证
	 * @param loginName	用户名
	 * @param password	密码
	 * @return token
	 */
    String authenticate(String loginName, String password) throws AuthenticateFailException;
    
    /**
     * 用户认证
     * @param systemName 系统名称
     * @param loginName  登录名
     * @param password   密码
     * @return token
     * @throws AuthenticateFailException
     */
    String authenticate2(String systemName, String loginName, String password) throws AuthenticateFailException;
}
