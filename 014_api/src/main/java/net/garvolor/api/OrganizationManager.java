/*
 * Declares the remote contract for reading and changing organizations and for listing the
 * departments, groups, positions and persons under one, exposed as a JAX-RS resource and a JAX-WS
 * service through the same method signatures. Each operation takes the tenant ID first, and each
 * argument uses one name for both the HTTP parameter and the SOAP parameter, so clients of either
 * protocol send the same names. The seven GET operations read query parameters; the three POST
 * operations read form fields.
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

import net.garvolor.model.Department;
import net.garvolor.model.Group;
import net.garvolor.model.Organization;
import net.garvolor.model.Person;
import net.garvolor.model.Position;

/**
 * The class-level path is prefixed to each method path, so getOrganization answers at
 * /organization/get under wherever the service is mounted.
 */
@Path("/organization")
@WebService
public interface OrganizationManager {

    /**
     * Returns a single organization chosen by its UID within the tenant.
     */
    @GET
    @Path("/get")
    @Produces("application/json")
    Organization getOrganization(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("organizationUID") @WebParam(name = "organizationUID") String organizationUID);

    /**
     * The result is a list, so callers must handle any number of matches for the given DN.
     */
    @GET
    @Path("/getByDn")
    @Produces("application/json")
    List<Organization> getByDN(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("dn") @WebParam(name = "dn") String dn);

    /**
     * 获取所有组织
     * 
     * @param tenantId 租户ID
     * @return List<Organization>
     */
    @GET
    @Path("/getAll")
    @Produces("application/json")
    List<Organization> getAllOrganizations(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId);

    /**
     * Lists departments of the organization named by organizationUID; getGroups, getPositions and
     * getPersons follow the same tenant-plus-UID parameter pattern.
     */
    @GET
    @Path("/getDepartments")
    @Produces("application/json")
    List<Department> getDepartments(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("organizationUID") @WebParam(name = "organizationUID") String organizationUID);

    /**
     * 获取组织下的组
     * 
     * @param tenantId 租户ID
     * @param organizationUID 组织UID
     * @return List<Group>
     */
    @GET
    @Path("/getGroups")
    @Produces("application/json")
    public List<Group> getGroups(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("organizationUID") @WebParam(name = "organizationUID") String organizationUID);

    @GET
    @Path("/getPositions")
    @Produces("application/json")
    List<Position> getPositions(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("organizationUID") @WebParam(name = "organizationUID") String organizationUID);

    @GET
    @Path("/getPersons")
    @Produces("application/json")
    public List<Person> getPersons(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("organizationUID") @WebParam(name = "organizationUID") String organizationUID);

    /**
     * Values arrive as form fields rather than query parameters, so HTTP clients must POST them as
     * a form-encoded body.
     */
    @POST
    @Path("/createOrganization")
    @Produces("application/json")
    Organization createOrganization(@FormParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @FormParam("organizationUID") @WebParam(name = "organizationUID") String organizationUID,
        @FormParam("organizationName") @WebParam(name = "organizationName") String organizationName);

    /**
     * Takes the same three form fields as createOrganization, so the two differ only by path and
     * name.
     */
    @POST
    @Path("/updateOrganization")
    @Produces("application/json")
    Organization updateOrganization(@FormParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @FormParam("organizationUID") @WebParam(name = "organizationUID") String organizationUID,
        @FormParam("organizationName") @WebParam(name = "organizationName") String organizationName);

    /**
     * The result is a boxed Boolean, so Java callers should check for null before unboxing.
     */
    @POST
    @Path("/deleteOrganization")
    @Produces("application/json")
    Boolean deleteOrganization(@FormParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @FormParam("organizationUID") @WebParam(name = "organizationUID") String organizationUID);
}
