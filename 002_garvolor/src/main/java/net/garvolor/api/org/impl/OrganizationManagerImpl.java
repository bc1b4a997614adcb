/*
 * Maps organization reads and writes for a tenant onto the remote platform's /organization
 * endpoints. Reads build GET URLs from Y9PlatformApiUtil.baseURL with query parameters and let
 * RemoteCallUtil decode one object or a typed list; create, update and delete instead send
 * name-value pairs through RemoteCallUtil's POST call. Exceptions are printed and swallowed:
 * lookups then return null and delete returns false. In the GET methods only the id or filter
 * argument is URL-encoded and tenantId is concatenated as given, and the static instance from
 * getInstance is the only state.
 */
package net.garvolor.api.org.impl;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.org.OrganizationManager;
import net.garvolor.model.Department;
import net.garvolor.model.Group;
import net.garvolor.model.Organization;
import net.garvolor.model.Person;
import net.garvolor.model.Position;
import net.garvolor.util.Y9PlatformApiUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;

public class OrganizationManagerImpl implements OrganizationManager {

    /**
     * Private, so code outside the class obtains the object only through getInstance.
     */
    private OrganizationManagerImpl() {
    }

    /**
     * Eager, public and non-final field; getInstance hands back its current value.
     */
    public static OrganizationManager organizationManager = new OrganizationManagerImpl();

    public static OrganizationManager getInstance() {
        return organizationManager;
    }

    @Override
    public Organization getOrganization(String tenantId, String organizationUID) {
        // A null or whitespace-only id short-circuits to null with no request made.
        if (organizationUID == null || organizationUID.trim().equals("")) {
            return null;
        }
        try {
            // Only the organization id is encoded; tenantId is placed in the query unchanged, so
            // it must already be URL-safe.
            organizationUID = URLEncoder.encode(organizationUID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/organization/get?tenantId=" + tenantId + "&organizationUID=" + organizationUID;
            Organization organization = (Organization) RemoteCallUtil.getCallRemoteService(url, null, Organization.class);
            return organization;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Organization> search(String tenantId, String whereClause) {
        // An empty filter returns null; getAllOrganizations is the call that asks for an
        // unfiltered list.
        if (whereClause == null || whereClause.trim().equals("")) {
            return null;
        }
        try {
            // Encoding lets a clause with spaces, quotes or '=' survive as one parameter: "name='A
            // B'" becomes "name%3D%27A+B%27".
            whereClause = URLEncoder.encode(whereClause, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/organization/search?tenantId=" + tenantId + "&whereClause=" + whereClause;
            List<Organization> organizationList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Organization.class);
            return organizationList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Organization> getAllOrganizations(String tenantId) {
        try {
            // No argument check here; a null tenantId becomes the text "null" in the URL through
            // string concatenation.
            String url = Y9PlatformApiUtil.baseURL + "/organization/getAll?tenantId=" + tenantId;
            List<Organization> organizationList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Organization.class);
            return organizationList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Department> getDepartments(String tenantId, String organizationUID) {
        if (organizationUID == null || organizationUID.trim().equals("")) {
            return null;
        }
        try {
            organizationUID = URLEncoder.encode(organizationUID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/organization/getDepartments?tenantId=" + tenantId + "&organizationUID=" + organizationUID;
            // Decoded as Department; the same pattern repeats below for groups, positions and
            // persons, differing only in path and element class.
            List<Department> departmentList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Department.class);
            return departmentList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Group> getGroups(String tenantId, String organizationUID) {
        if (organizationUID == null || organizationUID.trim().equals("")) {
            return null;
        }
        try {
            organizationUID = URLEncoder.encode(organizationUID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/organization/getGroups?tenantId=" + tenantId + "&organizationUID=" + organizationUID;
            List<Group> groupList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Group.class);
            return groupList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Position> getPositions(String tenantId, String organizationUID) {
        // Like the other organization-scoped lists, a blank id yields null rather than an empty
        // list.
        if (organizationUID == null || organizationUID.trim().equals("")) {
            return null;
        }
        try {
            organizationUID = URLEncoder.encode(organizationUID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/organization/getPositions?tenantId=" + tenantId + "&organizationUID=" + organizationUID;
            List<Position> positionList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Position.class);
            return positionList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Person> getPersons(String tenantId, String organizationUID) {
        if (organizationUID == null || organizationUID.trim().equals("")) {
            return null;
        }
        try {
            organizationUID = URLEncoder.encode(organizationUID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/organization/getPersons?tenantId=" + tenantId + "&organizationUID=" + organizationUID;
            List<Person> personList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Person.class);
            return personList;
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
            // Same shape as OrgUnitManagerImpl.getByDN, but against the /organization path and
            // without encoding tenantId.
            DN = URLEncoder.encode(DN, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/organization/getByDN?tenantId=" + tenantId + "&DN=" + DN;
            List<Organization> organizationList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Organization.class);
            return organizationList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Organization createOrganization(String tenantId, String organizationUID, String organizationName) {
        try {
            // No blank check on any value; the three values go into the POST parameters as passed
            // and the reply is cast to Organization.
            String url = Y9PlatformApiUtil.baseURL + "/organization/createOrganization";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("organizationUID", organizationUID));
            params.add(new NameValuePair("organizationName", organizationName));
            params.add(new NameValuePair("tenantId", tenantId));
            Organization organization = (Organization) RemoteCallUtil.postCallRemoteService(url, params, Organization.class);
            return organization;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Organization updateOrganization(String tenantId, String organizationUID, String organizationName) {
        try {
            // Same three parameter names as createOrganization; only the endpoint path differs.
            String url = Y9PlatformApiUtil.baseURL + "/organization/updateOrganization";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("organizationUID", organizationUID));
            params.add(new NameValuePair("organizationName", organizationName));
            params.add(new NameValuePair("tenantId", tenantId));
            Organization organization = (Organization) RemoteCallUtil.postCallRemoteService(url, params, Organization.class);
            return organization;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Boolean deleteOrganization(String tenantId, String organizationUID) {
        try {
            // Unlike create and update, both values are URL-encoded before they are put into the
            // POST parameters, so the pairs carry the encoded text.
            tenantId = URLEncoder.encode(tenantId, "UTF-8");
            organizationUID = URLEncoder.encode(organizationUID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/organization/deleteOrganization";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("organizationUID", organizationUID));
            params.add(new NameValuePair("tenantId", tenantId));
            // The reply is decoded as Boolean; a null reply is returned as null, while any
            // exception reaches the false below.
            Boolean falg = (Boolean) RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
            return falg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception yields false rather than null, so the caller receives false when the call
        // throws.
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Department> getAllBureaus(String tenantId, String organizationUID) {
        if (organizationUID == null || organizationUID.trim().equals("")) {
            return null;
        }
        try {
            organizationUID = URLEncoder.encode(organizationUID, "UTF-8");
            // Bureaus are decoded as Department objects, the same element class as getDepartments.
            String url = Y9PlatformApiUtil.baseURL + "/organization/getAllBureaus?tenantId=" + tenantId + "&organizationUID=" + organizationUID;
            List<Department> departmentList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Department.class);
            return departmentList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Organization> getByType(String tenantId, Integer type) {
        try {
            // type is an Integer joined by string concatenation: 3 gives &type=3, and a null type
            // gives &type=null.
            String url = Y9PlatformApiUtil.baseURL + "/organization/getByType?tenantId=" + tenantId + "&type=" + type;
            List<Organization> organizationList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Organization.class);
            return organizationList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
