/*
 * Declares one contract for tenant-person membership, exposed both as a SOAP service through
 * @WebService and @WebParam names and as REST under /tenantPerson through JAX-RS paths and query
 * parameters. Every operation takes the same pair, tenantId then personId, and answers in JSON:
 * the yes/no checks and the set and delete calls return boolean, while the two GET lookups return
 * a department-ID list or a Person.
 */
package net.garvolor.api;

import java.util.List;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import net.garvolor.model.Person;

@WebService
@Path("/tenantPerson")
public interface TenantPersonManager {
	/**
	 * Checks and mutations use POST while the two read lookups below use GET, so REST clients must
	 * pick the verb per path even though every parameter travels in the query string.
	 */
	@POST
	@Path("/isTenantPerson")
	@Produces(MediaType.APPLICATION_JSON)
	public boolean isTenantPerson(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
	        @WebParam(name = "personId") @QueryParam("personId") String personId);

	@POST
	@Path("/isDeptManager")
	@Produces(MediaType.APPLICATION_JSON)
	public boolean isDeptManager(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
	        @WebParam(name = "personId") @QueryParam("personId") String personId);
	
	@GET
	@Path("/getDeptIDListByPersonID")
	@Produces(MediaType.APPLICATION_JSON)
	public List<String> getDeptIDListByPersonID(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
	        @WebParam(name = "personId") @QueryParam("personId") String personId);
	
	@GET
	@Path("/findByPersonIDAndTenantID")
	@Produces(MediaType.APPLICATION_JSON)
	public Person findByPersonIDAndTenantID(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
	        @WebParam(name = "personId") @QueryParam("personId") String personId);

	@POST
	@Path("/setTenantPerson")
	@Produces(MediaType.APPLICATION_JSON)
	public boolean setTenantPerson(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
	        @WebParam(name = "personId") @QueryParam("personId") String personId);

	@POST
	@Path("/deleteTenantPerson")
	@Produces(MediaType.APPLICATION_JSON)
	public boolean deleteTenantPerson(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
	        @WebParam(name = "personId") @QueryParam("personId") String personId);

}
