/*
 * Fetches department data from a remote HTTP JSON service and maps it onto model objects. Every
 * method follows one path: reject a null or blank argument with null, URL-encode it as UTF-8,
 * build a GET URL under GarvolorUtil.baseURL + "/department/", and execute it on a fresh
 * HttpClient. On status 200 the body is parsed with the shared GarvolorUtil.objectMapper into one
 * object or an ArrayList of a model type. Any other status, and any caught encoding, transport or
 * parse exception, yields null, so null means both "nothing found" and "the call failed". Each
 * call closes its own connection in finally, so no client state is kept between calls.
 */
package net.garvolor.api.org.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.org.DepartmentManager;
import net.garvolor.model.Department;
import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Position;
import net.garvolor.util.GarvolorUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

/**
 * GarvoLor 部门服务实现
 *
 */
public class DepartmentManagerImpl implements DepartmentManager {

	private DepartmentManagerImpl() {

	}

	/**
	 * Single instance created at class load; getInstance returns it, and the private constructor
	 * prevents other instances.
	 */
	public static DepartmentManager departmentManager = new DepartmentManagerImpl();

	public static DepartmentManager getInstance() {
		return departmentManager;
	}

	@Override
	public Department getDepartment(String departmentUID) {
		// trim() makes whitespace-only IDs such as "  " count as empty, so they return null
		// without any request.
		if (departmentUID == null || departmentUID.trim().equals("")) {
			return null;
		}
		String url;
		HttpClient client = new HttpClient();
		// Makes UTF-8 the default charset for bodies whose content type names none, which decides
		// how getResponseBodyAsString decodes the JSON.
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET,
				"UTF-8");
		HttpMethod method = new GetMethod();

		try {
			// Encoding stops characters such as spaces, '/' or '?' from reshaping the URL; for
			// example "a b/c" becomes "a+b%2Fc", giving ".../department/get/a+b%2Fc.json".
			departmentUID = URLEncoder.encode(departmentUID, "UTF-8");
			url = GarvolorUtil.baseURL + "/department/get/" + departmentUID
					+ ".json";
			method.setPath(url);
			int code = client.executeMethod(method);
			// Only 200 counts as success; redirects and error codes alike return null.
			if (code == 200) {
				String response = new String(method.getResponseBodyAsString()
						.getBytes("UTF-8"), "UTF-8");
				// The body must map to a single Department. A body the mapper cannot read throws
				// an IOException subtype, is caught below, and ends in null.
				Department department = GarvolorUtil.objectMapper.readValue(
						response, Department.class);
				return department;
			} else {
				// request status fail
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			// Exceptions are printed and swallowed, then control falls through to the final return
			// null.
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every exit, including the returns inside try. Releasing the method and then
			// shutting down the per-call connection manager closes the socket each time.
			method.releaseConnection();
			SimpleHttpConnectionManager m = (SimpleHttpConnectionManager) client
					.getHttpConnectionManager();
			m.shutdown();
		}
		// Reached only after a caught exception, since both branches inside try return.
		return null;
	}

	@Override
	public List<Department> getDepartments(List<String> departmentUIDs) {
		// An empty ID list gives null rather than an empty list, matching the not-found
		// convention.
		if (departmentUIDs == null || departmentUIDs.size() == 0) {
			return null;
		}
		String url;
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET,
				"UTF-8");
		HttpMethod method = new GetMethod();

		try {
			// The first ID opens the query with "?ids=" and each later ID adds "&ids=". For
			// example ["d1","d 2"] becomes "...getDepartments.json?ids=d1&ids=d+2". Entries are
			// not checked for blanks, and a null entry makes URLEncoder.encode throw
			// NullPointerException, which none of these catch blocks handles.
			url = GarvolorUtil.baseURL + "/department/getDepartments.json?ids="
					+ URLEncoder.encode(departmentUIDs.get(0), "UTF-8");
			for (int i = 1, len = departmentUIDs.size(); i < len; i++) {
				url = url
						+ ("&ids=" + URLEncoder.encode(departmentUIDs.get(i),
								"UTF-8"));
			}
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code == 200) {
				String response = new String(method.getResponseBodyAsString()
						.getBytes("UTF-8"), "UTF-8");
				// constructParametricType builds the type ArrayList<Department>, so Jackson
				// creates Department elements rather than generic maps; the body must be a JSON
				// array.
				List<Department> departmentList = GarvolorUtil.objectMapper
						.readValue(
								response,
								GarvolorUtil.objectMapper
										.getTypeFactory()
										.constructParametricType(
												ArrayList.class,
												Department.class));
				return departmentList;
			} else {
				// request status fail
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			method.releaseConnection();
			SimpleHttpConnectionManager m = (SimpleHttpConnectionManager) client
					.getHttpConnectionManager();
			m.shutdown();
		}
		// Reached only after a caught exception.
		return null;
	}

	@Override
	public List<Person> getLeaders(String departmentUID) {
		if (departmentUID == null || departmentUID.trim().equals("")) {
			return null;
		}
		String url;
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET,
				"UTF-8");
		HttpMethod method = new GetMethod();

		try {
			// Rebinds the parameter to its encoded form, which is used only in the query string.
			departmentUID = URLEncoder.encode(departmentUID, "UTF-8");
			// For example, "d1" gives baseURL + "/department/getLeaders.json?departmentUID=d1".
			url = GarvolorUtil.baseURL + "/department/getLeaders.json?"
					+ "departmentUID=" + departmentUID;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code == 200) {
				String response = new String(method.getResponseBodyAsString()
						.getBytes("UTF-8"), "UTF-8");
				// An empty JSON array yields an empty list, which differs from the null returned
				// on a failed call.
				List<Person> personList = GarvolorUtil.objectMapper.readValue(
						response, GarvolorUtil.objectMapper.getTypeFactory()
								.constructParametricType(ArrayList.class,
										Person.class));
				return personList;
			} else {
				// request status fail
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			method.releaseConnection();
			SimpleHttpConnectionManager m = (SimpleHttpConnectionManager) client
					.getHttpConnectionManager();
			m.shutdown();
		}
		return null;
	}

	@Override
	public List<Person> getManagers(String departmentUID) {
		if (departmentUID == null || departmentUID.trim().equals("")) {
			return null;
		}
		String url;
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET,
				"UTF-8");
		HttpMethod method = new GetMethod();

		try {
			departmentUID = URLEncoder.encode(departmentUID, "UTF-8");
			url = GarvolorUtil.baseURL + "/department/getManagers.json?"
					+ "departmentUID=" + departmentUID;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code == 200) {
				String response = new String(method.getResponseBodyAsString()
						.getBytes("UTF-8"), "UTF-8");
				List<Person> personList = GarvolorUtil.objectMapper.readValue(
						response, GarvolorUtil.objectMapper.getTypeFactory()
								.constructParametricType(ArrayList.class,
										Person.class));
				return personList;
			} else {
				// request status fail
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			method.releaseConnection();
			SimpleHttpConnectionManager m = (SimpleHttpConnectionManager) client
					.getHttpConnectionManager();
			m.shutdown();
		}
		return null;
	}

	@Override
	public List<Department> getSubDepartments(String departmentUID) {
		if (departmentUID == null || departmentUID.trim().equals("")) {
			return null;
		}
		String url;
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET,
				"UTF-8");
		HttpMethod method = new GetMethod();

		try {
			departmentUID = URLEncoder.encode(departmentUID, "UTF-8");
			// Same query shape as getLeaders; the reply is parsed as ArrayList<Department>, like
			// getDepartments.
			url = GarvolorUtil.baseURL + "/department/getSubDepartments.json?"
					+ "departmentUID=" + departmentUID;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code == 200) {
				String response = new String(method.getResponseBodyAsString()
						.getBytes("UTF-8"), "UTF-8");
				List<Department> departmentList = GarvolorUtil.objectMapper
						.readValue(
								response,
								GarvolorUtil.objectMapper
										.getTypeFactory()
										.constructParametricType(
												ArrayList.class,
												Department.class));
				return departmentList;
			} else {
				// request status fail
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			method.releaseConnection();
			SimpleHttpConnectionManager m = (SimpleHttpConnectionManager) client
					.getHttpConnectionManager();
			m.shutdown();
		}
		return null;
	}

	@Override
	public List<Group> getGroups(String departmentUID) {
		if (departmentUID == null || departmentUID.trim().equals("")) {
			return null;
		}
		String url;
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET,
				"UTF-8");
		HttpMethod method = new GetMethod();

		try {
			departmentUID = URLEncoder.encode(departmentUID, "UTF-8");
			url = GarvolorUtil.baseURL + "/department/getGroups.json?"
					+ "departmentUID=" + departmentUID;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code == 200) {
				String response = new String(method.getResponseBodyAsString()
						.getBytes("UTF-8"), "UTF-8");
				// Elements are deserialized as Group; the body must be a JSON array.
				List<Group> groupList = GarvolorUtil.objectMapper.readValue(
						response, GarvolorUtil.objectMapper.getTypeFactory()
								.constructParametricType(ArrayList.class,
										Group.class));
				return groupList;
			} else {
				// request status fail
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			method.releaseConnection();
			SimpleHttpConnectionManager m = (SimpleHttpConnectionManager) client
					.getHttpConnectionManager();
			m.shutdown();
		}
		return null;
	}

	@Override
	public List<Position> getPositions(String departmentUID) {
		if (departmentUID == null || departmentUID.trim().equals("")) {
			return null;
		}
		String url;
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET,
				"UTF-8");
		HttpMethod method = new GetMethod();

		try {
			departmentUID = URLEncoder.encode(departmentUID, "UTF-8");
			url = GarvolorUtil.baseURL + "/department/getPositions.json?"
					+ "departmentUID=" + departmentUID;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code == 200) {
				String response = new String(method.getResponseBodyAsString()
						.getBytes("UTF-8"), "UTF-8");
				// Elements are deserialized as Position; an empty array gives an empty list, not
				// null.
				List<Position> positionList = GarvolorUtil.objectMapper
						.readValue(
								response,
								GarvolorUtil.objectMapper
										.getTypeFactory()
										.constructParametricType(
												ArrayList.class,
												Position.class));
				return positionList;
			} else {
				// request status fail
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			method.releaseConnection();
			SimpleHttpConnectionManager m = (SimpleHttpConnectionManager) client
					.getHttpConnectionManager();
			m.shutdown();
		}
		return null;
	}

	@Override
	public List<Person> getAllPersons(String departmentUID) {
		if (departmentUID == null || departmentUID.trim().equals("")) {
			return null;
		}
		String url;
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET,
				"UTF-8");
		HttpMethod method = new GetMethod();

		try {
			departmentUID = URLEncoder.encode(departmentUID, "UTF-8");
			// getAllPersons and getPersons differ here only by endpoint name; which members each
			// includes is decided by the server.
			url = GarvolorUtil.baseURL + "/department/getAllPersons.json?"
					+ "departmentUID=" + departmentUID;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code == 200) {
				String response = new String(method.getResponseBodyAsString()
						.getBytes("UTF-8"), "UTF-8");
				List<Person> personList = GarvolorUtil.objectMapper.readValue(
						response, GarvolorUtil.objectMapper.getTypeFactory()
								.constructParametricType(ArrayList.class,
										Person.class));
				return personList;
			} else {
				// request status fail
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			method.releaseConnection();
			SimpleHttpConnectionManager m = (SimpleHttpConnectionManager) client
					.getHttpConnectionManager();
			m.shutdown();
		}
		return null;
	}

	@Override
	public List<Person> getPersons(String departmentUID) {
		if (departmentUID == null || departmentUID.trim().equals("")) {
			return null;
		}
		String url;
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET,
				"UTF-8");
		HttpMethod method = new GetMethod();

		try {
			departmentUID = URLEncoder.encode(departmentUID, "UTF-8");
			// Same request shape as getAllPersons but against the getPersons endpoint.
			url = GarvolorUtil.baseURL + "/department/getPersons.json?"
					+ "departmentUID=" + departmentUID;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code == 200) {
				String response = new String(method.getResponseBodyAsString()
						.getBytes("UTF-8"), "UTF-8");
				List<Person> personList = GarvolorUtil.objectMapper.readValue(
						response, GarvolorUtil.objectMapper.getTypeFactory()
								.constructParametricType(ArrayList.class,
										Person.class));
				return personList;
			} else {
				// request status fail
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			method.releaseConnection();
			SimpleHttpConnectionManager m = (SimpleHttpConnectionManager) client
					.getHttpConnectionManager();
			m.shutdown();
		}
		return null;
	}

	@Override
	public OrgUnit getParent(String departmentUID) {
		if (departmentUID == null || departmentUID.trim().equals("")) {
			return null;
		}
		String url;
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET,
				"UTF-8");
		HttpMethod method = new GetMethod();
		
		try {
			departmentUID = URLEncoder.encode(departmentUID, "UTF-8");
			url = GarvolorUtil.baseURL + "/department/getParent.json?"
					+ "departmentUID=" + departmentUID;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code == 200) {
				String response = new String(method.getResponseBodyAsString()
						.getBytes("UTF-8"), "UTF-8");
				// Parsed as a single OrgUnit rather than a list; a literal JSON null body also
				// yields null here.
				OrgUnit parent = GarvolorUtil.objectMapper.readValue(
						response, OrgUnit.class);
				return parent;
			} else {
				// request status fail
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			method.releaseConnection();
			SimpleHttpConnectionManager m = (SimpleHttpConnectionManager) client
					.getHttpConnectionManager();
			m.shutdown();
		}
		return null;
	}

	@Override
	public List<Department> getByDN(String DN) {
		// A null or blank DN returns null before any request is built.
		if(DN == null || DN.trim().equals("")){
			return null;
		}
		String url;
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET,
				"UTF-8");
		HttpMethod method = new GetMethod();
		
		try {
			// Encoding keeps a DN's '=' and ',' from splitting the query; "ou=A,o=B" is sent as
			// DN=ou%3DA%2Co%3DB.
			DN = URLEncoder.encode(DN, "UTF-8");
			url = GarvolorUtil.baseURL + "/department/getByDN.json?"
					+ "DN=" + DN;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code == 200) {
				String response = new String(method.getResponseBodyAsString()
						.getBytes("UTF-8"), "UTF-8");
				// A DN lookup returns a list, so it may yield several departments or an empty list
				// on status 200.
				List<Department> list = GarvolorUtil.objectMapper.readValue(
						response, GarvolorUtil.objectMapper.getTypeFactory()
						.constructParametricType(ArrayList.class,
								Department.class));
				return list;
			} else {
				// request status fail
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			method.releaseConnection();
			SimpleHttpConnectionManager m = (SimpleHttpConnectionManager) client
					.getHttpConnectionManager();
			m.shutdown();
		}
		// Reached only after a caught exception.
		return null;
	}

}
