/*
 * Checks a login name and password against a remote HTTP endpoint and returns the user ID that the
 * server reports. authenticate rejects blank input, then POSTs both values as form parameters
 * under GarvolorUtil.baseURL. It reads the JSON reply into a Message with the shared
 * GarvolorUtil.objectMapper and returns its msg only when the status is "success". Every other
 * outcome surfaces as AuthenticateFailException. Each call builds its own HttpClient and shuts
 * that client's connection manager down before returning, so calls share no connection state.
 */
package net.garvolor.api.org.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import net.garvolor.api.org.AuthenticateService;
import net.garvolor.exception.AuthenticateFailException;
import net.garvolor.model.Message;
import net.garvolor.util.GarvolorUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class AuthenticateServiceImpl implements AuthenticateService {

    private AuthenticateServiceImpl() {
        
    }
    /**
     * Created once at class load; getInstance returns this field's current value, and the private
     * constructor prevents other instances.
     */
    public static AuthenticateService authenticateService = new AuthenticateServiceImpl();
    public static AuthenticateService getInstance(){
        return authenticateService;
    }
    @Override
    public String authenticate(String loginName, String password)
            throws AuthenticateFailException {
        // trim() makes whitespace-only input such as "  " count as empty, so it is rejected before
        // any request is sent.
        if (loginName == null || loginName.trim().equals("")) {
            throw new AuthenticateFailException("loginName cannt be empty");
        }
        if (password == null || password.trim().equals("")) {
            throw new AuthenticateFailException("password cannt be empty");
        }
        String userID = null;
        String url = GarvolorUtil.baseURL + "/auth/authenticate/";
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            // ".json" is appended after the trailing slash, giving baseURL +
            // "/auth/authenticate/.json".
            method.setPath(url + ".json");
            method.addParameter("loginName", loginName);
            method.addParameter("password", password);
            int code = client.executeMethod(method);
            if (code == 200){
                String response = new String(
                        method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                Message returnMessage = GarvolorUtil.objectMapper.readValue(response, Message.class);
                // A status other than "success" turns the server's msg into the exception message,
                // so the caller sees the server's stated reason.
                if (returnMessage.getStatus().equals("success")){
                    userID = returnMessage.getMsg();
                }
                else {
                    throw new AuthenticateFailException(returnMessage.getMsg());
                }
            }
            else{
                //request status fail
                throw new AuthenticateFailException("request get the wrong response with code:"+code);
            }
        } catch (UnsupportedEncodingException e) {
            // Encoding and transport failures are printed and rethrown as
            // AuthenticateFailException carrying only the exception type's name, so callers handle
            // one checked exception.
            e.printStackTrace();
            throw new AuthenticateFailException("UnsupportedEncodingException");
        } catch (HttpException e) {
            e.printStackTrace();
            throw new AuthenticateFailException("httpException");
        } catch (IOException e) {
            e.printStackTrace();
            throw new AuthenticateFailException("IOException");
        }
        finally{
            // Runs on success and on every failure. It releases the connection and then shuts down
            // this call's connection manager. The cast relies on a new HttpClient using a
            // SimpleHttpConnectionManager by default.
            method.releaseConnection();
            SimpleHttpConnectionManager m = 
                    (SimpleHttpConnectionManager) client.getHttpConnectionManager();
            m.shutdown();
        }
        return userID;
    }

}
