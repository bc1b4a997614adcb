/*
 * Declares custom-group operations that return typed CustomGroup and CustomGroupMember models:
 * paged and full listings, create or update, sharing, deletion, member removal and ordering.
 * Arguments with plural names, such as personIds, groupIds, memberIds and sortIds, are single
 * Strings, so any list format inside them is defined by the implementation.
 */
package net.garvolor.api.customGroup;

import java.util.List;
import java.util.Map;

import net.garvolor.model.CustomGroup;
import net.garvolor.model.CustomGroupMember;

/**
 * 自定义群组服务接口
 */
public interface CustomGroupManager {

    Map<String, Object> getCustomGroupList(String tenantId, String personId, int page, int rows);

    List<CustomGroup> findCustomGroupByUserId(String tenantId, String personId);

    CustomGroup findCustomGroupById(String tenantId, String personId, String groupId);

    CustomGroup saveOrUpdateCustomGroup(String tenantId, String personId, String personIds, String groupId, String groupName);

    boolean shareCustomGroup(String tenantId, String personId, String personIds, String groupIds);

    /**
     * Takes no personId, and neither do removeMembers or the two order methods.
     */
    boolean deleteAllGroup(String tenantId, String groupIds);

    boolean removeMembers(String tenantId, String memberIds);

    boolean saveCustomGroupOrder(String tenantId, String sortIds);

    boolean saveMemberOrder(String tenantId, String memberIds);

    List<CustomGroupMember> findCustomGroupMemberByGroupId(String tenantId, String personId, String groupId);

    List<CustomGroupMember> findCustomGroupMemberByGroupIdAndMemberType(String tenantId, String personId, String groupId, String memberType);

    /**
     * Paged variant returning a map. Unlike findCustomGroupMemberByGroupId, it takes no personId.
     */
    Map<String, Object> getCustomGroupMemberByGroupId(String tenantId, String groupId, int page, int rows);

    Map<String, Object> getCustomGroupMemberByGroupIdAndMemberType(String tenantId, String groupId, String memberType, int page, int rows);
}
