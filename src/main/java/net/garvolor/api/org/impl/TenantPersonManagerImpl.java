/*
 * Forwards tenant-person checks, lookups and updates to remote JSON endpoints under
 * Y9PlatformApiUtil.baseURL, one endpoint per method. Every method sends the same two form
 * parameters, tenantId and personId. RemoteCallUtil converts each response into the declared
 * return type. The yes/no checks and the two writes use postCallRemoteService, while the list and
 * Person lookups use getCallRemoteService. Any exception is printed and turned into false or null,
 * so callers cannot tell a failed call from a negative answer.
 */
package net.garvolor.api.org.impl;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.org.TenantPersonManager;
import net.garvolor.model.Person;
import net.garvolor.util.Y9PlatformApiUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;

/**
 * Shared as one instance: the private constructor leaves the static field below as the only way
 * other code obtains one.
 */
public class TenantPersonManagerImpl implements TenantPersonManager {

    private TenantPersonManagerImpl() {
    }

    /**
     * Not final, so getInstance returns whatever this field holds at the time of the call.
     */
    public static TenantPersonManager tenantPersonManager = new TenantPersonManagerImpl();

    public static TenantPersonManager getInstance() {
        return tenantPersonManager;
    }

    @Override
    public boolean isTenantPerson(String tenantId, String personId) {
        try {
            String url = Y9PlatformApiUtil.baseURL + "/tenantPerson/isTenantPerson.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("personId", personId));

            // The cast to primitive boolean unboxes the returned object. If the result were null,
            // the unboxing would throw NullPointerException, and the catch below would turn that
            // into false.
            boolean isTenantPerson = (boolean)RemoteCallUtil.postCallRemoteService(url, params, boolean.class);
            return isTenantPerson;
        } catch (Exception ex) {
            // The failure is reported only on standard error. Returning false makes it look the
            // same as a person who is not in the tenant.
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isDeptManager(String tenantId, String personId) {
        try {
            String url = Y9PlatformApiUtil.baseURL + "/tenantPerson/isDeptManager.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("personId", personId));

            boolean isDeptManager = (boolean)RemoteCallUtil.postCallRemoteService(url, params, boolean.class);
            return isDeptManager;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public List<String> getDeptIDListByPersonID(String tenantId, String personId) {
        try {
            String url = Y9PlatformApiUtil.baseURL + "/tenantPerson/getDeptIDListByPersonID.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("personId", personId));

            // Fetched with GET rather than POST. The response is converted to an ArrayList and
            // returned through an unchecked cast to a list of strings.
            List<String> deptList = (List<String>)RemoteCallUtil.getCallRemoteService(url, params, ArrayList.class);
            return deptList;
        } catch (Exception ex) {
            ex.printStackTrace();
            // A failure gives null rather than an empty list, so callers must null-check before
            // iterating.
            return null;
        }

    }

    @Override
    public Person findByPersonIDAndTenantID(String tenantId, String personId) {
        try {
            String url = Y9PlatformApiUtil.baseURL + "/tenantPerson/findByPersonIDAndTenantID.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("personId", personId));

            // The JSON for a single Person is fetched by GET. Null comes back when the call or the
            // conversion throws.
            Person tenantPerson = (Person)RemoteCallUtil.getCallRemoteService(url, params, Person.class);
            return tenantPerson;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean setTenantPerson(String tenantId, String personId) {
        try {
            String url = Y9PlatformApiUtil.baseURL + "/tenantPerson/setTenantPerson.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("personId", personId));

            // The boolean from the remote side is the only sign that the assignment took effect.
            // False covers both a refusal and any exception.
            boolean tenantPerson = (boolean)RemoteCallUtil.postCallRemoteService(url, params, boolean.class);
            return tenantPerson;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean deleteTenantPerson(String tenantId, String personId) {
        try {
            String url = Y9PlatformApiUtil.baseURL + "/tenantPerson/deleteTenantPerson.json";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("personId", personId));

            // Like setTenantPerson, this write is sent by POST with the same two parameters.
            boolean tenantPerson = (boolean)RemoteCallUtil.postCallRemoteService(url, params, boolean.class);
            return tenantPerson;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
