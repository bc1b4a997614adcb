/*
 * Forwards position operations to a remote JSON service under GarvolorUtil.baseURL + "/position/"
 * and maps the replies back to model objects with the shared GarvolorUtil.objectMapper. Every
 * method follows the same path: reject missing input, build a new HttpClient, URL-encode the query
 * values as UTF-8, run one GET or POST, and parse the body only when the status is 200. Any other
 * status, or any IOException including a JSON parse failure, ends in null for object and list
 * results and false for boolean results. The finally block of each method releases the connection
 * and shuts down the client's connection manager, so no connection outlives a call.
 */
package net.garvolor.api.org.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.org.PositionManager;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Position;
import net.garvolor.util.GarvolorUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.lang3.StringUtils;

public class PositionManagerImpl implements PositionManager {

	/**
	 * Private, so callers reach the single instance held in positionManager through getInstance.
	 */
	private PositionManagerImpl() {

	}

	public static PositionManager positionManager = new PositionManagerImpl();

	public static PositionManager getInstance() {
		return positionManager;
	}

	@Override
	public Position getPosition(String tenantId, String positionUID) {
		// A null, empty or whitespace-only id returns null without any network call.
		if (positionUID == null || positionUID.trim().equals("")) {
			return null;
		}
		// A fresh client per call; its default connection manager is a
		// SimpleHttpConnectionManager, which the finally block relies on when it casts.
		HttpClient client = new HttpClient();
		// UTF-8 becomes the default charset for request content and the fallback for decoding a
		// response body whose Content-Type names no charset.
		client.getParams().setParameter(org.apache.commons.httpclient.params.HttpMethodParams.HTTP_CONTENT_CHARSET,
				"UTF-8");
		HttpMethod method = new GetMethod();
		try {
			// A null tenantId is left as null, and string concatenation then writes the text
			// "null" into the query.
			tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
			// Encoding keeps reserved characters inside the value; for example "a b&c" becomes
			// "a+b%26c", so the '&' cannot start a new parameter.
			positionUID = URLEncoder.encode(positionUID, "UTF-8");
			String url = GarvolorUtil.baseURL + "/position/get.json?tenantId=" + tenantId + "&positionUID=" + positionUID;
			method.setPath(url);
			// executeMethod returns any HTTP status as a number; only transport failures throw.
			int code = client.executeMethod(method);
			if (code == 200) {
				// The body is decoded by HttpClient first; the getBytes/new String pair then
				// re-encodes and decodes that text as UTF-8.
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				Position position = (Position) GarvolorUtil.objectMapper.readValue(response, Position.class);
				return position;
			} else {
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Releasing hands the connection back to the manager before shutdown closes it; since
			// the client is not reused, skipping shutdown would leave the socket open.
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
		// Reached only after a caught exception. HttpException and UnsupportedEncodingException
		// both extend IOException, so they must be caught before it, and Jackson parse errors fall
		// into the IOException branch.
		return null;
	}

	@Override
	public List<Position> search(String tenantId, String whereClause) {
		// A blank whereClause returns null, not an empty list.
		if (whereClause == null || whereClause.trim().equals("")) {
			return null;
		}
		HttpClient client = new HttpClient();
		HttpMethod method = new GetMethod();
		try {
			tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
			whereClause = URLEncoder.encode(whereClause, "UTF-8");
			String url = GarvolorUtil.baseURL + "/position/search.json?tenantId=" + tenantId + "&whereClause=" + whereClause;
			// Set after the URL is built but still before executeMethod, so it takes effect just
			// as in the other methods.
			client.getParams().setParameter(org.apache.commons.httpclient.params.HttpMethodParams.HTTP_CONTENT_CHARSET,
					"UTF-8");
			method.setPath(url);
			int code = client.executeMethod(method);
			// Unlike the other methods, the body is read before the status check, so it is
			// consumed for every status, but only a 200 body is parsed.
			String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
			if (code == 200) {
				// A collection type is needed because a plain List.class would give a list of maps
				// instead of Position objects.
				List<Position> positionList = GarvolorUtil.objectMapper.readValue(response,
						GarvolorUtil.objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, Position.class));
				return positionList;
			} else {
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
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
		return null;
	}

	@Override
	public List<Person> getPersons(String tenantId, String positionUID) {
		if (positionUID == null || positionUID.trim().equals("")) {
			return null;
		}
		HttpClient client = new HttpClient();
		client.getParams().setParameter(org.apache.commons.httpclient.params.HttpMethodParams.HTTP_CONTENT_CHARSET,
				"UTF-8");
		HttpMethod method = new GetMethod();
		try {
			tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
			positionUID = URLEncoder.encode(positionUID, "UTF-8");
			// Same pattern as getPosition, but the reply is a JSON array of persons.
			String url = GarvolorUtil.baseURL + "/position/getPersons.json?tenantId=" + tenantId + "&positionUID=" + positionUID;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code == 200) {
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				List<Person> personList = GarvolorUtil.objectMapper.readValue(response,
						GarvolorUtil.objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, Person.class));
				return personList;
			} else {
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
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
		return null;
	}

	@Override
	public OrgUnit getParent(String tenantId, String positionUID) {
		if (positionUID == null || positionUID.trim().equals("")) {
			return null;
		}
		HttpClient client = new HttpClient();
		client.getParams().setParameter(org.apache.commons.httpclient.params.HttpMethodParams.HTTP_CONTENT_CHARSET,
				"UTF-8");
		HttpMethod method = new GetMethod();
		try {
			tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
			positionUID = URLEncoder.encode(positionUID, "UTF-8");
			String url = GarvolorUtil.baseURL + "/position/getParent.json?tenantId=" + tenantId + "&positionUID=" + positionUID;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code == 200) {
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				// The reply is a single org unit, the position's parent, parsed directly into
				// OrgUnit.
				OrgUnit parent = GarvolorUtil.objectMapper.readValue(response, OrgUnit.class);
				return parent;
			} else {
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
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
		return null;
	}

	@Override
	public List<Position> getByDN(String tenantId, String DN) {
		if (DN == null || DN.trim().equals("")) {
			return null;
		}
		HttpClient client = new HttpClient();
		client.getParams().setParameter(org.apache.commons.httpclient.params.HttpMethodParams.HTTP_CONTENT_CHARSET,
				"UTF-8");
		HttpMethod method = new GetMethod();
		try {
			tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
			// DN values usually contain '=' and ',', which encode to %3D and %2C here.
			DN = URLEncoder.encode(DN, "UTF-8");
			String url = GarvolorUtil.baseURL + "/position/getByDN.json?tenantId=" + tenantId + "&DN=" + DN;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code == 200) {
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				List<Position> list = GarvolorUtil.objectMapper.readValue(response,
						GarvolorUtil.objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, Position.class));
				return list;
			} else {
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
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
		return null;
	}

	@Override
	public Position createPosition(String tenantId, Position position) {
		if (position == null) {
			return null;
		}
		HttpClient client = new HttpClient();
		client.getParams().setParameter(org.apache.commons.httpclient.params.HttpMethodParams.HTTP_CONTENT_CHARSET,
				"UTF-8");
		PostMethod method = new PostMethod();
		try {
			// No null check precedes this line, so callers must pass a non-null tenantId;
			// URLEncoder.encode does not accept null.
			tenantId = URLEncoder.encode(tenantId, "UTF-8");
			String url = GarvolorUtil.baseURL + "/position/createPosition.json?tenantId=" + tenantId;
			String positionJson = GarvolorUtil.objectMapper.writeValueAsString(position);
			// The position travels as JSON inside a form field of the POST body, which is encoded
			// with the UTF-8 content charset set above.
			method.addParameter("positionJson", positionJson);
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code == 200) {
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				Position pos = GarvolorUtil.objectMapper.readValue(response, Position.class);
				return pos;
			} else {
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
			// Guarded here, unlike in the GET methods, before the cast and shutdown.
			if (client.getHttpConnectionManager() != null) {
				((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
			}
		}
		return null;
	}

	@Override
	public boolean deletePosition(String tenantId, String positoinId) {
		// Both ids must be non-blank; either one missing returns false without a request.
		if (StringUtils.isBlank(positoinId) || StringUtils.isBlank(tenantId)) {
			return false;
		}
		HttpClient client = new HttpClient();
		client.getParams().setParameter(
				org.apache.commons.httpclient.params.HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		HttpMethod method = new GetMethod();
		try {
			tenantId = URLEncoder.encode(tenantId, "UTF-8");
			positoinId = URLEncoder.encode(positoinId, "UTF-8");
			String url = GarvolorUtil.baseURL + "/position/deletePosition.json?tenantId=" + tenantId + "&positionId=" + positoinId;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code == 200) {
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				// The server replies with a JSON boolean, which is unboxed on return.
				Boolean bool = GarvolorUtil.objectMapper.readValue(response, Boolean.class);
				return bool;
			} else {
				return false;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
		return false;
	}

	@Override
	public Position updatePosition(String tenantId, Position position) {
		// Unlike createPosition, a blank tenantId is rejected here, which makes the encode call
		// below safe from null.
		if (position == null || StringUtils.isBlank(tenantId)) {
			return null;
		}
		HttpClient client = new HttpClient();
		client.getParams().setParameter(org.apache.commons.httpclient.params.HttpMethodParams.HTTP_CONTENT_CHARSET,
				"UTF-8");
		PostMethod method = new PostMethod();
		try {
			tenantId = URLEncoder.encode(tenantId, "UTF-8");
			String url = GarvolorUtil.baseURL + "/position/updatePosition.json?tenantId=" + tenantId;
			String positionJson = GarvolorUtil.objectMapper.writeValueAsString(position);
			method.addParameter("positionJson", positionJson);
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code == 200) {
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				// The caller's object is not changed; the returned Position is the server's copy
				// parsed from the reply.
				position = GarvolorUtil.objectMapper.readValue(response, Position.class);
				return position;
			} else {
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
			if (client.getHttpConnectionManager() != null) {
				((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
			}
		}
		return null;
	}

	@Override
	public boolean addPerson2Position(String tenantId, String positionId, String personId) {
		// positionId is only checked for null, so an empty id is still sent, while tenantId and
		// personId must be non-blank.
		if (positionId == null || StringUtils.isBlank(tenantId) || StringUtils.isBlank(personId)) {
			return false;
		}
		HttpClient client = new HttpClient();
		client.getParams().setParameter(org.apache.commons.httpclient.params.HttpMethodParams.HTTP_CONTENT_CHARSET,
				"UTF-8");
		GetMethod method = new GetMethod();
		try {
			tenantId = URLEncoder.encode(tenantId, "UTF-8");
			positionId = URLEncoder.encode(positionId, "UTF-8");
			personId = URLEncoder.encode(personId, "UTF-8");
			String url = GarvolorUtil.baseURL + "/position/addPerson2Position.json?tenantId=" + tenantId + "&positionId=" + positionId
					+ "&personId=" + personId;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code == 200) {
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				// Requesting boolean.class still yields a boxed Boolean from Jackson, which the
				// cast unboxes.
				boolean result = (boolean) GarvolorUtil.objectMapper.readValue(response, boolean.class);
				return result;
			} else {
				return false;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			method.releaseConnection();
			if (client.getHttpConnectionManager() != null) {
				((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
			}
		}
		return false;
	}

	@Override
	public boolean remorePersonFromPosition(String tenantId, String positionId, String personId) {
		// The same input rules as addPerson2Position apply: null positionId, blank tenantId or
		// blank personId return false.
		if (positionId == null || StringUtils.isBlank(tenantId) || StringUtils.isBlank(personId)) {
			return false;
		}
		HttpClient client = new HttpClient();
		client.getParams().setParameter(org.apache.commons.httpclient.params.HttpMethodParams.HTTP_CONTENT_CHARSET,
				"UTF-8");
		GetMethod method = new GetMethod();
		try {
			tenantId = URLEncoder.encode(tenantId, "UTF-8");
			positionId = URLEncoder.encode(positionId, "UTF-8");
			personId = URLEncoder.encode(personId, "UTF-8");
			// The endpoint path is spelled exactly like the method name; the server must expose it
			// under that spelling.
			String url = GarvolorUtil.baseURL + "/position/remorePersonFromPosition.json?tenantId=" + tenantId + "&positionId="
					+ positionId + "&personId=" + personId;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code == 200) {
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				// A true reply reports the removal; a non-200 status or a failed parse gives
				// false, the same as a refused removal.
				boolean result = (boolean) GarvolorUtil.objectMapper.readValue(response, boolean.class);
				return result;
			} else {
				return false;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			method.releaseConnection();
			if (client.getHttpConnectionManager() != null) {
				((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
			}
		}
		return false;
	}

}
