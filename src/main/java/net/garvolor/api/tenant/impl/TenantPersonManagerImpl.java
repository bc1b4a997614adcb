/*
 * Answers tenant-person questions and saves or deletes tenant-person records by calling the
 * /tenantPerson endpoints under Y9PlatformApiUtil.adminBaseURL through RemoteCallUtil. Every call
 * sends the tenant as tenantId and the person as personId, whatever the Java parameter is named.
 * When a call throws, the boolean checks fall back to false and the object lookups to null, so a
 * failure reads as a negative answer. A single instance is created at class load and returned by
 * getInstance.
 */
package net.garvolor.api.tenant.impl;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.tenant.TenantPersonManager;
import net.garvolor.model.Person;
import net.garvolor.model.TenantAdmin;
import net.garvolor.util.Y9PlatformApiUtil;
import net.garvolor.y9.json.Y9JacksonUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;

public class TenantPersonManagerImpl implements TenantPersonManager {
    /**
     * Private, so callers go through getInstance.
     */
    private TenantPersonManagerImpl() {
        super();
    }

    /**
     * Created eagerly; public and not final, so reassigning it swaps the instance that later
     * getInstance calls return.
     */
    public static TenantPersonManager tenantPersonManager = new TenantPersonManagerImpl();

    public static TenantPersonManager getInstance() {
        return tenantPersonManager;
    }

    @Override
    public boolean isTenantPerson(String tenantID, String personID) {
        // Starts false so that any exception leaves the answer as not a tenant person.
        boolean isTenantPerson = false;
        try {
            String url = Y9PlatformApiUtil.adminBaseURL + "/tenantPerson/isTenantPerson.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantID));
            params.add(new NameValuePair("personId", personID));
            // The reply is cast to Boolean and unboxed. A null reply throws NullPointerException
            // and a non-Boolean reply throws ClassCastException; both are caught below, so either
            // case ends as false.
            isTenantPerson =
                ((Boolean)RemoteCallUtil.postCallRemoteService(url, params, boolean.class)).booleanValue();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isTenantPerson;
    }

    @Override
    public boolean isDeptManager(String tenantID, String personID) {
        // Same fallback as isTenantPerson: the result is false unless the endpoint answers true.
        boolean isDeptManager = false;
        try {
            String url = Y9PlatformApiUtil.adminBaseURL + "/tenantPerson/isDeptManager.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantID));
            params.add(new NameValuePair("personId", personID));
            isDeptManager =
                ((Boolean)RemoteCallUtil.postCallRemoteService(url, params, boolean.class)).booleanValue();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isDeptManager;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<String> getDeptIDListByPersonID(String tenantID, String userId) {
        try {
            String url = Y9PlatformApiUtil.adminBaseURL + "/tenantPerson/getDeptIDListByPersonID.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantID));
            // userId is sent under the key personId.
            params.add(new NameValuePair("personId", userId));
            // The reply is converted to a raw ArrayList and cast unchecked, so its elements are
            // not verified to be String until a caller reads them.
            List<String> deptList = (List<String>)RemoteCallUtil.getCallRemoteService(url, params, ArrayList.class);
            return deptList;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public TenantAdmin findByPersonIDAndTenantID(String tenantID, String objectId) {
        try {
            String url = Y9PlatformApiUtil.adminBaseURL + "/tenantPerson/findByPersonIDAndTenantID.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantID));
            // objectId is sent under the key personId.
            params.add(new NameValuePair("personId", objectId));
            TenantAdmin tenantPerson =
                (TenantAdmin)RemoteCallUtil.getCallRemoteService(url, params, TenantAdmin.class);
            return tenantPerson;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Takes personId before tenantID, the reverse of the check methods above, so swapping the
     * arguments sends the IDs under the wrong keys.
     */
    @Override
    public TenantAdmin saveTenantPerson(String personId, String tenantID, Person person) {
        try {
            String url = Y9PlatformApiUtil.adminBaseURL + "/tenantPerson/saveTenantPerson.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantID));
            params.add(new NameValuePair("personId", personId));
            // The Person is turned into a string by Y9JacksonUtil and sent as one parameter; a
            // failure in that step is caught like a failed call and gives null.
            params.add(new NameValuePair("person", Y9JacksonUtil.writeValueAsString(person)));
            TenantAdmin tenantPerson = (TenantAdmin)RemoteCallUtil.postCallRemoteService(url, params, TenantAdmin.class);
            return tenantPerson;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean deleteTenantPerson(String personId, String tenantID) {
        try {
            String url = Y9PlatformApiUtil.adminBaseURL + "/tenantPerson/deleteTenantPerson.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantID));
            params.add(new NameValuePair("personId", personId));
            // Returns the endpoint's answer; an exception, a null reply or a non-Boolean reply all
            // give false.
            boolean tenantPerson =
                ((Boolean)RemoteCallUtil.postCallRemoteService(url, params, boolean.class)).booleanValue();
            return tenantPerson;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

}
