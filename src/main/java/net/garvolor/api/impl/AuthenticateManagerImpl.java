/*
 * Authenticates logins by delegating each variant to the person service, which builds the returned
 * Message. Variants 2 to 6 first turn a tenant name or login name into tenant IDs, set the first
 * match as the current tenant on Y9LoginPersonHolder and then call the matching service method;
 * authenticate sets no tenant.
 */
package net.garvolor.api.impl;

import java.util.List;

import javax.annotation.Resource;

import net.garvolor.api.AuthenticateManager;
import net.garvolor.model.Message;
import net.garvolor.service.ORGPersonService;
import net.garvolor.util.Y9PlatformUtil;
import net.garvolor.y9.Y9LoginPersonHolder;

import org.springframework.stereotype.Service;

/**
 * 认证API接口实现类
 *
 */
@Service("authenticateManager")
public class AuthenticateManagerImpl implements AuthenticateManager {

    @Resource(name = "orgPersonService")
    private ORGPersonService orgPersonService;

    @Override
    public Message authenticate(String loginName, String password) {
        return orgPersonService.authenticate(loginName, password);
    }

    @Override
    public Message authenticate2(String tenantName, String loginName, String password) {
        // authenticate2 alone resolves by tenant name; with no match the tenant is left as it was
        // and the service is still called, and with several matches the first one wins.
        List<String> tenantIds = Y9PlatformUtil.getTenantByName(tenantName);
        if (tenantIds.size() > 0) {
            String tenantId = tenantIds.get(0);
            Y9LoginPersonHolder.setTenantId(tenantId);
        }
        return orgPersonService.authenticate2(tenantName, loginName, password);
    }

    @Override
    public Message authenticate3(String tenantLoginName, String loginName, String password) {
        List<String> tenantIds = Y9PlatformUtil.getTenantByLoginName(tenantLoginName);
        if (tenantIds.size() > 0) {
            String tenantId = tenantIds.get(0);
            Y9LoginPersonHolder.setTenantId(tenantId);
        }
        return orgPersonService.authenticate3(tenantLoginName, loginName, password);
    }

    @Override
    public Message authenticate4(String tenantName, String loginName) {
        // The tenantName argument is resolved with the login-name lookup, the same one used by
        // authenticate3, 5 and 6.
        List<String> tenantIds = Y9PlatformUtil.getTenantByLoginName(tenantName);
        if (tenantIds.size() > 0) {
            String tenantId = tenantIds.get(0);
            Y9LoginPersonHolder.setTenantId(tenantId);
        }
        return orgPersonService.authenticate4(tenantName, loginName);
    }

    /**
     * 根据手机号认证用户
     */
    @Override
    public Message authenticate5(String tenantLoginName, String mobile, String password) {
        // Same tenant resolution as authenticate3, then the mobile number is passed to the service
        // where the others pass a login name.
        List<String> tenantIds = Y9PlatformUtil.getTenantByLoginName(tenantLoginName);
        if (tenantIds.size() > 0) {
            String tenantId = tenantIds.get(0);
            Y9LoginPersonHolder.setTenantId(tenantId);
        }
        return orgPersonService.authenticate5(tenantLoginName, mobile, password);
    }

    /**
     * 认证个人的信息
     * 
     * @param tenantLoginName
     * @param loginName
     * @param password
     * @param parentID
     * @return
     */
    @Override
    public Message authenticate6(String tenantLoginName, String loginName, String password, String parentID) {
        // parentID is passed through unchanged to the service together with the tenant login name,
        // login name and password.
        List<String> tenantIds = Y9PlatformUtil.getTenantByLoginName(tenantLoginName);
        if (tenantIds.size() > 0) {
            String tenantId = tenantIds.get(0);
            Y9LoginPersonHolder.setTenantId(tenantId);
        }
        return orgPersonService.authenticate6(tenantLoginName, loginName, password, parentID);
    }

}
