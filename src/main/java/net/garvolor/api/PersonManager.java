/*
 * Declares the person-related remote API as one contract exposed both as a SOAP web service, where
 * @WebParam names each operation argument, and as a JAX-RS REST resource rooted at /person. Each
 * method binds one HTTP verb and sub-path to the arguments it reads. Most take a tenant identifier
 * plus a person identifier from the query string, while a few read larger or sensitive values from
 * a form-encoded body. Results are Person, OrgUnit, Position, Group or Role model objects, lists
 * of them, strings or booleans, written as JSON.
 */
package net.garvolor.api;

import java.util.HashMap;
import java.util.List;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.PersonExt;
import net.garvolor.model.Position;
import net.garvolor.model.Role;
import net.garvolor.pojo.Y9Page;

@WebService
@Path("/person")
public interface PersonManager {

	/**
	 * getPerson and getPersonById (next) have identical parameters and return type but distinct
	 * sub-paths, so REST clients reach the same signature through either /get or /getPersonById.
	 */
	@GET
	@Path("/get")
	@Produces({ MediaType.APPLICATION_JSON })
	public Person getPerson(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "personUID") @QueryParam("personUID") String personUID);

	@GET
	@Path("/getPersonById")
	@Produces({ MediaType.APPLICATION_JSON })
	public Person getPersonById(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "personUID") @QueryParam("personUID") String personUID);

	/**
	 * This lookup takes no tenant argument, and it is one of only two endpoints that can answer in
	 * XML as well as JSON, chosen through the request's Accept header.
	 */
	@GET
	@Path("/getByLoginName")
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	public Person getPersonByLoginName(@WebParam(name = "loginName") @QueryParam("loginName") String loginName);

	@GET
	@Path("/getByLoginNameAndTenantId")
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	public Person getPersonByLoginNameAndTenantId(@WebParam(name = "loginName") @QueryParam("loginName") String loginName,
			@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId);

	/**
	 * The three login-name lookups scope the tenant differently: by tenant id (previous), by
	 * tenant name (here) and by tenant login name (next).
	 */
	@GET
	@Path("/getByLoginNameAndTenantName")
	@Produces({ MediaType.APPLICATION_JSON })
	public Person getPersonByLoginNameAndTenantName(
			@WebParam(name = "loginName") @QueryParam("loginName") String loginName,
			@WebParam(name = "tenantName") @QueryParam("tenantName") String tenantName);
	
	@GET
	@Path("/getByLoginNameAndTenantLoginName")
	@Produces({ MediaType.APPLICATION_JSON })
	public Person getByLoginNameAndTenantLoginName(
			@WebParam(name = "loginName") @QueryParam("loginName") String loginName,
			@WebParam(name = "tenantLoginName") @QueryParam("tenantLoginName") String tenantLoginName);

	@GET
	@Path("/getByMobileAndTenantName")
	@Produces({ MediaType.APPLICATION_JSON })
	public Person getPersonByMobileAndTenantName(@WebParam(name = "mobile") @QueryParam("mobile") String mobile,
			@WebParam(name = "tenantName") @QueryParam("tenantName") String tenantName);

	/**
	 * whereClause arrives as a single URL-decoded query-string value and is handed to the
	 * implementation as an unparsed string.
	 */
	@GET
	@Path("/search")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<Person> search(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "whereClause") @QueryParam("whereClause") String whereClause);

	@GET
	@Path("/getParent")
	@Produces({ MediaType.APPLICATION_JSON })
	public OrgUnit getParent(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "personUID") @QueryParam("personUID") String personUID);

	@GET
	@Path("/getPositions")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<Position> getPositions(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "personUID") @QueryParam("personUID") String personUID);

	@GET
	@Path("/getGroups")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<Group> getGroups(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "personUID") @QueryParam("personUID") String personUID);

	/**
	 * tenantId and personUID come from the query string while newPassword is read from the
	 * application/x-www-form-urlencoded body, so the new password is not part of the URL.
	 */
	@POST
	@Path("/modifyPassword")
	@Produces({ MediaType.APPLICATION_JSON })
	public Person modifyPassword(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "personUID") @QueryParam("personUID") String personUID,
			@WebParam(name = "newPassword") @FormParam("newPassword") String newPassword);

	/**
	 * pjson is one form field carrying the whole person as JSON text; createPerson takes the same
	 * tenantId-plus-pjson shape.
	 */
	@POST
	@Path("/savePerson")
	@Produces({ MediaType.APPLICATION_JSON })
	public Person savePerson(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "pjson") @FormParam("pjson") String pjson);

	/**
	 * Despite updating a person, this is mapped to GET, so all three values, including avator,
	 * travel in the query string.
	 */
	@GET
	@Path("/savePersonAvator")
	@Produces({ MediaType.APPLICATION_JSON })
	public Person savePersonAvator(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "personUID") @QueryParam("personUID") String personUID,
			@WebParam(name = "avator") @QueryParam("avator") String avator);

	/**
	 * newLoginName is read from the query string but newPassword from the form body, so a request
	 * must supply both locations.
	 */
	@POST
	@Path("/modifyLoginNameOrPassword")
	@Produces({ MediaType.APPLICATION_JSON })
	public Person modifyLoginNameOrPassword(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "personUID") @QueryParam("personUID") String personUID,
			@WebParam(name = "newLoginName") @QueryParam("newLoginName") String newLoginName,
			@WebParam(name = "newPassword") @FormParam("newPassword") String newPassword);

	@GET
	@Path("/getRoles")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<Role> getRoles(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "personUID") @QueryParam("personUID") String personUID);

	@GET
	@Path("/getBureau")
	@Produces({ MediaType.APPLICATION_JSON })
	public OrgUnit getBureau(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "personUID") @QueryParam("personUID") String personUID);

	/**
	 * Unlike most methods here, the check takes no tenant argument; its boolean result is written
	 * as a bare JSON value.
	 */
	@GET
	@Path("/checkLoginName")
	@Produces({ MediaType.APPLICATION_JSON })
	public boolean checkLoginName(@WebParam(name = "personUID") @QueryParam("personUID") String personUID,
			@WebParam(name = "loginName") @QueryParam("loginName") String loginName);

	/**
	 * REST callers send the number as the mobile query parameter, while SOAP callers see the same
	 * argument under the name loginName.
	 */
	@GET
	@Path("/checkMobile")
	@Produces({ MediaType.APPLICATION_JSON })
	public boolean checkMobile(@WebParam(name = "personUID") @QueryParam("personUID") String personUID,
			@WebParam(name = "loginName") @QueryParam("mobile") String mobile);

	@POST
	@Path("/createPerson")
	@Produces({ MediaType.APPLICATION_JSON })
	public Person createPerson(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "pjson") @FormParam("pjson") String pjson);

	/**
	 * This and several later endpoints spell their parameters tenantID and personID, and query
	 * parameter names are case-sensitive, so callers must use exactly these spellings rather than
	 * tenantId or personUID.
	 */
	@GET
	@Path("/disablePerson")
	@Produces({ MediaType.APPLICATION_JSON })
	public boolean disablePerson(@WebParam(name = "tenantID") @QueryParam("tenantID") String tenantID,
			@WebParam(name = "personID") @QueryParam("personID") String personID);
	
	@GET
	@Path("/getAllPersons")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<Person> getAllPersons(@WebParam(name = "tenantID") @QueryParam("tenantID") String tenantID);

	@GET
	@Path("/saveWeixinId")
	@Produces({ MediaType.APPLICATION_JSON })
	public Person saveWeixinId(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "personUID") @QueryParam("personUID")String personUID,
			@WebParam(name = "weixinId") @QueryParam("weixinId")String weixinId);
	
	/**
	 * All three arguments, tenantId included, are read from the form body, so the photo string is
	 * posted rather than placed in the URL.
	 */
	@POST
	@Path("/savePersonPhoto")
	@Produces({ MediaType.APPLICATION_JSON })
	public Boolean savePersonPhoto(@WebParam(name = "tenantId") @FormParam("tenantId") String tenantId,
			@WebParam(name = "personUID") @FormParam("personUID")String personUID,
			@WebParam(name = "photo") @FormParam("photo")String photo);
	
	/**
	 * Takes only a tenant identifier from the query string and reports the outcome as a boolean.
	 */
	@POST
	@Path("/removeToAllUsers")
	@Produces({ MediaType.APPLICATION_JSON })
	public boolean removeToAllUsers(@WebParam(name = "tenantID") @QueryParam("tenantID")String tenantID); 
	
	@POST
	@Path("/deleteById")
	@Produces({ MediaType.APPLICATION_JSON })
	public boolean deleteById(@WebParam(name = "tenantID") @QueryParam("tenantID")String tenantID,
			@WebParam(name = "personID") @QueryParam("personID")String personID);
	
	/**
	 * Although it returns data, this is mapped to POST and reads both identifiers from form
	 * fields, so a plain GET to this path will not match it.
	 */
	@POST
	@Path("/getPersonPhoto")
	@Produces({ MediaType.APPLICATION_JSON })
	public String getPersonPhoto(@WebParam(name = "tenantId") @FormParam("tenantId") String tenantId,
			@WebParam(name = "personUID") @FormParam("personUID")String personUID);
	
	/**
	 * Results are generic string-keyed maps rather than Person objects, so the returned keys are
	 * set entirely by the implementation.
	 */
	@GET
	@Path("/personSearch")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<HashMap<String, Object>> personSearch(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "name") @QueryParam("name") String name);
	
	/**
	 * loginName is narrowed by parentID within the tenant, and all three values come from the
	 * query string.
	 */
	@GET
	@Path("/getByLoginNameAndParentId")
	@Produces({ MediaType.APPLICATION_JSON })
	public Person getByLoginNameAndParentId(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "loginName") @QueryParam("loginName") String loginName,
			@WebParam(name = "parentID") @QueryParam("parentID") String parentID);
	
	/**
	 * Returns a list of OrgUnit values, whereas getParent returns a single OrgUnit for the same
	 * tenant and person arguments.
	 */
	@GET
	@Path("/getParents")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<OrgUnit> getParents(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "personUID") @QueryParam("personUID") String personUID);
	
	@GET
	@Path("/getPersonExtByPersonId")
	@Produces({ MediaType.APPLICATION_JSON })
	public PersonExt getPersonExtByPersonId(@WebParam(name = "tenantId") @QueryParam("tenantId") String tenantId,
			@WebParam(name = "personUID") @QueryParam("personUID") String personUID);

	/**
	 * Returns a list, so an identity type and number pair may match several persons, or none.
	 */
	@GET
	@Path("/findByIDTypeAndIDNum")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<Person> findByIDTypeAndIDNum(@WebParam(name = "tenantID") @QueryParam("tenantID")String tenantID, 
			@WebParam(name = "idType")@QueryParam("idType") String idType, @WebParam(name = "idNum")@QueryParam("idNum") String idNum);

}
