/*
 * Exposes authentication as a bean: it passes the login name and password unchanged to the person
 * service and returns that service's Message as it is.
 */
package net.garvolor.api.jersey;

import javax.annotation.Resource;

import net.garvolor.api.AuthenticateService;
import net.garvolor.model.Message;
import net.garvolor.service.ORGPersonService;

import org.springframework.stereotype.Service;

@Service("authenticateService")
public class AuthenticateServiceImpl implements AuthenticateService {

    @Resource(name = "orgPersonService")
    private ORGPersonService orgPersonService;

    @Override
    public Message authenticate(String loginName, String password) {
        return orgPersonService.authenticate(loginName, password);
    }

}
