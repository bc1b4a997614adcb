package net.garvolor.api;

import java.util.List;

import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import net.garvolor.model.Resource;

/**
 * 资源管理的接口
 * 
 */
@Path("/resource")
public interface ResourceManager {

    /**
     * 返回特定的资源
     * 
     * @param resourceUID 资源UID
     * @return 资源
     */
    @GET
    @Path("/get/{resourceUID}")
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    Resource getResource(@PathParam("resourceUID") String resourceUID);

    /**
     * Looks up a single resource by the pair platCode and resourceUrl instead of by UID as
     * getResource does. Both values are query parameters, so the caller must percent-encode any ?
     * or & in the URL. Otherwise the URL is split into other parameters. Either value left out
     * arrives as null. Like getResource, the reply is XML or JSON depending on the Accept header.
     */
    @GET
    @Path("/findResource")
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    Resource findResource(@QueryParam("platCode") String platCode, @QueryParam("resourceUrl") String resourceUrl);

    /**
     * 查询子资源
     * 
     * @param resourceUID 父资源ID
     * @return
     */
    @GET
    @Path("/subResources")
    @Produces(MediaType.APPLICATION_JSON)
    List<Resource> getSubResources(@QueryParam("resourceUID") String resourceUID);

    /**
     * 查询子功能模块
     * 
     * @param resourceUID 父资源ID
     * @return
     */
    @GET
    @Path("/subMenus")
    @Produces(MediaType.APPLICATION_JSON)
    List<Resource> getSubMenus(@QueryParam("resourceUID") String resourceUID);

    /**
     * 获取父资源信息
     * 
     * @param resourceUID
     * @return
     */
    @GET
    @Path("/parentResource")
    @Produces(MediaType.APPLICATION_JSON)
    Resource getParentResource(@QueryParam("resourceUID") String resourceUID);

    /**
     * 创建一个资源
     * 
     * @param resourceName 资源名，必填
     * @param resourceUID 资源UID，必填
     * @param parentResourceUID 父资源UID，非必填
     * @param isMenu 是否是菜单，非必填 0：不是菜单，1：菜单
     * @param systemName 业务系统，必填
     * @return
     */
    @POST
    @Path("/createResource")
    @Produces(MediaType.APPLICATION_JSON)
    Resource createResource(@FormParam("resourceUID") String resourceUID, @FormParam("resourceName") String resourceName, @FormParam("parentResourceUID") String parentResourceUID,
            @FormParam("isMenu") String isMenu, @FormParam("systemName") String systemName);

    /**
     * 修改资源
     * 
     * @param resourceUID
     * @param resourceName
     * @param systemName
     * @return
     */
    @POST
    @Path("/updateResource")
    @Produces(MediaType.APPLICATION_JSON)
    Resource updateResource(@FormParam("resourceUID") String resourceUID, @FormParam("resourceName") String resourceName, @FormParam("systemName") String systemName);

    /**
     * 删除资源
     * 
     * @param resourceUID
     * @return
     */
    @POST
    @Path("/deleteResource")
    @Produces(MediaType.APPLICATION_JSON)
    Boolean deleteResource(@FormParam("resourceUID") String resourceUID);

    /**
     * 查询资源
     * 
     * @param whereClause
     * @param pageSize
     * @param pageNo
     * @return
     */
    @GET
    @Path("/searchResource")
    @Produces(MediaType.APPLICATION_JSON)
    List<Resource> searchResource(@QueryParam("whereClause") String whereClause, @QueryParam("pageSize") int pageSize, @QueryParam("pageNo") int pageNo);
}
