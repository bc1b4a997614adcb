/*
 * Provides one tenant-scoped lookup, as a SOAP operation and a JSON GET resource, returning node
 * id strings for a person filtered by a type string.
 */
package net.garvolor.api;

import java.util.List;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@WebService
@Path("/personNodeMapp")
public interface PersonNodeMappManager {

	/**
	 * The REST path is getNodeIdsByPersonIdAndTenantIDAndType, which differs from the Java method
	 * name, so REST clients must use the path form.
	 */
	@GET
	@Path("/getNodeIdsByPersonIdAndTenantIDAndType")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<String> getNodeIdListByPersonIdAndTenantIDAndType(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "personId") @QueryParam("personId") String personId,
			@WebParam(name = "type") @QueryParam("type") String type);
	
}
