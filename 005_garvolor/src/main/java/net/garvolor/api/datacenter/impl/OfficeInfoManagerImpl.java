/*
 * Forwards four kinds of statistics records to the data-center service: office info, history
 * lists, electronic-form maps and subscription info, each under its own /officeInfo endpoint.
 * Every method follows the same sequence: reject empty tenant or user ids, serialize the payload
 * to JSON into a single info form field, post it with tenant and user headers, require status 200,
 * and parse a JSON boolean reply. Each call uses its own HttpClient and releases the connection in
 * finally, and nothing is shared between calls except the instance and the JSON mappers, so calls
 * can be made in any order.
 */
package net.garvolor.api.datacenter.impl;

import java.util.List;
import java.util.Map;

import net.garvolor.api.datacenter.OfficeInfoManager;
import net.garvolor.model.datacenter.HistoryInfo;
import net.garvolor.model.datacenter.OfficeInfo;
import net.garvolor.model.datacenter.SubscriptionInfo;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.lang3.StringUtils;

/**
 * 通用表单 - 统计接口实现
 * 
 */
public class OfficeInfoManagerImpl implements OfficeInfoManager {

    /**
     * Private, so outside code uses getInstance or the static field.
     */
    private OfficeInfoManagerImpl() {}

    public static OfficeInfoManager officeInfoManager = new OfficeInfoManagerImpl();

    public static OfficeInfoManager getInstance() {
        return officeInfoManager;
    }

    /**
     * Returns true only when the server answers 200 with a body of true; empty ids, other
     * statuses, a non-boolean body or any exception give false.
     */
    @Override
    public boolean saveOfficeInfo(String tenantId, String userId, OfficeInfo info) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            return false;
        }
        HttpClient client = new HttpClient();
        // Form parameters are encoded as UTF-8, keeping non-ASCII text intact.
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            // Serialization sits inside the try, so an error here is caught and reported as false.
            String infoString = Y9CommonApiUtil.objectMapper.writeValueAsString(info);
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("info", infoString);
            String url = Y9CommonApiUtil.datacenterBaseURL + "/officeInfo/saveOfficeInfo";
            method.setPath(url);
            int httpCode = client.executeMethod(method);
            if (httpCode != 200) {
                return false;
            }
            // The connection is still released by the finally block after the body is read.
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // A JSON null body unboxes with an exception on return, and the catch turns that into
            // false.
            Boolean b = Y9CommonApiUtil.objectMapper.readValue(response, Boolean.class);
            return b;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            // Runs on every exit, including the early false return after executeMethod.
            method.releaseConnection();
        }
    }

    /**
     * The whole list is serialized as one JSON array in the single info field, so an empty list is
     * sent as [] and a null list as null.
     */
    @Override
    public boolean saveHistoryInfo(String tenantId, String userId, List<HistoryInfo> list) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {
            String infoString = Y9CommonApiUtil.objectMapper.writeValueAsString(list);
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            method.addParameter("info", infoString);
            String url = Y9CommonApiUtil.datacenterBaseURL + "/officeInfo/saveHistoryInfo";
            method.setPath(url);
            int httpCode = client.executeMethod(method);
            if (httpCode != 200) {
                return false;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            Boolean b = Y9CommonApiUtil.objectMapper.readValue(response, Boolean.class);
            return b;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            method.releaseConnection();
        }
    }

    /**
     * Serializes with Y9JacksonUtil instead of the shared objectMapper, so its output follows that
     * utility's settings; the reply is still read with objectMapper.
     */
    @Override
    public boolean saveEformInfo(String tenantId, String userId, Map<String, Object> map) {
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        PostMethod method = new PostMethod();
        try {	
            String infoString = Y9JacksonUtil.writeValueAsString(map);
            method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
            method.addRequestHeader(Y9CommonApiUtil.userId, userId);
            // The map goes under the same info field name that the other save methods use.
            method.addParameter("info", infoString);
            String url = Y9CommonApiUtil.datacenterBaseURL + "/officeInfo/saveEformInfo";
            method.setPath(url);
            int httpCode = client.executeMethod(method);
            if (httpCode != 200) {
                return false;
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            Boolean b = Y9CommonApiUtil.objectMapper.readValue(response, Boolean.class);
            return b;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            method.releaseConnection();
        }
    }

	/**
	 * Same request shape as saveOfficeInfo, differing only in the payload type and the endpoint
	 * path.
	 */
	@Override
	public boolean saveSubscripInfo(String tenantId, String userId, SubscriptionInfo info) {
		 // isEmpty rejects null and "" but not whitespace-only ids.
		 if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userId)) {
		        return false;
		    }
		    HttpClient client = new HttpClient();
		    client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
		    PostMethod method = new PostMethod();
		    try {
		        String infoString = Y9CommonApiUtil.objectMapper.writeValueAsString(info);
		        method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
		        method.addRequestHeader(Y9CommonApiUtil.userId, userId);
		        method.addParameter("info", infoString);
		        String url = Y9CommonApiUtil.datacenterBaseURL + "/officeInfo/saveSubscripInfo";
		        method.setPath(url);
		        int httpCode = client.executeMethod(method);
		        // Any status other than exactly 200 returns false without reading the body.
		        if (httpCode != 200) {
		            return false;
		        }
		        String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
		        Boolean b = Y9CommonApiUtil.objectMapper.readValue(response, Boolean.class);
		        return b;
		    } catch (Exception ex) {
		        ex.printStackTrace();
		        return false;
		    } finally {
		        // Releases the connection whether the call succeeded, returned early or threw.
		        method.releaseConnection();
		    }
	}

}
