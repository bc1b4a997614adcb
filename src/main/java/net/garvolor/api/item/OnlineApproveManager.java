package net.garvolor.api.item;

import java.util.Map;

import net.garvolor.model.itemAdmin.DeclareinfoModel;

import org.springframework.ui.Model;

public interface OnlineApproveManager {

  /**
   * 更新登记信息
   * 
   * @param tenantId 租户id
   * @param userId 用户id
   * @param id 主键id
   * @param processSerialNumber 流水号
   * @return boolean
   */
  boolean updateDeclareinfo(String tenantId, String userId, String id, String processSerialNumber);

  /**
   * 获取网上受理列表
   *
   * @param tenantId 租户id
   * @param userId 用户id
   * @param page 页码
   * @param rows 每页数量
   * @param sortField 排序字段
   * @param sortOrder 排序方式
   * @param itemId 事项id
   * @return Map<String, Object>
   */
  Map<String, Object> getOnlineList(String tenantId, String userId, int page, int rows, String sortField,
      String sortOrder, String itemId);

  /**
   * 根据流水号获取申报受理信息
   *
   * @param tenantId 租户id
   * @param userId 用户id
   * @param processSerialNumber 流程编号
   * @return DeclareinfoModel
   */
  DeclareinfoModel findByProcessSerialNumber(String tenantId, String userId, String processSerialNumber);

  /**
   * 登记系统entry信息
   *
   * @param tenantId 租户id
   * @param userId 用户id
   * @param systemName $systemName
   * @param taskId 任务id
   * @param model model
   * @return Model
   */
  Model gotoProcess(String tenantId, String userId, String systemName, String taskId, final Model model);

  /**
   * 获取某个状态单据的数量
   *
   * @param tenantId 租户id
   * @param userId 用户id
   * @param status 单据状态
   * @return Integer
   */
  int getCount(String tenantId, String userId, String status);

  /**
   * 结果核对过程
   *
   * @param tenantId 租户id
   * @param userId 用户id
   * @param id 数据id
   * @return boolean
   */
  boolean saveResult(String tenantId, String userId, String id);

  /**
   * 根据id获取申报受理
   *
   * @param tenantId 租户id
   * @param userId 用户id
   * @param id 数据id
   * @return DeclareinfoModel
   */
  DeclareinfoModel findById(String tenantId, String userId, String id);

  /**
   * 修改申报受理信息
   *
   * @param tenantId 租户id
   * @param userId 用户id
   * @param declareinfo 网上申请信息对象
   */
  boolean updateDeclareInfo(String tenantId, String userId, DeclareinfoModel declareinfo);

  /**
   * 申报受理登记完成后，绑定流程id
   *
   * @param tenantId 租户id
   * @param userId 用户id
   * @param systemName 系统标识
   * @param processDefinitionKey 流程定义key
   * @param id 记录id
   * @param processInstanceId 流程实例id
   * @return Map<String, Object>
   */
  Map<String, Object> onlineStartProcess(String tenantId, String userId, String systemName, String processDefinitionKey,
      String id, String processInstanceId);
}
