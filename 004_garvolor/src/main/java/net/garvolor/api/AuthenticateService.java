package net.garvolor.api;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import net.garvolor.model.Message;

/**
 * 认证服务
 *
 */
@Path("/auth")
@WebService
public interface AuthenticateService {

    /**
     * 认证
     *
     * @param name 用户名
     * @param password 密码
     * @return Message
     */
    @POST
    @Path("/authenticate")
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    Message authenticate(@WebParam(name = "loginName") @FormParam(value = "loginName") String name,
            @WebParam(name = "password") @FormParam(value = "password") String password);

}
