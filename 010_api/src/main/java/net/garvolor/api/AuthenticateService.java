/*
 * Exposes password login as one POST endpoint, /auth/authenticate.
 */
package net.garvolor.api;

import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import net.garvolor.model.Message;

/** 认证接口 */
@Path("/auth")
public interface AuthenticateService {
    /**
     * Credentials arrive as form fields in the body, not the URL, and the Message reply is XML or
     * JSON depending on the Accept header.
     */
    @POST
    @Path("/authenticate")
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    Message authenticate(@FormParam("loginName") String loginName, @FormParam("password") String password);
}
