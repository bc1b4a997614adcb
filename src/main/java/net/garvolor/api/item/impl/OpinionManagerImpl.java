/*
 * Reads, writes and deletes opinions through the item-admin service over HTTP, sending the tenant
 * and user ids as request headers on a new HttpClient for each call. The reads (getById,
 * getByTaskId, personCommentList, checkSignOpinion) return null for missing input, a non-200
 * status or an I/O failure, while save, saveOrUpdate and delete throw instead. Writes go as POST
 * form fields, with a whole OpinionModel serialized to JSON in a single field. Every method
 * releases its connection and shuts the client's connection manager down in a finally block, so no
 * state survives between calls.
 */
package net.garvolor.api.item.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import net.garvolor.api.item.OpinionManager;
import net.garvolor.model.itemAdmin.OpinionModel;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.lang3.StringUtils;

/**
 * Has no instance fields; the instance from getInstance is shared and keeps nothing between calls.
 */
public class OpinionManagerImpl implements OpinionManager {
	public static OpinionManager opinionManager = new OpinionManagerImpl();
	public static OpinionManager getInstance(){
		return opinionManager;
	}
	@Override
	public OpinionModel getById(String tenantId, String userId, String id) {
		// A missing value means no request is made and null is returned.
		if(StringUtils.isEmpty(tenantId)||StringUtils.isEmpty(userId)
				||StringUtils.isEmpty(id)){
			return null;
		}
		
		HttpClient client = new HttpClient();
		// 10*1024*1024 = 10485760 bytes is the buffered-body size above which the library logs a
		// warning; it does not cap the body.
		client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10*1024*1024);
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		HttpMethod method = new GetMethod();
		
		try {
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			
			String url = Y9CommonApiUtil.itemAdminBaseURL+"/opinion/getById?id="+id;
			method.setPath(url);
			
			int code=client.executeMethod(method);
			// Any status other than 200 gives null; the finally block still runs first.
			if(code!=HttpStatus.SC_OK){
				return null;
			}
			
			String response =  new String(method.getResponseBodyAsString().getBytes("UTF-8"),"UTF-8");
			OpinionModel opinionModel = Y9JacksonUtil.readValue(response, OpinionModel.class);
			return opinionModel;
		} catch(UnsupportedEncodingException e) {
			// UnsupportedEncodingException and HttpException extend IOException, so they must
			// precede it; each only prints the trace, leaving the null return below.
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			// Runs on every path; the cast holds because the no-argument HttpClient constructor
			// uses a SimpleHttpConnectionManager, and shutdown closes its connection.
			method.releaseConnection();
			((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
		}
		return null;
	}

	@Override
	public OpinionModel getByTaskId(String tenantId, String userId, String taskId) {
		if(StringUtils.isEmpty(tenantId)||StringUtils.isEmpty(userId)
				||StringUtils.isEmpty(taskId)){
			return null;
		}
		
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10*1024*1024);
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		HttpMethod method = new GetMethod();
		
		try {
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			
			// Same flow as getById but looked up by task: taskId t9 gives a path ending
			// /opinion/getByTaskId?taskId=t9.
			String url = Y9CommonApiUtil.itemAdminBaseURL+"/opinion/getByTaskId?taskId="+taskId;
			method.setPath(url);
			
			int code=client.executeMethod(method);
			if(code!=HttpStatus.SC_OK){
				return null;
			}
			
			String response =  new String(method.getResponseBodyAsString().getBytes("UTF-8"),"UTF-8");
			OpinionModel opinionModel = Y9JacksonUtil.readValue(response, OpinionModel.class);
			return opinionModel;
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

	@Override
	public void save(String tenantId, String userId, OpinionModel opinion) throws Exception {
		// Unlike the reads, the writes report bad input by throwing a plain Exception, so callers
		// must catch it rather than test for null.
		if(StringUtils.isEmpty(tenantId)||StringUtils.isEmpty(userId)
				||opinion==null){
			throw new Exception("tenantId or userId or opinion isEmpty ");
		}
		
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10*1024*1024);
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		PostMethod method = new PostMethod();
		
		try {
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			// The opinion travels as one JSON string in the opinionString form field, produced by
			// Y9JacksonUtil.writeValueAsString.
			method.addParameter("opinionString", Y9JacksonUtil.writeValueAsString(opinion));
			
			String url = Y9CommonApiUtil.itemAdminBaseURL+"/opinion/save";
			method.setPath(url);
			
			int code=client.executeMethod(method);
			// A status such as 500 throws Exception("response code 500"); it is not an
			// IOException, so it bypasses the catch blocks below and leaves after the finally
			// block.
			if(code!=HttpStatus.SC_OK){
				throw new Exception("response code "+code);
			}
		} catch(UnsupportedEncodingException e) {
			// Each of the three IOException kinds is printed and rethrown unchanged, so the caller
			// sees the original exception type.
			e.printStackTrace();
			throw e;
		} catch (HttpException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}finally{
			method.releaseConnection();
			((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
		}
	}

	/**
	 * Same request as save, sent to /opinion/saveOrUpdate; inputs, the JSON field and error
	 * handling are identical.
	 */
	@Override
	public void saveOrUpdate(String tenantId, String userId, OpinionModel opinion) throws Exception {
		if(StringUtils.isEmpty(tenantId)||StringUtils.isEmpty(userId)
				||opinion==null){
			throw new Exception("tenantId or userId or opinion isEmpty ");
		}
		
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10*1024*1024);
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		PostMethod method = new PostMethod();
		
		try {
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			method.addParameter("opinionString", Y9JacksonUtil.writeValueAsString(opinion));
			
			String url = Y9CommonApiUtil.itemAdminBaseURL+"/opinion/saveOrUpdate";
			method.setPath(url);
			
			int code=client.executeMethod(method);
			if(code!=HttpStatus.SC_OK){
				throw new Exception("response code "+code);
			}
		} catch(UnsupportedEncodingException e) {
			e.printStackTrace();
			throw e;
		} catch(HttpException e) {
			e.printStackTrace();
			throw e;
		} catch(IOException e) {
			e.printStackTrace();
			throw e;
		}finally{
			method.releaseConnection();
			((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
		}
	
	}

	@Override
	public List<Map<String, Object>> personCommentList(String tenantId, String userId, String processSerialNumber,
			String taskId, String itembox, String opinionFrameMark, String itemId, String taskDefinitionKey,
			String activitiUser) {
		if(StringUtils.isEmpty(tenantId)||StringUtils.isEmpty(userId)
				||StringUtils.isEmpty(processSerialNumber)){
			return null;
		}
		
		// A second check also requires itembox, opinionFrameMark and itemId, which are always sent
		// as form fields.
		if(StringUtils.isEmpty(itembox)||StringUtils.isEmpty(opinionFrameMark)
				||StringUtils.isEmpty(itemId)){
			return null;
		}
		
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10*1024*1024);
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		PostMethod method = new PostMethod();
		
		try {
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			
			method.addParameter("processSerialNumber", processSerialNumber);
			// taskId, taskDefinitionKey and activitiUser are optional: each is added only when
			// non-null, so an empty string is still sent as an empty field.
			if(taskId!=null) method.addParameter("taskId", taskId);
			method.addParameter("itembox", itembox);
			method.addParameter("opinionFrameMark", opinionFrameMark);
			method.addParameter("itemId", itemId);
			if(taskDefinitionKey!=null) method.addParameter("taskDefinitionKey", taskDefinitionKey);
			if(activitiUser!=null) method.addParameter("activitiUser", activitiUser);
			String url = Y9CommonApiUtil.itemAdminBaseURL+"/opinion/personCommentList";
			method.setPath(url);
			
			int code=client.executeMethod(method);
			if(code!=HttpStatus.SC_OK){
				return null;
			}
			
			String response =  new String(method.getResponseBodyAsString().getBytes("UTF-8"),"UTF-8");
			// The reply is a JSON array of objects, returned as raw maps with no model binding.
			List<Map<String,Object>> listMap = Y9JacksonUtil.readListOfMap(response);
			return listMap;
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

	@Override
	public void delete(String tenantId, String userId, String id) throws Exception {
		if(StringUtils.isEmpty(tenantId)||StringUtils.isEmpty(userId)
				||StringUtils.isEmpty(id)){
			throw new Exception("tenantId or userId or id isEmpty ");
		}
		
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10*1024*1024);
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		PostMethod method = new PostMethod();
		
		try {
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			// The id is sent as a form field of a POST rather than in the URL.
			method.addParameter("id", id);
			
			String url = Y9CommonApiUtil.itemAdminBaseURL+"/opinion/delete";
			method.setPath(url);
			
			int code=client.executeMethod(method);
			if(code!=HttpStatus.SC_OK){
				throw new Exception("response code "+code);
			}
		} catch(UnsupportedEncodingException e) {
			e.printStackTrace();
			throw e;
		} catch(HttpException e) {
			e.printStackTrace();
			throw e;
		} catch(IOException e) {
			e.printStackTrace();
			throw e;
		}finally{
			method.releaseConnection();
			((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
		}
	}

	@Override
	public Boolean checkSignOpinion(String tenantId, String userId,
			String processSerialNumber, String taskId) {
		// Only tenantId, userId and processSerialNumber are checked; taskId may be empty or null.
		if(StringUtils.isEmpty(tenantId)||StringUtils.isEmpty(userId)
				||StringUtils.isEmpty(processSerialNumber)){
			return null;
		}
		
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10*1024*1024);
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		HttpMethod method = new GetMethod();
		
		try {
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			
			// taskId is concatenated as given, so null becomes the text null; processSerialNumber
			// p1 and taskId t1 give a path ending ?processSerialNumber=p1&taskId=t1.
			String url = Y9CommonApiUtil.itemAdminBaseURL+"/opinion/checkSignOpinion?processSerialNumber="
					+ processSerialNumber+"&taskId="+taskId;
			method.setPath(url);
			
			int code=client.executeMethod(method);
			if(code!=HttpStatus.SC_OK){
				return null;
			}
			
			String response =  new String(method.getResponseBodyAsString().getBytes("UTF-8"),"UTF-8");
			// The result has three states: the parsed Boolean, or null for missing input, a
			// non-200 status or a failed request; unboxing a null result throws
			// NullPointerException.
			Boolean checkSignOpinion = Y9JacksonUtil.readValue(response, Boolean.class);
			return checkSignOpinion;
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
