package net.garvolor.api.org;

import net.garvolor.exception.AuthenticateFailException;
import net.garvolor.model.Message;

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

    /**
     * Unlike authenticate and authenticate2, these variants take the tenant by login name and
     * return a Message instead of a token string.
     */
    Message authenticate3(String tenantLoginName, String loginName, String password) throws AuthenticateFailException;

    /**
     * Takes no password argument.
     */
    Message authenticate4(String tenantLoginName, String loginName) throws AuthenticateFailException;

    /**
     * Identifies the user by mobile instead of loginName.
     */
    Message authenticate5(String tenantLoginName, String mobile, String password) throws AuthenticateFailException;

    /**
     * Same arguments as authenticate3, with parentID added at the end.
     */
    Message authenticate6(String tenantLoginName, String loginName, String password, String parentID) throws AuthenticateFailException;
}
