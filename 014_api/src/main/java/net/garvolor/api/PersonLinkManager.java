/*
 * Exposes read-only lookups of PersonLink records over JAX-RS and JAX-WS. Each lookup takes the
 * tenant ID plus one identifier as GET query parameters and returns a JSON list.
 */
package net.garvolor.api;

import java.util.List;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import net.garvolor.model.PersonLink;

/**
 * Methods resolve under /personLink, for example /personLink/findByParentID.
 */
@Path("/personLink")
@WebService
public interface PersonLinkManager {

    /**
     * 和此用户相关的PersonLink，包含自己创建的和自己当选的
     * 
     * @param tenantId 租户ID
     * @param personUID 用户ID
     * @return List<PersonLink>
     */
    @GET
    @Path("/getPersonLinks")
    @Produces("application/json")
    public List<PersonLink> getPersonLinks(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("personUID") @WebParam(name = "personUID") String personUID);

    /**
     * 点击AppStroe 按照层级关系排序
     * 
     * @param tenantId 租户ID
     * @param parentID parent UID
     * @return List<PersonLink>
     */
    @GET
    @Path("/findByParentID")
    @Produces("application/json")
    List<PersonLink> findByParentID(@QueryParam("tenantId") @WebParam(name = "tenantId") String tenantId,
        @QueryParam("parentID") @WebParam(name = "parentID") String parentID);
}
