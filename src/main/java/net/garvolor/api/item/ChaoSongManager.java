/*
 * Declares carbon-copy item calls: to-do and done lists with counts, status change, detail and
 * history views, and saving new copies.
 */
package net.garvolor.api.item;

import java.util.Map;

import org.springframework.ui.Model;

/**
 * 抄送件接口
 */
public interface ChaoSongManager {

    /**
     * rows comes before page here, the reverse of the order in DraftManager.getDraftList.
     */
    Map<String, Object> listTodo(String tenantId, String userId, int rows, int page);

    Map<String, Object> listDone(String tenantId, String userId, int rows, int page);

    void changeStatus(String tenantId, String userId, String[] ids);

    /**
     * Takes and returns a Spring UI Model, which ties callers to the web layer.
     */
    Model detail(String tenantId, String userId, String id, String processInstanceId, Integer status, Model model);

    Map<String, Object> save(String tenantId, String userId, String processInstanceId, String users, String userCut);

    Model history(String tenantId, String userId, String taskId, Model model);

    int getTodoCount(String tenantId, String userId);

    int getDoneCount(String tenantId, String userId);
}
