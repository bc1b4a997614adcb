/*
 * Exposes login checks under /services/rest/auth, and each endpoint returns the Message produced
 * by ORGPersonService. The variants from authenticate2 to authenticate6 first resolve the tenant
 * login name to tenant IDs through Y9PlatformUtil. They store the first ID in Y9LoginPersonHolder
 * before delegating, so the check runs under that tenant. authenticate takes no tenant and sets
 * none.
 */
package net.garvolor.api.spring;

import java.util.List;

import javax.annotation.Resource;

import net.garvolor.api.AuthenticateManager;
import net.garvolor.model.Message;
import net.garvolor.service.ORGPersonService;
import net.garvolor.util.Y9PlatformUtil;
import net.garvolor.y9.Y9LoginPersonHolder;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController("authenticateManager")
@RequestMapping(value = "/services/rest/auth")
public class AuthenticateManagerController implements AuthenticateManager {

    /**
     * Injected by bean name, this service performs every credential check that the endpoints
     * delegate to.
     */
    @Resource(name = "orgPersonService")
    private ORGPersonService orgPersonService;

    /**
     * 验证用户名、密码是否正确
     * 
     * @param loginName
     * @param password
     * @return
     */
    @Override
    @RequestMapping(value = "/authenticate")
    public Message authenticate(String loginName, String password) {
        // No tenant is set here; only the login name and password go to the service.
        return orgPersonService.authenticate(loginName, password);
    }

    /**
     * 验证用户名、密码是否正确
     * 
     * @param tenantName
     * @param loginName
     * @param password
     * @return
     */
    @Override
    @RequestMapping(value = "/authenticate2")
    public Message authenticate2(String tenantName, String loginName, String password) {
        // Only the first tenant ID found is used. If none is found, no tenant is set and the
        // service is still called.
        List<String> tenantIds = Y9PlatformUtil.getTenantByLoginName(tenantName);
        if (tenantIds.size() > 0) {
            String tenantId = tenantIds.get(0);
            Y9LoginPersonHolder.setTenantId(tenantId);
        }
        return orgPersonService.authenticate2(tenantName, loginName, password);
    }

    /**
     * 用户登录验证原密码是否正确
     * 
     * @param tenantName
     * @param loginName
     * @param password
     * @return
     */
    @Override
    @RequestMapping(value = "/authenticate3")
    public Message authenticate3(String tenantName, String loginName, String password) {
        List<String> tenantIds = Y9PlatformUtil.getTenantByLoginName(tenantName);
        if (tenantIds.size() > 0) {
            String tenantId = tenantIds.get(0);
            Y9LoginPersonHolder.setTenantId(tenantId);
        }
        return orgPersonService.authenticate3(tenantName, loginName, password);
    }

    /**
     * 普通登录
     * 
     * @param tenantName
     * @param loginName
     * @return
     */
    @Override
    @RequestMapping(value = "/authenticate4")
    public Message authenticate4(String tenantName, String loginName) {
        // Takes no password; only the tenant and login name are passed to the service.
        List<String> tenantIds = Y9PlatformUtil.getTenantByLoginName(tenantName);
        if (tenantIds.size() > 0) {
            String tenantId = tenantIds.get(0);
            Y9LoginPersonHolder.setTenantId(tenantId);
        }
        return orgPersonService.authenticate4(tenantName, loginName);
    }

    /**
     * 根据用户手机号验证用户名、密码是否正确
     * 
     * @param tenantLoginName
     * @param mobile
     * @param password
     * @return
     */
    @Override
    @RequestMapping(value = "/authenticate5")
    public Message authenticate5(String tenantLoginName, String mobile, String password) {
        // Uses the same tenant resolution as authenticate2, here keyed by the tenant login name
        // that comes with a mobile number.
        List<String> tenantIds = Y9PlatformUtil.getTenantByLoginName(tenantLoginName);
        if (tenantIds.size() > 0) {
            String tenantId = tenantIds.get(0);
            Y9LoginPersonHolder.setTenantId(tenantId);
        }
        return orgPersonService.authenticate5(tenantLoginName, mobile, password);
    }

    /**
     * 使用密码登录
     * 
     * @param tenantLoginName
     * @param loginName
     * @param password
     * @param parentID
     * @return
     */
    @Override
    @RequestMapping(value = "/authenticate6")
    public Message authenticate6(String tenantLoginName, String loginName, String password, String parentID) {
        // Uses the same tenant resolution, and parentID is passed to the service unchanged.
        List<String> tenantIds = Y9PlatformUtil.getTenantByLoginName(tenantLoginName);
        if (tenantIds.size() > 0) {
            String tenantId = tenantIds.get(0);
            Y9LoginPersonHolder.setTenantId(tenantId);
        }
        return orgPersonService.authenticate6(tenantLoginName, loginName, password, parentID);
    }
}
