/*
 * Lists, downloads and saves attachments of online declarations by calling the item-admin
 * service's /onlineAttachment endpoints over HTTP. Each method checks its required arguments,
 * opens a one-off HttpClient with tenant and user id headers, and executes a GET or POST. It
 * parses the JSON body only on status 200, then releases the connection and shuts down the
 * connection manager in finally. Failures are reported as null, an empty map or false instead of
 * checked exceptions.
 */
package net.garvolor.api.item.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import net.garvolor.api.item.OnlineAttachmentManager;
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
 * 网办附件实现类
 * 
 */
public class OnlineAttachmentManagerImpl implements OnlineAttachmentManager{
	/**
	 * getInstance returns this shared static instance.
	 */
	public static OnlineAttachmentManager onlineAttachmentManager=new OnlineAttachmentManagerImpl();
	public static OnlineAttachmentManager getInstance(){
		return onlineAttachmentManager;
	}

	@Override
	public Map<String, Object> getAttachmentList(String tenantId,String userId, String id, int page, int rows){
		// Tenant and user are required; the attachment id is optional.
		if(StringUtils.isEmpty(tenantId)||StringUtils.isEmpty(userId))
			return null;
		// An empty or null id is sent as id= rather than as the text null, leaving the filtering
		// to the service.
		if(StringUtils.isEmpty(id))
			id="";
			
		HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);  
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");	
		HttpMethod method = new GetMethod();
		try{				
			
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			
			// page and rows go into the query unchecked; with id x, page 1 and rows 20 the query
			// is id=x&page=1&rows=20.
			String url=Y9CommonApiUtil.itemAdminBaseURL+"/onlineAttachment/getAttachmentList?id="+id+"&page="+page+"&rows="+rows;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code == HttpStatus.SC_OK){
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
	            return map;
			}else{
				return null;
			}
		} catch (UnsupportedEncodingException e){
			e.printStackTrace();
		}catch (HttpException e){
			e.printStackTrace();
		}catch (IOException e){
			e.printStackTrace();
		}finally{
			// The connection is released before the manager is shut down on every path, including
			// the early null return.
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}	
		return null;
	}

	@Override
	public Map<String, Object> download(String tenantId,String userId, String id) {
		// The result starts as an empty map and is returned as is on invalid input, a non-200
		// status or an I/O error, so callers test for emptiness rather than null.
		Map<String, Object> map=new HashMap<String, Object>();
		if(StringUtils.isEmpty(tenantId)||StringUtils.isEmpty(userId)||StringUtils.isEmpty(id))
			return map;
			
		HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);  
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");	
		HttpMethod method = new GetMethod();
		try{				
			
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			
			String url=Y9CommonApiUtil.itemAdminBaseURL+"/onlineAttachment/download?id="+id;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code == HttpStatus.SC_OK){
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				// On success the map is replaced by the parsed reply, whose keys are set by the
				// service.
				map = Y9JacksonUtil.readHashMap(response);			
			}
		} catch (UnsupportedEncodingException e){
			e.printStackTrace();
		}catch (HttpException e){
			e.printStackTrace();
		}catch (IOException e){
			e.printStackTrace();
		}finally{
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}	
		return map;
	}

	@Override
	public boolean saveResultImg(String tenantId, String userId, String processSerialNumber,String imgData){
		// All four arguments, the image data included, must be non-empty, or false is returned
		// without a request.
		if(StringUtils.isEmpty(tenantId)||StringUtils.isEmpty(userId)||StringUtils.isEmpty(processSerialNumber)||StringUtils.isEmpty(imgData))
			return false;		
		
		HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);  
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");	
		PostMethod method = new PostMethod();
		try{		
			
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			// The image data goes in the POST body as a form field, encoded with the UTF-8 content
			// charset set above.
			method.addParameter("imgData", imgData);//结果图片数据
			method.addParameter("processSerialNumber", processSerialNumber);
			
			String url=Y9CommonApiUtil.itemAdminBaseURL+"/onlineAttachment/saveResultImg";
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code != HttpStatus.SC_OK) 
				return false;
			
			String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
			// The JSON boolean reply is the result; a non-200 status or an I/O error gives false.
			boolean b = Y9JacksonUtil.readValue(response,Boolean.class);
			return b;
		} catch (UnsupportedEncodingException e){
			e.printStackTrace();
		}catch (HttpException e){
			e.printStackTrace();
		}catch (IOException e){
			e.printStackTrace();
		}finally{
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}	
		return false;
	}

}
