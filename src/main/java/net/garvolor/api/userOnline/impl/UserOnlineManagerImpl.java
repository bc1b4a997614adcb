/*
 * Implements the contract by posting form parameters to a remote service under a configured base
 * URL, with one shared instance handed out by getInstance. No exception propagates: each remote
 * method prints the stack trace and returns a fallback value. saveAsync runs save on a fresh
 * thread.
 */
package net.garvolor.api.userOnline.impl;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.userOnline.UserOnlineManager;
import net.garvolor.model.Person;
import net.garvolor.util.Y9CommonApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;

public class UserOnlineManagerImpl implements UserOnlineManager {

    private UserOnlineManagerImpl() {
    }

    public static UserOnlineManager userOnlineManager = new UserOnlineManagerImpl();

    public static UserOnlineManager getInstance() {
        return userOnlineManager;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public boolean save(Person person) {
        try {
            // With the target set to "console" no remote call is made and the save reports
            // success.
            if ("console".equals(Y9CommonApiUtil.userOnlineSaveTarget)) {
                return true;
            }
            String jsonString = Y9JacksonUtil.writeValueAsString(person);
            String url = Y9CommonApiUtil.userOnlineBaseURL + "/save";
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("jsonString", jsonString));
            // A null reply fails unboxing at the return inside the try, so the catch turns it into
            // false.
            Boolean ret = (Boolean)RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void saveAsync(final Person person) {
        // A new thread is started per call and save's result is discarded, so the caller never
        // learns whether the save failed.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    save(person);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Long countByTenantID(String tenantID) {
        try {
            String url = Y9CommonApiUtil.userOnlineBaseURL + "/countByTenantID";
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("tenantID", tenantID));
            // Unlike save, a null reply is passed back as null; only an exception yields 0.
            Long ret = (Long)RemoteCallUtil.postCallRemoteService(url, params, Long.class);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }
}
