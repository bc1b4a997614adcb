/*
 * Saves user login records either by printing them or by posting them as JSON to a remote service.
 * Both the choice and the endpoint come from GarvolorUtil's static fields, which its static
 * initializer fills the first time GarvolorUtil is touched. saveAsync runs the same save on a new
 * thread for each call.
 */
package net.garvolor.api.userOnline.impl;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.userOnline.UserOnlineManager;
import net.garvolor.model.UserOnline;
import net.garvolor.util.RemoteCallUtil;
import net.garvolor.util.GarvolorUtil;

import org.apache.commons.httpclient.NameValuePair;

public class UserOnlineManagerImpl implements UserOnlineManager {
    private UserOnlineManagerImpl() {}

    /**
     * Created once when the class loads; getInstance always hands out this object, and the private
     * constructor keeps other code from creating more.
     */
    public static UserOnlineManager userOnlineManager = new UserOnlineManagerImpl();

    public static UserOnlineManager getInstance() {
        return userOnlineManager;
    }

    @Override
    public boolean save(UserOnline userOnline) {
        boolean ret = false;
        try {
            // When the target is "console", which is also the default when the key is unset, the
            // record is only printed and reported as saved, with no serialization and no network
            // call.
            if ("console".equals(GarvolorUtil.userOnlineSaveTarget)) {
                System.out.println(userOnline);
                return true;
            }
            String jsonString = GarvolorUtil.objectMapper.writeValueAsString(userOnline);
            String url = GarvolorUtil.userOnlineBaseURL + "/save";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("jsonString", jsonString));
            // Example: with userOnlineBaseURL "x/services/rest" the record goes to
            // "x/services/rest/save" as the form field jsonString, and the remote Boolean answer
            // becomes the result.
            ret = RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // Stays false when JSON serialization fails.
        return ret;
    }

    @Override
    public void saveAsync(final UserOnline userOnline) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The boolean result is dropped and any exception is only printed, so the
                    // caller of saveAsync never learns whether the save worked.
                    save(userOnline);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

}
