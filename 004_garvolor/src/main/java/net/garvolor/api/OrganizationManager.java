package net.garvolor.api;

import java.util.List;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import net.garvolor.entity.jpa.ORGBase;
import net.garvolor.model.Department;
import net.garvolor.model.Group;
import net.garvolor.model.Organization;
import net.garvolor.model.Person;
import net.garvolor.model.Position;

/**
 * 组织模板接口
 */
@Path("/organization")
@WebService
public interface OrganizationManager {

    /**
     * 获取组织模板
     *
     * @param uid uid
     * @return Organization
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/get")
    Organization getOrganization(@WebParam(name = "organizationUID") @QueryParam(value = "organizationUID") String uid);

    /**
     * 根据DN获取组织模板
     *
     * @param dn dn名称
     * @return java.util.List&lt;Organization&gt;
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getByDN")
    List<Organization> getByDN(@WebParam(name = "DN") @QueryParam(value = "DN") String dn);

    /**
     * 列出所有的组织模板
     *
     * @return java.util.List<Organization>
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getAll")
    List<Organization> getAllOrganizations();

    /**
     * 获取某个组织下的所有部门
     *
     * @param organizationUID 组织ID
     * @return java.util.List<Department>
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getDepartments")
    List<Department> getDepartments(@WebParam(name = "organizationUID") @QueryParam(value = "organizationUID") String organizationUID);

    /**
     * 获取某个组织下的所有群组
     *
     * @param organizationUID 组织ID
     * @return java.util.List<Group>
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getGroups")
    List<Group> getGroups(@WebParam(name = "organizationUID") @QueryParam(value = "organizationUID") String organizationUID);

    /**
     * 获取某个组织下的所有岗位
     *
     * @param organizationUID 组织ID
     * @return java.util.List<Position>
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getPositions")
    List<Position> getPositions(@WebParam(name = "organizationUID") @QueryParam(value = "organizationUID") String organizationUID);

    /**
     * 获取组织下的所有人员
     *
     * @param organizationUID 组织ID
     * @return java.util.List<Person>
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getPersons")
    List<Person> getPersons(@WebParam(name = "organizationUID") @QueryParam(value = "organizationUID") String organizationUID);

    /**
     * 获取组织下的人员和组织树
     *
     * @param treeID treeID
     * @param treeType treeType
     * @return java.util.List<net.garvolor.entity.jpa.ORGBase>
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getTree")
    List<ORGBase> getTree(@WebParam(name = "treeID") @QueryParam(value = "treeID") String treeID, @WebParam(name = "treeType") @QueryParam(value = "treeType") String treeType);

}
