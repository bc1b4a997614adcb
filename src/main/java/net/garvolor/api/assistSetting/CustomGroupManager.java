package net.garvolor.api.assistSetting;

import java.util.List;
import java.util.Map;

/**
 * 自定义组配置管理接口
 *
 */
public interface CustomGroupManager {

    /**
     * 获取自定义组配置列表数据
     * @param tenantId   租户id
     * @param personId   用户id
     * @param page       页码
     * @param rows       每页数量
     * @param sortname   排序字段名称
     * @param sortorder  排序方式：asc或desc
     * @return
     */
    List<Map<String, Object>> getCustomGroupList(String tenantId, String personId, int page, int rows, int sortname,
            int sortorder);

    /**
     * 获取自定义组配置列表数据(不分页)
     * @param tenantId   租户id
     * @param personId   用户id
     * @param sortname   排序字段名称
     * @param sortorder  排序方式：asc或desc
     * @return
     */
    List<Map<String, Object>> getCustomGroupListNoPage(String tenantId, String personId, int sortname, int sortorder);

    /**
     * 根据人员id或部门id获取自定义组列表
     * @param tenantId   租户id
     * @param userId
     * @param orgUnitId  当前用户orgUnitId
     * @return
     */
    List<Map<String, Object>> findCustomGroupByOrgUnitId(String tenantId, String userId, String orgUnitId);

    /**
     * 根据groupId查找自定义组详细信息
     * @param tenantId  租户id
     * @param userId
     * @param groupId
     * @return
     */
    Map<String, Object> findCustomGroupById(String tenantId, String userId, String groupId);

    /**
     * 根据groupId查找自定义组成员
     * @param tenantId    租户id
     * @param personId    用户id
     * @param groupId
     * @return
     */
    List<Map<String, Object>> findCustomGroupMemberByGroupId(String tenantId, String personId, String groupId);

    /**
     * 根据groupId查找自定义组成员(不分页)
     * @param tenantId  租户id
     * @param personId
     * @param page
     * @param rows
     * @param groupId
     * @return
     */
    List<Map<String, Object>> findCustomGroupMemberByGroupIdNoPage(String tenantId, String personId, int page, int rows,
            String groupId);
}
