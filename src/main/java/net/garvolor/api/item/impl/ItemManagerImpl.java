/*
 * Fetches item data from the item-admin service over HTTP for a tenant and user, and turns the
 * JSON replies into maps, lists or ItemModel objects. Every method follows one pattern: check the
 * required ids, build a new HttpClient, send the tenant and user ids as request headers, call a
 * path under Y9CommonApiUtil.itemAdminBaseURL, and parse the body only on status 200. Failures are
 * printed and reported as null, or as an empty map for the paged list, not thrown. Each finally
 * block releases the connection and shuts the client's connection manager down, so no connection
 * outlives a call.
 */
package net.garvolor.api.item.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.api.item.ItemManager;
import net.garvolor.model.itemAdmin.ItemModel;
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
 * Has no instance fields; the one instance handed out by getInstance keeps nothing between calls,
 * and each call builds its own client.
 */
public class ItemManagerImpl implements ItemManager {
	public static ItemManager itemManager = new ItemManagerImpl();
	public static ItemManager getInstance(){
		return itemManager;
	}
	
	@Override
	public List<Map<String,Object>> getItemList(String tenantId, String userId) {
		// Both ids go out as required headers; an empty or null one returns null before any client
		// is built.
		if(StringUtils.isEmpty(tenantId)||StringUtils.isEmpty(userId)){
			return null;
		}
		
		HttpClient client = new HttpClient();
		// 10*1024*1024 = 10485760 bytes is the buffered-body size above which the library logs a
		// warning when getResponseBodyAsString reads the whole reply; it does not cap the body.
		client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10*1024*1024);
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		HttpMethod method = new GetMethod();
		
		try {
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			
			// The list depends only on the tenant and user headers; this GET carries no query
			// parameters.
			String url = Y9CommonApiUtil.itemAdminBaseURL+"/item/getItemList";
			method.setPath(url);
			
			int code=client.executeMethod(method);
			// Any status other than 200, such as 404 or 500, gives null; the finally block still
			// runs before the method returns.
			if(code!=HttpStatus.SC_OK){
				return null;
			}
			
			String response =  new String(method.getResponseBodyAsString().getBytes("UTF-8"),"UTF-8");
			List<Map<String,Object>> listMap = Y9JacksonUtil.readListOfMap(response);
			return listMap;
		} catch(UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			// Runs on every path, including the early null returns; the cast holds because a
			// client made with the no-argument constructor uses a SimpleHttpConnectionManager, and
			// shutdown closes its connection.
			method.releaseConnection();
			((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
		}
		return null;
	}
	@Override
	public ItemModel getByItemId(String tenantId, String userId, String itemId) {
		if(StringUtils.isEmpty(tenantId)||StringUtils.isEmpty(userId)||StringUtils.isEmpty(itemId)){
			return null;
		}
		
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10*1024*1024);
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		HttpMethod method = new GetMethod();
		
		try {
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			
			// For itemId a1 the path ends in /item/getByItemId?itemId=a1.
			String url = Y9CommonApiUtil.itemAdminBaseURL+"/item/getByItemId?itemId="+itemId;
			method.setPath(url);
			
			int code=client.executeMethod(method);
			if(code!=HttpStatus.SC_OK){
				return null;
			}
			
			String response =  new String(method.getResponseBodyAsString().getBytes("UTF-8"),"UTF-8");
			// Unlike getItemList, the body is read as a single JSON object bound to ItemModel.
			ItemModel item = Y9JacksonUtil.readValue(response, ItemModel.class);
			return item;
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
	public List<ItemModel> getAllItem(String tenantId, String userId) {
		if(StringUtils.isEmpty(tenantId)||StringUtils.isEmpty(userId)){
			return null;
		}
		
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10*1024*1024);
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		HttpMethod method = new GetMethod();
		
		try {
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, userId);
			
			String url = Y9CommonApiUtil.itemAdminBaseURL+"/item/getAllItem";
			method.setPath(url);
			
			int code=client.executeMethod(method);
			if(code!=HttpStatus.SC_OK){
				return null;
			}
			
			String response =  new String(method.getResponseBodyAsString().getBytes("UTF-8"),"UTF-8");
			List<ItemModel> listMap = Y9JacksonUtil.readList(response, ItemModel.class);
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
	@SuppressWarnings("deprecation")
	@Override
	public Map<String, Object> getItemList(String tenantId, String personID, Integer page, Integer rows,String name) {
		// This overload reports missing ids and every failure as an empty map rather than null, so
		// its result can be read without a null check.
		if(StringUtils.isEmpty(tenantId)||StringUtils.isEmpty(personID) ){
			return new HashMap<String, Object>();
		}
		
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.BUFFER_WARN_TRIGGER_LIMIT, 10*1024*1024);
		client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		PostMethod method = new PostMethod();
		// A blank name, such as null or three spaces, becomes an empty string, so the name form
		// field is always present in the POST body.
		if(StringUtils.isBlank(name)) {
			name = "";
		}
		
		try {
			method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
			method.addRequestHeader(Y9CommonApiUtil.userId, personID);
			method.addParameter("name", name);
			// Paging goes in the query string and the name filter in the form body; rows 10 and
			// page 2 give /item/getItemPageList?rows=10&page=2, and a null Integer is concatenated
			// as the text null.
			String url = Y9CommonApiUtil.itemAdminBaseURL+"/item/getItemPageList?rows="+rows+"&page="+page;
			method.setPath(url);
			
			int code=client.executeMethod(method);
			// Only a 200 reply is parsed; any other status drops through to the empty map after
			// the finally block.
			if(code==HttpStatus.SC_OK){
				String response=new String(method.getResponseBodyAsString().getBytes("UTF-8"),"UTF-8");
				Map<String, Object> map = Y9JacksonUtil.readHashMap(response);
				return map;
			}
		} catch(UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch(HttpException e) {
			e.printStackTrace();
		} catch(IOException e) {
			e.printStackTrace();
		}finally{
			method.releaseConnection();
			((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
		}
		return new HashMap<String, Object>();
	}

}
