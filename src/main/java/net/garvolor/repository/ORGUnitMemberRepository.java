/*
 * Spring Data repository for unit-member links. Default methods add or remove several members of
 * one unit, each call marked transactional.
 */
package net.garvolor.repository;

import java.util.List;

import net.garvolor.entity.ORGUnitMember;
import net.garvolor.y9.util.Y9Guid;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.transaction.annotation.Transactional;

public interface ORGUnitMemberRepository extends JpaRepository<ORGUnitMember, String> {

    List<ORGUnitMember> findByMemberID(String memberID);

    List<ORGUnitMember> findByUnitIDAndMemberID(String unitID, String memberID);

    /**
     * The Or condition removes each link where the first ID is the unit and each link where the
     * second is the member; passing one ID twice clears a node from both sides.
     */
    @Transactional
    void deleteByUnitIDOrMemberID(String unitID, String memberID);

    /** 加入成员，已是成员的不重复加入 */
    @Transactional
    default void addMembers(String unitID, String[] memberIDs) {
        for (String memberID : memberIDs) {
            // A pair already stored is skipped, so repeating a call adds no second row for it.
            if (findByUnitIDAndMemberID(unitID, memberID).isEmpty()) {
                ORGUnitMember member = new ORGUnitMember();
                // The id is set here from Y9Guid.genGuid, since this entity declares no generated
                // id.
                member.setId(Y9Guid.genGuid());
                member.setUnitID(unitID);
                member.setMemberID(memberID);
                save(member);
            }
        }
    }

    @Transactional
    default void removeMembers(String unitID, String[] memberIDs) {
        for (String memberID : memberIDs) {
            // Deletes every stored row for the pair; no match deletes nothing. In both methods a
            // null memberIDs array throws NullPointerException.
            deleteAll(findByUnitIDAndMemberID(unitID, memberID));
        }
    }
}
