/*
 * Looks up the opinion-frame bindings of an item in the item-admin service, either for one task
 * definition key or for the item as a whole, and maps the JSON array reply onto
 * ItemOpinionFrameBindModel objects. Both methods send the tenant and user ids as headers on a
 * fresh HttpClient and return null for a missing argument, a non-200 status or an I/O failure.
 * Each closes its connection and the client's connection manager in a finally block, so nothing is
 * shared between calls.
 */
package net.garvolor.api.item.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import net.garvolor.api.item.OpinionFrameTaskRoleBindManager;
import net.garvolor.model.itemAdmin.ItemOpinionFrameBindModel;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.lang3.StringUtils;

/**
 * Has no instance fields; getInstance hands out the one instance built when the class loads.
 */
public class OpinionFrameTaskRoleBindManagerImpl implements OpinionFrameTaskRoleBindManager {
	public static OpinionFrameTaskRoleBindManager opinionFrameTaskRoleBindManager = new OpinionFrameTaskRoleBindManagerImpl();
	public static OpinionFrameTaskRoleBindManager getInstance(){
		return opinionFrameTaskRoleBindManager;
	}
	@Override
	public List<ItemOpinionFrameBindModel> findByItemIdAndTaskDefKey(String tenantId, String userId, String itemId,
			String taskDefKey) {
		// All four values are required; the check runs before a client is built, so a rejected
		// call opens no connection.
		if(StringUtils.isEmpty(tenantId)||StringUtils.isEmpty(userId)
				||StringUtils.isEmpty(itemId)||StringUtils.isEmpty(taskDefKey)){
			return null;
		}
		
		HttpClient client = new HttpClient();
		// The 10485760-byte buffer warning limit and the UTF-8 content charset match the other
		// managers; the body is read whole with getResponseBodyAsString.
		client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10*1024*1024);
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		HttpMethod method = new GetMethod();
		
		try {
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			// Both values become query parameters: itemId i1 and taskDefKey t1 give a path ending
			// /opinionFrame/findByItemIdAndTaskDefKey?itemId=i1&taskDefKey=t1.
			String url = Y9CommonApiUtil.itemAdminBaseURL+"/opinionFrame/"
					+ "findByItemIdAndTaskDefKey?itemId="+itemId+"&taskDefKey="+taskDefKey;
			method.setPath(url);
			
			int code=client.executeMethod(method);
			if(code!=HttpStatus.SC_OK){
				return null;
			}
			
			String response =  new String(method.getResponseBodyAsString().getBytes("UTF-8"),"UTF-8");
			List<ItemOpinionFrameBindModel> list = Y9JacksonUtil.readList(response, ItemOpinionFrameBindModel.class);
			return list;
		} catch(UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			// Runs even after the early return for a bad status; shutting down the
			// SimpleHttpConnectionManager closes the connection this client opened.
			method.releaseConnection();
			((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
		}
		return null;
	
	}
	/**
	 * Same request as findByItemIdAndTaskDefKey with the taskDefKey parameter dropped and only
	 * itemId sent in the query.
	 */
	@Override
	public List<ItemOpinionFrameBindModel> findByItemId(String tenantId, String userId, String itemId) {
		if(StringUtils.isEmpty(tenantId)||StringUtils.isEmpty(userId)
				||StringUtils.isEmpty(itemId)){
			return null;
		}
		
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10*1024*1024);
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		HttpMethod method = new GetMethod();
		
		try {
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			String url = Y9CommonApiUtil.itemAdminBaseURL+"/opinionFrame/"
					+ "findByItemId?itemId="+itemId;
			method.setPath(url);
			
			int code=client.executeMethod(method);
			if(code!=HttpStatus.SC_OK){
				return null;
			}
			
			String response =  new String(method.getResponseBodyAsString().getBytes("UTF-8"),"UTF-8");
			List<ItemOpinionFrameBindModel> list = Y9JacksonUtil.readList(response, ItemOpinionFrameBindModel.class);
			return list;
		} catch(UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			method.releaseConnection();
			((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
		}
		return null;
	}

}
