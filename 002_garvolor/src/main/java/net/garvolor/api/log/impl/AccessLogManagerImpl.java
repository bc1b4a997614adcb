/*
 * Stores AccessLog records by printing them or by posting them as JSON to the remote log service,
 * through the single instance from getInstance. saveLog does the work and rereads the target
 * setting on every call; the other two methods only wrap it.
 */
package net.garvolor.api.log.impl;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.log.AccessLogManager;
import net.garvolor.model.AccessLog;
import net.garvolor.util.RemoteCallUtil;
import net.garvolor.util.GarvolorUtil;

import org.apache.commons.httpclient.NameValuePair;
import org.springframework.scheduling.annotation.Async;

public class AccessLogManagerImpl implements AccessLogManager {
	private AccessLogManagerImpl(){}
 
    
    public static AccessLogManager logManager = new AccessLogManagerImpl();
    public static AccessLogManager getInstance(){
    	return logManager;
    }
    
/**
 * 保存日志到远程服务器
 * @param log
 * @return 是否保存成功
 */
	public boolean saveLog(AccessLog log){
		try {
			
			// The console target skips JSON and HTTP and prints the record's toString;
			// GarvolorUtil also uses this value when no target is configured.
			if("console".equals(GarvolorUtil.accessLogSaveTarget)){
				System.out.println(log);
				return true;
			}
			
			String accessLogJson = GarvolorUtil.objectMapper.writeValueAsString(log);						
			String url =  GarvolorUtil.logBaseURL+"/accessLog/save";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new NameValuePair("accessLogJson",accessLogJson));
			// The JSON travels as one form parameter named accessLogJson to logBaseURL plus
			// /accessLog/save; only serialization failures become false, and exceptions from the
			// remote call reach the caller.
			Boolean ret = RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
			return ret;
		} catch (JsonProcessingException e) {
			e.printStackTrace();
			return false;
		}
    }
	
	@Async
	public void saveLogAsync(AccessLog log) {
		this.saveLog(log);
	}
    
    
    
    
    /**
     * 异步保存日志，调用者发送后立即返回，无需等待结果
     * @param log
     */
    public void asyncSaveLog(final AccessLog log){
		// A new thread per call; the boolean result is dropped and exceptions are only printed.
		Thread t = new Thread(){
			public void run() {
				try {
					saveLog(log);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		t.start();
	}
}
