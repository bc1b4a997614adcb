/*
 * Client for the remote group service. Each method turns its arguments into a request under
 * GarvolorUtil.baseURL and maps the JSON body, with the shared GarvolorUtil.objectMapper, into a
 * Group, an OrgUnit, a list or a boolean. Lookups, membership changes and delete use GET with
 * URL-encoded query parameters, while create and update POST the group as JSON in a form field.
 * Every call builds its own HttpClient and shuts that client's connection manager down in finally,
 * so no connection state is shared between calls. Missing input, non-200 answers and caught I/O or
 * encoding errors become null or false instead of exceptions.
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
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.lang3.StringUtils;

/**
 * 平台
 *
 */
public class GroupManagerImpl implements GroupManager {

    /**
     * Private so the only instance is the static one returned by getInstance.
     */
    private GroupManagerImpl() {}

    public static GroupManager groupManager = new GroupManagerImpl();

    public static GroupManager getInstance() {
        return groupManager;
    }

    /**
     * 根据组UID得到组
     */
    @Override
    public Group getGroup(String tenantId, String groupUID) {
        // A blank UID returns null without a request. Null therefore means missing input, a
        // non-200 answer or a caught error, and callers can't tell these apart.
        if (groupUID == null || groupUID.trim().equals("")) {
            return null;
        }
        String url = "";
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            // Parameters are URL-encoded before being joined into the query string, so "a b&c"
            // becomes "a+b%26c" and the ampersand can't split the parameter. A null tenantId is
            // left null, and string concatenation writes it as the text null.
            tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
            groupUID = URLEncoder.encode(groupUID, "UTF-8");
            url = GarvolorUtil.baseURL + "/group/get.json?tenantId=" + tenantId + "&groupUID=" + groupUID;
            // setPath receives the full URL including the query string.
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code != 200) {
                return null;
            }
            String jsonStr = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // Maps the JSON object straight to Group. Malformed JSON raises an IOException subtype
            // from the mapper, which ends in the null return below.
            Group group = (Group)GarvolorUtil.objectMapper.readValue(jsonStr, Group.class);
            return group;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early returns, so the connection is released and
            // this call's connection manager closed.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        // Reached only after one of the catches above has printed its exception.
        return null;
    }

    /**
     * 按条件查询组
     */
    @Override
    public List<Group> search(String tenantId, String whereClause) {
        // whereClause is required. It is sent as a single URL-encoded query parameter and
        // interpreted by the server.
        if (whereClause == null || whereClause.trim().equals("")) {
            return null;
        }

        HttpClient client = new HttpClient();
        HttpMethod method = new GetMethod();
        try {
            tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
            whereClause = URLEncoder.encode(whereClause, "UTF-8");
            String url = GarvolorUtil.baseURL + "/group/search.json?tenantId=" + tenantId + "&whereClause=" + whereClause;
            // The charset is set after encoding but still before executeMethod, which is where it
            // is applied.
            client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
            method.setPath(url);
            int code = client.executeMethod(method);
            // Unlike getGroup, the body is read before the status check, so a non-200 response is
            // fully read before null is returned.
            String jsonStr = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code != 200) {
                return null;
            }
            // Building a collection type makes Jackson produce an ArrayList with Group elements.
            // Otherwise it would build a list of maps, which the unchecked cast alone would not
            // catch.
            List<Group> groupList = (List<Group>)GarvolorUtil.objectMapper.readValue(jsonStr,
                GarvolorUtil.objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, Group.class));
            return groupList;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return null;
    }

    /**
     * 得到组下的人员
     */
    @Override
    public List<Person> getPersons(String tenantId, String groupUID) {
        // A blank groupUID returns null without a request, as in getGroup.
        if (groupUID == null || groupUID.trim().equals("")) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
            groupUID = URLEncoder.encode(groupUID, "UTF-8");
            String url = GarvolorUtil.baseURL + "/group/getPersons.json?tenantId=" + tenantId + "&groupUID=" + groupUID;
            method.setPath(url);
            int code = client.executeMethod(method);
            String jsonStr = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code != 200) {
                return null;
            }

            // Same collection mapping as search, with Person elements.
            List<Person> personList =
                (List<Person>)GarvolorUtil.objectMapper.readValue(jsonStr, GarvolorUtil.objectMapper.getTypeFactory()
                    .constructCollectionType(ArrayList.class, Person.class));
            return personList;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return null;
    }

    /**
     * 得到组的父节点
     */
    @Override
    public OrgUnit getParent(String tenantId, String groupUID) {
        if (groupUID == null || groupUID.trim().equals("")) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
            groupUID = URLEncoder.encode(groupUID, "UTF-8");
            String url =
                GarvolorUtil.baseURL + "/group/getParent.json?tenantId=" + tenantId + "&groupUID=" + groupUID;
            method.setPath(url);
            int code = client.executeMethod(method);
            String jsonStr = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            if (code != 200) {
                return null;
            }

            // The parent is deserialized as OrgUnit rather than Group.
            OrgUnit parent = (OrgUnit)GarvolorUtil.objectMapper.readValue(jsonStr, OrgUnit.class);
            return parent;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return null;
    }

    /**
     * Looks up groups by the DN parameter and returns a list, because the answer is mapped to a
     * collection. The status is checked before the body is read, as in getGroup.
     */
    @Override
    public List<Group> getByDN(String tenantId, String DN) {
        if (DN == null || DN.trim().equals("")) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
            DN = URLEncoder.encode(DN, "UTF-8");
            String url = GarvolorUtil.baseURL + "/group/getByDN.json?tenantId=" + tenantId + "&DN=" + DN;
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code != 200) {
                return null;
            }
            String jsonStr = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            List<Group> list =
                (List<Group>)GarvolorUtil.objectMapper.readValue(jsonStr, GarvolorUtil.objectMapper.getTypeFactory()
                    .constructCollectionType(ArrayList.class, Group.class));
            return list;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return null;
    }

    /**
     * 删除组
     */
    @Override
    public boolean deleteGroup(String tenantId, String groupId) {
        // Both tenantId and groupId must be non-blank here, unlike the lookups, where tenantId may
        // be null. Blank input returns false without a request.
        if (StringUtils.isBlank(groupId) || StringUtils.isBlank(tenantId)) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        // Deletion goes through a GET request with the ids in the query string.
        HttpMethod method = new GetMethod();
        try {
            tenantId = java.net.URLEncoder.encode(tenantId, "UTF-8");
            groupId = URLEncoder.encode(groupId, "UTF-8");
            String url = GarvolorUtil.baseURL + "/group/deleteGroup.json?tenantId=" + tenantId + "&groupId=" + groupId;
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code != 200) {
                return false;
            }
            String jsonStr = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // The body is expected to be a JSON boolean, and its value is the result.
            return GarvolorUtil.objectMapper.readValue(jsonStr, Boolean.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
        return false;
    }

    /**
     * 新增组
     */
    @Override
    public Group createGroup(String tenantId, Group group) {
        // Requires a group object and a non-blank tenantId. The group's own fields are not checked
        // here.
        if (group == null || StringUtils.isBlank(tenantId)) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            tenantId = java.net.URLEncoder.encode(tenantId, "UTF-8");
            // tenantId travels in the query string while the group goes in the POST body.
            String url = GarvolorUtil.baseURL + "/group/createGroup.json?tenantId=" + tenantId;
            String groupJson = GarvolorUtil.objectMapper.writeValueAsString(group);
            // The whole group is serialized with the shared mapper and sent as the single form
            // field groupJson, encoded with the UTF-8 charset set above.
            method.addParameter("groupJson", groupJson);
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code != 200) {
                return null;
            }
            String jsonStr = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // Returns the group parsed from the response rather than the object passed in, so the
            // result reflects what the server sent back.
            group = GarvolorUtil.objectMapper.readValue(jsonStr, Group.class);
            return group;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            // The manager is checked for null before the cast and shutdown.
            if (client.getHttpConnectionManager() != null) {
                ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
            }
        }
        return null;
    }

    /**
     * 更新组
     */
    @Override
    public Group updateGroup(String tenantId, Group group) {
        // Same as createGroup but posts to updateGroup.json, and the returned group is parsed from
        // the server's answer.
        if (group == null || StringUtils.isBlank(tenantId)) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod();
        try {
            tenantId = java.net.URLEncoder.encode(tenantId, "UTF-8");
            String url = GarvolorUtil.baseURL + "/group/updateGroup.json?tenantId=" + tenantId;
            String groupJson = GarvolorUtil.objectMapper.writeValueAsString(group);
            method.addParameter("groupJson", groupJson);
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code != 200) {
                return null;
            }
            String jsonStr = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            group = GarvolorUtil.objectMapper.readValue(jsonStr, Group.class);
            return group;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            if (client.getHttpConnectionManager() != null) {
                ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
            }
        }
        return null;
    }

    /**
     * 在组中移除人员
     */
    @Override
    public boolean removePersonFromGroup(String tenantId, String groupId, String personId) {
        // groupId is only checked for null, so an empty or whitespace groupId is still sent.
        // tenantId and personId must be non-blank.
        if (groupId == null || StringUtils.isBlank(tenantId) || StringUtils.isBlank(personId)) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        GetMethod method = new GetMethod();
        try {
            tenantId = java.net.URLEncoder.encode(tenantId, "UTF-8");
            groupId = URLEncoder.encode(groupId, "UTF-8");
            personId = URLEncoder.encode(personId, "UTF-8");
            // All three ids are URL-encoded and sent as query parameters of a GET.
            String url = GarvolorUtil.baseURL + "/group/removePersonFromGroup.json?tenantId=" + tenantId + "&groupId="
                + groupId + "&personId=" + personId;
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code != 200) {
                return false;
            }
            String jsonStr = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // The JSON boolean in the body is the result.
            return GarvolorUtil.objectMapper.readValue(jsonStr, boolean.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            if (client.getHttpConnectionManager() != null) {
                ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
            }
        }
        return false;
    }

    /***
     * 把人员添加到组
     */
    @Override
    public boolean addPerson2Group(String tenantId, String groupId, String personId) {
        // Same checks as removePersonFromGroup: groupId may be empty but not null.
        if (groupId == null || StringUtils.isBlank(tenantId) || StringUtils.isBlank(personId)) {
            return false;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        GetMethod method = new GetMethod();
        try {
            tenantId = java.net.URLEncoder.encode(tenantId, "UTF-8");
            groupId = URLEncoder.encode(groupId, "UTF-8");
            personId = URLEncoder.encode(personId, "UTF-8");
            String url = GarvolorUtil.baseURL + "/group/addPerson2Group.json?tenantId=" + tenantId + "&groupId="
                + groupId + "&personId=" + personId;
            method.setPath(url);
            int code = client.executeMethod(method);
            if (code != 200) {
                return false;
            }
            String jsonStr = new String(method.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
            // Returns the server's boolean. Non-200 answers and caught errors give false instead.
            return GarvolorUtil.objectMapper.readValue(jsonStr, boolean.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
            if (client.getHttpConnectionManager() != null) {
                ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
            }
        }
        return false;
    }

}
