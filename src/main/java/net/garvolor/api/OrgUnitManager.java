/*
 * Declares queries over the organisational-unit tree of a tenant, under /orgUnit. Lookups start
 * from an orgUnitUID, a name or a dn value. Several also take a treeType string, and this
 * interface fixes no allowed values for it. The annotated methods are JSON GET resources. Through
 * @WebService, every method, annotated or not, is also a SOAP operation.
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

import net.garvolor.model.Department;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Organization;

@WebService
@Path("/orgUnit")
public interface OrgUnitManager {

	/**
	 * Each query parameter here is optional at the HTTP level, so an absent one reaches the
	 * implementation as null.
	 */
	@GET
	@Path("/get")
	@Produces({ MediaType.APPLICATION_JSON })
	public OrgUnit getOrgUnit(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "orgUnitUID") @QueryParam("orgUnitUID") String orgUnitUID);

	/**
	 * Returns one OrgUnit, so a parent of any unit kind fits the result.
	 */
	@GET
	@Path("/getParent")
	@Produces({ MediaType.APPLICATION_JSON })
	public OrgUnit getParent(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "orgUnitUID") @QueryParam("orgUnitUID") String orgUnitUID);

	/**
	 * Returns the units below orgUnitUID as a flat list of OrgUnit, shaped by treeType.
	 */
	@GET
	@Path("/getSubTree")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<OrgUnit> getSubTree(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "orgUnitUID") @QueryParam("orgUnitUID") String orgUnitUID,
			@WebParam(name = "treeType") @QueryParam("treeType") String treeType);

	@GET
	@Path("/getOrganization")
	@Produces({ MediaType.APPLICATION_JSON })
	public Organization getOrganization(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "orgUnitUID") @QueryParam("orgUnitUID") String orgUnitUID);

	/**
	 * The only method here typed to return Department objects.
	 */
	@GET
	@Path("/getDeptTrees")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<Department> getDeptTrees(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "orgUnitUID") @QueryParam("orgUnitUID") String orgUnitUID);

	@GET
	@Path("/treeSearch")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<OrgUnit> treeSearch(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "name") @QueryParam("name") String name,
			@WebParam(name = "treeType") @QueryParam("treeType") String treeType);

	/**
	 * Adds the dnName query parameter to the name and treeType inputs of treeSearch.
	 */
	@GET
	@Path("/treeSearchByDn")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<OrgUnit> treeSearchByDn(
			@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "name") @QueryParam("name") String name,
			@WebParam(name = "treeType") @QueryParam("treeType") String treeType,
			@WebParam(name = "dnName") @QueryParam("dnName") String dnName);

	/**
	 * For a dn value, returns a list of Organization rather than OrgUnit.
	 */
	@GET
	@Path("/getByDn")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<Organization> getByDN(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "dn") @QueryParam("dn") String dn);

	public List<OrgUnit> getManagerSubTree(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "orgUnitUID") @QueryParam("orgUnitUID") String orgUnitUID,
			@WebParam(name = "treeType") @QueryParam("treeType") String treeType,
			@WebParam(name = "personUID") @QueryParam("personUID") String personUID);

	/**
	 * Like getManagerSubTree, it has no REST mapping. It adds personUID to the name and treeType
	 * inputs of treeSearch.
	 */
	public List<OrgUnit> getManagerTreeSearch(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "name") @QueryParam("name") String name,
			@WebParam(name = "treeType") @QueryParam("treeType") String treeType,
			@WebParam(name = "personUID") @QueryParam("personUID") String personUID);
}
