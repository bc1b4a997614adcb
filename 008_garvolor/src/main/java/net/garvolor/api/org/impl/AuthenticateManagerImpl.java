/*
 * Sends login credentials as HTTP POST form fields to endpoints under Y9PlatformApiUtil.baseURL,
 * using Apache Commons HttpClient 3.x, with one endpoint per method. Each method first rejects
 * null or blank inputs. It then builds a fresh HttpClient and PostMethod for that single call. On
 * status 200 it parses the JSON body into a Message, and any status other than "success" is turned
 * into an AuthenticateFailException carrying the server's msg. authenticate and authenticate2
 * return only the msg as the user ID; the other methods return the whole Message.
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

/**
 * Shared through getInstance(); the instance holds no fields, and every method builds and tears
 * down its own client, so calls share only the static base URL.
 */
public class AuthenticateManagerImpl implements AuthenticateManager {

    /**
     * private constructor, use getInstance()
     */
    private AuthenticateManagerImpl() {
    }

    /**
     * the singleton instance
     */
    public static AuthenticateManager authenticateManager = new AuthenticateManagerImpl();

    /**
     * returns the singleton instance.
     *
     * @return AuthenticateManager the shared AuthenticateManager object
     */
    public static AuthenticateManager getInstance() {
        return authenticateManager;
    }

    /**
     * Posts loginName and password to /auth/authenticate and returns the msg field of a successful
     * reply as the user ID; every failure, local or remote, reaches the caller as
     * AuthenticateFailException.
     */
    @Override
    public String authenticate(String loginName, String password) throws AuthenticateFailException {
        // The null test comes first so trim() is never called on null; trim() makes
        // whitespace-only input such as "   " count as empty, but the untrimmed value is what gets
        // sent.
        if ((loginName == null) || loginName.trim().equals("")) {
            throw new AuthenticateFailException("loginName cannt be empty");
        }
        // The else branch is reached only when all three checks pass; the earlier ifs throw
        // instead of falling through.
        if ((password == null) || password.trim().equals("")) {
            throw new AuthenticateFailException("password cannt be empty");
        } else {
            String userID = null;
            HttpClient client = new HttpClient();
            // 10485760 bytes is 10 MiB; HttpClient logs a warning when a buffered response body,
            // as read by getResponseBodyAsString, grows past this size.
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            // Sets the charset used to encode the form parameters in the request body, so
            // non-ASCII login names and passwords go out as UTF-8.
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            PostMethod method = new PostMethod();
            try {
                // The endpoint path is appended directly to the configured base URL, so a base URL
                // ending in a slash would yield a double slash.
                String url = Y9PlatformApiUtil.baseURL + "/auth/authenticate";
                method.setPath(url);
                // Parameters added to a PostMethod are sent as an
                // application/x-www-form-urlencoded body, not in the query string.
                method.addParameter("loginName", loginName);
                method.addParameter("password", password);
                // Blocks until the status line is read; transport failures surface as
                // HttpException or IOException and are mapped by the catch blocks below.
                int code = client.executeMethod(method);
                if (code == 200) {
                    // getResponseBodyAsString decodes the body using the response's declared
                    // charset, and the text is then mapped by Y9JacksonUtil onto Message.
                    String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                    Message returnMessage = (Message) Y9JacksonUtil.readValue(response, Message.class);
                    // Only the literal status "success" is accepted; for example, a reply with
                    // status "fail" and msg "bad password" throws with the message "bad password".
                    if (!returnMessage.getStatus().equals("success")) {
                        throw new AuthenticateFailException(returnMessage.getMsg());
                    } else {
                        // On success the server puts the user ID in msg, not in a separate field.
                        userID = returnMessage.getMsg();
                    }
                } else {
                    // Any code other than 200, redirects included, is a failure; a 404 yields
                    // "request get the wrong response with code:404".
                    throw new AuthenticateFailException("request get the wrong response with code:" + code);
                }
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
                // Runs on success and on every throw: the connection is released back to its
                // manager, and then that per-call manager is shut down. The default HttpClient
                // constructor supplies a SimpleHttpConnectionManager, which is what makes the cast
                // hold.
                method.releaseConnection();
                ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
            }
            // Reached only when the reply was 200 with status "success", since every other path
            // throws.
            return userID;
        }
    }

    /**
     * Same flow as authenticate, but it also requires and sends tenantName and posts to
     * /auth/authenticate2.
     */
    @Override
    public String authenticate2(String tenantName, String loginName, String password)
            throws AuthenticateFailException {
        // Checks run in order, so when several inputs are blank the message names the first one:
        // tenantName, then loginName, then password.
        if ((tenantName == null) || tenantName.trim().equals("")) {
            throw new AuthenticateFailException("tenantName cannt be empty");
        }
        if ((loginName == null) || loginName.trim().equals("")) {
            throw new AuthenticateFailException("loginName cannt be empty");
        }
        if ((password == null) || password.trim().equals("")) {
            throw new AuthenticateFailException("password cannt be empty");
        } else {
            String userID = null;
            HttpClient client = new HttpClient();
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            PostMethod method = new PostMethod();
            try {
                String url = Y9PlatformApiUtil.baseURL + "/auth/authenticate2";
                method.setPath(url);
                method.addParameter("tenantName", tenantName);
                method.addParameter("loginName", loginName);
                method.addParameter("password", password);

                int code = client.executeMethod(method);
                // Unlike the other methods, the body is read before the status check, so it is
                // buffered even for non-200 replies, where it is then discarded.
                String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                if (code == 200) {
                    Message returnMessage = (Message) Y9JacksonUtil.readValue(response, Message.class);
                    if (!returnMessage.getStatus().equals("success")) {
                        throw new AuthenticateFailException(returnMessage.getMsg());
                    } else {
                        userID = returnMessage.getMsg();
                    }
                } else {
                    throw new AuthenticateFailException("request get the wrong response with code:" + code);
                }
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
                ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
            }
            return userID;
        }
    }

    /**
     * Posts tenantLoginName, loginName and password to /auth/authenticate3 and returns the full
     * parsed Message rather than just its msg.
     */
    @Override
    public Message authenticate3(String tenantLoginName, String loginName, String password)
            throws AuthenticateFailException {
        if ((tenantLoginName == null) || tenantLoginName.trim().equals("")) {
            throw new AuthenticateFailException("tenantLoginName cannt be empty");
        }
        if ((loginName == null) || loginName.trim().equals("")) {
            throw new AuthenticateFailException("loginName cannt be empty");
        }
        if ((password == null) || password.trim().equals("")) {
            throw new AuthenticateFailException("password cannt be empty");
        } else {
            HttpClient client = new HttpClient();
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            PostMethod method = new PostMethod();
            // This default is replaced on the success path; every path that leaves it untouched
            // throws instead, so callers never receive this empty Message.
            Message returnMessage = new Message();
            try {
                String url = Y9PlatformApiUtil.baseURL + "/auth/authenticate3";
                method.setPath(url);
                method.addParameter("tenantLoginName", tenantLoginName);
                method.addParameter("loginName", loginName);
                method.addParameter("password", password);

                int code = client.executeMethod(method);

                if (code == 200) {
                    String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                    // The parsed Message keeps whatever other fields the JSON carries, and all of
                    // them are handed back to the caller.
                    returnMessage = (Message) Y9JacksonUtil.readValue(response, Message.class);
                    if (!returnMessage.getStatus().equals("success")) {
                        throw new AuthenticateFailException(returnMessage.getMsg());
                    }
                } else {
                    throw new AuthenticateFailException("request get the wrong response with code:" + code);
                }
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
                method.releaseConnection();
                ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
            }
            // Returned only after a 200 reply with status "success", so callers can read msg and
            // the other fields without rechecking status.
            return returnMessage;
        }
    }

    /**
     * Like authenticate3 but with no password: only tenantLoginName and loginName are validated
     * and sent, to /auth/authenticate4.
     */
    @Override
    public Message authenticate4(String tenantLoginName, String loginName) throws AuthenticateFailException {
        if ((tenantLoginName == null) || tenantLoginName.trim().equals("")) {
            throw new AuthenticateFailException("tenantLoginName cannt be empty");
        }
        // Only two checks here, so the else branch holds the whole request, reached once both
        // names are non-blank.
        if ((loginName == null) || loginName.trim().equals("")) {
            throw new AuthenticateFailException("loginName cannt be empty");
        } else {
            HttpClient client = new HttpClient();
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            PostMethod method = new PostMethod();
            Message returnMessage = new Message();
            try {
                String url = Y9PlatformApiUtil.baseURL + "/auth/authenticate4";
                method.setPath(url);
                method.addParameter("tenantLoginName", tenantLoginName);
                method.addParameter("loginName", loginName);

                int code = client.executeMethod(method);

                if (code == 200) {
                    String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                    // On success the full Message is kept and returned; a non-success status
                    // throws with the server's msg as in the other methods.
                    returnMessage = (Message) Y9JacksonUtil.readValue(response, Message.class);
                    if (!returnMessage.getStatus().equals("success")) {
                        throw new AuthenticateFailException(returnMessage.getMsg());
                    }
                } else {
                    throw new AuthenticateFailException("request get the wrong response with code:" + code);
                }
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
                method.releaseConnection();
                ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
            }
            // As in authenticate3, the caller gets the parsed reply, never the empty default.
            return returnMessage;
        }
    }

    /**
     * Identifies the user by mobile instead of loginName; tenantLoginName, mobile and password are
     * sent to /auth/authenticate5.
     */
    @Override
    public Message authenticate5(String tenantLoginName, String mobile, String password)
            throws AuthenticateFailException {
        if ((tenantLoginName == null) || tenantLoginName.trim().equals("")) {
            throw new AuthenticateFailException("tenantLoginName cannt be empty");
        }
        // A blank or null mobile is rejected here, after tenantLoginName is checked and before
        // password.
        if ((mobile == null) || mobile.trim().equals("")) {
            throw new AuthenticateFailException("mobile cannt be empty");
        }
        if ((password == null) || password.trim().equals("")) {
            throw new AuthenticateFailException("password cannt be empty");
        } else {
            HttpClient client = new HttpClient();
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            PostMethod method = new PostMethod();
            Message returnMessage = new Message();
            try {
                String url = Y9PlatformApiUtil.baseURL + "/auth/authenticate5";
                method.setPath(url);
                method.addParameter("tenantLoginName", tenantLoginName);
                // The form field is named "mobile", matching the parameter name, in place of the
                // "loginName" field used by the other endpoints.
                method.addParameter("mobile", mobile);
                method.addParameter("password", password);

                int code = client.executeMethod(method);

                if (code == 200) {
                    String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                    returnMessage = (Message) Y9JacksonUtil.readValue(response, Message.class);
                    if (!returnMessage.getStatus().equals("success")) {
                        throw new AuthenticateFailException(returnMessage.getMsg());
                    }
                } else {
                    throw new AuthenticateFailException("request get the wrong response with code:" + code);
                }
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
                method.releaseConnection();
                ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
            }
            // Reached only after a 200 reply with status "success"; the full Message is handed
            // back.
            return returnMessage;
        }
    }

    /**
     * Adds a fourth required input, parentID, to the authenticate3 set and posts all four to
     * /auth/authenticate6.
     */
    @Override
    public Message authenticate6(String tenantLoginName, String loginName, String password, String parentID)
            throws AuthenticateFailException {
        if ((tenantLoginName == null) || tenantLoginName.trim().equals("")) {
            throw new AuthenticateFailException("tenantLoginName cannt be empty");
        }
        if ((loginName == null) || loginName.trim().equals("")) {
            throw new AuthenticateFailException("loginName cannt be empty");
        }
        if ((password == null) || password.trim().equals("")) {
            throw new AuthenticateFailException("password cannt be empty");
        }
        // parentID is checked last, so a blank parentID is reported only when the three
        // credentials are all present.
        if ((parentID == null) || parentID.trim().equals("")) {
            throw new AuthenticateFailException("parentID cannt be empty");
        } else {
            HttpClient client = new HttpClient();
            client.getParams().setParameter("http.method.response.buffer.warnlimit", 10485760);
            client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            PostMethod method = new PostMethod();
            Message returnMessage = new Message();
            try {
                String url = Y9PlatformApiUtil.baseURL + "/auth/authenticate6";
                method.setPath(url);
                method.addParameter("tenantLoginName", tenantLoginName);
                method.addParameter("loginName", loginName);
                method.addParameter("password", password);
                // parentID travels as an ordinary form field alongside the credentials.
                method.addParameter("parentID", parentID);

                int code = client.executeMethod(method);

                if (code == 200) {
                    String response = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                    returnMessage = (Message) Y9JacksonUtil.readValue(response, Message.class);
                    if (!returnMessage.getStatus().equals("success")) {
                        throw new AuthenticateFailException(returnMessage.getMsg());
                    }
                } else {
                    throw new AuthenticateFailException("request get the wrong response with code:" + code);
                }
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
                // As in each method, release then shutdown, so no socket outlives the call whether
                // it succeeded or threw.
                method.releaseConnection();
                ((SimpleHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
            }
            return returnMessage;
        }
    }
}
