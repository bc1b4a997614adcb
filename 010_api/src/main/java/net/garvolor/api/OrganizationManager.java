/*
 * Defines the read-only JAX-RS contract under /organization, where every method is a GET that
 * answers in JSON. Most calls take one organizationUID query parameter and return what sits under
 * that organization, split by kind into departments, groups, positions and persons. getByDN
 * instead finds organizations from a DN string. getTree stands apart: it takes treeID and a
 * treeType string and returns ORGBase entities from the jpa package rather than the model types
 * the other methods use. Its JSON shape therefore follows those entity classes.
 */
package net.garvolor.api;

import java.util.List;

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
 * 管理组织的接口
 * 
 */
@Path("/organization")
public interface OrganizationManager {

    /**
     * 获得特定的组织
     * 
     * @param organizationUID 组织UID
     * @return 组织
     */
    @GET
    @Path("/get")
    @Produces(MediaType.APPLICATION_JSON)
    Organization getOrganization(@QueryParam("organizationUID") String organizationUID);

    /**
     * 根据专用标识获取组织
     * 
     * @param DN ，数字证书解析出的专用标识
     * @return ，获取的组织
     */
    @GET
    @Path("/getByDN")
    @Produces(MediaType.APPLICATION_JSON)
    List<Organization> getByDN(@QueryParam("DN") String DN);

    /**
     * This is the only method here with no parameters. GET /organization/getAll takes no UID,
     * filter or paging value, so the caller cannot narrow or page the returned list through this
     * call.
     */
    @GET
    @Path("/getAll")
    @Produces(MediaType.APPLICATION_JSON)
    List<Organization> getAllOrganizations();

    /**
     * 获得组织下一级部门集合
     * 
     * @param organizationUID 组织UID,必须的
     * @return
     */
    @GET
    @Path("/getDepartments")
    @Produces(MediaType.APPLICATION_JSON)
    List<Department> getDepartments(@QueryParam("organizationUID") String organizationUID);

    /**
     * 获得组织下用户组集合
     * 
     * @param organizationUID 组织UID
     * @return
     */
    @GET
    @Path("/getGroups")
    @Produces(MediaType.APPLICATION_JSON)
    List<Group> getGroups(@QueryParam("organizationUID") String organizationUID);

    /**
     * 获得组织下岗位集合
     * 
     * @param organizationUID 组织UID
     * @return
     */
    @GET
    @Path("/getPositions")
    @Produces(MediaType.APPLICATION_JSON)
    List<Position> getPositions(@QueryParam("organizationUID") String organizationUID);

    /**
     * 获得组织下人员集合
     * 
     * @param organizationUID 组织UID
     * @return
     */
    @GET
    @Path("/getPersons")
    @Produces(MediaType.APPLICATION_JSON)
    List<Person> getPersons(@QueryParam("organizationUID") String organizationUID);

    /**
     * 获取子树
     * 
     * @param treeID 组织单元UID,如果此参数为空，则返回顶级组织单元或顶级部门,如果不为空,则根据treeID从父级依次查找，最终将该treeID节点作为根节点
     * @param treeType OrgUnitTreeType 类型为排除类型：如果为空，则返回包括部门和人员的组织结构节点，如果为OrganizationType，则返回组织及组织以上各层次的组织结构节点，如果为DepartmentType，则返回部门及部门以下各层次的组织结构节点，如果为PersonType，则只返回部门，如果为PositionType，则只返回部门和岗位。
     * @return 组织单元列表
     */
    @GET
    @Path("/getTree")
    @Produces(MediaType.APPLICATION_JSON)
    List<ORGBase> getTree(@QueryParam("treeID") String treeID, @QueryParam("treeType") String treeType);

}
