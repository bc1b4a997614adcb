/*
 * Looks up organization units on a remote platform service. Each public method builds a query URL
 * from the configured base address and turns the response into model objects. Every method takes
 * the same path: reject a blank key argument, URL-encode the inputs, append them to a fixed path
 * under /orgUnit/, and pass the URL to RemoteCallUtil, which returns either one object or a list
 * of the requested class. One shared instance is reached through getInstance. Nothing is carried
 * between calls, and each method returns null both when its key argument is blank and when any
 * step throws.
 */
package net.garvolor.api.org.impl;

import java.net.URLEncoder;
import java.util.List;

import net.garvolor.api.org.OrgUnitManager;
import net.garvolor.model.Department;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Organization;
import net.garvolor.y9.util.RemoteCallUtil;

public class OrgUnitManagerImpl implements OrgUnitManager {

    /**
     * The private constructor means callers cannot build their own instances; they get the one
     * held in the static field below.
     */
    private OrgUnitManagerImpl() {}

    /**
     * Created once, when the class is loaded, and shared by every caller of getInstance.
     */
    public static OrgUnitManager orgUnitManager = new OrgUnitManagerImpl();

    /**
     * Returns whatever object orgUnitManager currently holds.
     */
    public static OrgUnitManager getInstance() {
        return orgUnitManager;
    }

    @Override
    public OrgUnit getOrgUnit(String tenantId, String orgUnitUID) {
        OrgUnit orgUnit;
        // A null, empty or whitespace-only id returns null before any remote call. For example, "
        // " trims to "" and fails the check.
        if (orgUnitUID != null && !orgUnitUID.trim().equals("")) {
            try {
                // Encoding before concatenation keeps reserved characters from breaking up the
                // query, so "a&b" becomes "a%26b" instead of starting a new parameter. A null
                // tenantId makes encode throw NullPointerException, and the catch below turns that
                // into a null return.
                tenantId = URLEncoder.encode(tenantId, "UTF-8");
                orgUnitUID = URLEncoder.encode(orgUnitUID, "UTF-8");
                String url = net.garvolor.util.Y9PlatformApiUtil.baseURL + "/orgUnit/get.json" + "?tenantId="
                    + tenantId + "&orgUnitUID=" + orgUnitUID;
                // The remote result is cast to OrgUnit. A result of another type would throw
                // ClassCastException inside the try and also come back as null.
                orgUnit = (OrgUnit)RemoteCallUtil.getCallRemoteService(url, null, OrgUnit.class);
            } catch (Exception e) {
                // Encoding, remote and conversion failures are all printed to standard error and
                // reported as null. Callers therefore get the same null for a failed call as for a
                // blank id.
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return orgUnit;
    }

    @Override
    public OrgUnit getParent(String tenantId, String orgUnitUID) {
        OrgUnit parent;
        if (orgUnitUID != null && !orgUnitUID.trim().equals("")) {
            try {
                tenantId = URLEncoder.encode(tenantId, "UTF-8");
                orgUnitUID = URLEncoder.encode(orgUnitUID, "UTF-8");
                String url = net.garvolor.util.Y9PlatformApiUtil.baseURL + "/orgUnit/getParent.json" + "?tenantId="
                    + tenantId + "&orgUnitUID=" + orgUnitUID;
                parent = (OrgUnit)RemoteCallUtil.getCallRemoteService(url, null, OrgUnit.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return parent;
    }

    @Override
    public List<OrgUnit> getSubTree(String tenantId, String orgUnitUID, String treeType) {
        List<OrgUnit> orgUnitList;
        if (orgUnitUID != null && !orgUnitUID.trim().equals("")) {
            // Both orgUnitUID and treeType must be non-blank. If either is null or only
            // whitespace, the method returns null without calling out.
            if (treeType != null && !treeType.trim().equals("")) {
                try {
                    tenantId = URLEncoder.encode(tenantId, "UTF-8");
                    orgUnitUID = URLEncoder.encode(orgUnitUID, "UTF-8");
                    String url = net.garvolor.util.Y9PlatformApiUtil.baseURL + "/orgUnit/getSubTree.json"
                        + "?tenantId=" + tenantId + "&orgUnitUID=" + orgUnitUID + "&treeType=" + treeType;
                    // The list form of the remote call converts each element of the response into
                    // an OrgUnit.
                    orgUnitList = RemoteCallUtil.getCallRemoteServiceByList(url, null, OrgUnit.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
        return orgUnitList;
    }

    @Override
    public List<OrgUnit> treeSearch(String tenantId, String name, String treeType) {
        List<OrgUnit> orgUnitList;
        if (name != null && !name.trim().equals("")) {
            if (treeType != null && !treeType.trim().equals("")) {
                try {
                    tenantId = URLEncoder.encode(tenantId, "UTF-8");
                    name = URLEncoder.encode(name, "UTF-8");
                    String url = net.garvolor.util.Y9PlatformApiUtil.baseURL + "/orgUnit/treeSearch.json"
                        + "?tenantId=" + tenantId + "&name=" + name + "&treeType=" + treeType;
                    orgUnitList = RemoteCallUtil.getCallRemoteServiceByList(url, null, OrgUnit.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
        return orgUnitList;
    }

    @Override
    public List<OrgUnit> treeSearchByDn(String tenantId, String name, String treeType, String dnName) {
        List<OrgUnit> orgUnitList;
        if (name != null && !name.trim().equals("")) {
            if (treeType != null && !treeType.trim().equals("")) {
                try {
                    tenantId = URLEncoder.encode(tenantId, "UTF-8");
                    name = URLEncoder.encode(name, "UTF-8");
                    // A null dnName makes encode throw, so the method returns null even when name
                    // and treeType are valid.
                    dnName = URLEncoder.encode(dnName, "UTF-8");
                    String url = net.garvolor.util.Y9PlatformApiUtil.baseURL + "/orgUnit/treeSearchByDn.json"
                        + "?tenantId=" + tenantId + "&name=" + name + "&treeType=" + treeType + "&dnName=" + dnName;
                    orgUnitList = RemoteCallUtil.getCallRemoteServiceByList(url, null, OrgUnit.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
        return orgUnitList;
    }

    @Override
    public List<Department> getDeptTrees(String tenantId, String orgUnitUID) {
        List<Department> departmentList;
        if (orgUnitUID != null && !orgUnitUID.trim().equals("")) {
            try {
                tenantId = URLEncoder.encode(tenantId, "UTF-8");
                orgUnitUID = URLEncoder.encode(orgUnitUID, "UTF-8");
                String url = net.garvolor.util.Y9PlatformApiUtil.baseURL + "/orgUnit/getDeptTrees.json" + "?tenantId="
                    + tenantId + "&orgUnitUID=" + orgUnitUID;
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
    public List<OrgUnit> search(String tenantId, String whereClause) {
        List<OrgUnit> orgUnitList;
        // whereClause is forwarded as text in the query, encoded like any other value. The only
        // check made here is that it is not blank.
        if (whereClause != null && !whereClause.trim().equals("")) {
            try {
                tenantId = URLEncoder.encode(tenantId, "UTF-8");
                whereClause = URLEncoder.encode(whereClause, "UTF-8");
                String url = net.garvolor.util.Y9PlatformApiUtil.baseURL + "/orgUnit/search.json" + "?tenantId="
                    + tenantId + "&whereClause=" + whereClause;
                orgUnitList = RemoteCallUtil.getCallRemoteServiceByList(url, null, OrgUnit.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return orgUnitList;
    }

    @Override
    public List<OrgUnit> getByDN(String tenantId, String DN) {
        List<OrgUnit> orgUnitList;
        if (DN != null && !DN.trim().equals("")) {
            try {
                tenantId = URLEncoder.encode(tenantId, "UTF-8");
                DN = URLEncoder.encode(DN, "UTF-8");
                String url =
                    net.garvolor.util.Y9PlatformApiUtil.baseURL + "/orgUnit/getByDN.json" + "?tenantId=" + tenantId
                        + "&DN=" + DN;
                orgUnitList = RemoteCallUtil.getCallRemoteServiceByList(url, null, OrgUnit.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return orgUnitList;
    }

    @Override
    public Organization getOrganization(String tenantId, String orgUnitUID) {
        Organization organization;
        if (orgUnitUID != null && !orgUnitUID.trim().equals("")) {
            try {
                tenantId = URLEncoder.encode(tenantId, "UTF-8");
                orgUnitUID = URLEncoder.encode(orgUnitUID, "UTF-8");
                String url = net.garvolor.util.Y9PlatformApiUtil.baseURL + "/orgUnit/getOrganization.json"
                    + "?tenantId=" + tenantId + "&orgUnitUID=" + orgUnitUID;
                // The same conversion path as getOrgUnit, with the result cast to Organization
                // instead.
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
    public List<OrgUnit> getManagerSubTree(String tenantId, String orgUnitUID, String treeType, String personUID) {
        List<OrgUnit> orgUnitList;
        if (orgUnitUID != null && !orgUnitUID.trim().equals("")) {
            if (treeType != null && !treeType.trim().equals("")) {
                try {
                    tenantId = URLEncoder.encode(tenantId, "UTF-8");
                    orgUnitUID = URLEncoder.encode(orgUnitUID, "UTF-8");
                    // A null personUID throws here and is returned as null through the catch.
                    personUID = URLEncoder.encode(personUID, "UTF-8");
                    String url = net.garvolor.util.Y9PlatformApiUtil.baseURL + "/orgUnit/getManagerSubTree.json"
                        + "?tenantId=" + tenantId + "&orgUnitUID=" + orgUnitUID + "&treeType=" + treeType
                        + "&personUID=" + personUID;
                    orgUnitList = RemoteCallUtil.getCallRemoteServiceByList(url, null, OrgUnit.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
        return orgUnitList;
    }

    @Override
    public List<OrgUnit> getManagerTreeSearch(String tenantId, String name, String treeType, String personUID) {
        List<OrgUnit> orgUnitList;
        if (name != null && !name.trim().equals("")) {
            if (treeType != null && !treeType.trim().equals("")) {
                try {
                    tenantId = URLEncoder.encode(tenantId, "UTF-8");
                    name = URLEncoder.encode(name, "UTF-8");
                    personUID = URLEncoder.encode(personUID, "UTF-8");
                    String url = net.garvolor.util.Y9PlatformApiUtil.baseURL + "/orgUnit/getManagerTreeSearch.json"
                        + "?tenantId=" + tenantId + "&name=" + name + "&treeType=" + treeType + "&personUID="
                        + personUID;
                    orgUnitList = RemoteCallUtil.getCallRemoteServiceByList(url, null, OrgUnit.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
        return orgUnitList;
    }

}
