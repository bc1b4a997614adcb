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
 * Served both over REST under /auth and as a SOAP service. Every call is a POST with form
 * parameters, so credentials travel in the request body rather than the URL. The reply is XML or
 * JSON, depending on what the client accepts. No method takes a tenantId; authenticate2 to
 * authenticate5 select the tenant by tenantName. authenticate5 identifies the person by mobile
 * instead of loginName, and authenticate4 takes no password.
 */
@Path("/auth")
@WebService
public interface AuthenticateService {

	/**
	 * 根据登录名和密码认证人员
	 * 
	 * @param loginName
	 *            登录名
	 * @param password
	 *            密码
	 * @return
	 */
	@POST
	@Path("/authenticate")
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	Message authenticate(@WebParam(name = "loginName") @FormParam("loginName") String loginName, @WebParam(name = "password") @FormParam("password") String password);

	/**
	 * 根据租户名、登录名和密码认证人员
	 * 
	 * @param tenantName
	 *            租户名
	 * @param loginName
	 *            登录名
	 * @param password
	 *            密码
	 * @return
	 */
	@POST
	@Path("/authenticate2")
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	Message authenticate2(@WebParam(name = "tenantName") @FormParam("tenantName") String tenantName, @WebParam(name = "loginName") @FormParam("loginName") String loginName, @WebParam(name = "password") @FormParam("password") String password);

	/**
	 * 根据租户名、登录名和密码认证人员
	 * 
	 * @param tenantName
	 *            租户名
	 * @param loginName
	 *            登录名
	 * @param password
	 *            密码
	 * @return
	 */
	@POST
	@Path("/authenticate3")
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	Message authenticate3(@WebParam(name = "tenantName") @FormParam("tenantName") String tenantName, @WebParam(name = "loginName") @FormParam("loginName") String loginName, @WebParam(name = "password") @FormParam("password") String password);

	/**
	 * 根据租户名和登录名认证人员
	 * 
	 * @param tenantName
	 *            租户名
	 * @param loginName
	 *            登录名
	 * @return
	 */
	@POST
	@Path("/authenticate4")
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	Message authenticate4(@WebParam(name = "tenantName") @FormParam("tenantName") String tenantName, @WebParam(name = "loginName") @FormParam("loginName") String loginName);
	
	/**
	 * 根据租户名、手机号和密码认证人员
	 * 
	 * @param tenantName
	 *            租户名
	 * @param mobile
	 *            用户手机号
	 * @param password
	 *            密码
	 * @return
	 */
	@POST
	@Path("/authenticate5")
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	Message authenticate5(@WebParam(name = "tenantName") @FormParam("tenantName") String tenantName, @WebParam(name = "mobile") @FormParam("mobile") String mobile, @WebParam(name = "password") @FormParam("password") String password);
}
