/*
 * Fetches one group, a group's members, a group's parent unit, or the groups matching a DN from a
 * remote JSON service. Every public method follows the same path: reject a null or blank key,
 * URL-encode it into a query string under GarvolorUtil.baseURL, send a GET on a client built for
 * that call alone, and map the body with GarvolorUtil.objectMapper into a model object or an
 * ArrayList of them. A null result stands for blank input, a non-200 status or an I/O failure, so
 * callers cannot tell these cases apart. The only state is the shared instance, so calls share no
 * connection.
 */
package net.garvolor.api.org.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.org.GroupManager;
import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.util.GarvolorUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

/**
 * 用户组相关操作
 *
 */
public class GroupManagerImpl implements GroupManager {

    /**
     * Private, so instances come only through getInstance.
     */
    private GroupManagerImpl() {
        super();
    }

    public static GroupManager groupManager = new GroupManagerImpl();

    /**
     * Returns the instance created when the class loads, so every caller gets the same object.
     */
    public static GroupManager getInstance() {
        return groupManager;
    }

    /**
     *
     * 根据组UID获取组
     *
     * @param groupUID
     * @return net.garvolor.model.Group
     */
    @Override
    public Group getGroup(String groupUID) {
        // Input that is null or only whitespace, such as "  ", returns null before any network
        // work is done.
        if (groupUID == null || groupUID.trim().equals("")) {
            return null;
        }
        // A new client is made for each call. With the no-argument constructor, HttpClient 3 uses
        // a SimpleHttpConnectionManager, and the cast in the finally block depends on that.
        HttpClient client = new HttpClient();
        // Sets the charset HttpClient falls back to when the response's Content-Type names none,
        // so getResponseBodyAsString decodes the body as UTF-8 instead of ISO-8859-1.
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        // The UID is encoded before it goes into the query string, so "a b/c" becomes "a+b%2Fc"
        // and reserved characters cannot break the parameter.
        try {
            // 字符编码
            groupUID = URLEncoder.encode(groupUID, "UTF-8");
            String url = GarvolorUtil.baseURL + "/group/get.json?groupUID=" + groupUID;
            method.setPath(url);
            // Any status other than 200, including redirects and 404, ends the call with null, and
            // the finally block still runs.
            int status = client.executeMethod(method);
            if (status != HttpStatus.SC_OK) {
                return null;
            }
            String json = new String((method.getResponseBodyAsString()).getBytes("UTF-8"), "UTF-8");
            Group group = GarvolorUtil.objectMapper.readValue(json, Group.class);
            return group;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (HttpException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every exit, including the early null returns. The method's connection is
            // released first, and then the manager is shut down so the socket of this per-call
            // client is closed and not left open.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
    }

    /**
     * 
     * 根据组UID获取组内成员
     *
     * @param groupUID
     * @return java.util.List<net.garvolor.model.Person>
     */
    @Override
    public List<Person> getPersons(String groupUID) {
        // Same guard and request steps as getGroup, sent to the group-members endpoint.
        if (groupUID == null || groupUID.trim().equals("")) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            // 字符编码
            groupUID = URLEncoder.encode(groupUID, "UTF-8");
            String url = GarvolorUtil.baseURL + "/group/getPersons.json?groupUID=" + groupUID;
            method.setPath(url);
            int status = client.executeMethod(method);
            if (status != HttpStatus.SC_OK) {
                return null;
            }
            String json = new String((method.getResponseBodyAsString()).getBytes("UTF-8"), "UTF-8");
            // The element type is built explicitly because passing List.class alone would lose
            // Person to erasure. The result is an ArrayList whose elements are Person.
            List<Person> personList = GarvolorUtil.objectMapper.readValue(json, GarvolorUtil.objectMapper
                    .getTypeFactory().constructParametricType(ArrayList.class, Person.class));
            return personList;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (HttpException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
    }

    /**
     * 
     * 根据组UID获取父级组织
     *
     * @param groupUID
     * @return net.garvolor.model.OrgUnit
     */
    @Override
    public OrgUnit getParent(String groupUID) {
        // Same steps as getGroup, but the parent is read as an OrgUnit and not as a Group.
        if (groupUID == null || groupUID.trim().equals("")) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            // 字符编码
            groupUID = URLEncoder.encode(groupUID, "UTF-8");
            String url = GarvolorUtil.baseURL + "/group/getParent.json?groupUID=" + groupUID;
            method.setPath(url);
            int status = client.executeMethod(method);
            if (status != HttpStatus.SC_OK) {
                return null;
            }
            String json = new String((method.getResponseBodyAsString()).getBytes("UTF-8"), "UTF-8");
            OrgUnit parent = GarvolorUtil.objectMapper.readValue(json, OrgUnit.class);
            return parent;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (HttpException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
    }

    /**
     * 
     * 根据DN获取组
     *
     * @param DN
     * @return java.util.List<net.garvolor.model.Group>
     */
    @Override
    public List<Group> getByDN(String DN) {
        // The DN goes through the same blank check and encoding as a UID. This matters here
        // because DN syntax uses "=" and ",": "ou=a,o=b" is sent as "ou%3Da%2Co%3Db".
        if (DN == null || DN.trim().equals("")) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            // 字符编码
            DN = URLEncoder.encode(DN, "UTF-8");
            String url = GarvolorUtil.baseURL + "/group/getByDN.json?DN=" + DN;
            method.setPath(url);
            int status = client.executeMethod(method);
            if (status != HttpStatus.SC_OK) {
                return null;
            }
            String json = new String((method.getResponseBodyAsString()).getBytes("UTF-8"), "UTF-8");
            // The JSON array is mapped to an ArrayList of Group, since more than one group may
            // match a single DN.
            List<Group> list = GarvolorUtil.objectMapper.readValue(json, GarvolorUtil.objectMapper.getTypeFactory()
                    .constructParametricType(ArrayList.class, Group.class));
            return list;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (HttpException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
    }

}
