/*
 * Sends document workflow calls to a remote HTTP service rooted at
 * Y9CommonApiUtil.itemAdminBaseURL and hands back its JSON replies. Every method builds its own
 * HttpClient, puts the tenant and user into request headers, calls one path under /document, and
 * in most cases parses the reply as a JSON object into a Map. The add, edit and docUserChoise
 * variants copy that map into the caller's Spring Model, while the forwarding, claim and start
 * methods return the map itself. Nothing is kept between calls except the static settings read
 * from Y9CommonApiUtil. Most failures end as null, but complete and startProcess throw for bad
 * input or a non-200 status.
 */
package net.garvolor.api.item.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import net.garvolor.api.item.DocumentManager;
import net.garvolor.util.Y9CommonApiUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.lang3.StringUtils;
import org.springframework.ui.Model;

/**
 * Has no instance fields. Each method keeps its client, request and response in locals, so
 * concurrent calls on one instance do not share connections or results.
 */
public class DocumentManagerImpl implements DocumentManager {

	/**
	 * Shared instance returned by getInstance. Because the class holds no per-call state, this one
	 * object can serve every caller.
	 */
	public static DocumentManager documentManager = new DocumentManagerImpl();

	public static DocumentManager getInstance() {
		return documentManager;
	}

	@Override
	public Model add(String tenantId, String userId, String itemId, Model model) {

		// Required ids. If any is null or empty the method returns null before a request is built,
		// so a null result can mean bad input as well as a failed call.
		if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(itemId)) {
			return null;
		}

		// A fresh client is made for each call, so connections are never pooled across calls. The
		// finally block shuts this client's connection manager down again.
		HttpClient client = new HttpClient();
		// Sets UTF-8 as the content charset the client uses for request bodies and for decoding
		// responses that declare no charset.
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		HttpMethod method = new GetMethod();
		try {
			int code;

			// Tenant and user are sent as headers whose names come from Y9CommonApiUtil, not as
			// query parameters.
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);// userid
			// itemId is appended to the path as given; for example, itemId abc gives
			// <base>/document/add?itemId=abc.
			String url = Y9CommonApiUtil.itemAdminBaseURL + "/document/add?itemId=" + itemId;
			method.setPath(url);
			// Blocks until the status line and headers arrive. The body is read afterwards through
			// the method object.
			code = client.executeMethod(method);
			if (code == HttpStatus.SC_OK) {
				// The body is read as a string and then round-tripped through UTF-8 bytes before
				// parsing.
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				// The reply must be a JSON object. A parse failure thrown as an IOException lands
				// in the catches below and ends in null.
				Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class);
				Set<String> list = map.keySet();
				// Copies each top-level key into the model. For example, {"title":"A","num":3}
				// adds title=A and num=3, replacing any attribute already stored under the same
				// name.
				for (String key : list) {
					model.addAttribute(key, map.get(key));
				}
				// Returns the caller's own Model, now mutated, rather than a new one.
				return model;
			} else {
				// Any status other than 200, including other 2xx codes, gives null and leaves the
				// model untouched.
				return null;
			}

		} catch (UnsupportedEncodingException e) {
			// UnsupportedEncodingException and HttpException both extend IOException, so they must
			// be caught before it. Each failure is only printed, and control then falls to the
			// final return null.
			e.printStackTrace();
		} catch (HttpException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			// Runs on every path, including the returns inside try. This releases the connection
			// and shuts down the per-call manager before the method exits.
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
		// Reached only after one of the exceptions above was caught and printed.
		return null;
	}

	/**
	 * Same checks, headers and Model merge as add; only the path differs, /document/add1.
	 */
	@Override
	public Model add1(String tenantId, String userId, String itemId, Model model) {
		if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(itemId)) {
			return null;
		}
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		HttpMethod method = new GetMethod();
		try {
			int code;

			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			String url = Y9CommonApiUtil.itemAdminBaseURL + "/document/add1?itemId=" + itemId;
			method.setPath(url);
			code = client.executeMethod(method);
			if (code == HttpStatus.SC_OK) {
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class);
				Set<String> list = map.keySet();
				for (String key : list) {
					model.addAttribute(key, map.get(key));
				}
				return model;
			} else {
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
		return null;
	}

	@Override
	public Model edit(String tenantId, String userId, String itembox, String taskId, String processInstanceId,
			String itemId, Model model) {
		// All three ids are required here, while taskId, processInstanceId and itembox are
		// optional.
		if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(itemId)) {
			return null;
		}

		// A whitespace-only itemId passes the isEmpty check above and is then turned into an empty
		// string here, so the request carries itemId= with no value.
		if (StringUtils.isBlank(itemId)) {
			itemId = "";
		}
		// Blank optional values become empty strings, so none of them reaches the URL as the text
		// null.
		if (StringUtils.isBlank(processInstanceId)) {
			processInstanceId = "";
		}
		if (StringUtils.isBlank(taskId)) {
			taskId = "";
		}
		if (StringUtils.isBlank(itembox)) {
			itembox = "";
		}

		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		HttpMethod method = new GetMethod();
		try {
			int code;
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			// Values are joined in as given. For example, itemId i1 and taskId t9 with the rest
			// blank give ...edit?itemId=i1&itembox=&taskId=t9&processInstanceId=.
			String url = Y9CommonApiUtil.itemAdminBaseURL + "/document/edit?itemId=" + itemId + "&itembox=" + itembox
					+ "&taskId=" + taskId + "&processInstanceId=" + processInstanceId;
			method.setPath(url);
			code = client.executeMethod(method);
			if (code == HttpStatus.SC_OK) {
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class);
				Set<String> list = map.keySet();
				for (String key : list) {
					model.addAttribute(key, map.get(key));
				}
				return model;
			} else {
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
		return null;
	}

	/**
	 * Same flow and query layout as edit, sent to /document/edit1.
	 */
	@Override
	public Model edit1(String tenantId, String userId, String itembox, String taskId, String processInstanceId,
			String itemId, Model model) {
		// Unlike edit, itemId is not required here: an empty itemId is sent as itemId= instead of
		// being rejected.
		if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
			return null;
		}
		if (StringUtils.isBlank(itemId)) {
			itemId = "";
		}
		if (StringUtils.isBlank(processInstanceId)) {
			processInstanceId = "";
		}
		if (StringUtils.isBlank(taskId)) {
			taskId = "";
		}
		if (StringUtils.isBlank(itembox)) {
			itembox = "";
		}

		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		HttpMethod method = new GetMethod();
		try {
			int code;
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			String url = Y9CommonApiUtil.itemAdminBaseURL + "/document/edit1?itemId=" + itemId + "&itembox=" + itembox
					+ "&taskId=" + taskId + "&processInstanceId=" + processInstanceId;
			method.setPath(url);
			code = client.executeMethod(method);
			if (code == HttpStatus.SC_OK) {
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class);
				Set<String> list = map.keySet();
				for (String key : list) {
					model.addAttribute(key, map.get(key));
				}
				return model;
			} else {
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
		return null;
	}

	@Override
	public Model docUserChoise(String tenantId, String userId, String itemId, String processDefinitionKey,
			String processDefinitionId, String taskId, String routeToTask, Model model) {

		// itemId is required, and a whitespace-only itemId passes this check and is blanked just
		// below.
		if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(itemId)) {
			return null;
		}

		if (StringUtils.isBlank(itemId)) {
			itemId = "";
		}
		// Only taskId and routeToTaskId are made optional here.
		if (StringUtils.isBlank(taskId)) {
			taskId = "";
		}
		if (StringUtils.isBlank(routeToTask)) {
			routeToTask = "";
		}

		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		HttpMethod method = new GetMethod();
		try {
			int code;
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			// processDefinitionKey and processDefinitionId are appended as given, without the
			// blank-to-empty step applied to the other values.
			String url = Y9CommonApiUtil.itemAdminBaseURL + "/document/docUserChoise?itemId=" + itemId
					+ "&processDefinitionKey=" + processDefinitionKey + "&processDefinitionId=" + processDefinitionId
					+ "&taskId=" + taskId + "&routeToTask=" + routeToTask;
			method.setPath(url);
			code = client.executeMethod(method);
			if (code == HttpStatus.SC_OK) {
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class);
				Set<String> list = map.keySet();
				for (String key : list) {
					model.addAttribute(key, map.get(key));
				}
				return model;
			} else {
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
		return null;
	}

	@Override
	public Map<String, Object> saveAndForwarding(String tenantId, String userId, String processInstanceId,
			String taskId, String sponsorHandle, String itemId, String processSerialNumber, String processDefinitionKey,
			String userChoice, String sponsorGuid, String documentTitle, String number, String level,
			String routeToTaskId) {
		// Same required trio as add. Failing it returns null with no request made.
		if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(itemId)) {
			return null;
		}

		if (StringUtils.isBlank(itemId)) {
			itemId = "";
		}
		// Every optional field is blanked, so each form parameter below is present with at least
		// an empty value. sponsorHandle, processInstanceId and taskId are passed through as given.
		if (StringUtils.isBlank(processSerialNumber)) {
			processSerialNumber = "";
		}

		if (StringUtils.isBlank(processDefinitionKey)) {
			processDefinitionKey = "";
		}

		if (StringUtils.isBlank(userChoice)) {
			userChoice = "";
		}
		if (StringUtils.isBlank(sponsorGuid)) {
			sponsorGuid = "";
		}
		if (StringUtils.isBlank(documentTitle)) {
			documentTitle = "";
		}
		if (StringUtils.isBlank(number)) {
			number = "";
		}
		if (StringUtils.isBlank(level)) {
			level = "";
		}
		if (StringUtils.isBlank(routeToTaskId)) {
			routeToTaskId = "";
		}

		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		// A POST, so the fields travel in a form-encoded body and the URL is just the bare path.
		PostMethod method = new PostMethod();
		try {
			int code;
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			method.addParameter("sponsorHandle", sponsorHandle);
			method.addParameter("userChoice", userChoice);
			method.addParameter("sponsorGuid", sponsorGuid);
			method.addParameter("documentTitle", documentTitle);
			method.addParameter("number", number);
			method.addParameter("level", level);
			method.addParameter("itemId", itemId);
			method.addParameter("processSerialNumber", processSerialNumber);
			method.addParameter("processDefinitionKey", processDefinitionKey);
			method.addParameter("processInstanceId", processInstanceId);
			method.addParameter("taskId", taskId);
			method.addParameter("routeToTaskId", routeToTaskId);
			method.addParameter("systemName", Y9CommonApiUtil.systemName);
			method.addParameter("systemCNName",
					StringUtils.isBlank(Y9CommonApiUtil.systemCNName) ? "" : Y9CommonApiUtil.systemCNName);
			method.addParameter("todoTaskURLPrefix", Y9CommonApiUtil.todoTaskURLPrefix);

			String url = Y9CommonApiUtil.itemAdminBaseURL + "/document/saveAndForwarding";
			method.setPath(url);
			code = client.executeMethod(method);
			if (code == HttpStatus.SC_OK) {
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class);
				// Returns the parsed reply map directly; nothing is merged into a Model here.
				return map;
			} else {
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
		return null;
	}

	/**
	 * Same required checks and form fields as saveAndForwarding, plus the variables map.
	 */
	@Override
	public Map<String, Object> saveAndForwardingWithSms(String tenantId, String userId, String processInstanceId,
			String taskId, String sponsorHandle, String itemId, String processSerialNumber, String processDefinitionKey,
			String userChoice, String sponsorGuid, String documentTitle, String number, String level,
			String routeToTaskId,
			// 参数mapString是json格式的变量
			Map<String, Object> variables) {

		if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(itemId)) {

			return null;
		}

		if (StringUtils.isBlank(itemId)) {
			itemId = "";
		}
		if (StringUtils.isBlank(processSerialNumber)) {
			processSerialNumber = "";
		}

		if (StringUtils.isBlank(processDefinitionKey)) {
			processDefinitionKey = "";
		}

		if (StringUtils.isBlank(userChoice)) {
			userChoice = "";
		}
		if (StringUtils.isBlank(sponsorGuid)) {
			sponsorGuid = "";
		}
		if (StringUtils.isBlank(documentTitle)) {
			documentTitle = "";
		}
		if (StringUtils.isBlank(number)) {
			number = "";
		}
		if (StringUtils.isBlank(level)) {
			level = "";
		}
		if (StringUtils.isBlank(routeToTaskId)) {
			routeToTaskId = "";
		}

		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		PostMethod method = new PostMethod();
		try {
			// Serialized first, inside the try. Because the method declares no checked exceptions,
			// any checked failure here must be an IOException, which is caught, so the method
			// returns null before a request is sent.
			String mapString = Y9CommonApiUtil.objectMapper.writeValueAsString(variables);
			int code;
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			method.addParameter("sponsorHandle", sponsorHandle);
			method.addParameter("userChoice", userChoice);
			method.addParameter("sponsorGuid", sponsorGuid);
			method.addParameter("documentTitle", documentTitle);
			method.addParameter("number", number);
			method.addParameter("level", level);
			method.addParameter("itemId", itemId);
			method.addParameter("processSerialNumber", processSerialNumber);
			method.addParameter("processDefinitionKey", processDefinitionKey);
			method.addParameter("processInstanceId", processInstanceId);
			method.addParameter("taskId", taskId);
			method.addParameter("routeToTaskId", routeToTaskId);
			// The variables travel as one JSON text parameter alongside the flat fields; for
			// example, a map holding a=1 is sent as {"a":1}.
			method.addParameter("mapString", mapString);
			method.addParameter("systemName", Y9CommonApiUtil.systemName);
			method.addParameter("systemCNName",
					StringUtils.isBlank(Y9CommonApiUtil.systemCNName) ? "" : Y9CommonApiUtil.systemCNName);
			method.addParameter("todoTaskURLPrefix", Y9CommonApiUtil.todoTaskURLPrefix);

			// Posts to /document/saveAndForwardingWithSms, and the reply is returned as a map just
			// as in saveAndForwarding.
			String url = Y9CommonApiUtil.itemAdminBaseURL + "/document/saveAndForwardingWithSms";
			method.setPath(url);
			code = client.executeMethod(method);
			if (code == HttpStatus.SC_OK) {
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class);
				return map;
			} else {
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
		return null;
	}

	@Override
	public void complete(String tenantId, String userId, String taskId, String documentTitle) throws Exception {
		// Unlike most methods here, bad input throws instead of returning null, and no client is
		// created in that case. userId is not checked.
		if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(taskId)) {
			throw new Exception("tenantId or taskId isEmpty ");
		}
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		HttpMethod method = new GetMethod();
		try {
			int code;
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			// Only documentTitle is URL-encoded, using UTF-8; for example, a title with a space
			// gets + in its place.
			String url = Y9CommonApiUtil.itemAdminBaseURL + "/document/complete?taskId=" + taskId + "&documentTitle="
					+ URLEncoder.encode(documentTitle, "UTF-8");
			method.setPath(url);
			code = client.executeMethod(method);
			// A plain Exception is not an IOException, so it skips the catches and reaches the
			// caller after finally runs. The response body is never read.
			if (code != HttpStatus.SC_OK) {
				throw new Exception("response code " + code);
			}

		} catch (UnsupportedEncodingException e) {
			// I/O failures are only printed, so complete then returns normally and the caller sees
			// no error.
			e.printStackTrace();
		} catch (HttpException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
	}

	/**
	 * Has no input check: the values go straight into the headers and the URL.
	 */
	@Override
	public Map<String, Object> claim(String tenantId, String userId, String taskId) {

		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		HttpMethod method = new GetMethod();
		try {
			int code;
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			String url = Y9CommonApiUtil.itemAdminBaseURL + "/document/claim?taskId=" + taskId;
			method.setPath(url);
			code = client.executeMethod(method);
			// Returns the parsed reply map on 200 and null on any other status.
			if (code == HttpStatus.SC_OK) {
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class);
				return map;
			} else {
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
		return null;
	}

	@Override
	public Map<String, Object> startProcess(String tenantId, String userId, String itemId, String processSerialNumber,
			String processDefinitionKey, String documentTitle, String number, String level, String routeToTaskId)
			throws Exception {
		// The first stage checks the identity headers, and the second checks the process fields.
		// Either failure throws before any client is made.
		if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
			throw new Exception("tenantId or taskId isEmpty ");
		}

		// All four values must be non-empty. Unlike the forwarding methods, documentTitle is
		// required here instead of being blanked.
		if (StringUtils.isEmpty(itemId) || StringUtils.isEmpty(processSerialNumber)
				|| StringUtils.isEmpty(processDefinitionKey) || StringUtils.isEmpty(documentTitle)) {
			throw new Exception("itemId or processSerialNumber or processDefinitionKey or documentTitle isEmpty ");
		}

		// Only number and level are made optional. routeToTaskId is sent as given.
		if (StringUtils.isBlank(number)) {
			number = "";
		}
		if (StringUtils.isBlank(level)) {
			level = "";
		}
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		PostMethod method = new PostMethod();
		try {
			int code;
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);// userid
			method.addParameter("processSerialNumber", processSerialNumber);
			method.addParameter("processDefinitionKey", processDefinitionKey);
			method.addParameter("documentTitle", documentTitle);
			method.addParameter("number", number);
			method.addParameter("level", level);
			method.addParameter("itemId", itemId);
			method.addParameter("systemName", Y9CommonApiUtil.systemName);
			method.addParameter("systemCNName",
					StringUtils.isBlank(Y9CommonApiUtil.systemCNName) ? "" : Y9CommonApiUtil.systemCNName);
			method.addParameter("todoTaskURLPrefix", Y9CommonApiUtil.todoTaskURLPrefix);
			method.addParameter("routeToTaskId", routeToTaskId);
			String url = Y9CommonApiUtil.itemAdminBaseURL + "/document/startProcess";
			method.setPath(url);
			code = client.executeMethod(method);
			if (code == HttpStatus.SC_OK) {
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class);
				return map;
			} else {
				// Thrown past the IOException catches to the caller. I/O and parse failures
				// instead end at the final return null.
				throw new Exception("response code " + code);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
		// Reached only after an I/O or parse failure was caught and printed.
		return null;
	}

	@Override
	public Map<String, Object> saveAndForwardingWorkOrder(String tenantId, String userId, String processInstanceId,
			String taskId, String sponsorHandle, String itemId, String processSerialNumber, String processDefinitionKey,
			String userChoice, String sponsorGuid, String documentTitle, String number, String level,
			String routeToTaskId, String startRouteToTaskId,
			// 参数mapString是json格式的变量
			Map<String, Object> variables) {
		// Same required trio as the other forwarding methods; failing it returns null with no
		// request made.
		if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(itemId)) {
			return null;
		}

		if (StringUtils.isBlank(itemId)) {
			itemId = "";
		}
		if (StringUtils.isBlank(processSerialNumber)) {
			processSerialNumber = "";
		}

		if (StringUtils.isBlank(processDefinitionKey)) {
			processDefinitionKey = "";
		}

		if (StringUtils.isBlank(userChoice)) {
			userChoice = "";
		}
		if (StringUtils.isBlank(sponsorGuid)) {
			sponsorGuid = "";
		}
		if (StringUtils.isBlank(documentTitle)) {
			documentTitle = "";
		}
		if (StringUtils.isBlank(number)) {
			number = "";
		}
		if (StringUtils.isBlank(level)) {
			level = "";
		}
		if (StringUtils.isBlank(routeToTaskId)) {
			routeToTaskId = "";
		}
		// startRouteToTaskId is the one field beyond saveAndForwardingWithSms, and it is blanked
		// like the rest.
		if (StringUtils.isBlank(startRouteToTaskId)) {
			startRouteToTaskId = "";
		}

		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		PostMethod method = new PostMethod();
		try {
			// As in saveAndForwardingWithSms, the variables are serialized before any header is
			// set, so a checked failure returns null with nothing sent.
			String mapString = Y9CommonApiUtil.objectMapper.writeValueAsString(variables);
			int code;
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			method.addParameter("sponsorHandle", sponsorHandle);
			method.addParameter("userChoice", userChoice);
			method.addParameter("sponsorGuid", sponsorGuid);
			method.addParameter("documentTitle", documentTitle);
			method.addParameter("number", number);
			method.addParameter("level", level);
			method.addParameter("itemId", itemId);
			method.addParameter("processSerialNumber", processSerialNumber);
			method.addParameter("processDefinitionKey", processDefinitionKey);
			method.addParameter("processInstanceId", processInstanceId);
			method.addParameter("taskId", taskId);
			method.addParameter("routeToTaskId", routeToTaskId);
			method.addParameter("startRouteToTaskId", startRouteToTaskId);
			method.addParameter("mapString", mapString);
			method.addParameter("systemName", Y9CommonApiUtil.systemName);
			method.addParameter("systemCNName",
					StringUtils.isBlank(Y9CommonApiUtil.systemCNName) ? "" : Y9CommonApiUtil.systemCNName);
			method.addParameter("todoTaskURLPrefix", Y9CommonApiUtil.todoTaskURLPrefix);

			// The path here is /document/saveAndForwardingzd, not the method name. The reply is
			// returned as a map.
			String url = Y9CommonApiUtil.itemAdminBaseURL + "/document/saveAndForwardingzd";
			method.setPath(url);
			code = client.executeMethod(method);
			if (code == HttpStatus.SC_OK) {
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class);
				return map;
			} else {
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
		return null;
	}

}
