/*
 * Serves one lookup, reachable both as a REST GET and as a SOAP operation, that returns the
 * ORGOptionValue records matching a type string as JSON.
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

import net.garvolor.entity.ORGOptionValue;

/**
 * The REST call is GET /optionValueManager/findByType?type=...; both bindings name the parameter
 * type.
 */
@Path("/optionValueManager")
@WebService
public interface OptionValueManager {

	/**
	 * 通过类型字段获取数据
	 *
	 * @param type 类型字段
	 * @return
	 */
	@GET
	@Path("/findByType")
	@Produces(MediaType.APPLICATION_JSON)
	List<ORGOptionValue> findByType(@WebParam(name = "type") @QueryParam("type") String type);

}
