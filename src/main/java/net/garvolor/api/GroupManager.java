/*
 * Declares the group operations of the service keyed by a tenant id. They are published as a SOAP
 * service through @WebService and as JSON REST resources under /group, so each parameter has both
 * a WebParam part name and a query or form parameter name. Every method takes tenantId first.
 * Reads, deletion and membership changes use GET with query parameters, while create and update
 * use POST with the group sent as a JSON string in the form body.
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

import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Position;

@WebService
@Path("/group")
public interface GroupManager {

	/**
	 * Fetches one group by groupUID within the tenant. If either query parameter is absent, JAX-RS
	 * passes null for it.
	 */
	@GET
	@Path("/get")
	@Produces({ MediaType.APPLICATION_JSON })
	public Group getGroup(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "groupUID") @QueryParam("groupUID") String groupUID);

	/**
	 * Returns a list for the dn value rather than one group, so callers must handle zero or
	 * several matches.
	 */
	@GET
	@Path("/getByDn")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<Group> getByDN(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "dn") @QueryParam("dn") String dn);

	@GET
	@Path("/getPersons")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<Person> getPersons(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "groupUID") @QueryParam("groupUID") String groupUID);

	/**
	 * The parent is typed as the general OrgUnit, so any kind of unit above a group fits the
	 * result.
	 */
	@GET
	@Path("/getParent")
	@Produces({ MediaType.APPLICATION_JSON })
	public OrgUnit getParent(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "groupUID") @QueryParam("groupUID") String groupUID);

	/**
	 * tenantId comes from the query string and groupJson from the form-encoded body, so a REST
	 * client must send both parts. The group travels as a JSON string, not as a bound object.
	 */
	@POST
	@Path("/createGroup")
	@Produces({ MediaType.APPLICATION_JSON })
	public Group createGroup(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "groupJson") @FormParam("groupJson") String groupJson);

	/**
	 * Names the group by groupId, not the groupUID used by the read methods. It returns a
	 * primitive boolean, never null.
	 */
	@GET
	@Path("/deleteGroup")
	@Produces({ MediaType.APPLICATION_JSON })
	public boolean deleteGroup(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "groupId") @QueryParam("groupId") String groupId);

	/**
	 * Uses the same query-plus-form split as createGroup.
	 */
	@POST
	@Path("/updateGroup")
	@Produces({ MediaType.APPLICATION_JSON })
	public Group updateGroup(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "groupJson") @FormParam("groupJson") String groupJson);

	/**
	 * Membership changes name both the group and the person by id. They return a boxed Boolean,
	 * which, unlike deleteGroup's primitive, can be null.
	 */
	@GET
	@Path("/addPerson2Group")
	@Produces({ MediaType.APPLICATION_JSON })
	public Boolean addPerson2Group(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "groupId") @QueryParam("groupId") String groupId,
			@WebParam(name = "personId") @QueryParam("personId") String personId);

	@GET
	@Path("/removePersonFromGroup")
	@Produces({ MediaType.APPLICATION_JSON })
	public Boolean removePersonFromGroup(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "groupId") @QueryParam("groupId") String groupId,
			@WebParam(name = "personId") @QueryParam("personId") String personId);

	@GET
	@Path("/getPositions")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<Position> getPositions(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "groupUID") @QueryParam("groupUID") String groupUID);

}
