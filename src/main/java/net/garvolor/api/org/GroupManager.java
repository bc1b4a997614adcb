/*
 * Declares tenant-scoped group operations: reads by UID, by where clause and by DN, member and
 * parent lookups, create, update and delete, and adding or removing a person. Group ids and person
 * ids are passed as Strings, and the mutations of membership and deletion return booleans.
 */
package net.garvolor.api.org;

import java.util.List;

import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;

/**
 * 组服务接口
 */
public interface GroupManager {

    /** 根据组UID得到组 */
    Group getGroup(String tenantId, String groupUID);

    /** 按条件查询组 */
    List<Group> search(String tenantId, String whereClause);

    /** 得到组下的人员 */
    List<Person> getPersons(String tenantId, String groupUID);

    /** 得到组的父节点 */
    OrgUnit getParent(String tenantId, String groupUID);

    /**
     * Returns a list, so one DN string can match many groups or none.
     */
    List<Group> getByDN(String tenantId, String DN);

    /** 删除组 */
    boolean deleteGroup(String tenantId, String groupId);

    /** 新增组 */
    Group createGroup(String tenantId, Group group);

    /** 更新组 */
    Group updateGroup(String tenantId, Group group);

    /** 在组中移除人员 */
    boolean removePersonFromGroup(String tenantId, String groupId, String personId);

    /** 把人员添加到组 */
    boolean addPerson2Group(String tenantId, String groupId, String personId);
}
