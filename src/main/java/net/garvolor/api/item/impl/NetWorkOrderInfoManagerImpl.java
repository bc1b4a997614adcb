/*
 * Client-side implementation of a work-order service that turns each call into an HTTP request to
 * the item-admin server whose base address is held in Y9CommonApiUtil.itemAdminBaseURL. Every
 * method follows the same path. It checks that the required identifiers are non-empty, builds a
 * fresh HttpClient, attaches the tenant and user headers, and sends a GET with query parameters or
 * a POST with form parameters. On status 200 it turns the JSON body into a Boolean, Integer, map
 * or NetWorkOrderInfoModel through Y9JacksonUtil. Failed checks, non-200 replies and caught I/O
 * errors end in the method's fallback value: false, 0, null, or the model passed in.
 */
package net.garvolor.api.item.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Set;

import net.garvolor.api.item.NetWorkOrderInfoManager;
import net.garvolor.model.itemAdmin.NetWorkOrderInfoModel;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.lang3.StringUtils;
import org.springframework.ui.Model;

/**
 * Methods keep no instance fields; each call creates and disposes of its own client and request
 * objects, and reads only static settings from Y9CommonApiUtil.
 */
public class NetWorkOrderInfoManagerImpl implements NetWorkOrderInfoManager {

	/**
	 * Instance handed out by getInstance; the field is public and non-final, so any code that
	 * assigns it changes what getInstance returns.
	 */
	public static NetWorkOrderInfoManager netWorkOrderInfoManager = new NetWorkOrderInfoManagerImpl();

	public static NetWorkOrderInfoManager getInstance() {
		return netWorkOrderInfoManager;
	}

	/**
	 * Posts id and status as form parameters to /netWorkOrder/updateWorkOrderInfo and returns the
	 * Boolean parsed from the reply. tenantId, userId and id must be non-empty or no request is
	 * sent and false is returned; status is not checked and is sent as given.
	 */
	@Override
	public boolean updateWorkOrderInfo(String tenantId, String userId, String id, String status) {
		if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(id)) {
			HttpClient client = new HttpClient();
			// 10485760 is 10 × 1024 × 1024 bytes; HttpClient logs a warning when it buffers a
			// response body larger than this in memory, as getResponseBodyAsString does.
			client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760); // 10兆
			// Charset used to encode request content, which for a POST includes the form
			// parameters, so non-ASCII values are sent as UTF-8.
			client.getParams().setParameter("http.protocol.content-charset", "UTF-8");

			PostMethod method = new PostMethod();
			try {
				// Tenant and user travel as headers whose names come from Y9CommonApiUtil, not as
				// parameters; every request in this class sets both.
				method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
				method.addRequestHeader(Y9CommonApiUtil.userId, userId);
				method.addParameter("id", id);
				method.addParameter("status", status);

				String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.itemAdminBaseURL)).append("/netWorkOrder/updateWorkOrderInfo").toString();
				method.setPath(url);

				// executeMethod returns once the status line and headers are read; the body is
				// read afterwards by getResponseBodyAsString.
				int httpCode = client.executeMethod(method);
				// Any status other than 200, including other 2xx codes, ends in the failure value.
				if (httpCode != HttpStatus.SC_OK) {
					return false;
				}
				// The text HttpClient decoded is encoded to UTF-8 bytes and decoded back with the
				// same charset, which for well-formed text gives the same string that is then
				// parsed.
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				Boolean b = Y9JacksonUtil.readValue(response, Boolean.class);
				return b;
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// Runs on every path, early returns included: the connection is released, and
				// since a default-constructed HttpClient uses a SimpleHttpConnectionManager,
				// shutting it down closes the socket this one-off client opened.
				method.releaseConnection();
				((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
			}
		}
		return false;
	}

	/**
	 * Fetches one page of the online work-order list for an item with a GET and returns the parsed
	 * reply as a map whose keys are whatever the server sends. Returns null when tenantId, userId
	 * or itemId is empty, on a non-200 reply, or after a caught I/O error.
	 */
	@Override
	public Map<String, Object> getWorkOrderOnlineList(String tenantId, String userId, int page, int rows, String itemId, String status) {
		if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(itemId)) {
			HttpClient client = new HttpClient();
			client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760); // 10兆
			client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
			HttpMethod method = new GetMethod();
			try {
				method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
				method.addRequestHeader(Y9CommonApiUtil.userId, userId);

				// Values go into the query exactly as given, without URL encoding, and a null
				// status becomes the text null; page 2, rows 10, itemId A1 and status 0 give
				// onlineList?page=2&rows=10&itemId=A1&status=0.
				String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.itemAdminBaseURL)).append("/netWorkOrder/onlineList?page=")
						.append(page).append("&rows=").append(rows).append("&itemId=").append(itemId).append("&status=").append(status).toString();
				method.setPath(url);
				int code = client.executeMethod(method);
				if (code != HttpStatus.SC_OK) {
					return null;
				}

				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
				return map;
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
		}
		return null;
	}

	/**
	 * Posts the work-order id, item, route target and this system's identity to
	 * /netWorkOrder/gotoProcess and copies every entry of the JSON reply into the given Spring
	 * Model as an attribute. The same model object is returned in every case, unchanged when
	 * validation fails, the status is not 200 or an I/O error is caught, so the return value alone
	 * does not show whether the call succeeded.
	 */
	@Override
	public Model gotoProcess(String tenantId, String userId, String id, String itemId, String routeToTaskId, Model model) {
		if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(id) && !StringUtils.isEmpty(itemId)) {
			HttpClient client = new HttpClient();
			client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760); // 10兆
			client.getParams().setParameter("http.protocol.content-charset", "UTF-8");

			PostMethod method = new PostMethod();
			try {
				method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
				method.addRequestHeader(Y9CommonApiUtil.userId, userId);
				method.addParameter("id", id);
				method.addParameter("itemId", itemId);
				method.addParameter("systemName", Y9CommonApiUtil.systemName);
				method.addParameter("systemCNName", StringUtils.isBlank(Y9CommonApiUtil.systemCNName) ? "" : Y9CommonApiUtil.systemCNName);
				method.addParameter("todoTaskURLPrefix", Y9CommonApiUtil.todoTaskURLPrefix);
				// routeToTaskId is not part of the validation above and is posted as received.
				method.addParameter("routeToTaskId", routeToTaskId);

				String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.itemAdminBaseURL)).append("/netWorkOrder/gotoProcess").toString();
				method.setPath(url);

				int code = client.executeMethod(method);
				// The success work sits inside this branch; a non-200 status falls through to the
				// final return of the untouched model.
				if (code == HttpStatus.SC_OK) {
					String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
					Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
					// Each reply key becomes a model attribute, and a key the model already holds
					// is replaced by the server's value.
					Set<String> list = map.keySet();
					for (String key : list) {
						model.addAttribute(key, map.get(key));
					}
					return model;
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
		}
		return model;
	}

	/**
	 * Returns the count reported by /netWorkOrder/getCount for an item, or 0 when input is empty,
	 * the status is not 200 or an I/O error is caught, so a real count of zero and a failure
	 * return the same value.
	 */
	@Override
	public int getCount(String tenantId, String userId, String itemId) {
		if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(itemId)) {
			HttpClient client = new HttpClient();
			client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760); // 10兆
			client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
			HttpMethod method = new GetMethod();
			try {
				method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
				method.addRequestHeader(Y9CommonApiUtil.userId, userId);

				String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.itemAdminBaseURL)).append("/netWorkOrder/getCount?itemId=").append(itemId).toString();
				method.setPath(url);
				int code = client.executeMethod(method);
				if (code != HttpStatus.SC_OK) {
					return 0;
				}

				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				// The reply is expected to be a JSON number; the parsed Integer is unboxed into
				// the int result.
				int count = Y9JacksonUtil.readValue(response, Integer.class);
				return count;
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
		}
		return 0;
	}

	/**
	 * Looks up one work order by process serial number with a GET and maps the JSON reply onto
	 * NetWorkOrderInfoModel; null stands for empty input, a non-200 status or a caught I/O error.
	 */
	@Override
	public NetWorkOrderInfoModel findByProcessSerialNumber(String tenantId, String userId, String processSerialNumber) {
		if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(processSerialNumber)) {
			HttpClient client = new HttpClient();
			client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760); // 10兆
			client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
			HttpMethod method = new GetMethod();
			try {
				method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
				method.addRequestHeader(Y9CommonApiUtil.userId, userId);

				String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.itemAdminBaseURL)).append("/netWorkOrder/findByProcessSerialNumber?processSerialNumber=")
						.append(processSerialNumber).toString();
				method.setPath(url);
				int code = client.executeMethod(method);
				if (code != HttpStatus.SC_OK) {
					return null;
				}

				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				NetWorkOrderInfoModel workOrderInfoModel = Y9JacksonUtil.readValue(response, NetWorkOrderInfoModel.class);
				return workOrderInfoModel;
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
		}
		return null;
	}

	/**
	 * Sent as a GET with processInstanceId in the query string, and returns the server's Boolean,
	 * or false on empty input, a non-200 status or a caught I/O error.
	 */
	@Override
	public boolean saveResult(String tenantId, String userId, String processInstanceId) {
		if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(processInstanceId)) {
			HttpClient client = new HttpClient();
			client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760); // 10兆
			client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
			HttpMethod method = new GetMethod();
			try {
				method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
				method.addRequestHeader(Y9CommonApiUtil.userId, userId);

				String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.itemAdminBaseURL)).append("/netWorkOrder/saveResult?processInstanceId=").append(processInstanceId).toString();
				method.setPath(url);
				int code = client.executeMethod(method);
				if (code != HttpStatus.SC_OK) {
					return false;
				}

				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				boolean b = Y9JacksonUtil.readValue(response, Boolean.class);
				return b;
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
		}
		return false;
	}

	/**
	 * Same lookup pattern as findByProcessSerialNumber, keyed by the work-order id and returning
	 * null on the same failures.
	 */
	@Override
	public NetWorkOrderInfoModel findById(String tenantId, String userId, String id) {
		if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(id)) {
			HttpClient client = new HttpClient();
			client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760); // 10兆
			client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
			HttpMethod method = new GetMethod();
			try {
				method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
				method.addRequestHeader(Y9CommonApiUtil.userId, userId);

				String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.itemAdminBaseURL)).append("/netWorkOrder/findById?id=").append(id).toString();
				method.setPath(url);
				int code = client.executeMethod(method);
				if (code != HttpStatus.SC_OK) {
					return null;
				}

				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				NetWorkOrderInfoModel b = Y9JacksonUtil.readValue(response, NetWorkOrderInfoModel.class);
				return b;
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
		}
		return null;
	}

	/**
	 * Serialises the whole model to JSON and posts it as the single form parameter info, so the
	 * server receives the object as a string field rather than a JSON request body. Returns the
	 * server's Boolean, or false when tenantId or userId is empty, the model is null, the status
	 * is not 200 or an I/O error is caught.
	 */
	@Override
	public boolean updateNetWorkOrderInfo(String tenantId, String userId, NetWorkOrderInfoModel netWorkOrderInfoModel) {
		if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && netWorkOrderInfoModel != null) {
			HttpClient client = new HttpClient();
			client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760); // 10兆
			client.getParams().setParameter("http.protocol.content-charset", "UTF-8");

			PostMethod method = new PostMethod();
			try {
				method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
				method.addRequestHeader(Y9CommonApiUtil.userId, userId);
				String infoString = Y9JacksonUtil.writeValueAsString(netWorkOrderInfoModel);
				method.addParameter("info", infoString);

				String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.itemAdminBaseURL)).append("/netWorkOrder/updateNetWorkOrderInfo").toString();
				method.setPath(url);

				int code = client.executeMethod(method);
				if (code != HttpStatus.SC_OK) {
					return false;
				}
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				boolean b = Y9JacksonUtil.readValue(response, Boolean.class);
				return b;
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
		}
		return false;
	}

	/**
	 * Posts the order id, item, serial number, process definition key, route target and system
	 * identity to /netWorkOrder/workOrderOnlineStartProcess and returns the reply as a map.
	 * tenantId, userId, id, itemId, processSerialNumber and processDefinitionKey must all be
	 * non-empty; routeToTaskId is optional and sent as given.
	 */
	@Override
	public Map<String, Object> workOrderOnlineStartProcess(String tenantId, String userId, String id, String itemId, String processSerialNumber,
			String processDefinitionKey, String routeToTaskId) {
		if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(itemId) && !StringUtils.isEmpty(processSerialNumber)
				&& !StringUtils.isEmpty(id) && !StringUtils.isEmpty(processDefinitionKey)) {
			HttpClient client = new HttpClient();
			client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760); // 10兆
			client.getParams().setParameter("http.protocol.content-charset", "UTF-8");

			PostMethod method = new PostMethod();
			try {
				method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
				method.addRequestHeader(Y9CommonApiUtil.userId, userId);
				method.addParameter("id", id);
				method.addParameter("itemId", itemId);
				method.addParameter("processSerialNumber", processSerialNumber);
				method.addParameter("processDefinitionKey", processDefinitionKey);
				method.addParameter("systemName", Y9CommonApiUtil.systemName);
				method.addParameter("systemCNName", StringUtils.isBlank(Y9CommonApiUtil.systemCNName) ? "" : Y9CommonApiUtil.systemCNName);
				method.addParameter("todoTaskURLPrefix", Y9CommonApiUtil.todoTaskURLPrefix);
				method.addParameter("routeToTaskId", routeToTaskId);

				String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.itemAdminBaseURL)).append("/netWorkOrder/workOrderOnlineStartProcess").toString();
				method.setPath(url);

				int code = client.executeMethod(method);
				if (code != HttpStatus.SC_OK) {
					return null;
				}

				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
				return map;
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
		}
		return null;
	}

	/**
	 * Returns the work order the server reports for an item, with the same GET and null-on-failure
	 * pattern as findById.
	 */
	@Override
	public NetWorkOrderInfoModel findByItemId(String tenantId, String userId, String itemId) {
		if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(itemId)) {
			HttpClient client = new HttpClient();
			client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760); // 10兆
			client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
			HttpMethod method = new GetMethod();
			try {
				method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
				method.addRequestHeader(Y9CommonApiUtil.userId, userId);

				String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.itemAdminBaseURL)).append("/netWorkOrder/findByItemId?itemId=").append(itemId).toString();
				method.setPath(url);
				int code = client.executeMethod(method);
				if (code != HttpStatus.SC_OK) {
					return null;
				}

				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				NetWorkOrderInfoModel b = Y9JacksonUtil.readValue(response, NetWorkOrderInfoModel.class);
				return b;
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
		}
		return null;
	}

	/**
	 * Posts the sponsor choice, document fields, process identifiers and route targets to
	 * /netWorkOrder/saveAndForwarding and returns the reply as a map, or null on empty required
	 * input, a non-200 status or a caught I/O error. Only tenantId, userId and itemId are
	 * required; every other input may be blank.
	 */
	@Override
	public Map<String, Object> saveAndForwarding(String tenantId, String userId, String processInstanceId,
			String taskId, String sponsorHandle, String itemId, String processSerialNumber, String processDefinitionKey,
			String userChoice, String sponsorGuid, String documentTitle, String number, String level,
			String routeToTaskId, String startRouteToTaskId) {

		if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(itemId)) {

			if (StringUtils.isBlank(itemId)) {
				itemId = "";
			}
			// Blank optional values, null and whitespace-only strings alike, are replaced by an
			// empty string so each is still posted with an empty value; a documentTitle of two
			// spaces is sent as documentTitle with nothing after the equals sign.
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
			if (StringUtils.isBlank(startRouteToTaskId)) {
				startRouteToTaskId = "";
			}

			HttpClient client = new HttpClient();
			client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760); // 10兆
			client.getParams().setParameter("http.protocol.content-charset", "UTF-8");

			PostMethod method = new PostMethod();
			try {
				method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
				method.addRequestHeader(Y9CommonApiUtil.userId, userId);
				// sponsorHandle, processInstanceId and taskId are not normalised above and are
				// posted exactly as received.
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

				// The system identity is taken from static configuration as in gotoProcess, with a
				// blank Chinese name sent as an empty string.
				method.addParameter("systemName", Y9CommonApiUtil.systemName);
				method.addParameter("systemCNName", StringUtils.isBlank(Y9CommonApiUtil.systemCNName) ? "" : Y9CommonApiUtil.systemCNName);
				method.addParameter("todoTaskURLPrefix", Y9CommonApiUtil.todoTaskURLPrefix);

				String url = new StringBuilder(String.valueOf(Y9CommonApiUtil.itemAdminBaseURL)).append("/netWorkOrder/saveAndForwarding").toString();
				method.setPath(url);

				int code = client.executeMethod(method);
				if (code != HttpStatus.SC_OK) {
					return null;
				}

				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
				return map;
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
		}
		return null;
	}
}
