/*
 * Looks up organisational units on a remote JSON service. It can fetch a unit or its parent by
 * UID, a unit's subtree or its department trees, and run name searches within a tree type,
 * optionally narrowed by a full path. Each method checks its required arguments for null or blank,
 * builds a GET URL under GarvolorUtil.baseURL, runs it on a client created for that call, and
 * reads the body with GarvolorUtil.objectMapper into an OrgUnit, an OrgUnit list or a Department
 * list. Null is returned for blank input, a non-200 status or an I/O failure. Each finally block
 * closes the per-call connection, and the shared instance is the only state kept.
 */
package net.garvolor.api.org.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.org.OrgUnitManager;
import net.garvolor.model.Department;
import net.garvolor.model.OrgUnit;
import net.garvolor.util.GarvolorUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

/**
 * 组织架构API实现（人员/部门/岗位/用户组）
 *
 */
public class OrgUnitManagerImpl implements OrgUnitManager {

    /**
     * Private, so the only instance is the one exposed by getInstance.
     */
    private OrgUnitManagerImpl() {
        super();
    }

    public static OrgUnitManager orgUnitManager = new OrgUnitManagerImpl();

    /**
     * Hands out the instance created at class load, and every call returns that same object.
     */
    public static OrgUnitManager getInstance() {
        return orgUnitManager;
    }

    /**
     * 
     * 根据orgUnit的UID获取orgUnit（人员/部门/岗位/用户组） Person/Department/Position/Group
     *
     * @param orgUnitUID orgUnit的UID
     * @return net.garvolor.model.OrgUnit orgUnit对象
     */
    @Override
    public OrgUnit getOrgUnit(String orgUnitUID) {
        // A null or whitespace-only UID returns null before any client is created.
        if (orgUnitUID == null || orgUnitUID.trim().equals("")) {
            return null;
        }
        // A client is made per call. Its default SimpleHttpConnectionManager is what the finally
        // block casts to and shuts down.
        HttpClient client = new HttpClient();
        // Makes UTF-8 the fallback charset for decoding the response when the server's
        // Content-Type header gives none.
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        // Encoding keeps reserved characters from breaking the query. For example, "x&y" becomes
        // "x%26y" instead of starting a second parameter.
        try {
            // 字符编码
            orgUnitUID = URLEncoder.encode(orgUnitUID, "UTF-8");
            String url = GarvolorUtil.baseURL + "/orgUnit/get.json?orgUnitUID=" + orgUnitUID;
            method.setPath(url);
            // Only 200 counts as success. Every other status returns null without reading the
            // body.
            int status = client.executeMethod(method);
            if (status != HttpStatus.SC_OK) {
                return null;
            }
            String json = new String((method.getResponseBodyAsString()).getBytes("UTF-8"), "UTF-8");
            // The whole body is mapped onto a single OrgUnit.
            OrgUnit orgUnit = GarvolorUtil.objectMapper.readValue(json, OrgUnit.class);
            return orgUnit;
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
            // The finally block runs after every return above. It first releases the connection
            // and then shuts down the manager so the per-call socket is closed.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
    }

    /**
     * 
     * 根据orgUnit的UID获取其父级orgUnit
     *
     * @param orgUnitUID orgUnit的UID
     * @return net.garvolor.model.OrgUnit
     */
    @Override
    public OrgUnit getParent(String orgUnitUID) {
        // Same guard, encoding and cleanup as getOrgUnit, sent to the getParent endpoint. The
        // parent is also read as an OrgUnit.
        if (orgUnitUID == null || orgUnitUID.trim().equals("")) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            // 字符编码
            orgUnitUID = URLEncoder.encode(orgUnitUID, "UTF-8");
            String url = GarvolorUtil.baseURL + "/orgUnit/getParent.json?orgUnitUID=" + orgUnitUID;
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
     * 根据orgUnit的UID获取子树
     *
     * @param orgUnitUID orgUnit的UID
     * @param treeType 树类型
     * @return java.util.List<net.garvolor.model.OrgUnit>
     */
    @Override
    public List<OrgUnit> getSubTree(String orgUnitUID, String treeType) {
        // Both arguments are required. A blank treeType returns null before any request, just as a
        // blank UID does.
        if (orgUnitUID == null || orgUnitUID.trim().equals("")) {
            return null;
        }
        if (treeType == null || treeType.trim().equals("")) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            // 字符编码
            orgUnitUID = URLEncoder.encode(orgUnitUID, "UTF-8");
            // Parameters are joined with "&". For example, UID "u1" and type "t" give
            // ".../orgUnit/getSubTree.json?orgUnitUID=u1&treeType=t".
            String url = GarvolorUtil.baseURL + "/orgUnit/getSubTree.json?orgUnitUID=" + orgUnitUID + "&treeType="
                    + treeType;
            method.setPath(url);
            int status = client.executeMethod(method);
            if (status != HttpStatus.SC_OK) {
                return null;
            }
            String json = new String((method.getResponseBodyAsString()).getBytes("UTF-8"), "UTF-8");
            // The list type is built explicitly so that each element is an OrgUnit. Using
            // List.class alone would lose the element type to erasure.
            List<OrgUnit> orgUnitList = GarvolorUtil.objectMapper.readValue(json, GarvolorUtil.objectMapper
                    .getTypeFactory().constructParametricType(ArrayList.class, OrgUnit.class));
            return orgUnitList;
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
     * 根据组织机构名称和组织机构类型获取组织结构
     *
     * @param name 名称
     * @param treeType 树类型
     * @return java.util.List<net.garvolor.model.OrgUnit>
     */
    @Override
    public List<OrgUnit> treeSearch(String name, String treeType) {
        // A search needs both a name and a tree type. If either is null or blank, the method
        // returns null and no request is sent.
        if (name == null || name.trim().equals("")) {
            return null;
        }
        if (treeType == null || treeType.trim().equals("")) {
            return null;
        }
        // Here the charset is set after the URL is built, not right after the client. It only has
        // to be set before executeMethod, since it is read when the response is decoded.
        HttpClient client = new HttpClient();
        HttpMethod method = new GetMethod();
        try {
            // 字符编码
            name = URLEncoder.encode(name, "UTF-8");
            String url = GarvolorUtil.baseURL + "/orgUnit/treeSearch.json?name=" + name + "&treeType=" + treeType;
            // Must stay before executeMethod, because the response is decoded with the charset set
            // here.
            client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
            method.setPath(url);
            int status = client.executeMethod(method);
            if (status != HttpStatus.SC_OK) {
                return null;
            }
            String json = new String((method.getResponseBodyAsString()).getBytes("UTF-8"), "UTF-8");
            List<OrgUnit> orgUnitList = GarvolorUtil.objectMapper.readValue(json, GarvolorUtil.objectMapper
                    .getTypeFactory().constructParametricType(ArrayList.class, OrgUnit.class));
            return orgUnitList;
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
     * 根据组织机构名称和组织机构类型获取组织结构
     *
     * @param name 名称
     * @param treeType 树类型
     * @param dnName 全路径
     * @return java.util.List<net.garvolor.model.OrgUnit>
     */
    @Override
    public List<OrgUnit> treeSearchByDN(String name, String treeType, String dnName) {
        // Only name and treeType are checked here. dnName is encoded below and sent as a third
        // parameter.
        if (name == null || name.trim().equals("")) {
            return null;
        }
        if (treeType == null || treeType.trim().equals("")) {
            return null;
        }
        HttpClient client = new HttpClient();
        HttpMethod method = new GetMethod();
        try {
            // 字符编码
            name = URLEncoder.encode(name, "UTF-8");
            dnName = URLEncoder.encode(dnName, "UTF-8");
            // The full path travels under the query parameter orgName, not dnName, so the
            // server-side name differs from this argument's name.
            String url = GarvolorUtil.baseURL + "/orgUnit/treeSearchByDN.json?name=" + name + "&treeType=" + treeType
                    + "&orgName=" + dnName;
            // As in treeSearch, the fallback charset is set after building the URL but before the
            // request runs.
            client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
            method.setPath(url);
            int status = client.executeMethod(method);
            if (status != HttpStatus.SC_OK) {
                return null;
            }
            String json = new String((method.getResponseBodyAsString()).getBytes("UTF-8"), "UTF-8");
            // Matches are returned as an ArrayList of OrgUnit, built the same way as in
            // treeSearch.
            List<OrgUnit> orgUnitList = GarvolorUtil.objectMapper.readValue(json, GarvolorUtil.objectMapper
                    .getTypeFactory().constructParametricType(ArrayList.class, OrgUnit.class));
            return orgUnitList;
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
     * 根据orgUnit的UID获取DeptTree（部门树）
     *
     * @param orgUnitUID orgUnit的UID
     * @return java.util.List<net.garvolor.model.Department>
     */
    @Override
    public List<Department> getDeptTrees(String orgUnitUID) {
        // A blank UID returns null before the client and connection are created.
        if (orgUnitUID == null || orgUnitUID.trim().equals("")) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod method = new GetMethod();
        try {
            // 字符编码
            orgUnitUID = URLEncoder.encode(orgUnitUID, "UTF-8");
            // This endpoint's response is read as Department objects rather than the general
            // OrgUnit.
            String url = GarvolorUtil.baseURL + "/orgUnit/getDeptTrees.json?orgUnitUID=" + orgUnitUID;
            method.setPath(url);
            int status = client.executeMethod(method);
            if (status != HttpStatus.SC_OK) {
                return null;
            }
            String json = new String((method.getResponseBodyAsString()).getBytes("UTF-8"), "UTF-8");
            // The element type is Department, so the JSON array becomes an ArrayList of
            // Department.
            List<Department> deptList = GarvolorUtil.objectMapper.readValue(json, GarvolorUtil.objectMapper
                    .getTypeFactory().constructParametricType(ArrayList.class, Department.class));
            return deptList;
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
            // Runs on every exit of getDeptTrees. It releases the connection and then shuts down
            // the per-call manager so no socket stays open.
            method.releaseConnection();
            ((SimpleHttpConnectionManager)client.getHttpConnectionManager()).shutdown();
        }
    }
}
