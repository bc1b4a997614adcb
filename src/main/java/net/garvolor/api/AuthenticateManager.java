package net.garvolor.api;

import net.garvolor.model.Message;

/**
 * 登录认证：成功时 Message 的 status 为 success、msg 为人员ID，否则 status 为 fail、msg 为原因
 */
public interface AuthenticateManager {

    /** 验证登录名、密码 */
    Message authenticate(String loginName, String password);

    /** 在租户（按租户名）中验证登录名、密码 */
    Message authenticate2(String tenantName, String loginName, String password);

    /** 在租户（按租户登录名）中验证原密码 */
    Message authenticate3(String tenantLoginName, String loginName, String password);

    /** 不验密码的登录 */
    Message authenticate4(String tenantName, String loginName);

    /** 用手机号、密码登录 */
    Message authenticate5(String tenantLoginName, String mobile, String password);

    /** 用部门 parentID 下的登录名、密码登录 */
    Message authenticate6(String tenantLoginName, String loginName, String password, String parentID);
}
