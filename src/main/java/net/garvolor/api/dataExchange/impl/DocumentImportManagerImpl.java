/*
 * Forwards a document to the data-exchange service's /import/add endpoint under
 * Y9CommonApiUtil.dataExchangeURL and returns the service's reply map. The identity ids go in
 * headers, and the document parts (form, word and attachment JSON plus the item,
 * process-definition and task ids) go in form fields. On any exception the caller gets a map with
 * success false and a fixed message instead.
 */
package net.garvolor.api.dataExchange.impl;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.api.dataExchange.DocumentImportManager;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.util.RemoteCallUtil;

public class DocumentImportManagerImpl implements DocumentImportManager {

	/**
	 * Shared instance returned by getInstance; the class keeps no state between calls.
	 */
	public static DocumentImportManager transmissionManager = new DocumentImportManagerImpl();

	public static DocumentImportManager getInstance() {
		return transmissionManager;
	}

	/**
	 * 转公文交换
	 * 
	 * @param tenantId            租户ID
	 * @param userId              用户ID
	 * @param deptIds             部门id
	 * @param formjson            表单信息
	 * @param wordjson            word信息
	 * @param attachjson          附件信息
	 * @param itemId              事项id
	 * @param processDefinitionKey 流程定义key
	 * @param taskId              task id
	 */
	@Override
	public Map<String, Object> add(String tenantId, String userId, String deptIds, String formjson, String wordjson,
			String attachjson, String itemId, String processDefinitionKey, String taskId) {
		// Fallback result, returned only from the catch, because a successful call returns the
		// remote map instead.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("success", false);
		try {
			// Only tenantId, deptIds and userId are URL-encoded as UTF-8; for example deptIds "a,b
			// c" becomes "a%2Cb+c". A null value here throws NullPointerException, and the catch
			// returns the failure map.
			tenantId = URLEncoder.encode(tenantId, "UTF-8");
			deptIds = URLEncoder.encode(deptIds, "UTF-8");
			userId = URLEncoder.encode(userId, "UTF-8");
			String url = Y9CommonApiUtil.dataExchangeURL + "/import/add";
			List<org.apache.commons.httpclient.NameValuePair> headerParams = new ArrayList<org.apache.commons.httpclient.NameValuePair>();
			headerParams.add(new org.apache.commons.httpclient.NameValuePair(Y9CommonApiUtil.tenantId, tenantId));
			headerParams.add(new org.apache.commons.httpclient.NameValuePair(Y9CommonApiUtil.userId, userId));

			List<org.apache.commons.httpclient.NameValuePair> params = new ArrayList<org.apache.commons.httpclient.NameValuePair>();
			params.add(new org.apache.commons.httpclient.NameValuePair("deptIds", deptIds));
			params.add(new org.apache.commons.httpclient.NameValuePair("formjson", formjson));
			params.add(new org.apache.commons.httpclient.NameValuePair("wordjson", wordjson));
			params.add(new org.apache.commons.httpclient.NameValuePair("attachjson", attachjson));
			params.add(new org.apache.commons.httpclient.NameValuePair("itemId", itemId));
			params.add(
					new org.apache.commons.httpclient.NameValuePair("processDefinitionKey", processDefinitionKey));
			params.add(new org.apache.commons.httpclient.NameValuePair("taskId", taskId));

			Map<String, Object> parseObject = RemoteCallUtil.postCallRemoteServiceWhithHeader(url, headerParams, params,
					Map.class);
			return parseObject;
		} catch (Exception e) {
			e.printStackTrace();
			map.put("success", false);
			map.put("msg", "转公文交换失败");
			return map;
		}
	}

}
