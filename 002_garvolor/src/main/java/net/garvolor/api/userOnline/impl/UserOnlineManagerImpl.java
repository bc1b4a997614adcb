/*
 * Same flow as the access-log manager, applied to a User's online state: save prints the user or
 * posts it as JSON, and saveAsync and asyncSave wrap it. The target comes from
 * GarvolorUtil.userOnlineSaveTarget on every call.
 */
package net.garvolor.api.userOnline.impl;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.userOnline.UserOnlineManager;
import net.garvolor.model.User;
import net.garvolor.util.RemoteCallUtil;
import net.garvolor.util.GarvolorUtil;

import org.apache.commons.httpclient.NameValuePair;
import org.springframework.scheduling.annotation.Async;

public class UserOnlineManagerImpl implements UserOnlineManager {
	private UserOnlineManagerImpl(){}
 
    
    public static UserOnlineManager userOnlineManager = new UserOnlineManagerImpl();
    public static UserOnlineManager getInstance(){
    	return userOnlineManager;
    }
    
/**
 * 保存用户在线状态到远程服务器
 * @param user
 * @return 是否保存成功
 */
	public boolean save(User user){
		try {
			
			if("console".equals(GarvolorUtil.userOnlineSaveTarget)){
				System.out.println(user);
				return true;
			}
			
			String jsonString = GarvolorUtil.objectMapper.writeValueAsString(user);						
			// userOnlineBaseURL already ends in /services/rest, so the request goes to that base
			// plus /save, carrying the JSON in the jsonString parameter.
			String url =  GarvolorUtil.userOnlineBaseURL+"/save";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new NameValuePair("jsonString",jsonString));
			Boolean ret = RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
			return ret;
		} catch (JsonProcessingException e) {
			e.printStackTrace();
			return false;
		}
    }
	
	/**
	 * Spring hands this to an executor only when it is called through a Spring proxy; otherwise it
	 * is a plain synchronous save whose result is dropped.
	 */
	@Async
	public void saveAsync(User user) {
		this.save(user);
	}
    
    
    
    
    /**
     * 异步保存用户在线状态，调用者发送后立即返回，无需等待结果
     * @param user
     */
    public void asyncSave(final User user){
		// Each call starts its own thread, so several saves may finish in any order.
		Thread t = new Thread(){
			public void run() {
				try {
					save(user);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		t.start();
	}
}
