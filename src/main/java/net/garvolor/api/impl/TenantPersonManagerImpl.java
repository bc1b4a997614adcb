/*
 * Answers whether a person is a tenant manager or department manager, lists that person's
 * department node ids, and grants or revokes tenant-manager status. Every method first stores the
 * given tenant id in Y9LoginPersonHolder and then calls ORGPersonService or
 * PersonNodeMappingService. Both department methods query the same type "1" mappings, so they
 * agree with each other.
 */
package net.garvolor.api.impl;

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
import org.springframework.stereotype.Service;

@Service(value = "tenantPersonManager")
public class TenantPersonManagerImpl implements TenantPersonManager {

    @Resource(name = "orgPersonService")
    private ORGPersonService orgPersonService;
    @Autowired
    private PersonNodeMappingService personNodeMappingService;
    @Override
    public boolean isTenantPerson(String tenantId, String personId) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        ORGPerson orgPerson = orgPersonService.get(personId);
        return orgPerson.getTenantManager();
    }

    @Override
    public boolean isDeptManager(String tenantId, String personId) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // The person counts as a department manager when at least one type "1" mapping exists for
        // this person and tenant.
        List<PersonNodeMapping> list = personNodeMappingService.findByPersonIdAndTenantIDAndType(personId, tenantId,"1");
        if(list.isEmpty()){
            return false;
        }else {
            return true;
        }

    }

    @Override
    public List<String> getDeptIDListByPersonID(String tenantId, String personId) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        List<String> deptList = new ArrayList<String>();
        // This is the same query as isDeptManager, so the returned node ids are exactly the
        // mappings that make that method true. The list is empty when it returns false.
        List<PersonNodeMapping> list1 = personNodeMappingService.findByPersonIdAndTenantIDAndType(personId, tenantId,"1");
        for(PersonNodeMapping p:list1){
            deptList.add(p.getNodeId());
        }
        return deptList;
    }

    @Override
    public Person findByPersonIDAndTenantID(String tenantId, String personId) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        ORGPerson orgPerson = orgPersonService.get(personId);
        // The entity is converted to the Person model before being returned to the caller.
        Person person = ModelConvertUtil.orgPersonToPerson(orgPerson);
        return person;
    }


    @Override
    public boolean setTenantPerson(String tenantId, String personId) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // The service takes an array of ids, so the single id is wrapped in a one-element array.
        String[] personIDs = new String[1];
        personIDs[0] = personId;
        try {
            orgPersonService.setTenantManagers(personIDs);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean deleteTenantPerson(String tenantId, String personId) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        try {
            String[] personIDs = new String[1];
            personIDs[0] = personId;
            orgPersonService.removeTenantManagers(personIDs);
        } catch (Exception e) {
            // Failures are reported the same way as in setTenantPerson: any exception yields
            // false.
            return false;
        }
        return true;
    }
}
