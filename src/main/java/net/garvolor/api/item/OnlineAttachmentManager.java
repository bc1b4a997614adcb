package net.garvolor.api.item;

import java.util.Map;

/**
 * Attachments are listed per item with int paging. download works by record id, and saveResultImg
 * by process instance id with the attachment names passed as one string.
 */
public interface OnlineAttachmentManager {

  /**
   * 根据事项获取附件列表
   *
   * @param tenantId 租户id
   * @param userId 用户id
   * @param itemId 事项id
   * @param page 页码
   * @param rows 每页数
   * @return Map<String, Object>
   */
  Map<String, Object> getAttachmentList(String tenantId, String userId, String itemId, int page, int rows);

  /**
   * 下载附件
   *
   * @param tenantId 租户id
   * @param userId 用户id
   * @param id 数据id
   * @return Map<String, Object>
   */
  Map<String, Object> download(String tenantId, String userId, String id);

  /**
   * 保存结果核对信息
   *
   * @param tenantId 租户id
   * @param userId 用户id
   * @param processInstanceId 流程实例id
   * @param attachmentNames 附件名称
   * @return boolean
   */
  boolean saveResultImg(String tenantId, String userId, String processInstanceId, String attachmentNames);
}
