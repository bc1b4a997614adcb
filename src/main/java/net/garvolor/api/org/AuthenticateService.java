package net.garvolor.api.org;

import net.garvolor.exception.AuthenticateFailException;

/**
 * GarvoLor 鉴权服务
 *
 */
public interface AuthenticateService {
    
    /**
     * 返回值为用户UID
     * @param loginName
     * @param password
     * @return
     * @throws AuthenticateFailException
     */
    public String authenticate(String loginName, String password)
            throws AuthenticateFailException;

    /**
     * Same as authenticate, with tenantName added in front of the credentials.
     */
    public String authenticate2(String tenantName, String loginName, String password)
            throws AuthenticateFailException;

}
