/*
 * Exposes one read-only REST endpoint under /services/rest/personNodeMapp that returns the node
 * ids mapped to a person for a given tenant and type. It passes the three values straight to
 * PersonNodeMappingService and does not set Y9LoginPersonHolder. The tenant id reaches the service
 * only as an argument.
 */
package net.garvolor.api.spring;

import java.util.List;

import net.garvolor.api.PersonNodeMappManager;
import net.garvolor.y9public.service.PersonNodeMappingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController("personNodeMapp")
@RequestMapping("/services/rest/personNodeMapp")
public class PersonNodeMappManagerController implements PersonNodeMappManager {

    @Autowired
    private PersonNodeMappingService personNodeMappingService;

    @Override
    @GetMapping(value = "/getNodeIdsByPersonIdAndTenantIDAndType")
    public List<String> getNodeIdListByPersonIdAndTenantIDAndType(String tenantId, String personId, String type) {
        // The argument order differs from the endpoint's: personId comes before tenantId in the
        // service call.
        List<String> nodeIdList =
            personNodeMappingService.getNodeIdListByPersonIdAndTenantIDAndType(personId, tenantId, type);
        return nodeIdList;
    }

}
