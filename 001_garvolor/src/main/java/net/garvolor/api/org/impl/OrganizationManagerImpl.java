/*
 * Wraps a remote organization service behind the OrganizationManager interface, using Apache
 * Commons HttpClient 3 and Jackson through GarvolorUtil. Each method builds its own HttpClient,
 * sends either a GET with URL-encoded query parameters or a POST with form parameters to a path
 * under GarvolorUtil.baseURL, and on status 200 maps the JSON body into model objects with
 * GarvolorUtil.objectMapper. Blank key arguments, non-200 statuses and I/O or parse failures
 * become null (false for delete), with the stack trace printed. The finally blocks release the
 * connection and shut down that client's connection manager, so no connection outlives a call.
 */
package net.garvolor.api.org.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.org.OrganizationManager;
import net.garvolor.model.Department;
import net.garvolor.model.Group;
import net.garvolor.model.Organization;
import net.garvolor.model.Person;
import net.garvolor.model.Position;
import net.garvolor.util.GarvolorUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpClientParams;

/**
 * Holds no fields of its own, so one shared instance can serve any number of callers; every method
 * works only with its arguments and the static settings in GarvolorUtil.
 */
public class OrganizationManagerImpl implements OrganizationManager {

	/**
	 * Private so that the static field below is the only place an instance is created.
	 */
	private OrganizationManagerImpl() {
		
	}
	
	/**
	 * Created eagerly when the class is loaded; getInstance hands back whatever this field holds
	 * at the moment of the call, so assigning it elsewhere changes what later callers receive.
	 */
	public static OrganizationManager organizationManager = new OrganizationManagerImpl();
	
	public static OrganizationManager getInstance() {
		return organizationManager;
	}
	
	@Override
	public Organization getOrganization(String tenantId, String organizationUID) {
		// A null, empty or whitespace-only UID returns null before any client is created, so the
		// finally block never runs for this case.
		if (organizationUID == null || organizationUID.trim().equals("")) {
			return null;
		}
		// A fresh client per call means its default SimpleHttpConnectionManager can be shut down
		// in finally without affecting other calls.
		HttpClient client = new HttpClient();
		// UTF-8 is the default charset HttpClient uses for request bodies and for response bodies
		// whose Content-Type names no charset.
		client.getParams().setParameter(HttpClientParams.HTTP_CONTENT_CHARSET, "UTF-8");
		HttpMethod method = new GetMethod();
		try {
			// Encoding keeps reserved characters from splitting the query string, e.g. "a b&c"
			// becomes "a+b%26c"; the encoded value replaces the parameter only inside this method.
			organizationUID = URLEncoder.encode(organizationUID, "UTF-8");
			String url = GarvolorUtil.baseURL + "/organization/get.json?tenantId=" + tenantId + "&organizationUID=" + organizationUID;
			method.setPath(url);
			// executeMethod blocks until the status line and headers arrive; protocol errors
			// surface as HttpException, transport errors as IOException.
			int code = client.executeMethod(method);
			// Any status other than 200, including other 2xx codes, is reported to the caller as
			// null, the same as a missing organization or a failure.
			if (code != 200) {
				return null;
			}
			// getResponseBodyAsString has already decoded the body using the response charset or
			// the UTF-8 default, and the UTF-8 round trip here yields that decoded text for
			// Jackson.
			String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
			// Expects a single JSON object; a malformed body or mismatched fields throw a Jackson
			// exception, which is an IOException and lands in the last catch.
			Organization organization = GarvolorUtil.objectMapper.readValue(response, Organization.class);
			return organization;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		} catch (HttpException e1) {
			e1.printStackTrace();
			return null;
		} catch (IOException e1) {
			e1.printStackTrace();
			return null;
		} finally {
			// Runs after every return in the try, including the early null for a non-200 status,
			// so the connection is always released before the manager is shut down.
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
	}

	@Override
	public List<Organization> search(String tenantId, String whereClause) {
		// A blank where clause returns null instead of asking the server for an unfiltered search.
		if (whereClause == null || whereClause.trim().equals("")) {
			return null;
		}
		HttpClient client = new HttpClient();
		HttpMethod method = new GetMethod();
		try {
			// The clause is sent as one query value, so spaces, quotes and operators are
			// percent-encoded, e.g. "name = 'x'" becomes "name+%3D+%27x%27".
			whereClause = URLEncoder.encode(whereClause, "UTF-8");
			String url = GarvolorUtil.baseURL + "/organization/search.json?tenantId=" + tenantId + "&whereClause=" + whereClause;
			// Set after the URL is built but still before executeMethod, which is all that matters
			// for the charset to apply.
			client.getParams().setParameter(HttpClientParams.HTTP_CONTENT_CHARSET, "UTF-8");
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code != 200) {
				return null;
			}
			String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
			// constructCollectionType builds the ArrayList-of-Organization type, so Jackson turns
			// each array element into an Organization rather than a generic map; the body must be
			// a JSON array.
			List<Organization> organizationList = GarvolorUtil.objectMapper.readValue(response, GarvolorUtil.objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, Organization.class));
			return organizationList;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		} catch (HttpException e1) {
			e1.printStackTrace();
			return null;
		} catch (IOException e1) {
			e1.printStackTrace();
			return null;
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
	}

	@Override
	public List<Organization> getAllOrganizations(String tenantId) {
		// No argument check here: the URL is built and the path set before the try, and tenantId
		// goes into the query string as given.
		String url = GarvolorUtil.baseURL + "/organization/getAll.json?tenantId=" + tenantId;
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpClientParams.HTTP_CONTENT_CHARSET, "UTF-8");
		HttpMethod method = new GetMethod();
		method.setPath(url);
		try {
			// Same status, decoding and error handling as search, returning the server's full list
			// for the tenant.
			int code = client.executeMethod(method);
			if (code != 200) {
				return null;
			}
			String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
			List<Organization> organizationList = GarvolorUtil.objectMapper.readValue(response, GarvolorUtil.objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, Organization.class));
			return organizationList;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		} catch (HttpException e1) {
			e1.printStackTrace();
			return null;
		} catch (IOException e1) {
			e1.printStackTrace();
			return null;
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
	}

	@Override
	public List<Department> getDepartments(String tenantId, String organizationUID) {
		// Same blank-UID short circuit as getOrganization; the request is never sent for a blank
		// UID.
		if (organizationUID == null || organizationUID.trim().equals("")) {
			return null;
		}
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpClientParams.HTTP_CONTENT_CHARSET, "UTF-8");
		HttpMethod method = new GetMethod();
		try {
			organizationUID = URLEncoder.encode(organizationUID, "UTF-8");
			String url = GarvolorUtil.baseURL + "/organization/getDepartments.json?tenantId=" + tenantId + "&organizationUID=" + organizationUID;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code != 200) {
				return null;
			}
			String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
			// The body must be a JSON array whose elements map onto Department.
			List<Department> departmentList = GarvolorUtil.objectMapper.readValue(response, GarvolorUtil.objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, Department.class));
			return departmentList;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		} catch (HttpException e1) {
			e1.printStackTrace();
			return null;
		} catch (IOException e1) {
			e1.printStackTrace();
			return null;
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
	}

	@Override
	public List<Group> getGroups(String tenantId, String organizationUID) {
		// Same GET pattern as getDepartments, aimed at the groups endpoint and returning Group
		// elements.
		if (organizationUID == null || organizationUID.trim().equals("")) {
			return null;
		}
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpClientParams.HTTP_CONTENT_CHARSET, "UTF-8");
		HttpMethod method = new GetMethod();
		try {
			organizationUID = URLEncoder.encode(organizationUID, "UTF-8");
			String url = GarvolorUtil.baseURL + "/organization/getGroups.json?tenantId=" + tenantId + "&organizationUID=" + organizationUID;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code != 200) {
				return null;
			}
			String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
			List<Group> groupList = GarvolorUtil.objectMapper.readValue(response, GarvolorUtil.objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, Group.class));
			return groupList;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		} catch (HttpException e1) {
			e1.printStackTrace();
			return null;
		} catch (IOException e1) {
			e1.printStackTrace();
			return null;
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
	}

	@Override
	public List<Position> getPositions(String tenantId, String organizationUID) {
		// Same GET pattern as getDepartments, aimed at the positions endpoint and returning
		// Position elements.
		if (organizationUID == null || organizationUID.trim().equals("")) {
			return null;
		}
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpClientParams.HTTP_CONTENT_CHARSET, "UTF-8");
		HttpMethod method = new GetMethod();
		try {
			organizationUID = URLEncoder.encode(organizationUID, "UTF-8");
			String url = GarvolorUtil.baseURL + "/organization/getPositions.json?tenantId=" + tenantId + "&organizationUID=" + organizationUID;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code != 200) {
				return null;
			}
			String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
			List<Position> positionList = GarvolorUtil.objectMapper.readValue(response, GarvolorUtil.objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, Position.class));
			return positionList;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		} catch (HttpException e1) {
			e1.printStackTrace();
			return null;
		} catch (IOException e1) {
			e1.printStackTrace();
			return null;
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
	}

	@Override
	public List<Person> getPersons(String tenantId, String organizationUID) {
		// Same GET pattern as getDepartments, aimed at the persons endpoint and returning Person
		// elements.
		if (organizationUID == null || organizationUID.trim().equals("")) {
			return null;
		}
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpClientParams.HTTP_CONTENT_CHARSET, "UTF-8");
		HttpMethod method = new GetMethod();
		try {
			organizationUID = URLEncoder.encode(organizationUID, "UTF-8");
			String url = GarvolorUtil.baseURL + "/organization/getPersons.json?tenantId=" + tenantId + "&organizationUID=" + organizationUID;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code != 200) {
				return null;
			}
			String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
			List<Person> personList = GarvolorUtil.objectMapper.readValue(response, GarvolorUtil.objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, Person.class));
			return personList;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		} catch (HttpException e1) {
			e1.printStackTrace();
			return null;
		} catch (IOException e1) {
			e1.printStackTrace();
			return null;
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
	}

	@Override
	public List<Organization> getByDN(String tenantId, String DN) {
		// A blank DN returns null without a request.
		if (DN == null || DN.trim().equals("")) {
			return null;
		}
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpClientParams.HTTP_CONTENT_CHARSET, "UTF-8");
		HttpMethod method = new GetMethod();
		try {
			// Commas and equals signs in a DN are encoded, e.g. "ou=a,o=b" becomes
			// "ou%3Da%2Co%3Db".
			DN = URLEncoder.encode(DN, "UTF-8");
			String url = GarvolorUtil.baseURL + "/organization/getByDN.json?tenantId=" + tenantId + "&DN=" + DN;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code != 200) {
				return null;
			}
			String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
			// Returns a list rather than one Organization, so callers must handle zero, one or
			// several matches.
			List<Organization> list = GarvolorUtil.objectMapper.readValue(response, GarvolorUtil.objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, Organization.class));
			return list;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		} catch (HttpException e1) {
			e1.printStackTrace();
			return null;
		} catch (IOException e1) {
			e1.printStackTrace();
			return null;
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
	}

	@Override
	public Organization createOrganization(String tenantId, String organizationUID, String organizationName) {
		// Unlike the GET methods, create checks no argument before sending, so null or blank
		// values go to the server as they are.
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpClientParams.HTTP_CONTENT_CHARSET, "UTF-8");
		PostMethod method = new PostMethod();
		try {
			String url = GarvolorUtil.baseURL + "/organization/createOrganization.json";
			// addParameter puts the values in an application/x-www-form-urlencoded body, encoded
			// with the UTF-8 content charset set above, so no manual URLEncoder call is needed.
			method.addParameter("organizationUID", organizationUID);
			method.addParameter("organizationName", organizationName);
			method.addParameter("tenantId", tenantId);
			method.setPath(url);
			int httpCode = client.executeMethod(method);
			// The body is read before the status check, so on a non-200 status it is consumed and
			// then discarded.
			String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
			if (httpCode != 200) {
				return null;
			}
			// Expects the server to echo the created organization as a JSON object.
			Organization organization = GarvolorUtil.objectMapper.readValue(response, Organization.class);
			return organization;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		} catch (HttpException e1) {
			e1.printStackTrace();
			return null;
		} catch (IOException e1) {
			e1.printStackTrace();
			return null;
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
	}

	@Override
	public Organization updateOrganization(String tenantId, String organizationUID, String organizationName) {
		// Same POST flow as createOrganization, sending the same three parameters to the update
		// endpoint.
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpClientParams.HTTP_CONTENT_CHARSET, "UTF-8");
		PostMethod method = new PostMethod();
		try {
			String url = GarvolorUtil.baseURL + "/organization/updateOrganization.json";
			method.addParameter("organizationUID", organizationUID);
			method.addParameter("organizationName", organizationName);
			method.addParameter("tenantId", tenantId);
			method.setPath(url);
			int httpCode = client.executeMethod(method);
			String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
			if (httpCode != 200) {
				return null;
			}
			Organization organization = GarvolorUtil.objectMapper.readValue(response, Organization.class);
			return organization;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		} catch (HttpException e1) {
			e1.printStackTrace();
			return null;
		} catch (IOException e1) {
			e1.printStackTrace();
			return null;
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
	}

	@Override
	public Boolean deleteOrganization(String tenantId, String organizationUID) {
		// Unlike the other methods, failures fall through to the shared return at the end instead
		// of returning inside each catch.
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpClientParams.HTTP_CONTENT_CHARSET, "UTF-8");
		PostMethod method = new PostMethod();
		try {
			String url = GarvolorUtil.baseURL + "/organization/deleteOrganization.json";
			method.addParameter("organizationUID", organizationUID);
			method.addParameter("tenantId", tenantId);
			method.setPath(url);
			int httpCode = client.executeMethod(method);
			String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
			// Only a 200 status is parsed; the body must be a JSON boolean, and a JSON null body
			// yields a null Boolean rather than false.
			if (httpCode == 200) {
				Boolean deleted = GarvolorUtil.objectMapper.readValue(response, Boolean.class);
				return deleted;
			}
		} catch (UnsupportedEncodingException e) {
			// Each catch only prints the trace, so control continues after the finally block to
			// the final return.
			e.printStackTrace();
		} catch (HttpException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
		// Reached after a non-200 status or any caught exception, by which time the connection has
		// been released and the manager shut down.
		return false;
	}

}
