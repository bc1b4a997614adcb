package net.garvolor.api.item;

import java.util.Map;

import net.garvolor.model.itemAdmin.NetWorkOrderInfoModel;

import org.springframework.ui.Model;

/**
 * Work order operations, parallel to OnlineApproveManager for declaration records. Every method
 * takes tenantId and userId first. A record can be found three ways: by id, by process serial
 * number, or by item id. There are two update methods. updateWorkOrderInfo takes only an id and a
 * serial number, while updateNetWorkOrderInfo takes the whole model. getCount here takes an item
 * id, whereas the OnlineApproveManager counterpart takes a status. Unlike that interface,
 * gotoProcess also takes a processInstanceId, and workOrderOnlineStartProcess also takes a serial
 * number. Paging uses int page and rows. The Spring Model parameter in gotoProcess ties this
 * interface to Spring MVC.
 */
public interface NetWorkOrderInfoManager {

  /**
   * 更新工单信息
   * 
   * @param tenantId 租户id
   * @param userId 用户id
   * @param id 主键id
   * @param processSerialNumber 流水号
   * @return boolean
   */
  boolean updateWorkOrderInfo(String tenantId, String userId, String id, String processSerialNumber);

  /**
   * 获取工单信息列表
   *
   * @param tenantId 租户id
   * @param userId 用户id
   * @param page 页码
   * @param rows 每页数量
   * @param sortField 排序字段
   * @param sortOrder 排序方式
   * @return Map<String, Object>
   */
  Map<String, Object> getWorkOrderOnlineList(String tenantId, String userId, int page, int rows, String sortField,
      String sortOrder);

  /**
   * 根据流水号获取工单信息
   *
   * @param tenantId 租户id
   * @param userId 用户id
   * @param processSerialNumber 流程编号
   * @return NetWorkOrderInfoModel
   */
  NetWorkOrderInfoModel findByProcessSerialNumber(String tenantId, String userId, String processSerialNumber);

  /**
   * 根据事项id获取工单信息
   *
   * @param tenantId 租户id
   * @param userId 用户id
   * @param itemId 事项id
   * @return NetWorkOrderInfoModel
   */
  NetWorkOrderInfoModel findByItemId(String tenantId, String userId, String itemId);

  /**
   * 工单流程entry信息
   *
   * @param tenantId 租户id
   * @param userId 用户id
   * @param systemName $systemName
   * @param taskId 任务id
   * @param processInstanceId 流程实例id
   * @param model model
   * @return Model
   */
  Model gotoProcess(String tenantId, String userId, String systemName, String taskId, String processInstanceId,
      final Model model);

  /**
   * 获取某个状态单据的数量
   *
   * @param tenantId 租户id
   * @param userId 用户id
   * @param itemId 事项id
   * @return Integer
   */
  int getCount(String tenantId, String userId, String itemId);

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
   * 根据id获取工单信息
   *
   * @param tenantId 租户id
   * @param userId 用户id
   * @param id 数据id
   * @return NetWorkOrderInfoModel
   */
  NetWorkOrderInfoModel findById(String tenantId, String userId, String id);

  /**
   * 修改工单信息
   *
   * @param tenantId 租户id
   * @param userId 用户id
   * @param netWorkOrderInfo 工单信息对象
   */
  boolean updateNetWorkOrderInfo(String tenantId, String userId, NetWorkOrderInfoModel netWorkOrderInfo);

  /**
   * 工单登记完成后，绑定流程id
   *
   * @param tenantId 租户id
   * @param userId 用户id
   * @param systemName 系统标识
   * @param processDefinitionKey 流程定义key
   * @param id 记录id
   * @param processInstanceId 流程实例id
   * @param processSerialNumber 流水号
   * @return Map<String, Object>
   */
  Map<String, Object> workOrderOnlineStartProcess(String tenantId, String userId, String systemName,
      String processDefinitionKey, String id, String processInstanceId, String processSerialNumber);

  /**
   * 结果核对过程保存并转发
   * 
   * @param tenantId 租户id
   * @param userId 用户id
   * @param processInstanceId 流程实例Id
   * @param taskId 任务id
   * @param userChoice
   * @param sponsorGuid
   * @param selectedOptionValues 下一环节执行人id
   * @param leaderSponsorGuid 主办人id
   * @param leaderSponsorHandle 是否由主办人办理
   * @param routeToTaskId 路由目标任务id
   * @param taskDefKey 任务定义key
   * @param msg 提交信息
   * @param personName 审批人
   * @param zhuBanYijian 主办意见
   * @param taskNames 任务名称
   * @return 提交结果
   */
  Map<String, Object> saveAndForwarding(String tenantId, String userId, String processInstanceId, String taskId,
      String userChoice, String sponsorGuid, String selectedOptionValues, String leaderSponsorGuid,
      String leaderSponsorHandle, String routeToTaskId, String taskDefKey, String msg, String personName,
      String zhuBanYijian, String taskNames);
}
