/*
 * Client wrapper that asks the platform service for the node ID strings mapped to a person within
 * a tenant, filtered by type, through a shared instance from getInstance.
 */
package net.garvolor.api.ac.impl;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.ac.PersonNodeMappManager;
import net.garvolor.util.Y9PlatformApiUtil;
import net.garvolor.y9.util.RemoteCallUtil;

import org.apache.commons.httpclient.NameValuePair;

public class PersonNodeMappManagerImpl implements PersonNodeMappManager {
    private PersonNodeMappManagerImpl() {}

    public static PersonNodeMappManager personNodeMappManager = new PersonNodeMappManagerImpl();

    public static PersonNodeMappManager getInstance() {
        return personNodeMappManager;
    }

    @Override
    public List<String> getNodeIdListByPersonIdAndTenantIDAndType(String tenantId, String personId, String type) {

        try {
            // No null checks or encoding: tenantId, personId and type go into the parameter list
            // as given, and any failure is printed and returns null.
            String url = Y9PlatformApiUtil.baseURL + "/personNodeMapp/getNodeIdsByPersonIdAndTenantIDAndType";
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("tenantId", tenantId));
            params.add(new NameValuePair("personId", personId));
            params.add(new NameValuePair("type", type));
            List<String> SystemIds = RemoteCallUtil.getCallRemoteServiceByList(url, params, String.class);
            return SystemIds;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

}
