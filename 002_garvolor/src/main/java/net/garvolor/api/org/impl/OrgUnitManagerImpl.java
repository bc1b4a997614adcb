/*
 * Turns organization-unit lookups for a tenant into HTTP GET calls on the remote platform and
 * returns the decoded results. Every method follows one pattern. A null or blank key argument
 * returns null. Otherwise the text arguments are URL-encoded and appended as query parameters to
 * Y9PlatformApiUtil.baseURL plus an /orgUnit path. The URL then goes to RemoteCallUtil, which maps
 * the response to one object or to a list of the given class. Any exception is printed and
 * swallowed, so callers see null for bad input, for a remote failure and for an empty remote
 * answer alike; the only shared state is the static instance that getInstance returns.
 */
package net.garvolor.api.org.impl;

import java.net.URLEncoder;
import java.util.List;

import net.garvolor.api.org.OrgUnitManager;
import net.garvolor.model.Department;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Organization;
import net.garvolor.util.Y9PlatformApiUtil;
import net.garvolor.y9.util.RemoteCallUtil;

public class OrgUnitManagerImpl implements OrgUnitManager {

    /**
     * Private, so the only instance is the one created in the static field below.
     */
    private OrgUnitManagerImpl() {
    }

    /**
     * Created eagerly when the class loads; the field is public and not final, so getInstance
     * returns whatever this field holds at the moment of the call.
     */
    public static OrgUnitManager orgUnitManager = new OrgUnitManagerImpl();

    public static OrgUnitManager getInstance() {
        return orgUnitManager;
    }

    @Override
    public OrgUnit getOrgUnit(String tenantId, String orgUnitUID) {
        // trim() makes whitespace-only ids count as blank, so "  " returns null without any
        // network call.
        if (orgUnitUID == null || orgUnitUID.trim().equals("")) {
            return null;
        }
        try {
            // Encoding keeps reserved characters from breaking the query: "a b&c" becomes
            // "a+b%26c", so the URL ends ...&orgUnitUID=a+b%26c instead of gaining a stray
            // parameter. A null tenantId makes encode throw NullPointerException, which the catch
            // below turns into a null result.
            tenantId = URLEncoder.encode(tenantId, "UTF-8");
            orgUnitUID = URLEncoder.encode(orgUnitUID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/orgUnit/get?tenantId=" + tenantId + "&orgUnitUID=" + orgUnitUID;
            // The second argument is null because every value already rides in the query string;
            // the cast is needed because this call returns a plain Object.
            OrgUnit orgUnit = (OrgUnit) RemoteCallUtil.getCallRemoteService(url, null, OrgUnit.class);
            return orgUnit;
        } catch (Exception e) {
            // Failures are only printed; control falls through to the null return, so the caller
            // cannot tell an error from an unknown id.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public OrgUnit getParent(String tenantId, String orgUnitUID) {
        if (orgUnitUID == null || orgUnitUID.trim().equals("")) {
            return null;
        }
        try {
            tenantId = URLEncoder.encode(tenantId, "UTF-8");
            orgUnitUID = URLEncoder.encode(orgUnitUID, "UTF-8");
            // Same request shape as getOrgUnit with a different path, so a unit without a parent
            // and a failed call both come back as null.
            String url = Y9PlatformApiUtil.baseURL + "/orgUnit/getParent?tenantId=" + tenantId + "&orgUnitUID=" + orgUnitUID;
            OrgUnit parent = (OrgUnit) RemoteCallUtil.getCallRemoteService(url, null, OrgUnit.class);
            return parent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<OrgUnit> getSubTree(String tenantId, String orgUnitUID, String treeType) {
        if (orgUnitUID == null || orgUnitUID.trim().equals("")) {
            return null;
        }

        // Both the root id and the tree type must be non-blank; if either is missing the result is
        // null, not an empty list.
        if (treeType == null || treeType.trim().equals("")) {
            return null;
        }

        try {
            tenantId = URLEncoder.encode(tenantId, "UTF-8");
            orgUnitUID = URLEncoder.encode(orgUnitUID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/orgUnit/getSubTree?tenantId=" + tenantId + "&orgUnitUID=" + orgUnitUID + "&treeType="
                    + treeType;
            List<OrgUnit> orgUnitList = RemoteCallUtil.getCallRemoteServiceByList(url, null, OrgUnit.class);
            return orgUnitList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<OrgUnit> treeSearch(String tenantId, String name, String treeType) {
        // Here the search term, not a unit id, is the required value; a blank name returns null
        // before anything is sent.
        if (name == null || name.trim().equals("")) {
            return null;
        }

        if (treeType == null || treeType.trim().equals("")) {
            return null;
        }

        try {
            tenantId = URLEncoder.encode(tenantId, "UTF-8");
            name = URLEncoder.encode(name, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/orgUnit/treeSearch?tenantId=" + tenantId + "&name=" + name + "&treeType=" + treeType;
            List<OrgUnit> orgUnitList = RemoteCallUtil.getCallRemoteServiceByList(url, null, OrgUnit.class);
            return orgUnitList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<OrgUnit> treeSearchByDn(String tenantId, String name, String treeType, String dnName) {
        if (name == null || name.trim().equals("")) {
            return null;
        }

        if (treeType == null || treeType.trim().equals("")) {
            return null;
        }

        try {
            tenantId = URLEncoder.encode(tenantId, "UTF-8");
            name = URLEncoder.encode(name, "UTF-8");
            // dnName has no blank check, so a null value makes encode throw inside the try and the
            // method returns null.
            dnName = URLEncoder.encode(dnName, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/orgUnit/treeSearchByDn?tenantId=" + tenantId + "&name=" + name + "&treeType=" + treeType
                    + "&dnName=" + dnName;
            List<OrgUnit> orgUnitList = RemoteCallUtil.getCallRemoteServiceByList(url, null, OrgUnit.class);
            return orgUnitList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Department> getDeptTrees(String tenantId, String orgUnitUID) {
        if (orgUnitUID == null || orgUnitUID.trim().equals("")) {
            return null;
        }
        try {
            tenantId = URLEncoder.encode(tenantId, "UTF-8");
            orgUnitUID = URLEncoder.encode(orgUnitUID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/orgUnit/getDeptTrees?tenantId=" + tenantId + "&orgUnitUID=" + orgUnitUID;
            // Elements are decoded as Department rather than OrgUnit, matching the declared return
            // type.
            List<Department> departmentList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Department.class);
            return departmentList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Organization> getByDN(String tenantId, String DN) {
        if (DN == null || DN.trim().equals("")) {
            return null;
        }
        try {
            tenantId = URLEncoder.encode(tenantId, "UTF-8");
            DN = URLEncoder.encode(DN, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/orgUnit/getByDN?tenantId=" + tenantId + "&DN=" + DN;
            // Elements are decoded as Organization although the path sits under /orgUnit.
            List<Organization> orgUnitList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Organization.class);
            return orgUnitList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Organization getOrganization(String tenantId, String orgUnitUID) {
        if (orgUnitUID == null || orgUnitUID.trim().equals("")) {
            return null;
        }
        try {
            tenantId = URLEncoder.encode(tenantId, "UTF-8");
            orgUnitUID = URLEncoder.encode(orgUnitUID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/orgUnit/getOrganization?tenantId=" + tenantId + "&orgUnitUID=" + orgUnitUID;
            // The single response is cast to Organization; a blank or failed lookup yields null as
            // in the other methods.
            Organization organization = (Organization) RemoteCallUtil.getCallRemoteService(url, null, Organization.class);
            return organization;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<OrgUnit> getManagerSubTree(String tenantId, String orgUnitUID, String treeType, String personUID) {
        if (orgUnitUID == null || orgUnitUID.trim().equals("")) {
            return null;
        }

        if (treeType == null || treeType.trim().equals("")) {
            return null;
        }

        try {
            tenantId = URLEncoder.encode(tenantId, "UTF-8");
            orgUnitUID = URLEncoder.encode(orgUnitUID, "UTF-8");
            // personUID is not blank-checked like the other two ids; a null value makes encode
            // throw and the method returns null.
            personUID = URLEncoder.encode(personUID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/orgUnit/getManagerSubTree?tenantId=" + tenantId + "&orgUnitUID=" + orgUnitUID + "&treeType="
                    + treeType + "&personUID=" + personUID;
            List<OrgUnit> orgUnitList = RemoteCallUtil.getCallRemoteServiceByList(url, null, OrgUnit.class);
            return orgUnitList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<OrgUnit> getManagerTreeSearch(String tenantId, String name, String treeType, String personUID) {
        if (name == null || name.trim().equals("")) {
            return null;
        }

        if (treeType == null || treeType.trim().equals("")) {
            return null;
        }
        try {
            tenantId = URLEncoder.encode(tenantId, "UTF-8");
            name = URLEncoder.encode(name, "UTF-8");
            // As in getManagerSubTree, personUID is encoded without a prior check and sent as the
            // fourth query parameter.
            personUID = URLEncoder.encode(personUID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/orgUnit/getManagerTreeSearch?tenantId=" + tenantId + "&name=" + name + "&treeType=" + treeType
                    + "&personUID=" + personUID;
            List<OrgUnit> orgUnitList = RemoteCallUtil.getCallRemoteServiceByList(url, null, OrgUnit.class);
            return orgUnitList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
