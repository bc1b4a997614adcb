/*
 * Pushes four kinds of records to the data-center service under Y9CommonApiUtil.datacenterBaseURL,
 * each to its own /officeInfo path: office info, a list of history entries, an e-form map and
 * subscription info. Every method repeats one sequence: return false if tenantId or userId is null
 * or empty, serialize the argument with Y9JacksonUtil into a JSON string, send the ids as header
 * pairs with the JSON as the single form field "info", and return the Boolean reply. Any
 * exception, including unboxing a null reply, is printed and reported as false.
 */
package net.garvolor.api.datacenter.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.garvolor.api.datacenter.OfficeInfoManager;
import net.garvolor.model.datacenter.HistoryInfo;
import net.garvolor.model.datacenter.OfficeInfo;
import net.garvolor.model.datacenter.SubscriptionInfo;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.lang3.StringUtils;

public class OfficeInfoManagerImpl implements OfficeInfoManager {

	/**
	 * Private so callers use getInstance and the shared officeInfoManager.
	 */
	private OfficeInfoManagerImpl() {
	}

	public static OfficeInfoManager officeInfoManager = new OfficeInfoManagerImpl();

	public static OfficeInfoManager getInstance() {
		return officeInfoManager;
	}

	/**
	 * Sends one OfficeInfo as JSON; serialization runs inside the try, so a Jackson failure also
	 * returns false.
	 */
	@Override
	public boolean saveOfficeInfo(String tenantId, String userId, OfficeInfo info) {
		// Checked before serialization and before the request is built, so missing ids cost no
		// remote call.
		if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
			return false;
		}
		try {
			String infoString = Y9JacksonUtil.writeValueAsString(info);
			String url = Y9CommonApiUtil.datacenterBaseURL + "/officeInfo/saveOfficeInfo";
			List<org.apache.commons.httpclient.NameValuePair> headerParams = new ArrayList<org.apache.commons.httpclient.NameValuePair>();
			headerParams.add(new org.apache.commons.httpclient.NameValuePair(Y9CommonApiUtil.tenantId, tenantId));
			headerParams.add(new org.apache.commons.httpclient.NameValuePair(Y9CommonApiUtil.userId, userId));

			List<org.apache.commons.httpclient.NameValuePair> params = new ArrayList<org.apache.commons.httpclient.NameValuePair>();
			params.add(new org.apache.commons.httpclient.NameValuePair("info", infoString));
			Boolean b = RemoteCallUtil.postCallRemoteServiceWhithHeader(url, headerParams, params, Boolean.class);
			// A null Boolean reply throws on unboxing and is caught below, so the method still
			// returns false.
			return b;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * The whole list goes as one JSON array in "info" in a single call, so two HistoryInfo entries
	 * become [{...},{...}]; an empty list is still sent, as [].
	 */
	@Override
	public boolean saveHistoryInfo(String tenantId, String userId, List<HistoryInfo> list) {
		if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
			return false;
		}
		try {
			String infoString = Y9JacksonUtil.writeValueAsString(list);
			String url = Y9CommonApiUtil.datacenterBaseURL + "/officeInfo/saveHistoryInfo";
			List<org.apache.commons.httpclient.NameValuePair> headerParams = new ArrayList<org.apache.commons.httpclient.NameValuePair>();
			headerParams.add(new org.apache.commons.httpclient.NameValuePair(Y9CommonApiUtil.tenantId, tenantId));
			headerParams.add(new org.apache.commons.httpclient.NameValuePair(Y9CommonApiUtil.userId, userId));

			List<org.apache.commons.httpclient.NameValuePair> params = new ArrayList<org.apache.commons.httpclient.NameValuePair>();
			params.add(new org.apache.commons.httpclient.NameValuePair("info", infoString));
			Boolean b = RemoteCallUtil.postCallRemoteServiceWhithHeader(url, headerParams, params, Boolean.class);
			return b;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Unlike the typed methods, the e-form data is a free-form map whose keys become the JSON
	 * object's fields; nothing here checks which keys are present.
	 */
	@Override
	public boolean saveEformInfo(String tenantId, String userId, Map<String, Object> map) {
		if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
			return false;
		}
		try {
			String infoString = Y9JacksonUtil.writeValueAsString(map);
			String url = Y9CommonApiUtil.datacenterBaseURL + "/officeInfo/saveEformInfo";
			List<org.apache.commons.httpclient.NameValuePair> headerParams = new ArrayList<org.apache.commons.httpclient.NameValuePair>();
			headerParams.add(new org.apache.commons.httpclient.NameValuePair(Y9CommonApiUtil.tenantId, tenantId));
			headerParams.add(new org.apache.commons.httpclient.NameValuePair(Y9CommonApiUtil.userId, userId));

			List<org.apache.commons.httpclient.NameValuePair> params = new ArrayList<org.apache.commons.httpclient.NameValuePair>();
			params.add(new org.apache.commons.httpclient.NameValuePair("info", infoString));
			Boolean b = RemoteCallUtil.postCallRemoteServiceWhithHeader(url, headerParams, params, Boolean.class);
			return b;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Posts to the saveSubscripInfo path, spelled as shown, with the SubscriptionInfo serialized
	 * into "info".
	 */
	@Override
	public boolean saveSubscripInfo(String tenantId, String userId, SubscriptionInfo info) {
		if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
			return false;
		}
		try {
			String infoString = Y9JacksonUtil.writeValueAsString(info);
			String url = Y9CommonApiUtil.datacenterBaseURL + "/officeInfo/saveSubscripInfo";
			List<org.apache.commons.httpclient.NameValuePair> headerParams = new ArrayList<org.apache.commons.httpclient.NameValuePair>();
			headerParams.add(new org.apache.commons.httpclient.NameValuePair(Y9CommonApiUtil.tenantId, tenantId));
			headerParams.add(new org.apache.commons.httpclient.NameValuePair(Y9CommonApiUtil.userId, userId));

			List<org.apache.commons.httpclient.NameValuePair> params = new ArrayList<org.apache.commons.httpclient.NameValuePair>();
			params.add(new org.apache.commons.httpclient.NameValuePair("info", infoString));
			Boolean b = RemoteCallUtil.postCallRemoteServiceWhithHeader(url, headerParams, params, Boolean.class);
			return b;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

}
