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

/**
 * 组织接口
 *
 */
@Path("/orgUnit")
@WebService
public interface OrgUnitManager {

    /**
     * 根据组织ID获取组织信息
     * @param orgUnitId 组织ID
     * @return OrgUnit
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/get")
    OrgUnit getOrgUnit(@WebParam(name = "orgUnitUID") @QueryParam(value = "orgUnitUID") String orgUnitId);

    /**
     * 获取上级组织
     * @param orgUnitId 组织ID
     * @return OrgUnit
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getParent")
    OrgUnit getParent(@WebParam(name = "orgUnitUID") @QueryParam(value = "orgUnitUID") String orgUnitId);

    /**
     * 获取子树为人员或组织
     * @param orgUnitUID 子树ID
     * @param treeType 子树类型
     * @return java.util.List<OrgUnit>
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getSubTree")
    List<OrgUnit> getSubTree(@WebParam(name = "orgUnitUID") @QueryParam(value = "orgUnitUID") String orgUnitUID,
                                  @WebParam(name = "treeType") @QueryParam(value = "treeType") String treeType);

    /**
     * 树搜索
     * @param treeID 名称
     * @param treeType treeType
     * @return java.util.List<OrgUnit>
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/treeSearch")
    List<OrgUnit> treeSearch(@WebParam(name = "name") @QueryParam(value = "name") String treeID,
                                  @WebParam(name = "treeType") @QueryParam(value = "treeType") String treeType);

    /**
     * 组织和员工异步树
     *
     * @param nodeId 节点ID
     * @return java.util.List<Department>
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getDeptTrees")
    List<Department> getDeptTrees(@WebParam(name = "orgUnitUID") @QueryParam(value = "orgUnitUID") String nodeId);

    /**
     * 树搜索
     *
     * @param treeID 名称
     * @param treeType treeType
     * @param orgName orgName
     * @return java.util.List&lt;OrgUnit&gt;
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/treeSearchByDN")
    List<OrgUnit> treeSearchByDN(@WebParam(name = "name") @QueryParam(value = "name") String treeID,
                                      @WebParam(name = "treeType") @QueryParam(value = "treeType") String treeType,
                                      @WebParam(name = "orgName") @QueryParam(value = "orgName") String orgName);

}
