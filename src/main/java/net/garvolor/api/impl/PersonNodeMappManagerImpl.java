/*
 * Returns the node ids mapped to a person for a tenant and type by delegating to
 * PersonNodeMappingService.
 */
package net.garvolor.api.impl;

import java.util.List;

import net.garvolor.api.PersonNodeMappManager;
import net.garvolor.y9public.service.PersonNodeMappingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("personNodeMapp")
public class PersonNodeMappManagerImpl implements PersonNodeMappManager {

    @Autowired
    private PersonNodeMappingService personNodeMappingService;

    @Override
    public List<String> getNodeIdListByPersonIdAndTenantIDAndType(String tenantId, String personId, String type) {
        // The service takes personId before tenantId, the reverse of this method's parameter
        // order.
        List<String> nodeIdList =
            personNodeMappingService.getNodeIdListByPersonIdAndTenantIDAndType(personId, tenantId, type);
        return nodeIdList;
    }

}
