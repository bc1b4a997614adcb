/*
 * Fetches one CooperationFormModel record by id from the item-admin service. It uses a fresh
 * HttpClient per call, sends tenant and user as headers, and binds the JSON reply onto the model
 * class. A missing argument, a non-200 status or a caught exception yields null.
 */
package net.garvolor.api.item.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import net.garvolor.api.item.CooperationFormManager;
import net.garvolor.model.itemAdmin.CooperationFormModel;
import net.garvolor.util.Y9CommonApiUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.lang3.StringUtils;

/**
 * Holds no instance state; getInstance returns the eagerly built static instance, and the public
 * default constructor also allows others.
 */
public class CooperationFormManagerImpl implements CooperationFormManager{

	public static CooperationFormManager cooperationFormManager = new CooperationFormManagerImpl();

	public static CooperationFormManager getInstance() {
		return cooperationFormManager;
	}

	@Override
	public CooperationFormModel findById(String tenantId, String userId, String id) {
		// tenantId, userId and id must all be non-null and non-empty; otherwise the method skips
		// the request and returns null.
		if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(id)) {
			HttpClient client = new HttpClient();
	        HttpMethod method = null;
	        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
	
	        method = new GetMethod();
	        try {
	    		method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
	        	method.addRequestHeader(Y9CommonApiUtil.userId, userId);
	        	
	        	// id is appended without encoding.
	        	String url = Y9CommonApiUtil.itemAdminBaseURL + "/cooperationForm/findById?id="+id;
	        	
	            method.setPath(url);
	            
	            int code = client.executeMethod(method);
	            if (code != HttpStatus.SC_OK) {
	                return null;
	            }
	
	            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				// Binds the JSON object onto CooperationFormModel; a body that cannot be bound
				// raises an exception handled below, giving null.
				CooperationFormModel cooperationFormModel = Y9CommonApiUtil.objectMapper.readValue(response, CooperationFormModel.class);
				
	            return cooperationFormModel;
	        } catch (UnsupportedEncodingException e) {
	        	e.printStackTrace();
	        	return null;
	        } catch (HttpException e1) {
	        	e1.printStackTrace();
	        	return null;
	        } catch (IOException e1) {
	        	e1.printStackTrace();
	        	return null;
	         
	     	} finally {
	            // 释放连接
	            method.releaseConnection();
	            ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
	        }
		}		
		return null;
	}

}
