/*
 * Client-side RuntimeManager that turns each call into an HTTP request to the process-admin
 * service's /runtime endpoints under Y9CommonApiUtil.processAdminBaseURL. Each remote call follows
 * the same path: check the required arguments, build a fresh HttpClient with a GET or POST method,
 * send tenant and user ids as headers, execute, then map the status and the JSON body to a return
 * value using the shared Y9CommonApiUtil.objectMapper. No connection state is kept between calls,
 * because each finally block releases and shuts down that call's own connection manager. Lookup
 * and start methods report failure as null, the suspend switch as false, and the void commands
 * mostly by throwing.
 */
package net.garvolor.api.process.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.garvolor.api.process.RuntimeManager;
import net.garvolor.model.processAdmin.ProcessInstanceModel;
import net.garvolor.util.Y9CommonApiUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.lang3.StringUtils;

/**
 * getInstance hands out the single instance built when the class loads; the instance has no
 * fields, so callers on different threads share nothing but the static helpers in Y9CommonApiUtil.
 */
public class RuntimeManagerImpl implements RuntimeManager {
	/**
	 * Created eagerly, so getInstance never returns null and needs no locking.
	 */
	private static RuntimeManager runtimeManager = new RuntimeManagerImpl();

	/**
	 * Private so the static field holds the only instance.
	 */
	private RuntimeManagerImpl() {}

	public static RuntimeManager getInstance() {
		return runtimeManager;
	}

	@Override
	public ProcessInstanceModel getProcessInstance(final String tenantId, final String userId,
			final String processInstanceId) {
		// Null or empty tenantId or id returns null without any network call; userId is not
		// checked here and is sent as given.
		if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(processInstanceId)) {
			return null;
		}
		@SuppressWarnings("deprecation")
		final HttpClient client = new HttpClient();
		// Makes the client encode request content as UTF-8 rather than the library default.
		client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
		@SuppressWarnings("deprecation")
		final HttpMethod method = new GetMethod();
		try {
			// The tenant and user travel as headers whose names are defined in Y9CommonApiUtil,
			// not as query parameters.
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			final String url =
					Y9CommonApiUtil.processAdminBaseURL + "/runtime/getProcessInstance?processInstanceId=" + processInstanceId;
			method.setPath(url);
			// Blocks until the response status is read and returns the numeric code.
			final int code = client.executeMethod(method);
			// Only exactly 200 counts as success, so a 201 or 204 also yields null.
			if (code != 200) {
				return null;
			}
			final String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
			// Jackson maps the JSON object onto ProcessInstanceModel; malformed JSON raises a
			// JsonProcessingException, which is an IOException and ends in the null below.
			final ProcessInstanceModel pim =
					Y9CommonApiUtil.objectMapper.readValue(response, ProcessInstanceModel.class);
			return pim;
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		} catch (final HttpException e1) {
			e1.printStackTrace();
			return null;
		} catch (final IOException e1) {
			e1.printStackTrace();
			return null;
		} finally {
			// The finally block runs on every exit, including the returns inside try; releasing
			// the method first, then shutting down the connection manager, closes this call's
			// socket so nothing stays open per call.
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
	}

	@Override
	public List<ProcessInstanceModel> getProcessInstancesByKey(final String tenantId, final String userId,
			final String processDefinitionKey) {
		if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(processDefinitionKey)) {
			return null;
		}
		@SuppressWarnings("deprecation")
		final HttpClient client = new HttpClient();
		client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
		@SuppressWarnings("deprecation")
		final HttpMethod method = new GetMethod();
		try {
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			final String url = Y9CommonApiUtil.processAdminBaseURL
					+ "/runtime/getProcessInstancesByKey?processDefinitionKey=" + processDefinitionKey;
			method.setPath(url);
			final int code = client.executeMethod(method);
			if (code != 200) {
				return null;
			}
			final String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
			// The collection type tells Jackson the element class, so a JSON array becomes an
			// ArrayList of ProcessInstanceModel instead of a list of maps; a body of [] gives an
			// empty list, which differs from the null returned on failure.
			final List<ProcessInstanceModel> pimList =
					Y9CommonApiUtil.objectMapper.readValue(response, Y9CommonApiUtil.objectMapper.getTypeFactory()
							.constructCollectionType(ArrayList.class, ProcessInstanceModel.class));
			return pimList;
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		} catch (final HttpException e1) {
			e1.printStackTrace();
			return null;
		} catch (final IOException e1) {
			e1.printStackTrace();
			return null;
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
	}

	@Override
	public List<String> getActiveActivityIds(final String tenantId, final String userId, final String executionId) {
		if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(executionId)) {
			return null;
		}
		@SuppressWarnings("deprecation")
		final HttpClient client = new HttpClient();
		client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
		@SuppressWarnings("deprecation")
		final HttpMethod method = new GetMethod();
		try {
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			final String url =
					Y9CommonApiUtil.processAdminBaseURL + "/runtime/getActiveActivityIds?executionId=" + executionId;
			method.setPath(url);
			final int code = client.executeMethod(method);
			if (code != 200) {
				return null;
			}
			final String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
			// Same list parsing with String elements, so a body such as ["a","b"] yields a
			// two-element list.
			final List<String> list = Y9CommonApiUtil.objectMapper.readValue(response,
					Y9CommonApiUtil.objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, String.class));
			return list;
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		} catch (final HttpException e1) {
			e1.printStackTrace();
			return null;
		} catch (final IOException e1) {
			e1.printStackTrace();
			return null;
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
	}

	@Override
	public ProcessInstanceModel startProcessInstanceById(final String tenantId, final String userId,
			final String processDefinitionId, Map<String, Object> map) {
		// The map argument is not checked; a null map is serialized by Jackson as the JSON text
		// null.
		if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(processDefinitionId)) {
			return null;
		}
		@SuppressWarnings("deprecation")
		final HttpClient client = new HttpClient();
		client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
		@SuppressWarnings("deprecation")
		final PostMethod method = new PostMethod();
		try {
			// The start variables are sent as one JSON string instead of separate form fields.
			String mapString = Y9CommonApiUtil.objectMapper.writeValueAsString(map);
			// The JSON is URL-encoded here and PostMethod form-encodes parameters again, so the
			// receiver decodes once and still sees encoded text; for example {"a":1} is passed on
			// as %7B%22a%22%3A1%7D.
			mapString = URLEncoder.encode(mapString, "UTF-8");
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			// With no request entity set, PostMethod sends these parameters as an
			// application/x-www-form-urlencoded body.
			method.addParameter("processDefinitionId", processDefinitionId);
			method.addParameter("mapString", mapString);
			final String url = Y9CommonApiUtil.processAdminBaseURL + "/runtime/startProcessInstanceById";
			method.setPath(url);
			final int code = client.executeMethod(method);
			if (code != 200) {
				return null;
			}
			// A 200 reply is expected to carry the started instance as JSON; a reply that does not
			// parse ends in the IOException branch and null.
			final String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
			final ProcessInstanceModel piModel =
					Y9CommonApiUtil.objectMapper.readValue(response, ProcessInstanceModel.class);
			return piModel;
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		} catch (final HttpException e) {
			e.printStackTrace();
			return null;
		} catch (final IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
	}

	@Override
	public ProcessInstanceModel startProcessInstanceByKey(final String tenantId, final String userId,
			final String processDefinitionKey, Map<String, Object> map) {
		if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(processDefinitionKey)) {
			return null;
		}
		@SuppressWarnings("deprecation")
		final HttpClient client = new HttpClient();
		client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
		@SuppressWarnings("deprecation")
		final PostMethod method = new PostMethod();
		try {
			String mapString = Y9CommonApiUtil.objectMapper.writeValueAsString(map);
			mapString = URLEncoder.encode(mapString, "UTF-8");
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			// Same flow as startProcessInstanceById; only the parameter name and the endpoint
			// differ.
			method.addParameter("processDefinitionKey", processDefinitionKey);
			method.addParameter("mapString", mapString);
			final String url = Y9CommonApiUtil.processAdminBaseURL + "/runtime/startProcessInstanceByKey";
			method.setPath(url);
			final int code = client.executeMethod(method);
			if (code != 200) {
				return null;
			}
			final String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
			final ProcessInstanceModel piModel =
					Y9CommonApiUtil.objectMapper.readValue(response, ProcessInstanceModel.class);
			return piModel;
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		} catch (final HttpException e) {
			e.printStackTrace();
			return null;
		} catch (final IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
	}

	@Override
	public Boolean switchSuspendOrActive(final String tenantId, final String userId, final String processInstanceId,
			final String state) {
		// Unlike the other checks, bad input returns false rather than null, and state must be
		// non-empty; its value is passed through without further checks.
		if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(processInstanceId) || StringUtils.isEmpty(state)) {
			return false;
		}
		@SuppressWarnings("deprecation")
		final HttpClient client = new HttpClient();
		client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
		@SuppressWarnings("deprecation")
		final PostMethod method = new PostMethod();
		try {
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			method.addParameter("processInstanceId", processInstanceId);
			method.addParameter("state", state);
			final String url = Y9CommonApiUtil.processAdminBaseURL + "/runtime/switchSuspendOrActive";
			method.setPath(url);
			final int code = client.executeMethod(method);
			// Only 200 returns true; any other status falls through to the final return false.
			if (code == 200) {
				return true;
			}
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (final HttpException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
		return false;
	}

	@Override
	public List<ProcessInstanceModel> getListBySuperProcessInstanceId(String tenantId, String userId,
			String superProcessInstanceId) {
		// Same null-on-empty rule as the other lookups; the parent instance id is appended to the
		// query string as given.
		if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(superProcessInstanceId)) {
			return null;
		}
		@SuppressWarnings("deprecation")
		final HttpClient client = new HttpClient();
		client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
		@SuppressWarnings("deprecation")
		final HttpMethod method = new GetMethod();
		try {
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			final String url = Y9CommonApiUtil.processAdminBaseURL
					+ "/runtime/getListBySuperProcessInstanceId?superProcessInstanceId=" + superProcessInstanceId;
			method.setPath(url);
			final int code = client.executeMethod(method);
			if (code != 200) {
				return null;
			}
			final String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
			// Parsed the same way as getProcessInstancesByKey, so an empty JSON array yields an
			// empty list rather than null.
			final List<ProcessInstanceModel> pimList =
					Y9CommonApiUtil.objectMapper.readValue(response, Y9CommonApiUtil.objectMapper.getTypeFactory()
							.constructCollectionType(ArrayList.class, ProcessInstanceModel.class));
			return pimList;
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		} catch (final HttpException e1) {
			e1.printStackTrace();
			return null;
		} catch (final IOException e1) {
			e1.printStackTrace();
			return null;
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
	}

	@Override
	public void setUpCompleted(String tenantId, String userId, String processInstanceId) throws Exception {
		// Commands also require userId, and missing input raises an Exception instead of returning
		// a value.
		if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(processInstanceId)) {
			throw new Exception("tenantId or userId or processInstanceId isEmpty ");
		}
		@SuppressWarnings("deprecation")
		final HttpClient client = new HttpClient();
		client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
		@SuppressWarnings("deprecation")
		final HttpMethod method = new GetMethod();
		try {
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			// Encoding keeps characters like spaces or & from splitting the query string; for
			// example "a b&c" becomes "a+b%26c".
			processInstanceId = URLEncoder.encode(processInstanceId, "UTF-8");
			final String url =
					Y9CommonApiUtil.processAdminBaseURL + "/runtime/setUpCompleted?processInstanceId=" + processInstanceId;
			method.setPath(url);
			final int code = client.executeMethod(method);
			// This plain Exception matches none of the catch types, so it leaves the method after
			// the finally block runs.
			if (code != 200) {
				throw new Exception("response code " + code);
			}
			return;
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		} catch (final HttpException e1) {
			e1.printStackTrace();
			return;
		} catch (final IOException e1) {
			e1.printStackTrace();
			// The trace is printed and then the same exception is propagated, after finally has
			// closed the connection.
			throw e1;
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
	}

	@Override
	public void recovery4SetUpCompleted(String tenantId, String userId, String processInstanceId) throws Exception {
		if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(processInstanceId)) {
			throw new Exception("tenantId or userId or processInstanceId isEmpty ");
		}
		@SuppressWarnings("deprecation")
		final HttpClient client = new HttpClient();
		client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
		@SuppressWarnings("deprecation")
		final HttpMethod method = new GetMethod();
		try {
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			processInstanceId = URLEncoder.encode(processInstanceId, "UTF-8");
			final String url = Y9CommonApiUtil.processAdminBaseURL + "/runtime/recovery4SetUpCompleted?processInstanceId="
					+ processInstanceId;
			method.setPath(url);
			final int code = client.executeMethod(method);
			// Any status other than 200 surfaces to the caller as an Exception carrying the code.
			if (code != 200) {
				throw new Exception("response code " + code);
			}
			return;
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		} catch (final HttpException e1) {
			e1.printStackTrace();
			return;
		} catch (final IOException e1) {
			e1.printStackTrace();
			throw e1;
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
	}

	@Override
	public void addMultiInstanceExecution(final String tenantId, final String userId, String activityId,
			String parentExecutionId, Map<String, Object> map) throws Exception {
		// All four identifiers are required; the map may be null and is then sent as the JSON text
		// null.
		if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(activityId)
				|| StringUtils.isEmpty(parentExecutionId)) {
			throw new Exception("tenantId or userId or activityId or parentExecutionId isEmpty ");
		}
		@SuppressWarnings("deprecation")
		final HttpClient client = new HttpClient();
		client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
		@SuppressWarnings("deprecation")
		final PostMethod method = new PostMethod();
		try {
			// Serialized and URL-encoded exactly as in the start methods, so the receiver gets the
			// same doubly encoded form.
			String mapString = Y9CommonApiUtil.objectMapper.writeValueAsString(map);
			mapString = URLEncoder.encode(mapString, "UTF-8");
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			// activityId and parentExecutionId go as form parameters without extra encoding, since
			// PostMethod form-encodes them itself.
			method.addParameter("activityId", activityId);
			method.addParameter("parentExecutionId", parentExecutionId);
			method.addParameter("mapString", mapString);
			final String url = Y9CommonApiUtil.processAdminBaseURL + "/runtime/addMultiInstanceExecution";
			method.setPath(url);
			final int code = client.executeMethod(method);
			// A non-200 reply becomes an Exception, which is not caught below and reaches the
			// caller.
			if (code != 200) {
				throw new Exception("response code " + code);
			}
			return;
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		} catch (final HttpException e1) {
			e1.printStackTrace();
			return;
		} catch (final IOException e1) {
			e1.printStackTrace();
			// Rethrown only for I/O failures that are not an HttpException or encoding error.
			throw e1;
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
	}

	@Override
	public void deleteMultiInstanceExecution(final String tenantId, final String userId, String executionId)
			throws Exception {
		// userId is required here too, matching the other void commands.
		if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(executionId)) {
			throw new Exception("tenantId or userId or executionId isEmpty ");
		}
		@SuppressWarnings("deprecation")
		final HttpClient client = new HttpClient();
		client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
		@SuppressWarnings("deprecation")
		final HttpMethod method = new GetMethod();
		try {
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			// Encoded before being put in the query string, as in setUpCompleted.
			executionId = URLEncoder.encode(executionId, "UTF-8");
			final String url = Y9CommonApiUtil.processAdminBaseURL
					+ "/runtime/deleteMultiInstanceExecution?executionId=" + executionId;
			method.setPath(url);
			final int code = client.executeMethod(method);
			// As with the other commands, any non-200 status is raised as an Exception naming the
			// code.
			if (code != 200) {
				throw new Exception("response code " + code);
			}
			return;
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		} catch (final HttpException e1) {
			e1.printStackTrace();
			return;
		} catch (final IOException e1) {
			// Network failures other than HttpException propagate after printing, so callers see
			// them while protocol errors pass silently.
			e1.printStackTrace();
			throw e1;
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
	}

}
