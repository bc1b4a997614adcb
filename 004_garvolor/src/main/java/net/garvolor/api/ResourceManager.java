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

/**
 * 资源管理服务
 *
 */
@Path("/resource")
@WebService
public interface ResourceManager {

	/**
	 * 根据UID获取资源或菜单
	 * 
	 * @param resourceUID 资源统计识别号
	 * @return Resource
	 */
	@GET
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Path("/get/{resourceUID}")
	Resource getResource(@WebParam(name = "resourceUID") @PathParam("resourceUID") String resourceUID);

	/**
	 * 通过平台识别号和菜单url路径获取资源或菜单
	 * 
	 * @param platCode 平台识别号
	 * @param resourceUrl 资源url
	 * @return Resource
	 */
	@GET
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Path("/findResource")
	Resource findResource(@WebParam(name = "platCode") @QueryParam("platCode") String platCode,
						  @WebParam(name = "resourceUrl") @QueryParam("resourceUrl") String resourceUrl);

	/**
	 * 获取子资源
	 * 
	 * @param resourceUID 资源统计识别号
	 * @return 子资源列表
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/subResources")
	List<Resource> getSubResources(@WebParam(name = "resourceUID") @QueryParam("resourceUID") String resourceUID);

	/**
	 * 获取子菜单
	 * 
	 * @param resourceUID 资源统计识别号
	 * @return 菜单列表
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/subMenus")
	List<Resource> getSubMenus(@WebParam(name = "resourceUID") @QueryParam("resourceUID") String resourceUID);

	/**
	 * 获取父资源
	 * 
	 * @param resourceUID 资源统计识别号
	 * @return Resource
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/parentResource")
	Resource getParentResource(@WebParam(name = "resourceUID") @QueryParam("resourceUID") String resourceUID);

	/**
	 * 创建资源
	 * 
	 * @param resourceUID 资源统计识别号
	 * @param resourceName 资源名称
	 * @param parentResourceUID 父资源统计识别号
	 * @param isMenu 是否是菜单
	 * @param systemName 系统名字
	 * @return Resource
	 */
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/createResource")
	Resource createResource(@WebParam(name = "resourceUID") @FormParam(value = "resourceUID") String resourceUID,
							@WebParam(name = "resourceName") @FormParam(value = "resourceName") String resourceName,
							@WebParam(name = "parentResourceUID") @FormParam(value = "parentResourceUID") String parentResourceUID,
							@WebParam(name = "isMenu") @FormParam(value = "isMenu") String isMenu,
							@WebParam(name = "systemName") @FormParam(value = "systemName") String systemName);

	/**
	 * 更新资源
	 * 
	 * @param resourceUID 资源统计识别号
	 * @param resourceName 资源名称
	 * @param systemName 系统名字
	 * @return Resource
	 */
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/updateResource")
	Resource updateResource(
			@WebParam(name = "resourceUID") @FormParam("resourceUID") String resourceUID,
			@WebParam(name = "resourceName") @FormParam("resourceName") String resourceName,
			@WebParam(name = "systemName") @FormParam("systemName") String systemName);

	/**
	 * 删除资源
	 * 
	 * @param resourceUID 资源统计识别号
	 * @return Boolean
	 */
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/deleteResource")
	Boolean deleteResource(@WebParam(name = "resourceUID") @FormParam("resourceUID") String resourceUID);

	/**
	 * 查询资源
	 *
	 * @param whereClause 条件语句
	 * @param pageSize 每页的条数
	 * @param pageNo 当前页数
	 * @return java.util.List
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/searchResource")
	List<Resource> searchResource(@WebParam(name = "whereClause") @QueryParam("whereClause") String whereClause, @WebParam(name = "pageSize") @QueryParam("pageSize") int pageSize, @WebParam(name = "pageNo") @QueryParam("pageNo") int pageNo);

}
