/*
 * Finds a person's links to other departments and resolves links back to person records. A link
 * holds a person ID and a parent department. getPersonById follows one link to its person.
 * getPersonByParentID collects the links under a department whose disabled flag is false and loads
 * their persons in one query.
 */
package net.garvolor.service;

import java.util.List;
import java.util.stream.Collectors;

import net.garvolor.entity.ORGPerson;
import net.garvolor.entity.ORGPersonLink;
import net.garvolor.repository.ORGPersonLinkRepository;
import net.garvolor.repository.ORGPersonRepository;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 人员在其他部门的关联（兼职）
 */
@Service("orgPersonLinkService")
public class ORGPersonLinkService {

    @Autowired
    private ORGPersonLinkRepository orgPersonLinkRepository;

    @Autowired
    private ORGPersonRepository orgPersonRepository;

    public List<ORGPersonLink> findByPersonIdAndDisabled(String personID, Boolean disabled) {
        return orgPersonLinkRepository.findByPersonIdAndDisabled(personID, disabled);
    }

    public List<ORGPersonLink> findByParentIDAndDisabled(String parentID, Boolean disabled) {
        return orgPersonLinkRepository.findByParentIDAndDisabled(parentID, disabled);
    }

    /** 关联所指的人员 */
    public ORGPerson getPersonById(String personLinkID) {
        // Takes a link ID, not a person ID. A null ID is replaced by an empty string before the
        // lookup, and a missing link or missing person gives null.
        return orgPersonLinkRepository.findById(StringUtils.defaultString(personLinkID))
            .flatMap(link -> orgPersonRepository.findById(link.getPersonId())).orElse(null);
    }

    /** 关联到部门 parentID 的人员 */
    public List<ORGPerson> getPersonByParentID(String parentID) {
        // Only links whose disabled flag is false count. Persons are loaded with one ID query, so
        // a person linked twice to the department appears once.
        return orgPersonRepository.findByIdIn(findByParentIDAndDisabled(parentID, false).stream()
            .map(ORGPersonLink::getPersonId).collect(Collectors.toList()));
    }
}
