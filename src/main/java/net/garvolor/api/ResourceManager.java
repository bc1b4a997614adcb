/*
 * Declares the resource-tree service contract, published both as a SOAP endpoint through JAX-WS
 * and as REST endpoints under /resource through JAX-RS, so one implementation serves both styles.
 * Reads take their arguments from the path or query string and return a Resource, a list of them
 * or a count. Creates, updates and deletes are POSTs whose arguments come from a form-encoded
 * body. Each parameter's @WebParam name equals its JAX-RS name, so SOAP and HTTP callers use the
 * same argument names.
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

import net.garvolor.model.Resource;

@WebService
@Path("/resource")
public interface ResourceManager {

	/**
	 * This is the one endpoint here that reads its key from the path: GET /resource/get/abc binds
	 * resourceUID to "abc". It and findResource are the only ones also offering XML, chosen
	 * through the request's Accept header.
	 */
	@GET
	@Path("/get/{resourceUID}")
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	Resource getResource(
			@WebParam(name = "resourceUID") @PathParam("resourceUID") String resourceUID);

	/**
	 * Either query parameter may be left out of the URL, and a missing one reaches the
	 * implementation as null rather than an empty string.
	 */
	@GET
	@Path("/findResource")
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	Resource findResource(@WebParam(name = "platCode") @QueryParam("platCode") String platCode,
			@WebParam(name = "resourceUrl") @QueryParam("resourceUrl") String resourceUrl);

	@GET
	@Path("/subResources")
	@Produces({ MediaType.APPLICATION_JSON })
	List<Resource> getSubResources(
			@WebParam(name = "resourceUID") @QueryParam("resourceUID") String resourceUID);

	@GET
	@Path("/subMenus")
	@Produces({ MediaType.APPLICATION_JSON })
	List<Resource> getSubMenus(
			@WebParam(name = "resourceUID") @QueryParam("resourceUID") String resourceUID);

	@GET
	@Path("/parentResource")
	@Produces({ MediaType.APPLICATION_JSON })
	Resource getParentResource(
			@WebParam(name = "resourceUID") @QueryParam("resourceUID") String resourceUID);

	/**
	 * Form parameters are read from an application/x-www-form-urlencoded body, so values sent only
	 * in the query string arrive as null; isMenu travels as text, not as a boolean.
	 */
	@POST
	@Path("/createResourceNodeAddCustomID")
	@Produces({ MediaType.APPLICATION_JSON })
	Resource createResourceNodeAddCustomID(
			@WebParam(name = "resourceUID") @FormParam("resourceUID") String resourceUID,
			@WebParam(name = "resourceName") @FormParam("resourceName") String resourceName,
			@WebParam(name = "parentResourceUID") @FormParam("parentResourceUID") String parentResourceUID,
			@WebParam(name = "customID") @FormParam("customID") String customID,
			@WebParam(name = "isMenu") @FormParam("isMenu") String isMenu,
			@WebParam(name = "systemName") @FormParam("systemName") String systemName);

	@POST
	@Path("/createResource")
	@Produces({ MediaType.APPLICATION_JSON })
	Resource createResource(@WebParam(name = "resourceUID") @FormParam("resourceUID") String resourceUID,
			@WebParam(name = "resourceName") @FormParam("resourceName") String resourceName,
			@WebParam(name = "parentResourceUID") @FormParam("parentResourceUID") String parentResourceUID,
			@WebParam(name = "isMenu") @FormParam("isMenu") String isMenu,
			@WebParam(name = "systemName") @FormParam("systemName") String systemName);

	/**
	 * Adds url and customID to the createResource fields; form fields bind by name, so their order
	 * in the body does not matter.
	 */
	@POST
	@Path("/createResourceDetail")
	@Produces({ MediaType.APPLICATION_JSON })
	Resource createResourceDetail(@WebParam(name = "resourceUID") @FormParam("resourceUID") String resourceUID,
			@WebParam(name = "resourceName") @FormParam("resourceName") String resourceName,
			@WebParam(name = "parentResourceUID") @FormParam("parentResourceUID") String parentResourceUID,
			@WebParam(name = "isMenu") @FormParam("isMenu") String isMenu,
			@WebParam(name = "systemName") @FormParam("systemName") String systemName,
			@WebParam(name = "url") @FormParam("url") String url,
			@WebParam(name = "customID") @FormParam("customID") String customID);

	@POST
	@Path("/updateResource")
	@Produces({ MediaType.APPLICATION_JSON })
	Resource updateResource(@WebParam(name = "resourceUID") @FormParam("resourceUID") String resourceUID,
			@WebParam(name = "resourceName") @FormParam("resourceName") String resourceName);

	@POST
	@Path("/updateResource2")
	@Produces({ MediaType.APPLICATION_JSON })
	Resource updateResource2(@WebParam(name = "resourceUID") @FormParam("resourceUID") String resourceUID,
			@WebParam(name = "resourceName") @FormParam("resourceName") String resourceName,
			@WebParam(name = "systemName") @FormParam("systemName") String systemName);

	/**
	 * The wrapper Boolean lets the JSON result be null as well as true or false, unlike the
	 * primitive boolean of RoleManager.addPerson.
	 */
	@POST
	@Path("/deleteResource")
	@Produces({ MediaType.APPLICATION_JSON })
	Boolean deleteResource(
			@WebParam(name = "resourceUID") @FormParam("resourceUID") String resourceUID);

	@GET
	@Path("/countByCustomID")
	@Produces({ MediaType.APPLICATION_JSON })
	Integer getCountByCustomID(@WebParam(name = "customID") @QueryParam("customID") String customID);

	@GET
	@Path("/findByCustomID")
	@Produces({ MediaType.APPLICATION_JSON })
	Resource findByCustomID(@WebParam(name = "customID") @QueryParam("customID") String customID);

	/**
	 * The query name is parentId with a lowercase d; names are case-sensitive, so ?parentID=p1
	 * would leave parentId null.
	 */
	@GET
	@Path("/findByCustomIDAndParentId")
	@Produces({ MediaType.APPLICATION_JSON })
	Resource findByCustomIDAndParentId(@WebParam(name = "customID") @QueryParam("customID") String customID,
			@WebParam(name = "parentId") @QueryParam("parentId") String parentId);

	/**
	 * getSubResources2 takes five query parameters and getSubResources3 adds opretionKey, which
	 * must be spelled exactly so in the URL.
	 */
	@GET
	@Path("/getSubResources2")
	@Produces({ MediaType.APPLICATION_JSON })
	List<Resource> getSubResources2(@WebParam(name = "tenantID") @QueryParam("tenantID") String tenantID,@WebParam(name = "actorUID") @QueryParam("actorUID") String actorUID,
			@WebParam(name = "resourceUID") @QueryParam("resourceUID") String resourceUID,
			@WebParam(name = "propertiesKey") @QueryParam("propertiesKey") String propertiesKey,
			@WebParam(name = "propertiesValue") @QueryParam("propertiesValue") String propertiesValue);

	@GET
	@Path("/getSubResources3")
	@Produces({ MediaType.APPLICATION_JSON })
	List<Resource> getSubResources3(@WebParam(name = "tenantID") @QueryParam("tenantID") String tenantID,@WebParam(name = "actorUID") @QueryParam("actorUID") String actorUID,
			@WebParam(name = "opretionKey") @QueryParam("opretionKey") String opretionKey,
			@WebParam(name = "resourceUID") @QueryParam("resourceUID") String resourceUID,
			@WebParam(name = "propertiesKey") @QueryParam("propertiesKey") String propertiesKey,
			@WebParam(name = "propertiesValue") @QueryParam("propertiesValue") String propertiesValue);

	@GET
	@Path("/getResourcesByPersonID")
	@Produces({ MediaType.APPLICATION_JSON })
	List<Resource> getResourcesByPersonID(@WebParam(name = "tenantID") @QueryParam("tenantID") String tenantID,
			@WebParam(name = "personID") @QueryParam("personID") String personID);

	@GET
	@Path("/getRootResourceBySystemName")
	@Produces({ MediaType.APPLICATION_JSON })
	Resource getRootResourceBySystemName(@WebParam(name = "systemName") @QueryParam("systemName") String systemName);

}
