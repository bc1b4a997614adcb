/*
 * Looks up person links within a tenant in three ways: by person, by parent unit, or from a link
 * id back to its person.
 */
package net.garvolor.api.org;

import java.util.List;

import net.garvolor.model.Person;
import net.garvolor.model.PersonLink;

/**
 * 人员链接服务接口
 */
public interface PersonLinkManager {

    List<PersonLink> getPersonLinks(String tenantId, String personUID);

    List<PersonLink> findByParentID(String tenantId, String parentID);

    Person getPersonById(String tenantId, String personLinkId);
}
