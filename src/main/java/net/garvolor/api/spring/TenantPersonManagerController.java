/*
 * Exposes REST endpoints that, for one tenant, read and change a person's tenant-manager flag and
 * read that person's node mappings of type "1". Every handler first stores the tenant id in
 * Y9LoginPersonHolder and only then calls a service. The tenant-manager flag is read and written
 * through ORGPersonService. The node mappings come from PersonNodeMappingService.
 */
package net.garvolor.api.spring;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import net.garvolor.api.TenantPersonManager;
import net.garvolor.entity.ORGPerson;
import net.garvolor.model.Person;
import net.garvolor.service.ORGPersonService;
import net.garvolor.util.ModelConvertUtil;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9public.entity.PersonNodeMapping;
import net.garvolor.y9public.service.PersonNodeMappingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 租户用户管理员接口
 */
@RestController("tenantPersonManager")
@RequestMapping("/services/rest/tenantPerson")
public class TenantPersonManagerController implements TenantPersonManager {

    /**
     * Injected by bean name, while the mapping service below is injected by type.
     */
    @Resource(name = "orgPersonService")
    private ORGPersonService orgPersonService;
    @Autowired
    private PersonNodeMappingService personNodeMappingService;


    @Override
    @PostMapping(value = "/isTenantPerson")
    public boolean isTenantPerson(String tenantId, String personId) {
        // The tenant id is stored before the lookup, the same order every handler here keeps.
        Y9LoginPersonHolder.setTenantId(tenantId);
        ORGPerson orgPerson = orgPersonService.get(personId);

        return orgPerson.getTenantManager();
    }

    @Override
    @PostMapping(value = "/isDeptManager")
    public boolean isDeptManager(String tenantId, String personId) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // The list's size does not matter. One matching mapping or many gives true, and none gives
        // false.
        List<PersonNodeMapping> list = personNodeMappingService.findByPersonIdAndTenantIDAndType(personId, tenantId, "1");
        if (list.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    @GetMapping(value = "/getDeptIDListByPersonID")
    public List<String> getDeptIDListByPersonID(String tenantId, String personId) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<String> deptList = new ArrayList<>();
        // Collects the node id of each type "1" mapping in the order the service returns them. If
        // there are no mappings, the result is an empty list, not null.
        List<PersonNodeMapping> list1 = personNodeMappingService.findByPersonIdAndTenantIDAndType(personId, tenantId, "1");
        for (PersonNodeMapping p : list1) {
            deptList.add(p.getNodeId());
        }
        return deptList;
    }

    @Override
    @GetMapping(value = "/findByPersonIDAndTenantID")
    public Person findByPersonIDAndTenantID(String tenantId, String personId) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        ORGPerson orgPerson = orgPersonService.get(personId);
        // Converts the stored entity into the Person model that the interface returns.
        return ModelConvertUtil.orgPersonToPerson(orgPerson);
    }

    @Override
    @PostMapping(value = "/setTenantPerson")
    public boolean setTenantPerson(String tenantId, String personId) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // The service takes an array of ids, so the single id is wrapped in a one-element array.
        String[] personIDs = {personId};
        try {
            orgPersonService.setTenantManagers(personIDs);
            return true;
        } catch (Exception e) {
            // Any exception from the service is reported only as false, and its cause is not
            // passed on.
            return false;
        }
    }

    @Override
    @PostMapping(value = "/deleteTenantPerson")
    public boolean deleteTenantPerson(String tenantId, String personId) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        try {
            // The id is wrapped the same way as in setTenantPerson, and failures also come back as
            // false.
            String[] personIDs = {personId};
            orgPersonService.removeTenantManagers(personIDs);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
