/*
 * Declares organization-level operations under /organization, exposed both as SOAP operations and
 * as JSON REST resources. Reads use GET with query parameters. They return one organization, or
 * the departments, groups, positions or persons tied to it by organizationUID. The create, update
 * and delete calls, along with getAllBureaus and getByType, switch to POST and read every value
 * from the form body, tenantId included. REST callers of those must therefore send form-encoded
 * data instead of a query string.
 */
package net.garvolor.api;

import java.util.List;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import net.garvolor.model.Department;
import net.garvolor.model.Group;
import net.garvolor.model.Organization;
import net.garvolor.model.Person;
import net.garvolor.model.Position;

@WebService
@Path("/organization")
public interface OrganizationManager {
	/**
	 * Fetches one organization by organizationUID. A missing query parameter arrives as null.
	 */
	@GET
	@Path("/get")
	@Produces({ MediaType.APPLICATION_JSON })
	public Organization getOrganization(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "organizationUID") @QueryParam("organizationUID") String organizationUID);

	/**
	 * whereClause arrives URL-decoded as a plain string. This interface sets no syntax for it and
	 * leaves its meaning to the implementation.
	 */
	@GET
	@Path("/search")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<Organization> search(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "whereClause") @QueryParam("whereClause") String whereClause);

	/**
	 * Returns a list for the dn value, so zero or several organizations may match.
	 */
	@GET
	@Path("/getByDn")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<Organization> getByDN(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "dn") @QueryParam("dn") String dn);

	/**
	 * Takes no filter besides tenantId.
	 */
	@GET
	@Path("/getAll")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<Organization> getAllOrganizations(
			@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId);

	/**
	 * The following four methods share one key, organizationUID, and differ only in the member
	 * type they return.
	 */
	@GET
	@Path("/getDepartments")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<Department> getDepartments(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "organizationUID") @QueryParam("organizationUID") String organizationUID);

	@GET
	@Path("/getGroups")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<Group> getGroups(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "organizationUID") @QueryParam("organizationUID") String organizationUID);

	@GET
	@Path("/getPositions")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<Position> getPositions(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "organizationUID") @QueryParam("organizationUID") String organizationUID);

	@GET
	@Path("/getPersons")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<Person> getPersons(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "organizationUID") @QueryParam("organizationUID") String organizationUID);

	/**
	 * Create and update take the same three form fields, tenantId, organizationUID and
	 * organizationName, none of them from the query string.
	 */
	@POST
	@Path("/createOrganization")
	@Produces({ MediaType.APPLICATION_JSON })
	public Organization createOrganization(@WebParam(name = "tenantId") @FormParam("tenantId") String tenantId,
			@WebParam(name = "organizationUID") @FormParam("organizationUID") String organizationUID,
			@WebParam(name = "organizationName") @FormParam("organizationName") String organizationName);

	@POST
	@Path("/updateOrganization")
	@Produces({ MediaType.APPLICATION_JSON })
	public Organization updateOrganization(@WebParam(name = "tenantId") @FormParam("tenantId") String tenantId,
			@WebParam(name = "organizationUID") @FormParam("organizationUID") String organizationUID,
			@WebParam(name = "organizationName") @FormParam("organizationName") String organizationName);

	/**
	 * Returns a boxed Boolean, so a null result is possible, unlike a primitive boolean.
	 */
	@POST
	@Path("/deleteOrganization")
	@Produces({ MediaType.APPLICATION_JSON })
	public Boolean deleteOrganization(@WebParam(name = "tenantId") @FormParam("tenantId") String tenantId,
			@WebParam(name = "organizationUID") @FormParam("organizationUID") String organizationUID);

	/**
	 * Mapped to POST with form fields, so a GET to /organization/getAllBureaus matches no resource
	 * method.
	 */
	@POST
	@Path("/getAllBureaus")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<Department> getAllBureaus(@WebParam(name = "tenantId") @FormParam("tenantId") String tenantId,
			@WebParam(name = "organizationUID") @FormParam("organizationUID") String organizationUID);

	/**
	 * type is declared Integer, so JAX-RS converts the form field before the call. A missing field
	 * yields null, and non-numeric text fails conversion before the method runs.
	 */
	@POST
	@Path("/getByType")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<Organization> getByType(@WebParam(name = "tenantId") @FormParam("tenantId") String tenantId,
			@WebParam(name = "type") @FormParam("type") Integer type);
}
