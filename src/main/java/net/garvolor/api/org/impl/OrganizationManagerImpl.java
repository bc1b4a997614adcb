/*
 * Reads and changes organizations on a remote platform service, along with the departments,
 * groups, positions and persons that belong to them. The read methods build a query URL under
 * /organization/ from the configured base address and call RemoteCallUtil for one object or a
 * list. The create, update and delete methods instead send their values as a name-value parameter
 * list to a fixed URL. A single shared instance is reached through getInstance. Read methods
 * return null for a blank key or on any exception, while deleteOrganization returns false on an
 * exception.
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
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;

public class OrganizationManagerImpl implements OrganizationManager {

    /**
     * The private constructor limits instances to the one created in the static field below.
     */
    private OrganizationManagerImpl() {}

    /**
     * Built when the class is loaded and returned by every getInstance call.
     */
    public static OrganizationManager organizationManager = new OrganizationManagerImpl();

    public static OrganizationManager getInstance() {
        return organizationManager;
    }

    @Override
    public Organization getOrganization(String tenantId, String organizationUID) {
        Organization organization;
        if (organizationUID != null && !organizationUID.trim().equals("")) {
            try {
                // Unlike the org unit lookups, a null tenantId does not fail here. It stays null,
                // and string concatenation writes the text null into the query, giving for example
                // "?tenantId=null&organizationUID=abc".
                tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
                organizationUID = URLEncoder.encode(organizationUID, "UTF-8");
                String url = net.garvolor.util.Y9PlatformApiUtil.baseURL + "/organization/get.json" + "?tenantId="
                    + tenantId + "&organizationUID=" + organizationUID;
                // The response is cast to Organization. Any exception up to this point, including
                // a failed cast, is printed and turned into null.
                organization = (Organization)RemoteCallUtil.getCallRemoteService(url, null, Organization.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return organization;
    }

    @Override
    public List<Organization> search(String tenantId, String whereClause) {
        List<Organization> organizationList;
        // Only whereClause is checked for blanks; its text is encoded and sent as one query
        // parameter.
        if (whereClause != null && !whereClause.trim().equals("")) {
            try {
                tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
                whereClause = URLEncoder.encode(whereClause, "UTF-8");
                String url = net.garvolor.util.Y9PlatformApiUtil.baseURL + "/organization/search.json" + "?tenantId="
                    + tenantId + "&whereClause=" + whereClause;
                organizationList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Organization.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return organizationList;
    }

    @Override
    public List<Organization> getAllOrganizations(String tenantId) {
        List<Organization> organizationList;
        try {
            // There is no input check here. tenantId is concatenated as given, so a null becomes
            // the text null in the URL.
            String url =
                net.garvolor.util.Y9PlatformApiUtil.baseURL + "/organization/getAll.json" + "?tenantId=" + tenantId;
            organizationList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Organization.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return organizationList;
    }

    @Override
    public List<Department> getDepartments(String tenantId, String organizationUID) {
        List<Department> departmentList;
        if (organizationUID != null && !organizationUID.trim().equals("")) {
            try {
                tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
                organizationUID = URLEncoder.encode(organizationUID, "UTF-8");
                String url = net.garvolor.util.Y9PlatformApiUtil.baseURL + "/organization/getDepartments.json"
                    + "?tenantId=" + tenantId + "&organizationUID=" + organizationUID;
                departmentList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Department.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return departmentList;
    }

    @Override
    public List<Group> getGroups(String tenantId, String organizationUID) {
        List<Group> groupList;
        if (organizationUID != null && !organizationUID.trim().equals("")) {
            try {
                tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
                organizationUID = URLEncoder.encode(organizationUID, "UTF-8");
                String url = net.garvolor.util.Y9PlatformApiUtil.baseURL + "/organization/getGroups.json" + "?tenantId="
                    + tenantId + "&organizationUID=" + organizationUID;
                groupList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Group.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return groupList;
    }

    @Override
    public List<Position> getPositions(String tenantId, String organizationUID) {
        List<Position> positionList;
        if (organizationUID != null && !organizationUID.trim().equals("")) {
            try {
                tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
                organizationUID = URLEncoder.encode(organizationUID, "UTF-8");
                String url = net.garvolor.util.Y9PlatformApiUtil.baseURL + "/organization/getPositions.json"
                    + "?tenantId=" + tenantId + "&organizationUID=" + organizationUID;
                positionList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Position.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return positionList;
    }

    @Override
    public List<Person> getPersons(String tenantId, String organizationUID) {
        List<Person> personList;
        if (organizationUID != null && !organizationUID.trim().equals("")) {
            try {
                tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
                organizationUID = URLEncoder.encode(organizationUID, "UTF-8");
                String url = net.garvolor.util.Y9PlatformApiUtil.baseURL + "/organization/getPersons.json"
                    + "?tenantId=" + tenantId + "&organizationUID=" + organizationUID;
                personList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Person.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return personList;
    }

    @Override
    public List<Organization> getByDN(String tenantId, String DN) {
        List<Organization> organizationList;
        if (DN != null && !DN.trim().equals("")) {
            try {
                tenantId = tenantId == null ? null : URLEncoder.encode(tenantId, "UTF-8");
                DN = URLEncoder.encode(DN, "UTF-8");
                String url =
                    net.garvolor.util.Y9PlatformApiUtil.baseURL + "/organization/getByDN.json" + "?tenantId=" + tenantId
                        + "&DN=" + DN;
                organizationList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Organization.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return organizationList;
    }

    @Override
    public Organization createOrganization(String tenantId, String organizationUID, String organizationName) {
        Organization organization;
        try {
            String url = net.garvolor.util.Y9PlatformApiUtil.baseURL + "/organization/createOrganization.json";
            // The values go in a NameValuePair list handed to postCallRemoteService rather than in
            // the query string, so they are not URL-encoded here.
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("organizationUID", organizationUID));
            params.add(new NameValuePair("organizationName", organizationName));
            params.add(new NameValuePair("tenantId", tenantId));
            // Whatever the remote call returns is cast to Organization. A failure at any step is
            // printed and reported as null.
            organization = (Organization)RemoteCallUtil.postCallRemoteService(url, params, Organization.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return organization;
    }

    @Override
    public Organization updateOrganization(String tenantId, String organizationUID, String organizationName) {
        Organization organization;
        try {
            String url = net.garvolor.util.Y9PlatformApiUtil.baseURL + "/organization/updateOrganization.json";
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("organizationUID", organizationUID));
            params.add(new NameValuePair("organizationName", organizationName));
            params.add(new NameValuePair("tenantId", tenantId));
            organization = (Organization)RemoteCallUtil.postCallRemoteService(url, params, Organization.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return organization;
    }

    @Override
    public Boolean deleteOrganization(String tenantId, String organizationUID) {
        Boolean flag;
        try {
            String url = net.garvolor.util.Y9PlatformApiUtil.baseURL + "/organization/deleteOrganization.json";
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("organizationUID", organizationUID));
            params.add(new NameValuePair("tenantId", tenantId));
            flag = (Boolean)RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Here a failure gives false rather than the null returned by the other methods.
            return false;
        }
        return flag;
    }

}
