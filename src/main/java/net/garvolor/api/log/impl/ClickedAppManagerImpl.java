/*
 * Serializes a ClickedApp to JSON with the shared GarvolorUtil mapper and posts it to logBaseURL
 * plus /clickedApp/save, using the single instance from getInstance. Unlike the access-log and
 * user-online managers there is no console target, so every save makes a remote call.
 */
package net.garvolor.api.log.impl;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.log.ClickedAppManager;
import net.garvolor.model.ClickedApp;
import net.garvolor.y9.util.RemoteCallUtil;
import net.garvolor.util.GarvolorUtil;

import org.apache.commons.httpclient.NameValuePair;

public class ClickedAppManagerImpl implements ClickedAppManager {

	private ClickedAppManagerImpl(){}
	 
	public static ClickedAppManager clickedAppManager = new ClickedAppManagerImpl();
    public static ClickedAppManager getInstance(){
    	return clickedAppManager;
    }
	
	@Override
	public boolean save(ClickedApp log) {
		try {
			String clickedAppJson = GarvolorUtil.objectMapper.writeValueAsString(log);						
			String url = GarvolorUtil.logBaseURL+"/clickedApp/save";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new NameValuePair("clickedAppJson",clickedAppJson));
			Boolean ret = RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
			return ret;
		} catch (JsonProcessingException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void asyncSave(final ClickedApp log) {
		// One fresh thread per call; save's result is dropped and exceptions are only printed.
		Thread t = new Thread(){
			public void run() {
				try {
					save(log);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		t.start();
	}

}
