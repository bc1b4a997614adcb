/*
 * Lists the identity links of one task for a tenant and an acting user.
 */
package net.garvolor.api.process;

import java.util.List;

import net.garvolor.model.processAdmin.IdentityLinkModel;

/**
 * 任务参与者接口
 */
public interface IdentityManager {

    List<IdentityLinkModel> getIdentityLinksForTask(String tenantId, String userId, String taskId);
}
