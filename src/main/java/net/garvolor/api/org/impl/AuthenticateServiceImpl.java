/*
 * Logs a user in against the remote platform by posting the credentials as form parameters and
 * reading back a JSON Message whose msg field carries the resulting id. Both methods follow the
 * same path: reject blank input, build a fresh HttpClient with a UTF-8 content charset, POST to an
 * endpoint under GarvolorUtil.baseURL, then require HTTP 200 and a status of "success". The
 * finally block releases the connection and shuts down the per-call connection manager. Failures
 * reach the caller as AuthenticateFailException rather than as a null return, and the only shared
 * state is the single instance handed out by getInstance.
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
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

/**
 * 平台
 *
 */

public class AuthenticateServiceImpl implements AuthenticateService {

    /**
     * Private so that callers go through getInstance and the one static instance below.
     */
    private AuthenticateServiceImpl() {}

    public static AuthenticateService authenticateService = new AuthenticateServiceImpl();

    public static AuthenticateService getInstance() {
        return authenticateService;
    }

    /**
     *
     * @return personId
     */
    @Override
    public String authenticate(String loginName, String password) throws AuthenticateFailException {
        // Blank-after-trim counts as empty, so "   " is rejected as well as null, and both checks
        // run before any network work.
        if (loginName == null || loginName.trim().equals("")) {
            throw new AuthenticateFailException("loginName cannt be empty");
        }
        if (password == null || password.trim().equals("")) {
            throw new AuthenticateFailException("password cannt be empty");
        }

        String userID = null;
        String url = "";
        HttpClient client = new HttpClient();
        // The UTF-8 content charset makes the form-encoded parameters, such as a non-ASCII login
        // name, go out as UTF-8.
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            url = GarvolorUtil.baseURL + "/auth/authenticate.json";
            method.setPath(url);

            method.addParameter("loginName", loginName);
            method.addParameter("password", password);
            // executeMethod sends the request and blocks until the response status is read.
            // Transport errors surface as HttpException or IOException in the catches below.
            int code = client.executeMethod(method);
            if (code != 200) {
                throw new AuthenticateFailException("request get the wrong response with code:" + code);
            }
            String jsonStr = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            Message returnMessage = GarvolorUtil.objectMapper.readValue(jsonStr, Message.class);
            // The server reports a logical failure with a status other than "success" and puts the
            // reason in msg, which becomes the exception message.
            if (!returnMessage.getStatus().equals("success")) {
                throw new AuthenticateFailException(returnMessage.getMsg());
            }
            // On success msg holds the id that is returned to the caller.
            userID = returnMessage.getMsg();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new AuthenticateFailException("UnsupportedEncodingException");
        } catch (HttpException e) {
            e.printStackTrace();
            throw new AuthenticateFailException("httpException");
        } catch (IOException e) {
            e.printStackTrace();
            throw new AuthenticateFailException("IOException");
        } finally {
            // Runs on every path, including thrown exceptions, so the connection is freed and this
            // call's own connection manager is closed. The cast holds because a no-arg HttpClient
            // uses a simple connection manager.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return userID;

    }

    /**
     * Same flow as authenticate, but it also sends tenantName as a form parameter and posts to
     * authenticate2.json. Here the body is read before the status code is checked, and a final
     * catch wraps any other exception as the cause of an AuthenticateFailException.
     */
    @Override
    public String authenticate2(String tenantName, String loginName, String password)
            throws AuthenticateFailException {

        if (tenantName == null || tenantName.trim().equals("")) {
            throw new AuthenticateFailException("tenantName cannt be empty");
        }
        if (loginName == null || loginName.trim().equals("")) {
            throw new AuthenticateFailException("loginName cannt be empty");
        }
        if (password == null || password.trim().equals("")) {
            throw new AuthenticateFailException("password cannt be empty");
        }

        String userID = null;
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            String url = GarvolorUtil.baseURL + "/auth/authenticate2.json";
            method.setPath(url);
            method.addParameter("tenantName", tenantName);
            method.addParameter("loginName", loginName);
            method.addParameter("password", password);
            int code = client.executeMethod(method);
            String jsonStr = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code != 200) {
                throw new AuthenticateFailException("request get the wrong response with code:" + code);
            }
            Message returnMessage = GarvolorUtil.objectMapper.readValue(jsonStr, Message.class);
            if (!returnMessage.getStatus().equals("success")) {
                throw new AuthenticateFailException(returnMessage.getMsg());
            }
            userID = returnMessage.getMsg();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new AuthenticateFailException("UnsupportedEncodingException");
        } catch (HttpException e) {
            e.printStackTrace();
            throw new AuthenticateFailException("httpException");
        } catch (IOException e) {
            e.printStackTrace();
            throw new AuthenticateFailException("IOException");
        } catch (Exception e) {
            e.printStackTrace();
            throw new AuthenticateFailException(e);
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return userID;

    }

}
