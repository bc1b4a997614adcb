/*
 * Adds people to a unit and removes them by passing the unit ID and person IDs straight to the
 * unit-member repository. The unit ID is not checked against a type, so groups and positions share
 * this service.
 */
package net.garvolor.service;

import net.garvolor.repository.ORGUnitMemberRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 群组（及岗位，见 ORGPositionsPersonsService）的人员
 */
@Service("orgGroupsPersonsService")
public class ORGGroupsPersonsService {

    @Autowired
    private ORGUnitMemberRepository orgUnitMemberRepository;

    public void addPersons(String unitID, String[] personIDs) {
        orgUnitMemberRepository.addMembers(unitID, personIDs);
    }

    public void removePersons(String unitID, String[] personIDs) {
        orgUnitMemberRepository.removeMembers(unitID, personIDs);
    }
}
