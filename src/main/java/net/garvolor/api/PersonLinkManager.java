/*
 * Declares the person-link service as both a JAX-RS resource under /personLink that answers GET
 * requests with JSON and a JAX-WS web service. Each operation takes the tenant id plus one
 * identifier. Each parameter has the same name as a query parameter and as a web parameter, so
 * both bindings accept the same inputs.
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

import net.garvolor.model.Person;
import net.garvolor.model.PersonLink;

@Path("/personLink")
@WebService
@Produces(MediaType.APPLICATION_JSON)
public interface PersonLinkManager {
    /**
     * 根据人员唯一标识获取未禁用的人员链接列表
     * @param tenantId 租户id
     * @param personUID 人员唯一标识
     * @return 人员链接列表
     */
    @GET
    @Path("/getPersonLinks")
    List<PersonLink> getPersonLinks(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
        @WebParam(name = "personUID") @QueryParam("personUID") String personUID);

    /**
     * Served at /personLink/findByParentID; returns the person links under the given parent id.
     */
    @GET
    @Path("/findByParentID")
    List<PersonLink> findByParentID(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
        @WebParam(name = "parentID") @QueryParam("parentID") String parentID);

    /**
     * Takes a person link id, sent as personLinkId, and returns a Person rather than a link.
     */
    @GET
    @Path("/getPersonById")
    Person getPersonById(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
        @WebParam(name = "personLinkId") @QueryParam("personLinkId") String PersonLinkId);
}
