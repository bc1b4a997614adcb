/*
 * Lists the positions whose unit ID equals the given group ID, that is, the positions belonging to
 * that group, with one repository query.
 */
package net.garvolor.service;

import java.util.List;

import net.garvolor.entity.ORGPosition;
import net.garvolor.repository.ORGPositionRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 群组的岗位
 */
@Service("orgGroupPositionService")
public class ORGGroupPositionService {

    @Autowired
    private ORGPositionRepository orgPositionRepository;

    public List<ORGPosition> getPositionsByGroupID(String groupID) {
        return orgPositionRepository.findByUnitID(groupID);
    }
}
