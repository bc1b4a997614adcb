package net.garvolor.api;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import net.garvolor.model.Department;
import net.garvolor.model.OrgUnit;

/**
 * 管理组织单元
 */
@Path("/orgUnit")
public interface OrgUnitManager {

    /**
     * 根据UID获取组织单元
     * 
     * @param orgUnitUID
     * @return
     */
    @GET
    @Path("/get")
    @Produces(MediaType.APPLICATION_JSON)
    OrgUnit getOrgUnit(@QueryParam("orgUnitUID") String orgUnitUID);

    /**
     * 取父组织单位
     * 
     * @param orgUnitUID 组织单元UID
     * @return 父组织单元
     */
    @GET
    @Path("/getParent")
    @Produces(MediaType.APPLICATION_JSON)
    OrgUnit getParent(@QueryParam("orgUnitUID") String orgUnitUID);

    /**
     * 获取子树
     * 
     * @param orgUnitUID 组织单元UID,如果此参数为空，则返回顶级组织单元或顶级部门,如果不为空,则返回组织单元下一级部门和人员
     * @param treeType OrgUnitTreeType 类型为排除类型：如果为空，则返回包括部门和人员的组织结构节点，如果为OrganizationType，则返回组织及组织以上各层次的组织结构节点，如果为DepartmentType，则返回部门及部门以下各层次的组织结构节点，如果为PersonType，则只返回部门，如果为PositionType，则只返回部门和岗位。
     * @return 组织单元列表
     */
    @GET
    @Path("/getSubTree")
    @Produces(MediaType.APPLICATION_JSON)
    List<OrgUnit> getSubTree(@QueryParam("orgUnitUID") String orgUnitUID, @QueryParam("treeType") String treeType);

    /**
     * 根据name模糊检索出节点列表
     * 
     * @param name 部门/人员的名称（可以为简体名称或中文名称也可以为英文名称）
     * @param treeType OrgUnitTreeType 类型
     * @return
     */
    @GET
    @Path("/treeSearch")
    @Produces(MediaType.APPLICATION_JSON)
    List<OrgUnit> treeSearch(@QueryParam("name") String name, @QueryParam("treeType") String treeType);


    /**
     * 获取部门树代码
     * 
     * @param orgUnitUID 组织单元UID
     * @return Trees/Path BaseInfo/Name = "{DeptPathName}",如foobar\foobar\
     *         foobar， Trees/Dept 所有父层（包括本身）部门信息片断
     *         BaseInfo/ID:部门UID BaseInfo/Name:部门名称 BaseInfo/ParentID:父层部门UID
     *         Source:部门来源，2表示外部部门，1表示企业方自己内部部门
     *         Display:部门名称前是否在页面上显示图标，1为显示，否则不显示，外部门显示为灰色，外来团队成员所在外来部门为空白
     * 
     */
    @GET
    @Path("/getDeptTrees")
    @Produces(MediaType.APPLICATION_JSON)
    List<Department> getDeptTrees(@QueryParam("orgUnitUID") String orgUnitUID);
    
    /**
     * 根据name在指定组织下检索节点列表
     * 
     * @param name
     * @param treeType
     * @param orgName
     * @return
     */
    @GET
    @Path("/treeSearchByDN")
    @Produces(MediaType.APPLICATION_JSON)
    List<OrgUnit> treeSearchByDN(@QueryParam("name") String name, @QueryParam("treeType") String treeType, @QueryParam("orgName") String orgName);
}
