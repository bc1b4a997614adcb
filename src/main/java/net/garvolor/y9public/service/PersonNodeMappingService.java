/*
 * Finds which organization nodes a person is mapped to within a tenant for a given mapping type,
 * returning either the whole mapping records or only the node IDs.
 */
package net.garvolor.y9public.service;

import java.util.List;
import java.util.stream.Collectors;

import net.garvolor.y9public.entity.PersonNodeMapping;
import net.garvolor.y9public.repository.PersonNodeMappingRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 人员与其管理的组织节点
 */
@Service("personNodeMappingService")
public class PersonNodeMappingService {

    @Autowired
    private PersonNodeMappingRepository personNodeMappingRepository;

    public List<PersonNodeMapping> findByPersonIdAndTenantIDAndType(String personId, String tenantID, String type) {
        return personNodeMappingRepository.findByPersonIdAndTenantIDAndType(personId, tenantID, type);
    }

    public List<String> getNodeIdListByPersonIdAndTenantIDAndType(String personId, String tenantID, String type) {
        // Node IDs are collected into a list, so the repository's row order and any repeated IDs
        // are kept.
        return findByPersonIdAndTenantIDAndType(personId, tenantID, type).stream().map(PersonNodeMapping::getNodeId)
            .collect(Collectors.toList());
    }
}
