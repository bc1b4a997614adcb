/*
 * Sends login credentials to a remote platform as HTTP form posts and turns the JSON reply into
 * either a user ID string or a whole Message. Every authenticate variant takes the same path:
 * reject blank arguments, build a new HttpClient and PostMethod, post form fields to a fixed path
 * under Y9PlatformApiUtil.baseURL, require status 200, parse the body into Message with
 * Y9JacksonUtil, and treat any status other than "success" as failure. The variants differ only in
 * endpoint suffix, field names and whether they return msg or the Message. Calls share no state
 * beyond the static instance, since each one creates and shuts down its own connection manager, so
 * they need no particular order.
 */
package net.garvolor.api.org.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import net.garvolor.api.org.AuthenticateManager;
import net.garvolor.exception.AuthenticateFailException;
import net.garvolor.model.Message;
import net.garvolor.util.Y9PlatformApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

/**
 * Single shared implementation reached through getInstance; the private constructor leaves the
 * static field as the way to obtain it.
 */
public class AuthenticateManagerImpl implements AuthenticateManager {

    /**
     * Private so other classes cannot construct their own copies and must use getInstance or the
     * static field.
     */
    private AuthenticateManagerImpl() {}

    /**
     * Created eagerly when the class loads; getInstance simply returns whatever this public,
     * non-final field currently holds.
     */
    public static AuthenticateManager authenticateManager = new AuthenticateManagerImpl();

    public static AuthenticateManager getInstance() {
        return authenticateManager;
    }

    /**
     * Posts loginName and password to /auth/authenticate and, on a "success" reply, returns the
     * reply's msg as the user ID; a non-200 code, a non-success status or an I/O or encoding error
     * becomes AuthenticateFailException.
     */
    @Override
    public String authenticate(String loginName, String password) throws AuthenticateFailException {
        // Arguments are trimmed before the emptiness test, so "   " is rejected like null or "";
        // loginName is checked first, so when both are blank the message names loginName.
        if (loginName == null || loginName.trim().equals("")) {
            throw new AuthenticateFailException("loginName cannt be empty");
        } else if (password == null || password.trim().equals("")) {
            throw new AuthenticateFailException("password cannt be empty");
        }
        // Stays null unless the reply status is "success"; every other route out of the try block
        // throws instead of returning.
        String userID = null;
        // A new client per call, not shared between calls, so each request opens its own
        // connection and the finally block can shut it down.
        HttpClient client = new HttpClient();
        // Sets the body size above which HttpClient warns about buffering a whole response to
        // 10485760 bytes (10 × 1024 × 1024), relevant because getResponseBodyAsString reads the
        // entire body into memory.
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
        // Form fields such as non-ASCII login names are encoded as UTF-8 in the request body, and
        // UTF-8 is the fallback for decoding a response that declares no charset.
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            // Target is the configured base URL plus a fixed suffix; changing the base URL
            // redirects every variant at once.
            method.setPath(Y9PlatformApiUtil.baseURL + "/auth/authenticate");

            // On a PostMethod these become url-encoded form fields in the request body, not query
            // parameters.
            method.addParameter("loginName", loginName);
            method.addParameter("password", password);
            // Blocks until the server answers and yields the HTTP status; connection and protocol
            // failures surface as HttpException or IOException, caught below.
            int code = client.executeMethod(method);
            // Only exactly 200 is accepted, so 201, 204 or a 302 redirect also fails, with the
            // code placed in the exception message.
            if (code != 200) {
                throw new AuthenticateFailException("request get the wrong response with code:" + code);
            }
            // Encoding the decoded body to UTF-8 and decoding it again with UTF-8 leaves
            // well-formed text unchanged; the real decoding happens in getResponseBodyAsString,
            // and this String constructor is what declares UnsupportedEncodingException.
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // The reply must be JSON that maps onto Message with at least a status and a msg.
            Message returnMessage = Y9JacksonUtil.readValue(response, Message.class);
            // Comparison is exact and case-sensitive, so "SUCCESS" counts as failure, and the
            // server's msg becomes the exception text.
            if (!returnMessage.getStatus().equals("success")) {
                throw new AuthenticateFailException(returnMessage.getMsg());
            } else {
                // On success msg carries the user ID rather than a human-readable message.
                userID = returnMessage.getMsg();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new AuthenticateFailException("UnsupportedEncodingException");
        } catch (HttpException e1) {
            e1.printStackTrace();
            throw new AuthenticateFailException("httpException");
        } catch (IOException e1) {
            e1.printStackTrace();
            throw new AuthenticateFailException("IOException");
        } finally {
            // Runs after success and after every throw, including the AuthenticateFailException
            // raised inside the try; the connection is released, then the per-call
            // SimpleHttpConnectionManager is shut down. The cast relies on the no-argument
            // HttpClient constructor using that manager.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return userID;
    }

    /**
     * Same flow as authenticate with an added tenantName field, posted to /auth/authenticate2;
     * returns msg as the user ID.
     */
    @Override
    public String authenticate2(String tenantName, String loginName, String password)
        throws AuthenticateFailException {
        // Checks run in order tenantName, loginName, password, and the first blank one determines
        // the message.
        if (tenantName == null || tenantName.trim().equals("")) {
            throw new AuthenticateFailException("tenantName cannt be empty");
        } else if (loginName == null || loginName.trim().equals("")) {
            throw new AuthenticateFailException("loginName cannt be empty");
        } else if (password == null || password.trim().equals("")) {
            throw new AuthenticateFailException("password cannt be empty");
        }
        String userID = null;
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            method.setPath(Y9PlatformApiUtil.baseURL + "/auth/authenticate2");

            method.addParameter("tenantName", tenantName);
            method.addParameter("loginName", loginName);
            method.addParameter("password", password);
            int code = client.executeMethod(method);
            // Unlike the other variants the body is read before the status check, so a non-200
            // reply still has its body consumed first, and a read failure here surfaces as
            // IOException rather than the status-code message.
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code != 200) {
                throw new AuthenticateFailException("request get the wrong response with code:" + code);
            }
            Message returnMessage = Y9JacksonUtil.readValue(response, Message.class);
            if (!returnMessage.getStatus().equals("success")) {
                throw new AuthenticateFailException(returnMessage.getMsg());
            } else {
                userID = returnMessage.getMsg();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new AuthenticateFailException("UnsupportedEncodingException");
        } catch (HttpException e1) {
            e1.printStackTrace();
            throw new AuthenticateFailException("httpException");
        } catch (IOException e1) {
            e1.printStackTrace();
            throw new AuthenticateFailException("IOException");
        } catch (Exception e1) {
            e1.printStackTrace();
            throw new AuthenticateFailException(e1);
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return userID;
    }

    /**
     * Posts tenant, login name and password to /auth/authenticate3 and returns the whole parsed
     * Message on success instead of only msg.
     */
    @Override
    public Message authenticate3(String tenantLoginName, String loginName, String password)
        throws AuthenticateFailException {
        if (tenantLoginName == null || tenantLoginName.trim().equals("")) {
            throw new AuthenticateFailException("tenantLoginName cannt be empty");
        } else if (loginName == null || loginName.trim().equals("")) {
            throw new AuthenticateFailException("loginName cannt be empty");
        } else if (password == null || password.trim().equals("")) {
            throw new AuthenticateFailException("password cannt be empty");
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        // This empty Message is never returned: it is replaced by the parsed reply, and every
        // non-success path throws.
        Message returnMessage = new Message();
        try {
            method.setPath(Y9PlatformApiUtil.baseURL + "/auth/authenticate3");
            // The tenantLoginName argument goes out under the field name tenantName, while
            // authenticate5 and authenticate6 send it as tenantLoginName; each name has to match
            // what its endpoint reads.
            method.addParameter("tenantName", tenantLoginName);
            method.addParameter("loginName", loginName);
            method.addParameter("password", password);
            int code = client.executeMethod(method);
            if (code != 200) {
                throw new AuthenticateFailException("request get the wrong response with code:" + code);
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            returnMessage = Y9JacksonUtil.readValue(response, Message.class);
            if (!returnMessage.getStatus().equals("success")) {
                throw new AuthenticateFailException(returnMessage.getMsg());
            } else {
                // Returning inside try still runs the finally block, so the connection is released
                // before the caller gets the Message.
                return returnMessage;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new AuthenticateFailException("UnsupportedEncodingException");
        } catch (HttpException e1) {
            e1.printStackTrace();
            throw new AuthenticateFailException("httpException");
        } catch (IOException e1) {
            e1.printStackTrace();
            throw new AuthenticateFailException("IOException");
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
    }

    /**
     * Posts only tenant and login name, with no password, to /auth/authenticate4 and returns the
     * full Message when the status is "success".
     */
    @Override
    public Message authenticate4(String tenantLoginName, String loginName) throws AuthenticateFailException {
        if (tenantLoginName == null || tenantLoginName.trim().equals("")) {
            throw new AuthenticateFailException("tenantLoginName cannt be empty");
        } else if (loginName == null || loginName.trim().equals("")) {
            throw new AuthenticateFailException("loginName cannt be empty");
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        Message returnMessage = new Message();
        try {
            method.setPath(Y9PlatformApiUtil.baseURL + "/auth/authenticate4");
            // Sent under the field name tenantName, as in authenticate3.
            method.addParameter("tenantName", tenantLoginName);
            method.addParameter("loginName", loginName);
            int code = client.executeMethod(method);
            if (code != 200) {
                throw new AuthenticateFailException("request get the wrong response with code:" + code);
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            returnMessage = Y9JacksonUtil.readValue(response, Message.class);
            if (!returnMessage.getStatus().equals("success")) {
                throw new AuthenticateFailException(returnMessage.getMsg());
            } else {
                return returnMessage;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new AuthenticateFailException("UnsupportedEncodingException");
        } catch (HttpException e1) {
            e1.printStackTrace();
            throw new AuthenticateFailException("httpException");
        } catch (IOException e1) {
            e1.printStackTrace();
            throw new AuthenticateFailException("IOException");
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
    }

    /**
     * Identifies the user by mobile number instead of login name, posting to /auth/authenticate5
     * and returning the full Message on success.
     */
    @Override
    public Message authenticate5(String tenantLoginName, String mobile, String password)
        throws AuthenticateFailException {
        if (tenantLoginName == null || tenantLoginName.trim().equals("")) {
            throw new AuthenticateFailException("tenantLoginName cannt be empty");
        } else if (mobile == null || mobile.trim().equals("")) {
            throw new AuthenticateFailException("mobile cannt be empty");
        } else if (password == null || password.trim().equals("")) {
            throw new AuthenticateFailException("password cannt be empty");
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        Message returnMessage = new Message();
        try {
            method.setPath(Y9PlatformApiUtil.baseURL + "/auth/authenticate5");
            // This endpoint receives the tenant under the field name tenantLoginName, not
            // tenantName.
            method.addParameter("tenantLoginName", tenantLoginName);
            method.addParameter("mobile", mobile);
            method.addParameter("password", password);
            int code = client.executeMethod(method);
            if (code != 200) {
                throw new AuthenticateFailException("request get the wrong response with code:" + code);
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            returnMessage = Y9JacksonUtil.readValue(response, Message.class);
            if (!returnMessage.getStatus().equals("success")) {
                throw new AuthenticateFailException(returnMessage.getMsg());
            } else {
                return returnMessage;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new AuthenticateFailException("UnsupportedEncodingException");
        } catch (HttpException e1) {
            e1.printStackTrace();
            throw new AuthenticateFailException("httpException");
        } catch (IOException e1) {
            e1.printStackTrace();
            throw new AuthenticateFailException("IOException");
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
    }

    /**
     * Adds a parentID field and posts to /auth/authenticate6; all four arguments must be
     * non-blank, checked in order tenant, login name, password, parentID.
     */
    @Override
    public Message authenticate6(String tenantLoginName, String loginName, String password, String parentID)
        throws AuthenticateFailException {
        if (tenantLoginName == null || tenantLoginName.trim().equals("")) {
            throw new AuthenticateFailException("tenantLoginName cannt be empty");
        } else if (loginName == null || loginName.trim().equals("")) {
            throw new AuthenticateFailException("loginName cannt be empty");
        } else if (password == null || password.trim().equals("")) {
            throw new AuthenticateFailException("password cannt be empty");
        } else if (parentID == null || parentID.trim().equals("")) {
            throw new AuthenticateFailException("parentID cannt be empty");
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        Message returnMessage = new Message();
        try {
            method.setPath(Y9PlatformApiUtil.baseURL + "/auth/authenticate6");
            method.addParameter("tenantLoginName", tenantLoginName);
            method.addParameter("loginName", loginName);
            method.addParameter("password", password);
            // parentID travels as a plain form field alongside the credentials; the endpoint
            // decides how it is used.
            method.addParameter("parentID", parentID);
            int code = client.executeMethod(method);
            if (code != 200) {
                throw new AuthenticateFailException("request get the wrong response with code:" + code);
            }
            String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            returnMessage = Y9JacksonUtil.readValue(response, Message.class);
            if (!returnMessage.getStatus().equals("success")) {
                throw new AuthenticateFailException(returnMessage.getMsg());
            } else {
                return returnMessage;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new AuthenticateFailException("UnsupportedEncodingException");
        } catch (HttpException e1) {
            e1.printStackTrace();
            throw new AuthenticateFailException("httpException");
        } catch (IOException e1) {
            e1.printStackTrace();
            throw new AuthenticateFailException("IOException");
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
    }

}
