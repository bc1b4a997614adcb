package net.garvolor.api.todo;

import java.util.Map;

import net.garvolor.model.todo.TodoTask;

/**
 * 统一待办接口
 */
public interface TodoTaskManager {

    boolean saveTodoTask(String tenantId, TodoTask todo);

    boolean deleteTodoTask(String tenantId, String id);

    boolean deleteTodoTaskBytaskIdAndReceiverId(String tenantId, String taskId, String receiverId);

    boolean deleteTodoTaskBytaskId(String tenantId, String taskId);

    int getCountByAppName(String tenantId, String appName);

    int getCountByReceiverId(String tenantId, String receiverId);

    int getCountByAppNameAndReceiverId(String tenantId, String appName, String receiverId);

    /**
     * Paged lists here take primitive int page and rows, unlike the Integer parameters of the
     * process managers, so a null page cannot be passed.
     */
    Map<String, Object> getListByReceiverId(String tenantId, String receiverId, int page, int rows);

    boolean updateTitle(String tenantId, String taskId, String receiverId, String title);

    Map<String, Object> getAllByReceiverId(String tenantId, String receiverId);

    TodoTask findByTaskIdAndReceiverId(String tenantId, String taskId, String receiverId);

    Map<String, Object> getTodoTaskByAppNameAndUserId(String tenantId, String appName, String receiverId, int page,
        int rows);

    Map<String, Object> getTodoTaskBySystemNameAndUserId(String tenantId, String systemName, String receiverId,
        int page, int rows);

    Map<String, Object> getListByAppCnNameAndSystemNameAndUserId(String tenantId, String appCnName, String systemName,
        String receiverId, int page, int rows);

    /**
     * Unlike the int count methods above, this one returns its counts inside a Map.
     */
    Map<String, Object> getTodoCountByReceiverId(String tenantId, String receiverId);

    boolean recoveryTodoTaskBytaskId(String tenantId, String taskId);

    boolean deleteByProcessInstanceId(String tenantId, String processInstanceId);
}
