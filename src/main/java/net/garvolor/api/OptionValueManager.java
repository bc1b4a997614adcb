/*
 * Exposes lookup of option values by a type string for one tenant, as both a SOAP operation and a
 * JSON GET resource.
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

import net.garvolor.model.OptionValue;

/**
 * The REST method is served at /optionValueManager/findByType, with tenantId and type as query
 * parameters.
 */
@WebService
@Path("/optionValueManager")
public interface OptionValueManager {
	
	/**
	 * 根据类型获取选项值
	 * 
	 * @param tenantId
	 * @param type
	 * @return
	 */
	@GET
	@Path("/findByType")
	@Produces({ MediaType.APPLICATION_JSON })
	public abstract List<OptionValue> findByType(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "type") @QueryParam("type") String type);
}
