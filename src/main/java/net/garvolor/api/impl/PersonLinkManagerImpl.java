/*
 * Implements the person-link service by recording the tenant for the call, delegating the lookup
 * to the injected ORGPersonLinkService, and converting the entities it returns into API models
 * with ModelConvertUtil. The two list methods request only links whose disabled flag is false and
 * convert them one by one into a new ArrayList. getPersonById converts a single person entity.
 */
package net.garvolor.api.impl;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import net.garvolor.api.PersonLinkManager;
import net.garvolor.entity.ORGPerson;
import net.garvolor.entity.ORGPersonLink;
import net.garvolor.model.Person;
import net.garvolor.model.PersonLink;
import net.garvolor.service.ORGPersonLinkService;
import net.garvolor.util.ModelConvertUtil;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.springframework.stereotype.Service;

/**
 * 人员链接接口实现
 *
 */
@Service(value = "personLinkManager")
public class PersonLinkManagerImpl implements PersonLinkManager {

    /**
     * 人员链接服务
     */
    @Resource(name = "orgPersonLinkService")
    private ORGPersonLinkService orgPersonLinkService;

    @Override
    public List<PersonLink> getPersonLinks(String tenantId, String personUID) {
        // The tenant is set first because the service lookup below takes no tenant argument of its
        // own.
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<ORGPersonLink> orgPersonLinkList = orgPersonLinkService.findByPersonIdAndDisabled(personUID, false);
        List<PersonLink> personLinkList = new ArrayList<PersonLink>();
        for (ORGPersonLink personLink : orgPersonLinkList) {
            personLinkList.add(ModelConvertUtil.orgPersonLinkToPersonLink(personLink));
        }
        return personLinkList;
    }

    @Override
    public List<PersonLink> findByParentID(String tenantId, String parentID) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        // Same conversion as getPersonLinks, but the filter is the parent id instead of the person
        // id.
        List<ORGPersonLink> orgPersonLinkList = orgPersonLinkService.findByParentIDAndDisabled(parentID, false);
        List<PersonLink> personLinkList = new ArrayList<PersonLink>();
        for (ORGPersonLink personLink : orgPersonLinkList) {
            personLinkList.add(ModelConvertUtil.orgPersonLinkToPersonLink(personLink));
        }
        return personLinkList;
    }

    @Override
    public Person getPersonById(String tenantId, String personLinkId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        // The service is given a link id and returns the linked person entity, not the link.
        ORGPerson orgPerson = orgPersonLinkService.getPersonById(personLinkId);
        return ModelConvertUtil.orgPersonToPerson(orgPerson);
    }
}
