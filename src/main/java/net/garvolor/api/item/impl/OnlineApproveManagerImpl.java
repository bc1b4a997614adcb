/*
 * Forwards online-declaration operations to the item-admin service over HTTP and turns its JSON
 * replies into booleans, maps, counts, DeclareinfoModel objects or Spring Model attributes. Every
 * method follows the same sequence: it rejects empty required arguments, builds a fresh
 * HttpClient, puts the tenant and user ids in request headers, and sends parameters to
 * Y9CommonApiUtil.itemAdminBaseURL plus an /onlineApprove path. Parameters go either as POST form
 * fields or as a GET query string, and the body is parsed only on status 200. No state is shared
 * between calls besides the static instance and the settings read from Y9CommonApiUtil. Failures
 * surface as false, null, 0 or an unchanged model rather than as checked exceptions.
 */
package net.garvolor.api.item.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Set;

import net.garvolor.api.item.OnlineApproveManager;
import net.garvolor.model.itemAdmin.DeclareinfoModel;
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
import org.springframework.ui.Model;

/**
 * [网办申报表]实现类
 *
 */
public class OnlineApproveManagerImpl implements OnlineApproveManager{
	/**
	 * Shared instance handed out by getInstance; the field is public and not final, so getInstance
	 * returns whatever it holds at the time of the call.
	 */
	public static OnlineApproveManager onlineApproveManager=new OnlineApproveManagerImpl();
	public static OnlineApproveManager getInstance(){
		return onlineApproveManager;
	}
	/* (non-Javadoc)
	 * 
	 * 更新申报信息
	 */
	@Override
	public boolean updateDeclareinfo(String tenantId,String userId, String id, String status) {
		// Only the three ids are required and status is not checked; any empty id returns false
		// before a client is created.
		if(StringUtils.isEmpty(tenantId)||StringUtils.isEmpty(userId)||StringUtils.isEmpty(id))
			return false;
		// A new client is made per call; its default connection manager is a
		// SimpleHttpConnectionManager, which is what the cast in the finally block relies on.
		HttpClient client = new HttpClient();
        // 10485760 bytes is 10 MiB: HttpClient logs a warning when a response body it buffers in
        // memory exceeds this size.
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);  
		// Charset used to encode the form parameters and to decode response bodies that declare no
		// charset of their own.
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		PostMethod method = new PostMethod();
		try{		
			
			// Tenant and user travel as headers whose names come from Y9CommonApiUtil constants,
			// not as form fields.
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			method.addParameter("id", id);
			method.addParameter("status", status);
			
			String url=Y9CommonApiUtil.itemAdminBaseURL+"/onlineApprove/updateDeclareinfo";
			method.setPath(url);
			// Any status other than 200, redirects included, gives false without reading the body.
			int httpCode = client.executeMethod(method);
			if (httpCode != HttpStatus.SC_OK) {
				return false;
			}
			
			// Encoding to UTF-8 and decoding with UTF-8 gives back the same text, so response
			// holds the string getResponseBodyAsString already decoded.
			String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");		
			// The body is expected to be a JSON boolean, and its unboxed value becomes the result.
			Boolean b = Y9JacksonUtil.readValue(response,Boolean.class);
			return b;
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			// The connection is released before the manager is shut down, on every path including
			// the early return; shutdown closes the socket so the call leaves nothing open.
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}
		return false;
	}
	/* (non-Javadoc)
	 * 
	 * 网上办件（在线申报信息）列表
	 */
	@Override
	public Map<String, Object> getOnlineList(String tenantId,String userId,int page, int rows, String itemId,String status,String title) {
		// itemId is required but status is not; a null status is concatenated into the query as
		// the text null.
		if(StringUtils.isEmpty(tenantId)||StringUtils.isEmpty(userId)||StringUtils.isEmpty(itemId))
			return null;
		// A blank title, null included, is sent as an empty form field.
		if(StringUtils.isBlank(title))
			title="";
		HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);  
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		PostMethod method = new PostMethod();
		try {
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			method.addParameter("title", title);
			// Paging and filters go in the query string while title travels in the POST body; for
			// page 2 and rows 10 the query begins page=2&rows=10.
			String url=Y9CommonApiUtil.itemAdminBaseURL+"/onlineApprove/onlineList?page="+page+"&rows="+rows+"&itemId="+itemId+"&status="+status;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code != HttpStatus.SC_OK) {
				return null;
			}
			String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");			
			// The JSON object becomes a map whose keys are whatever the service returns.
			Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
			return map;
		}catch (UnsupportedEncodingException e){
			e.printStackTrace();
		}catch (HttpException e){
			e.printStackTrace();
		}catch (IOException e){
			e.printStackTrace();
		}finally{
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}		
		return null;
		
	}
	/* (non-Javadoc)
	 * 
	 * 跳转到办理页面
	 */
	@Override
	public Model gotoProcess(String tenantId,String userId, String id, String itemId, Model model) {
		// The caller's Model is returned in every case; when a required id is empty, nothing is
		// added to it.
		if(StringUtils.isEmpty(tenantId)||StringUtils.isEmpty(userId)||StringUtils.isEmpty(id)||StringUtils.isEmpty(itemId))
			return model;
		HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);  
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");	
		PostMethod method = new PostMethod();
		try{		
			
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			method.addParameter("id", id);
			method.addParameter("itemId", itemId);
			// Besides the ids, three values from Y9CommonApiUtil describe the calling system.
			method.addParameter("systemName", Y9CommonApiUtil.systemName);
			// A blank or null systemCNName is sent as an empty string.
			method.addParameter("systemCNName", StringUtils.isBlank(Y9CommonApiUtil.systemCNName)?"":Y9CommonApiUtil.systemCNName);
			method.addParameter("todoTaskURLPrefix", Y9CommonApiUtil.todoTaskURLPrefix);
			
			String url=Y9CommonApiUtil.itemAdminBaseURL+"/onlineApprove/gotoProcess";
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code == HttpStatus.SC_OK){
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
				// Every top-level key of the reply becomes a model attribute, replacing any
				// attribute of the same name; a reply {"a":1} adds attribute a with value 1.
				Set<String> list = map.keySet();
	            for (String key : list) {
	                model.addAttribute(key, map.get(key));
	            }
	            return model;
	            
			}else{
				return model;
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
		return model;
	}
	/* (non-Javadoc)
	 * 
	 * 统计记录数
	 */
	@Override
	public int getCount(String tenantId,String userId, String itemId) {
		// 0 comes back for empty input, a non-200 status and an I/O error alike, so a failure
		// looks the same as an empty count.
		if(StringUtils.isEmpty(tenantId)||StringUtils.isEmpty(userId)||StringUtils.isEmpty(itemId))
			return 0;
		
		HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);  
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");	
		// This is a GET, so itemId is passed in the query string rather than as a form field.
		HttpMethod method = new GetMethod();
		try{			
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			
			String url=Y9CommonApiUtil.itemAdminBaseURL+"/onlineApprove/getCount?itemId="+itemId;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code == HttpStatus.SC_OK){
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				// The body is expected to be a JSON integer, unboxed into the result.
				int count = Y9JacksonUtil.readValue(response,Integer.class);
	            return count;
			}else{
				return 0;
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
		return 0;
	}
	/* (non-Javadoc)
	 * 
	 * 根据办件流水号查询
	 */
	@Override
	public DeclareinfoModel findByProcessSerialNumber(String tenantId,String userId, String processSerialNumber) {
		// null means invalid input, a non-200 reply or an I/O error.
		if(StringUtils.isEmpty(tenantId)||StringUtils.isEmpty(userId)||StringUtils.isEmpty(processSerialNumber))
			return null;
			
		HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);  
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");	
		HttpMethod method = new GetMethod();
		try{				
			
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			
			// processSerialNumber is appended to the query exactly as given.
			String url=Y9CommonApiUtil.itemAdminBaseURL+"/onlineApprove/findByProcessSerialNumber?processSerialNumber="+processSerialNumber;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code == HttpStatus.SC_OK){
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				DeclareinfoModel declareinfoModel = Y9JacksonUtil.readValue(response,DeclareinfoModel.class);
	            return declareinfoModel;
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
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}	
		return null;
	}
	/* (non-Javadoc)
	 * 
	 * 保存办理结果
	 */
	@Override
	public boolean saveResult(String tenantId,String userId, String processInstanceId) {
		if(StringUtils.isEmpty(tenantId)||StringUtils.isEmpty(userId)||StringUtils.isEmpty(processInstanceId))
			return false;
		
		HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);  
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");	
		// This is sent as a GET with processInstanceId in the query, and the reply body is a JSON
		// boolean.
		HttpMethod method = new GetMethod();
		try{				
			
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			
			String url=Y9CommonApiUtil.itemAdminBaseURL+"/onlineApprove/saveResult?processInstanceId="+processInstanceId;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code == HttpStatus.SC_OK){
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				boolean b = Y9JacksonUtil.readValue(response,Boolean.class);
	            return b;
			}else{
				return false;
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
		return false;
	}
	/* (non-Javadoc)
	 * 
	 * 根据申报信息id来查找
	 */
	@Override
	public DeclareinfoModel findById(String tenantId,String userId, String id) {
		// This is the same lookup as findByProcessSerialNumber, but keyed by the declaration id.
		if(StringUtils.isEmpty(tenantId)||StringUtils.isEmpty(userId)||StringUtils.isEmpty(id))
			return null;
		HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);  
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");	
		HttpMethod method = new GetMethod();
		try{	
			
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			
			String url=Y9CommonApiUtil.itemAdminBaseURL+"/onlineApprove/findById?id="+id;
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code == HttpStatus.SC_OK){
				String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				DeclareinfoModel b = Y9JacksonUtil.readValue(response,DeclareinfoModel.class);
	            return b;
	            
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
			method.releaseConnection();
			((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
		}	
		return null;
	}
	
	/* (non-Javadoc)
	 * 
	 * 更新申报信息对象
	 */
	@Override
	public boolean updateDeclareInfo(String tenantId,String userId, DeclareinfoModel declareinfo) {
		// Only the object's presence is checked; its fields are not validated before sending.
		if(StringUtils.isEmpty(tenantId)||StringUtils.isEmpty(userId)||declareinfo==null)
			return false;
		HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);  
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");	
		PostMethod method = new PostMethod();
		try{	
			
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			// The whole model is serialized to JSON and sent as the single form field info.
			String infoString = Y9JacksonUtil.writeValueAsString(declareinfo);
			method.addParameter("info", infoString);
			
			String url=Y9CommonApiUtil.itemAdminBaseURL+"/onlineApprove/updateDeclareInfo";
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code != HttpStatus.SC_OK) {
				return false;
			}		
			String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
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
	/* (non-Javadoc)
	 * 
	 * 启动在线办理流程
	 */
	@Override
	public Map<String, Object> onlineStartProcess(String tenantId,String userId, String id, String itemId,String processSerialNumber, 
			String processDefinitionKey) {
		// All six arguments are required, and any empty one returns null before a request is
		// built.
		if(StringUtils.isEmpty(tenantId)||StringUtils.isEmpty(userId)||StringUtils.isEmpty(itemId)||StringUtils.isEmpty(processSerialNumber)
				||StringUtils.isEmpty(id)||StringUtils.isEmpty(processDefinitionKey))
			return null;
		HttpClient client = new HttpClient();
		client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);  
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");	
		PostMethod method = new PostMethod();
		try{	
						
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			// Declaration, item, serial number and process definition key identify what to start;
			// the same three system settings as in gotoProcess follow.
			method.addParameter("id", id);
			method.addParameter("itemId", itemId);
			method.addParameter("processSerialNumber", processSerialNumber);
			method.addParameter("processDefinitionKey", processDefinitionKey);
			method.addParameter("systemName", Y9CommonApiUtil.systemName);			
			method.addParameter("systemCNName", StringUtils.isBlank(Y9CommonApiUtil.systemCNName)?"":Y9CommonApiUtil.systemCNName);
			method.addParameter("todoTaskURLPrefix", Y9CommonApiUtil.todoTaskURLPrefix);
			
			String url=Y9CommonApiUtil.itemAdminBaseURL+"/onlineApprove/onlineStartProcess";
			method.setPath(url);
			int code = client.executeMethod(method);
			if (code != HttpStatus.SC_OK) {
				return null;
			}		
			String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
			// The returned map is the service's reply, with keys defined by the service.
			Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
			return map;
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
		return null;
	}
}
