/*
 * Declares the role service contract, exposed as a SOAP endpoint and as REST endpoints under
 * /role, covering role lookup, role-membership checks, creating, renaming and deleting roles, and
 * linking persons to roles. Lookups return Role, Person or OrgUnit objects or lists as JSON, and
 * the three /get lookups also offer XML. The has* checks return Boolean. Role creates, updates and
 * deletes are POSTs read from a form-encoded body, except that the two tenant creates take
 * tenantId from the query string. As in ResourceManager, each @WebParam name equals its JAX-RS
 * name.
 */
package net.garvolor.api;

import java.util.List;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Role;

/**
 * The /role prefix joins each method path, so getAllRole answers GET /role/getAllRole.
 */
@WebService
@Path("/role")
public interface RoleManager {

	/**
	 * Three endpoints share /role/get and are told apart by segment count: GET
	 * /role/get?roleUID=r1 reaches getRole, /role/get/c1 reaches findByCustomID and
	 * /role/get/c1/p1 reaches findByCustomIDAndParentID. A template variable matches one segment,
	 * so a customID holding an unencoded slash would route to the two-variable form instead.
	 */
	@GET
	@Path("/get")
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	Role getRole(@WebParam(name = "roleUID") @QueryParam("roleUID") String roleUID);

	@GET
	@Path("/get/{customID}/{parentID}")
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	Role findByCustomIDAndParentID(@WebParam(name = "customID") @PathParam("customID") String customID,
			@WebParam(name = "parentID") @PathParam("parentID") String parentID);

	@GET
	@Path("/get/{customID}")
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	List<Role> findByCustomID(@WebParam(name = "customID") @PathParam("customID") String customID);

	@GET
	@Path("/getRoleByParent")
	@Produces({ MediaType.APPLICATION_JSON })
	List<Role> getRoleByParent(@WebParam(name = "roleUID") @QueryParam("roleUID") String roleUID);

	/**
	 * All five inputs are query parameters; properties arrives as one plain string whose format
	 * this contract does not fix, and any omitted value binds as null.
	 */
	@GET
	@Path("/hasRole")
	@Produces({ MediaType.APPLICATION_JSON })
	Boolean hasRole(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "systemName") @QueryParam("systemName") String systemName,
			@WebParam(name = "properties") @QueryParam("properties") String properties,
			@WebParam(name = "roleName") @QueryParam("roleName") String roleName,
			@WebParam(name = "personUID") @QueryParam("personUID") String personUID);

	@GET
	@Path("/hasRoleByTenantIdAndRoleIdAndOrgUnitUID")
	@Produces({ MediaType.APPLICATION_JSON })
	Boolean hasRoleByTenantIdAndRoleIdAndOrgUnitUID(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "roleId") @QueryParam("roleId") String roleId,
			@WebParam(name = "orgUnitUID") @QueryParam("orgUnitUID") String orgUnitUID);

	/**
	 * Six query parameters, including type; each one left out reaches the implementation as null.
	 */
	@GET
	@Path("/hasRoleByParentIDAndCustomIDAndSystemNameAndType")
	@Produces({ MediaType.APPLICATION_JSON })
	Boolean hasRoleByParentIDAndCustomIDAndSystemNameAndType(
			@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "systemName") @QueryParam("systemName") String systemName,
			@WebParam(name = "parentID") @QueryParam("parentID") String parentID,
			@WebParam(name = "customID") @QueryParam("customID") String customID,
			@WebParam(name = "personUID") @QueryParam("personUID") String personUID,
			@WebParam(name = "type") @QueryParam("type") String type);

	@GET
	@Path("/getPersonsByID")
	@Produces({ MediaType.APPLICATION_JSON })
	List<Person> getPersonsByID(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "roleUID") @QueryParam("roleUID") String roleUID);

	@GET
	@Path("/getOrgUnitsByID")
	@Produces({ MediaType.APPLICATION_JSON })
	List<OrgUnit> getOrgUnitsByID(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "roleUID") @QueryParam("roleUID") String roleUID,
			@WebParam(name = "orgType") @QueryParam("orgType") String orgType);

	/**
	 * createRole and the other role creates below all take acRoleNodeUID and acRoleNodeName as
	 * form fields; they differ only in which of parentId, customID, type, systemName, systemCNName
	 * and tenantId they add.
	 */
	@POST
	@Path("/createRole")
	@Produces({ MediaType.APPLICATION_JSON })
	Role createRole(@WebParam(name = "acRoleNodeUID") @FormParam("acRoleNodeUID") String acRoleNodeUID,
			@WebParam(name = "acRoleNodeName") @FormParam("acRoleNodeName") String acRoleNodeName,
			@WebParam(name = "type") @FormParam("type") String type);

	@POST
	@Path("/createRoleBySystemName")
	@Produces({ MediaType.APPLICATION_JSON })
	Role createRoleBySystemName(@WebParam(name = "acRoleNodeUID") @FormParam("acRoleNodeUID") String acRoleNodeUID,
			@WebParam(name = "acRoleNodeName") @FormParam("acRoleNodeName") String acRoleNodeName,
			@WebParam(name = "systemName") @FormParam("systemName") String systemName,
			@WebParam(name = "systemCNName") @FormParam("systemCNName") String systemCNName,
			@WebParam(name = "type") @FormParam("type") String type);

	/**
	 * Here type comes before systemName, while createAppRole puts it last; REST fields bind by
	 * name, but Java callers of this interface must follow each method's declared order.
	 */
	@POST
	@Path("/createRoleNode")
	@Produces({ MediaType.APPLICATION_JSON })
	Role createRoleNode(@WebParam(name = "acRoleNodeUID") @FormParam("acRoleNodeUID") String acRoleNodeUID,
			@WebParam(name = "acRoleNodeName") @FormParam("acRoleNodeName") String acRoleNodeName,
			@WebParam(name = "parentId") @FormParam("parentId") String parentId, @WebParam(name = "type") @FormParam("type") String type,
			@WebParam(name = "systemName") @FormParam("systemName") String systemName,
			@WebParam(name = "systemCNName") @FormParam("systemCNName") String systemCNName);

	@POST
	@Path("/createRoleNodeAddCustomID")
	@Produces({ MediaType.APPLICATION_JSON })
	Role createRoleNodeAddCustomID(@WebParam(name = "acRoleNodeUID") @FormParam("acRoleNodeUID") String acRoleNodeUID,
			@WebParam(name = "acRoleNodeName") @FormParam("acRoleNodeName") String acRoleNodeName,
			@WebParam(name = "parentId") @FormParam("parentId") String parentId, @WebParam(name = "customID") @FormParam("customID") String customID,
			@WebParam(name = "type") @FormParam("type") String type,
			@WebParam(name = "systemName") @FormParam("systemName") String systemName,
			@WebParam(name = "systemCNName") @FormParam("systemCNName") String systemCNName);

	@POST
	@Path("/updateRole")
	@Produces({ MediaType.APPLICATION_JSON })
	Role updateRole(@WebParam(name = "acRoleNodeUID") @FormParam("acRoleNodeUID") String acRoleNodeUID,
			@WebParam(name = "acRoleNodeName") @FormParam("acRoleNodeName") String acRoleNodeName);

	@POST
	@Path("/updateRoleBySystemName")
	@Produces({ MediaType.APPLICATION_JSON })
	Role updateRoleBySystemName(@WebParam(name = "acRoleNodeUID") @FormParam("acRoleNodeUID") String acRoleNodeUID,
			@WebParam(name = "acRoleNodeName") @FormParam("acRoleNodeName") String acRoleNodeName,
			@WebParam(name = "systemName") @FormParam("systemName") String systemName,
			@WebParam(name = "systemCNName") @FormParam("systemCNName") String systemCNName);

	/**
	 * Returns the wrapper Boolean, so the JSON result may be null as well as true or false.
	 */
	@POST
	@Path("/deleteRole")
	@Produces({ MediaType.APPLICATION_JSON })
	Boolean deleteRole(@WebParam(name = "acRoleNodeUID") @FormParam("acRoleNodeUID") String acRoleNodeUID);

	@GET
	@Path("/getRoleTree")
	@Produces({ MediaType.APPLICATION_JSON })
	List<Role> getRoleTree(@WebParam(name = "roleUID") @QueryParam("roleUID") String roleUID);

	/**
	 * Takes no parameters and returns every role the implementation provides as one JSON list.
	 */
	@GET
	@Path("/getAllRole")
	@Produces({ MediaType.APPLICATION_JSON })
	List<Role> getAllRole();

	@GET
	@Path("/getRoleByOrgUnitID")
	@Produces({ MediaType.APPLICATION_JSON })
	List<Role> getRoleByOrgUnitID(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "orgUnitID") @QueryParam("orgUnitID") String orgUnitID);

	@GET
	@Path("/getRelateRoleByPersonID")
	@Produces({ MediaType.APPLICATION_JSON })
	List<Role> getRelateRoleByPersonID(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "personID") @QueryParam("personID") String personID);

	@POST
	@Path("/createAppRole")
	@Produces({ MediaType.APPLICATION_JSON })
	Role createAppRole(@WebParam(name = "acRoleNodeUID") @FormParam("acRoleNodeUID") String acRoleNodeUID,
			@WebParam(name = "acRoleNodeName") @FormParam("acRoleNodeName") String acRoleNodeName,
			@WebParam(name = "parentId") @FormParam("parentId") String parentId,
			@WebParam(name = "systemName") @FormParam("systemName") String systemName,
			@WebParam(name = "systemCNName") @FormParam("systemCNName") String systemCNName, @WebParam(name = "type") @FormParam("type") String type);

	@POST
	@Path("/createAppRoleAddCustomID")
	@Produces({ MediaType.APPLICATION_JSON })
	Role createAppRoleAddCustomID(@WebParam(name = "acRoleNodeUID") @FormParam("acRoleNodeUID") String acRoleNodeUID,
			@WebParam(name = "acRoleNodeName") @FormParam("acRoleNodeName") String acRoleNodeName,
			@WebParam(name = "parentId") @FormParam("parentId") String parentId,
			@WebParam(name = "customID") @FormParam("customID") String customID,
			@WebParam(name = "type") @FormParam("type") String type, @WebParam(name = "systemName") @FormParam("systemName") String systemName,
			@WebParam(name = "systemCNName") @FormParam("systemCNName") String systemCNName);

	/**
	 * addPerson and removePerson are GETs with query parameters and return primitive boolean, so
	 * their body is true or false, never null. Their tenant parameter is tenantID with a capital
	 * D, while most methods here use tenantId; a mismatched spelling binds null.
	 */
	@GET
	@Path("/addPerson")
	@Produces({ MediaType.APPLICATION_JSON })
	boolean addPerson(@WebParam(name = "personID") @QueryParam("personID") String personID,
			@WebParam(name = "roleID") @QueryParam("roleID") String roleID, @WebParam(name = "tenantID") @QueryParam("tenantID") String tenantID);

	@GET
	@Path("/removePerson")
	@Produces({ MediaType.APPLICATION_JSON })
	boolean removePerson(@WebParam(name = "personID") @QueryParam("personID") String personID,
			@WebParam(name = "roleID") @QueryParam("roleID") String roleID, @WebParam(name = "tenantID") @QueryParam("tenantID") String tenantID);

	@POST
	@Path("/createTenantRoleNode")
	@Produces({ MediaType.APPLICATION_JSON })
	Role createTenantRoleNode(@WebParam(name = "acRoleNodeUID") @FormParam("acRoleNodeUID") String acRoleNodeUID,
			@WebParam(name = "acRoleNodeName") @FormParam("acRoleNodeName") String acRoleNodeName,
			@WebParam(name = "parentId") @FormParam("parentId") String parentId,
			@WebParam(name = "type") @FormParam("type") String type, @WebParam(name = "systemName") @FormParam("systemName") String systemName,
			@WebParam(name = "systemCNName") @FormParam("systemCNName") String systemCNName,
			@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId);

	/**
	 * Same split as createTenantRoleNode: customID joins the form fields, and tenantId still comes
	 * from the query string.
	 */
	@POST
	@Path("/createTenantRoleNodeAddCustomID")
	@Produces({ MediaType.APPLICATION_JSON })
	Role createTenantRoleNodeAddCustomID(@WebParam(name = "acRoleNodeUID") @FormParam("acRoleNodeUID") String acRoleNodeUID,
			@WebParam(name = "acRoleNodeName") @FormParam("acRoleNodeName") String acRoleNodeName,
			@WebParam(name = "parentId") @FormParam("parentId") String parentId,
			@WebParam(name = "customID") @FormParam("customID") String customID, @WebParam(name = "type") @FormParam("type") String type,
			@WebParam(name = "systemName") @FormParam("systemName") String systemName,
			@WebParam(name = "systemCNName") @FormParam("systemCNName") String systemCNName,
			@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId);

	@GET
	@Path("/findByNameAndSystemNameAndType")
	@Produces({ MediaType.APPLICATION_JSON })
	List<Role> findByNameAndSystemNameAndType(@WebParam(name = "acRoleNodeName") @QueryParam("acRoleNodeName") String acRoleNodeName,
			@WebParam(name = "systemName") @QueryParam("systemName") String systemName,
			@WebParam(name = "type") @QueryParam("type") String type);
	
	/**
	 * Same parameters and JSON list of Person as getPersonsByID; only the path differs.
	 */
	@GET
	@Path("/getAllPersonsByID")
	@Produces({ MediaType.APPLICATION_JSON })
	List<Person> getAllPersonsByID(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "roleUID") @QueryParam("roleUID") String roleUID);

	/**
	 * The whole filter travels as the single query parameter whereClause, so characters such as &
	 * or = inside it must be percent-encoded or the value is cut short.
	 */
	@GET
	@Path("/searchRole")
	@Produces({ MediaType.APPLICATION_JSON })
	List<Role> searchRole(@WebParam(name = "whereClause") @QueryParam("whereClause") String whereClause);

	/**
	 * Like ResourceManager.getRootResourceBySystemName, this takes one systemName query parameter
	 * and returns one Role.
	 */
	@GET
	@Path("/getRootRoleBySystemName")
	@Produces({ MediaType.APPLICATION_JSON })
	Role getRootRoleBySystemName(@WebParam(name = "systemName") @QueryParam("systemName") String systemName);

}
