/*
 * Declares the organisation-sync contract under /cogradientOrg, exposed over SOAP and REST. Its
 * methods return loosely typed Map<String, Object> results rendered as XML or JSON. getSyncMap is
 * keyed by an organization, and the two event methods by an application name.
 */
package net.garvolor.api;

import java.util.Map;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@WebService
@Path("/cogradientOrg")
public interface CogradientOrgManager {

	/**
	 * Lists XML and JSON as possible responses, and JAX-RS chooses between them from the client's
	 * Accept header, so a client that wants JSON should send Accept: application/json.
	 */
	@GET
	@Path("/getSyncMap")
	@Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
	public Map<String, Object> getSyncMap(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
			@WebParam(name = "organizationUID") @QueryParam("organizationUID") String organizationUID);
	
	/**
	 * 获取所有待同步事件
	 * @param tenantID
	 * @param appName
	 * @return
	 */
	@GET
	@Path("/getAllEvents")
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	public Map<String, Object> getAllEvents(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
			@WebParam(name = "appName") @QueryParam("appName") String appName);
	
	/**
	 * 获取当天待同步事件（增量同步）
	 * @param tenantID
	 * @param appName
	 * @return
	 */
	@GET
	@Path("/getTodayEvents")
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	public Map<String, Object> getTodayEvents(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantID,
			@WebParam(name = "appName") @QueryParam("appName") String appName);
	
}
