/*
 * Wraps the platform's resource endpoints as calls that each build a URL from
 * Y9PlatformApiUtil.baseURL and hand it to RemoteCallUtil. Lookups put URL-encoded arguments in
 * the query string and call getCallRemoteService for a single Resource or Integer, or
 * getCallRemoteServiceByList for a list. Creates, updates and the delete put raw values in a
 * NameValuePair list and call postCallRemoteService. Several lookups return null at once for null
 * or blank input, without any remote call. Every method catches all exceptions, prints the stack
 * trace and returns null, except deleteResource, which returns false.
 */
package net.garvolor.api.ac.impl;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.ac.ResourceManager;
import net.garvolor.model.Resource;
import net.garvolor.util.Y9PlatformApiUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.lang3.StringUtils;

/**
 * Y9系统接口
 *
 */
public class ResourceManagerImpl implements ResourceManager {

    /**
     * Private constructor; the static field below holds the only instance this class creates,
     * reached through getInstance.
     */
    private ResourceManagerImpl() {
        super();
    }

    public static ResourceManager resourceManager = new ResourceManagerImpl();

    /**
     * Returns whatever the public static field currently refers to.
     */
    public static ResourceManager getInstance() {
        return resourceManager;
    }

    @Override
    public Resource getResource(String resourceUID) {
        // The check uses trim, so "  " is rejected as well as null and "", and the method returns
        // null without contacting the service.
        if (resourceUID != null && !resourceUID.trim().equals("")) {
            try {
                // The id is encoded before being spliced into the path, so "a/b c" becomes
                // "a%2Fb+c" and a slash cannot add an extra path segment.
                resourceUID = URLEncoder.encode(resourceUID, "UTF-8");
                String url = Y9PlatformApiUtil.baseURL + "/resource/get/" + resourceUID + ".json";
                // getCallRemoteService returns Object, so the result is cast; no parameter list is
                // passed because everything is in the URL.
                Resource resource = (Resource)RemoteCallUtil.getCallRemoteService(url, null, Resource.class);
                return resource;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public Resource findResource(String platCode, String resourceUrl) {
        // Both platCode and resourceUrl must be non-blank; if either is null or blank, the method
        // returns null with no call.
        if (platCode != null && !platCode.trim().equals("")) {
            if (resourceUrl != null && !resourceUrl.trim().equals("")) {
                try {
                    platCode = URLEncoder.encode(platCode, "UTF-8");
                    // resourceUrl is itself a URL placed inside another query string; encoding
                    // keeps its own "?" and "&" from splitting into extra parameters, so "/x?a=1"
                    // becomes "%2Fx%3Fa%3D1".
                    resourceUrl = URLEncoder.encode(resourceUrl, "UTF-8");
                    String url = Y9PlatformApiUtil.baseURL + "/resource/findResource.json?platCode=" + platCode
                        + "&resourceUrl=" + resourceUrl;
                    Resource resource = (Resource)RemoteCallUtil.getCallRemoteService(url, null, Resource.class);
                    return resource;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public List<Resource> getSubResources(String resourceUID) {
        if (resourceUID != null && !resourceUID.trim().equals("")) {
            try {
                resourceUID = URLEncoder.encode(resourceUID, "UTF-8");
                String url = Y9PlatformApiUtil.baseURL + "/resource/subResources.json?resourceUID=" + resourceUID;
                // A list endpoint, so getCallRemoteServiceByList is used with Resource.class as
                // the element type instead of a cast.
                List<Resource> resourceList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Resource.class);
                return resourceList;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public List<Resource> getSubMenus(String resourceUID) {
        if (resourceUID != null && !resourceUID.trim().equals("")) {
            try {
                resourceUID = URLEncoder.encode(resourceUID, "UTF-8");
                // Same shape as getSubResources, against the subMenus endpoint.
                String url = Y9PlatformApiUtil.baseURL + "/resource/subMenus.json?resourceUID=" + resourceUID;
                List<Resource> resourceList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Resource.class);
                return resourceList;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public Resource getParentResource(String resourceUID) {
        if (resourceUID != null && !resourceUID.trim().equals("")) {
            try {
                resourceUID = URLEncoder.encode(resourceUID, "UTF-8");
                // Same blank check and encoding as getResource, but the id goes into the query
                // string rather than the path.
                String url = Y9PlatformApiUtil.baseURL + "/resource/parentResource.json?resourceUID=" + resourceUID;
                Resource resource = (Resource)RemoteCallUtil.getCallRemoteService(url, null, Resource.class);
                return resource;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public Resource createResourceNodeAddCustomID(String resourceUID, String resourceName, String parentResourceUID,
        String customID, Integer isMenu, String systemName) {
        try {
            // Create calls place values in the parameter list without encoding and without blank
            // checks, so null or empty values reach the service as given.
            String url = Y9PlatformApiUtil.baseURL + "/resource/createResourceNodeAddCustomID.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("resourceUID", resourceUID));
            params.add(new NameValuePair("resourceName", resourceName));
            params.add(new NameValuePair("parentResourceUID", parentResourceUID));
            params.add(new NameValuePair("customID", customID));
            // isMenu is a boxed Integer, so a null value throws NullPointerException at toString,
            // which the catch turns into a null return.
            params.add(new NameValuePair("isMenu", isMenu.toString()));
            params.add(new NameValuePair("systemName", systemName));
            // postCallRemoteService receives the parameter list rather than a query string, and
            // its Object result is cast to Resource.
            Resource resource = (Resource)RemoteCallUtil.postCallRemoteService(url, params, Resource.class);
            return resource;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Resource createResource(String resourceUID, String resourceName, String parentResourceUID, Integer isMenu,
        String systemName) {
        try {
            String url = Y9PlatformApiUtil.baseURL + "/resource/createResource.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("resourceUID", resourceUID));
            params.add(new NameValuePair("resourceName", resourceName));
            params.add(new NameValuePair("parentResourceUID", parentResourceUID));
            params.add(new NameValuePair("isMenu", isMenu.toString()));
            params.add(new NameValuePair("systemName", systemName));
            // Same call as createResourceNodeAddCustomID, without the customID field and against
            // the createResource endpoint.
            Resource resource = (Resource)RemoteCallUtil.postCallRemoteService(url, params, Resource.class);
            return resource;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Resource createResourceDetail(String resourceUID, String resourceName, String parentResourceUID,
        Integer isMenu, String systemName, String url, String customID) {
        try {
            // Named baseUrl because the parameter url already holds the resource's own address,
            // which is sent as the "url" field below.
            String baseUrl = Y9PlatformApiUtil.baseURL + "/resource/createResourceDetail.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("resourceUID", resourceUID));
            params.add(new NameValuePair("resourceName", resourceName));
            params.add(new NameValuePair("parentResourceUID", parentResourceUID));
            params.add(new NameValuePair("isMenu", isMenu.toString()));
            params.add(new NameValuePair("systemName", systemName));
            params.add(new NameValuePair("url", url));
            params.add(new NameValuePair("customID", customID));
            Resource resource = (Resource)RemoteCallUtil.postCallRemoteService(baseUrl, params, Resource.class);
            return resource;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Resource updateResource(String resourceUID, String resourceName) {
        try {
            // Sends only the id and the new name; updateResource2 below adds systemName and
            // targets a different endpoint.
            String url = Y9PlatformApiUtil.baseURL + "/resource/updateResource.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("resourceUID", resourceUID));
            params.add(new NameValuePair("resourceName", resourceName));
            Resource resource = (Resource)RemoteCallUtil.postCallRemoteService(url, params, Resource.class);
            return resource;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Resource updateResource2(String resourceUID, String resourceName, String systemName) {
        try {
            String url = Y9PlatformApiUtil.baseURL + "/resource/updateResource2.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("resourceUID", resourceUID));
            params.add(new NameValuePair("resourceName", resourceName));
            params.add(new NameValuePair("systemName", systemName));
            Resource resource = (Resource)RemoteCallUtil.postCallRemoteService(url, params, Resource.class);
            return resource;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Boolean deleteResource(String resourceUID) {
        try {
            String url = Y9PlatformApiUtil.baseURL + "/resource/deleteResource.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("resourceUID", resourceUID));
            // The reply is cast to Boolean; the catch below returns false rather than null, so a
            // thrown exception and a false reply look the same to callers.
            Boolean flag = (Boolean)RemoteCallUtil.postCallRemoteService(url, params, Boolean.class);
            return flag;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public Integer getCountByCustomID(String customID) {
        try {
            // No blank check here: a null customID makes URLEncoder.encode throw, and the catch
            // returns null.
            customID = URLEncoder.encode(customID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/resource/getCountByCustomID.json?customID=" + customID;
            // The count comes back boxed; null signals a failed call, not zero.
            Integer count = (Integer)RemoteCallUtil.getCallRemoteService(url, null, Integer.class);
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Resource findByCustomID(String customID) {
        try {
            customID = URLEncoder.encode(customID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/resource/findByCustomID.json?customID=" + customID;
            Resource resource = (Resource)RemoteCallUtil.getCallRemoteService(url, null, Resource.class);
            return resource;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Resource findByCustomIDAndParentId(String customID, String parentId) {
        try {
            customID = URLEncoder.encode(customID, "UTF-8");
            // Both ids are encoded, so a null parentId fails in the same way as a null customID.
            parentId = URLEncoder.encode(parentId, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/resource/findByCustomIDAndParentId.json?customID=" + customID
                + "&parentId=" + parentId;
            Resource resource = (Resource)RemoteCallUtil.getCallRemoteService(url, null, Resource.class);
            return resource;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<Resource> searchResource(String whereClause, int pageSize, int pageNo) {
        // A null or blank whereClause returns null without a call.
        if (whereClause != null && !whereClause.trim().equals("")) {
            try {
                // Encoded because it is free text placed in the query string; "name='x'" becomes
                // "name%3D%27x%27".
                whereClause = URLEncoder.encode(whereClause, "UTF-8");
                String url = Y9PlatformApiUtil.baseURL + "/resource/searchResource.json?whereClause=" + whereClause
                    + "&pageSize=" + pageSize + "&pageNo=" + pageNo;
                List<Resource> resourceList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Resource.class);
                return resourceList;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public List<Resource> getSubResources(String tenantID, String actorUID, String resourceUID, String propertiesKey,
        String propertiesValue) {
        try {
            // This five-argument overload targets getSubResources2; all five arguments are encoded
            // first, so any null argument throws inside the try and ends in a null return.
            tenantID = URLEncoder.encode(tenantID, "UTF-8");
            actorUID = URLEncoder.encode(actorUID, "UTF-8");
            resourceUID = URLEncoder.encode(resourceUID, "UTF-8");
            propertiesKey = URLEncoder.encode(propertiesKey, "UTF-8");
            propertiesValue = URLEncoder.encode(propertiesValue, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/resource/getSubResources2.json?actorUID=" + actorUID
                + "&resourceUID=" + resourceUID + "&propertiesKey=" + propertiesKey + "&propertiesValue="
                + propertiesValue + "&tenantID=" + tenantID;
            List<Resource> resourceList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Resource.class);
            return resourceList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The six-argument overload adds opretionKey and targets getSubResources3; the argument count
     * decides which endpoint a caller reaches.
     */
    @Override
    public List<Resource> getSubResources(String tenantID, String actorUID, String opretionKey, String resourceUID,
        String propertiesKey, String propertiesValue) {
        try {
            tenantID = URLEncoder.encode(tenantID, "UTF-8");
            actorUID = URLEncoder.encode(actorUID, "UTF-8");
            opretionKey = URLEncoder.encode(opretionKey, "UTF-8");
            resourceUID = URLEncoder.encode(resourceUID, "UTF-8");
            propertiesKey = URLEncoder.encode(propertiesKey, "UTF-8");
            propertiesValue = URLEncoder.encode(propertiesValue, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/resource/getSubResources3.json?actorUID=" + actorUID
                + "&opretionKey=" + opretionKey + "&resourceUID=" + resourceUID + "&propertiesKey=" + propertiesKey
                + "&propertiesValue=" + propertiesValue + "&tenantID=" + tenantID;
            List<Resource> resourceList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Resource.class);
            return resourceList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<Resource> getResourcesByPersonID(String tenantID, String personID) {
        // Only null is rejected here, not blank, so an empty tenantID or personID still makes the
        // remote call.
        if (tenantID == null || personID == null) {
            return null;
        }
        try {
            tenantID = URLEncoder.encode(tenantID, "UTF-8");
            personID = URLEncoder.encode(personID, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/resource/getResourcesByPersonID.json?tenantID=" + tenantID
                + "&personID=" + personID;
            // The list comes straight from getCallRemoteServiceByList; null is returned only when
            // the call throws.
            List<Resource> resourceList = RemoteCallUtil.getCallRemoteServiceByList(url, null, Resource.class);
            return resourceList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Resource getRootResourceBySystemName(String systemName) {
        // StringUtils.isBlank covers null, empty and whitespace-only names, the same rule as the
        // trim checks in the other lookups.
        if (StringUtils.isBlank(systemName)) {
            return null;
        }
        try {
            systemName = URLEncoder.encode(systemName, "UTF-8");
            String url = Y9PlatformApiUtil.baseURL + "/resource/getRootResourceBySystemName.json?systemName="
                + systemName;
            Resource resource = (Resource)RemoteCallUtil.getCallRemoteService(url, null, Resource.class);
            return resource;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
