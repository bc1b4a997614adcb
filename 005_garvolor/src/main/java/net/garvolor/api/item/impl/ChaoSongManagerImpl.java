/*
 * Wraps the chaoSong endpoints of the remote item-admin service. Every method builds its own
 * HttpClient and sends one GET to Y9CommonApiUtil.itemAdminBaseURL plus a chaoSong path, with the
 * tenant and user passed as request headers. It then turns the reply into the return value: list,
 * save and count calls parse the JSON body into a Map or an Integer, detail and history copy every
 * top-level key into the caller's Spring Model, and changeStatus ignores the body. Checked
 * exceptions are all caught, so a non-200 status or an I/O error gives null, 0 or a plain return.
 * The class holds no instance state, so concurrent callers share the one instance while each call
 * opens and closes its own connection.
 */
package net.garvolor.api.item.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import net.garvolor.api.item.ChaoSongManager;
import net.garvolor.util.Y9CommonApiUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.lang3.StringUtils;
import org.springframework.ui.Model;

/**
 * 抄送件
* @ClassName: ChaoSongManagerImpl
 */
public class ChaoSongManagerImpl implements ChaoSongManager{

	/**
	 * Private, so outside code reaches the object through getInstance or the static field rather
	 * than building its own.
	 */
	private ChaoSongManagerImpl() {
		
	}
	
	/**
	 * Built eagerly when the class loads; getInstance hands back whatever this field currently
	 * holds.
	 */
	public static ChaoSongManager chaoSongManager = new ChaoSongManagerImpl();
	
	public static ChaoSongManager getInstance() {
		return chaoSongManager;
	}
	
	@Override
	public Map<String, Object> listTodo(String tenantId, String userId, int rows, int page) {
		// A client created per call with the default SimpleHttpConnectionManager, which is why the
		// finally block can cast to that type and shut it down once the request is over.
		HttpClient client = new HttpClient();
        HttpMethod method = null;
        // Set at client level so the charset applies to the request built below.
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

        // Assigned before the try so the finally block always has a non-null method to release,
        // whichever path leaves the try.
        method = new GetMethod();
        try {
    		// Tenant and user travel as headers whose names come from Y9CommonApiUtil, not as
    		// query parameters.
    		method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
        	method.addRequestHeader(Y9CommonApiUtil.userId, userId);
        	
        	String url = Y9CommonApiUtil.itemAdminBaseURL + "/chaoSong/list/todo?rows="+rows+"&page="+page;
        	
            method.setPath(url);
            
            // Blocks until the server answers; protocol or network failures surface as
            // HttpException or IOException and land in the catches below.
            int code = client.executeMethod(method);
            // Any status other than 200 returns null without reading the body, and the finally
            // block still frees the connection.
            if (code != HttpStatus.SC_OK) {
                return null;
            }

            // The body is decoded by HttpClient, then encoded to UTF-8 bytes and decoded back as
            // UTF-8 before it is parsed.
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
			// A JSON object becomes a Map; the cast is unchecked, so each value is whatever type
			// the mapper produced for that JSON value.
			@SuppressWarnings("unchecked")
			Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class); 
            return map;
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

	/**
	 * Same request flow as listTodo, against /chaoSong/list/done; returns the parsed map, or null
	 * on a non-200 status or I/O failure.
	 */
	@Override
	public Map<String, Object> listDone(String tenantId, String userId, int rows, int page) {
		HttpClient client = new HttpClient();
        HttpMethod method = null;
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

        method = new GetMethod();
        try {
    		method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
        	method.addRequestHeader(Y9CommonApiUtil.userId, userId);
        	
        	String url = Y9CommonApiUtil.itemAdminBaseURL + "/chaoSong/list/done?rows="+rows+"&page="+page;
        	
            method.setPath(url);
            
            int code = client.executeMethod(method);
            if (code != HttpStatus.SC_OK) {
                return null;
            }

            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
			@SuppressWarnings("unchecked")
			Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class); 
            return map;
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

	/**
	 * Sends the ids as one comma-joined query value and ignores the response body. Success,
	 * non-200 and caught I/O errors all return normally with no value.
	 */
	@Override
	public void changeStatus(String tenantId, String userId, String[] ids) {
		HttpClient client = new HttpClient();
        HttpMethod method = null;
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

        method = new GetMethod();
        try {
    		method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
        	method.addRequestHeader(Y9CommonApiUtil.userId, userId);
        	
        	String url = Y9CommonApiUtil.itemAdminBaseURL + "/chaoSong/changeStatus?ids=";
        	// Joins ids with commas and adds no separator after the last one, so {"a","b","c"}
        	// gives ids=a,b,c and an empty array leaves ids= with no value. Each id is appended as
        	// given. A null array throws NullPointerException here; it is not caught, but the
        	// finally block still runs.
        	for (int i = 0; i < ids.length; i++) {
				url += ids[i];
				if(i != ids.length -1){
					url += ",";
				}
			}
        	
            method.setPath(url);
            
            int code = client.executeMethod(method);
            if (code != HttpStatus.SC_OK) {
                return;
            }
        } catch (UnsupportedEncodingException e) {
        	e.printStackTrace();
        	return;
        } catch (HttpException e1) {
        	e1.printStackTrace();
        	return;
        } catch (IOException e1) {
        	e1.printStackTrace();
        	return;
         
     	} finally {
            // 释放连接
            method.releaseConnection();
            ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
        }
	}

	/**
	 * Copies every top-level key of the returned JSON object into the given model and returns that
	 * same model. An attribute with the same name is overwritten. On a non-200 status or a caught
	 * exception it returns null instead of the model.
	 */
	@Override
	public Model detail(String tenantId, String userId, String id, String processInstanceId, Integer status, Model model) {
		HttpClient client = new HttpClient();
        HttpMethod method = null;
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

        method = new GetMethod();
        try {
    		method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
        	method.addRequestHeader(Y9CommonApiUtil.userId, userId);
        	
        	// status is an Integer, so a null status is concatenated as the text null; id and
        	// processInstanceId are appended as given.
        	String url = Y9CommonApiUtil.itemAdminBaseURL + "/chaoSong/detail?id="+id+"&processInstanceId="+processInstanceId+"&status="+status;
        	
            method.setPath(url);
            
            int code = client.executeMethod(method);
            if (code != HttpStatus.SC_OK) {
                return null;
            }

            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
			@SuppressWarnings("unchecked")
			Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class); 
			// Each key's value is added, so the model ends up holding the server's top-level
			// fields alongside anything it already had.
			Set<String> list = map.keySet();
			for (String key : list) {
				model.addAttribute(key, map.get(key));
			}
			
            return model;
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

	/**
	 * Returns the server's JSON object as a map, or null on failure.
	 */
	@Override
	public Map<String, Object> save(String tenantId, String userId, String processInstanceId, String taskId, String users, String userCut) {
		HttpClient client = new HttpClient();
        HttpMethod method = null;
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

        method = new GetMethod();
        try {
    		method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
        	method.addRequestHeader(Y9CommonApiUtil.userId, userId);
        	
        	// users and userCut are URL-encoded in UTF-8 so separators, spaces and non-ASCII text
        	// survive the query; for example users u1,u2 is sent as u1%2Cu2. processInstanceId and
        	// taskId are appended as given.
        	String url = Y9CommonApiUtil.itemAdminBaseURL + "/chaoSong/save?processInstanceId="+processInstanceId+"&taskId="+taskId+"&users="+URLEncoder.encode(users,"utf-8")+"&userCut="+URLEncoder.encode(userCut,"utf-8");
        	
            method.setPath(url);
            
            int code = client.executeMethod(method);
            if (code != HttpStatus.SC_OK) {
                return null;
            }
 
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
			@SuppressWarnings("unchecked")
			Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class); 
            return map;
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

	/**
	 * Same model-filling flow as detail, keyed only by taskId: each top-level key of the reply
	 * becomes a model attribute, and failure returns null.
	 */
	@Override
	public Model history(String tenantId, String userId, String taskId, Model model) {
		HttpClient client = new HttpClient();
        HttpMethod method = null;
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");

        method = new GetMethod();
        try {
    		method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
        	method.addRequestHeader(Y9CommonApiUtil.userId, userId);
        	
        	String url = Y9CommonApiUtil.itemAdminBaseURL + "/chaoSong/history?taskId="+taskId;

            method.setPath(url);
            
            int code = client.executeMethod(method);
            if (code != HttpStatus.SC_OK) {
                return null;
            }

            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
			@SuppressWarnings("unchecked")
			Map<String, Object> map = Y9CommonApiUtil.objectMapper.readValue(response, Map.class); 
			Set<String> list = map.keySet();
			for (String key : list) {
				model.addAttribute(key, map.get(key));
			}
			
            return model;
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

	/**
	 * Returns 0 without any request when tenantId or userId is null or empty. It also returns 0 on
	 * a non-200 status or a caught exception, so 0 does not tell an empty count from a failed
	 * call.
	 */
	@Override
	public int getTodoCount(String tenantId, String userId) {
		if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId)) {
			HttpClient client = new HttpClient();
	        HttpMethod method = null;
	        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
	
	        method = new GetMethod();
	        try {
	    		method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
	        	method.addRequestHeader(Y9CommonApiUtil.userId, userId);
	        	
	        	String url = Y9CommonApiUtil.itemAdminBaseURL + "/chaoSong/getTodoCount";
	        	
	            method.setPath(url);
	            
	            int code = client.executeMethod(method);
	            if (code != HttpStatus.SC_OK) {
	                return 0;
	            }
	
	            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				// The body must parse as a JSON number; the Integer result is unboxed into count.
				int count = Y9CommonApiUtil.objectMapper.readValue(response, Integer.class); 
				
	            return count;
	        } catch (UnsupportedEncodingException e) {
	        	e.printStackTrace();
	        	return 0;
	        } catch (HttpException e1) {
	        	e1.printStackTrace();
	        	return 0;
	        } catch (IOException e1) {
	        	e1.printStackTrace();
	        	return 0;
	         
	     	} finally {
	            // 释放连接
	            method.releaseConnection();
	            ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
	        }
		}
		
		
		return 0;
	}

	/**
	 * Mirrors getTodoCount against /chaoSong/getDoneCount, with the same 0 result for missing ids,
	 * a non-200 status or a caught exception.
	 */
	@Override
	public int getDoneCount(String tenantId, String userId) {
		if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(userId)) {
			HttpClient client = new HttpClient();
	        HttpMethod method = null;
	        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
	
	        method = new GetMethod();
	        try {
	    		method.addRequestHeader(Y9CommonApiUtil.tenantId, tenantId);
	        	method.addRequestHeader(Y9CommonApiUtil.userId, userId);
	        	
	        	String url = Y9CommonApiUtil.itemAdminBaseURL + "/chaoSong/getDoneCount";
	        	
	            method.setPath(url);
	            
	            int code = client.executeMethod(method);
	            if (code != HttpStatus.SC_OK) {
	                return 0;
	            }
	
	            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
				int count = Y9CommonApiUtil.objectMapper.readValue(response, Integer.class); 
				
	            return count;
	        } catch (UnsupportedEncodingException e) {
	        	e.printStackTrace();
	        	return 0;
	        } catch (HttpException e1) {
	        	e1.printStackTrace();
	        	return 0;
	        } catch (IOException e1) {
	        	e1.printStackTrace();
	        	return 0;
	         
	     	} finally {
	            // 释放连接
	            method.releaseConnection();
	            ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
	        }
		}
		return 0;
	}
}
